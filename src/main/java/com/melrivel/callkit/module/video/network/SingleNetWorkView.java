/*
 * Shows call network status as a FrameLayout overlay fed by Agora RTC engine callbacks.
 * onNetworkQuality colours a status dot and label for the local user and raises a short tip for
 * poor quality, throttled per side to one every 30 seconds. onRtcStats fills delay, CPU, memory
 * and bitrate and works out download speed from TrafficStats byte deltas. showNetView gates
 * quality handling and resets the throttles, and tapping the info row toggles the detail panel.
 */
package com.melrivel.callkit.module.video.network;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.callkit.R;

import io.agora.rtc.IRtcEngineEventHandler;

import java.text.DecimalFormat;

public class SingleNetWorkView extends FrameLayout {


    private TextView netTipTextView, netStatusTextView, delayTextView,
            cpuTextView, memoryTextView, bitTextView, speedTextView;
    private ImageView netStatusImageView;
    private View netStatusView;
    private Context mContext;
    private LinearLayout netDetailView, netInfoView,mNetWorkContentView;
    /**
     * The speed baseline starts at the device-wide received byte count at construction; lastTime
     * stays 0 until the first speed update.
     */
    private long rxtxTotal = TrafficStats.getTotalRxBytes(), lastTime = 0;
    private RelativeLayout mNetWorkView;
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");//显示速度格式
    /**
     * Time of the last local and remote tip; 0 means none since the view was last shown.
     */
    private long selfTipTime = 0;
    private long otherTipTime = 0;
    private boolean isOpen = false;
    private boolean isShowNetView = false;

    public SingleNetWorkView(Context context) {
        super(context);
        mContext = context;
        initNetWorkUI();
    }

    private void initNetWorkUI() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_net_work_layout, this);
        mNetWorkView = (RelativeLayout) view.findViewById(R.id.single_net_root_view);
        mNetWorkContentView = (LinearLayout)view.findViewById(R.id.ll_network_view);
        netStatusView = view.findViewById(R.id.view_net_status);
        netStatusTextView = (TextView) view.findViewById(R.id.tv_net_status);
        netStatusImageView = (ImageView) view.findViewById(R.id.iv_net_status);
        netDetailView = (LinearLayout) view.findViewById(R.id.ll_net_detail);
        delayTextView = (TextView) view.findViewById(R.id.tv_delay);
        netInfoView = (LinearLayout) view.findViewById(R.id.ll_net_info);
        speedTextView = (TextView) view.findViewById(R.id.tv_net_speed);
        cpuTextView = (TextView) view.findViewById(R.id.tv_cpu);
        memoryTextView = (TextView) view.findViewById(R.id.tv_memory);
        bitTextView = (TextView) view.findViewById(R.id.tv_bit);
        netTipTextView = (TextView) view.findViewById(R.id.net_work_tip);
        // Starts hidden, so quality callbacks are ignored until showNetView(true).
        showNetView(false);

        netInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    isOpen = false;
                    netDetailView.setVisibility(View.GONE);
                    netStatusImageView.setImageResource(R.mipmap.icon_net_open);
                } else {
                    isOpen = true;
                    netDetailView.setVisibility(View.VISIBLE);
                    netStatusImageView.setImageResource(R.mipmap.icon_net_close);
                }
            }
        });

    }

    /**
     * Changes the existing layout params in place, which requires the content view to sit in a
     * RelativeLayout; the margin applies when the view is next laid out.
     */
    public void setNetWorkMarginTop(int margin){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mNetWorkContentView.getLayoutParams();
        layoutParams.topMargin = margin;
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!isShowNetView) {
            return;
        }
        // Reports with both qualities equal to 8 are dropped without logging.
        if (txQuality == 8 && rxQuality == 8) {
            return;
        }
        AsyncBaseLogs.makeELog("Net onNetworkQuality：" + uid + "  tx：" + txQuality + "  rx：" + rxQuality);
        // uid 0 is the local user; the dot turns green only when both directions are in 1 to 3,
        // and any other value, including 0, turns it red.
        if (uid == 0) {
            if (txQuality > 0 && txQuality < 4 && rxQuality > 0 && rxQuality < 4) {
                netStatusView.setBackgroundResource(R.drawable.call_net_point_green);
                netStatusTextView.setText("网络流畅");
            } else {
                netStatusView.setBackgroundResource(R.drawable.call_net_point_red);
                netStatusTextView.setText("网络不稳定");
                // Example: a local tip at 0 s sets selfTipTime, so a poor report at 20 s is
                // skipped and one at 31 s shows the tip again.
                if (selfTipTime == 0 || (System.currentTimeMillis() - selfTipTime) > 30 * 1000) {
                    showNetTip(true);
                }
            }
        } else {
            // A remote user only triggers the tip, using its own throttle, and never changes the
            // status dot.
            if ((!(txQuality > 0 && txQuality < 4 && rxQuality > 0 && rxQuality < 4)) && (otherTipTime == 0 || (System.currentTimeMillis() - otherTipTime) > 30 * 1000)) {
                showNetTip(false);
            }
        }
    }

    /**
     * Stats are written whether or not the view is shown.
     */
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        delayTextView.setText("延迟：" + stats.lastmileDelay + "ms");
        cpuTextView.setText("CPU：" + stats.cpuTotalUsage + "%");
        memoryTextView.setText("内存：" + stats.memoryTotalUsageRatio + "%");
        bitTextView.setText("码率：" + stats.txVideoKBitRate);
        updateNetSpeed();
    }


    public void showNetView(boolean isShowNetView) {
        this.isShowNetView = isShowNetView;
        if (isShowNetView) {
            selfTipTime = 0;
            otherTipTime = 0;
            mNetWorkView.setVisibility(View.VISIBLE);
        } else {
            mNetWorkView.setVisibility(View.GONE);
        }
    }


    private void updateNetSpeed() {
        long now = TrafficStats.getTotalRxBytes();
        // Before a previous sample exists, a 2-second interval is assumed, so 409600 new bytes
        // give 204800 bytes per second.
        double netSpeed = ((now - rxtxTotal) * 1000) / 2000.0;
        if (lastTime != 0 && System.currentTimeMillis() > lastTime) {
            // Elapsed milliseconds turn the byte delta into bytes per second, and long division
            // drops any fraction.
            netSpeed = ((now - rxtxTotal) * 1000) / (System.currentTimeMillis() - lastTime);
        }
        // Moves the baseline forward so the next call measures only new traffic.
        lastTime = System.currentTimeMillis();
        rxtxTotal = now;
        speedTextView.setText("网速：" + showSpeed(netSpeed));
    }

    /**
     * Example: 1572864 gives "1.50MB/s", 204800 gives "200KB/s", and anything under 1024 gives
     * "0KB/s".
     */
    private String showSpeed(double speed) {
        if (speed >= 1024 * 1024) {
            return showFloatFormat.format(speed / (1024 * 1024)) + "MB/s";
        } else {
            return (int) (speed / 1024) + "KB/s";
        }
    }

    /**
     * 隐藏网络不好提示
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (netTipTextView != null) {
                netTipTextView.setVisibility(View.GONE);
                netTipTextView.removeCallbacks(runnable);
            }
        }
    };

    public void showNetTip(final boolean isSelf) {
        // While a tip is visible, the request is retried every 2 seconds instead of replacing it;
        // the throttle time is only stamped once a tip is shown, so repeated calls meanwhile can
        // queue several retries.
        if (netTipTextView.getVisibility() == View.VISIBLE) {
            netTipTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNetTip(isSelf);
                }
            }, 2000);
            return;
        }
        if (isSelf) {
            Log.e("AsyncBaseLogs", "当前网络不稳定");
            netTipTextView.setText("当前网络不稳定");
            // Starts the 30-second throttle window for local tips checked in onNetworkQuality.
            selfTipTime = System.currentTimeMillis();
        } else {
            Log.e("AsyncBaseLogs", "对方网络不稳定");
            netTipTextView.setText("对方网络不稳定");
            otherTipTime = System.currentTimeMillis();
        }
        netTipTextView.setVisibility(View.VISIBLE);
        // Cancels any pending hide so the new tip stays for a full 2 seconds from now.
        netTipTextView.removeCallbacks(runnable);
        netTipTextView.postDelayed(runnable, 2000);
    }
}
