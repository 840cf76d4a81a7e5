/*
 * Runs a status bar that starts hidden and reports the combined connection health of three
 * services: a Rong connection status plus two boolean flags, read from the Agora RTM and Tencent
 * IM login managers. Callers feed setNotificationBarVisibility, which acts only for a logged-in
 * user. While the bar is hidden it waits four seconds and rereads the live statuses; while the bar
 * is shown it updates at once. getState picks the message and may already set the icon or hide the
 * view, then setStateView sets text, visibility and icon from the same inputs. A registered
 * listener hears the resulting visibility after each update.
 */
package com.melrivel.callkit.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.R;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.iim.tim.TencentIMLoginManager;

import io.rong.imlib.RongIMClient;

/**
 * 连接状态的悬浮条
 *
 */
public class ConnectStateView extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Created lazily on the main looper and then reused, so removeCallbacksAndMessages on it
     * clears every delayed recheck this view has posted.
     */
    private Handler mainHandler;

    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }


    public void setListener(OnViewVisibilityListener listener) {
        this.listener = listener;
    }


    /**
     * Optional; when null, visibility changes are not reported.
     */
    private OnViewVisibilityListener listener;

    public ConnectStateView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.connect_state_layout, this);
        initUI();
    }

    public ConnectStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.connect_state_layout, this);
        initUI();
    }

    private void initUI() {
        // Starts hidden, so a first status update takes the delayed path in
        // setNotificationBarVisibility.
        setVisibility(GONE);
        mImageView = findViewById(R.id.connect_status_bar_image);
        mTextView = findViewById(R.id.connect_status_bar_text);
    }

    /**
     * The parameters are used only when the bar is already showing. From hidden, the delayed task
     * ignores them and queries the managers again after 4000 ms, so a disconnect that has
     * recovered by then leaves the bar hidden. Does nothing when no user is logged in.
     */
    public void setNotificationBarVisibility(final RongIMClient.ConnectionStatusListener.ConnectionStatus status, final boolean rtmState, final boolean isImState) {
        if (UserStorage.getInstance().isLogin()) {
            if (getVisibility() == GONE) {
                // Pending checks are not cleared on this path, so repeated calls while hidden each
                // queue their own recheck.
                getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String str = "";
                        // Live values are read here in place of the call's arguments, reflecting
                        // the state after the wait.
                        str = getState(RongIMClient.getInstance().getCurrentConnectionStatus(), AgoraLoginManager.getInstance().isRtmState(), TencentIMLoginManager.getInstance().isImState());
                        setStateView(str, RongIMClient.getInstance().getCurrentConnectionStatus(), AgoraLoginManager.getInstance().isRtmState());
                    }
                }, 4000);
            } else {
                // Drops any delayed recheck so that a queued one cannot later override this
                // immediate update.
                getMainHandler().removeCallbacksAndMessages(null);
                String str = getState(status, rtmState, isImState);
                setStateView(str, status, rtmState);
            }
        }
    }

    /**
     * Returns the message for the given state and also has side effects: most branches set the
     * icon, and full success or an unrecognised status hides the view. status must not be null,
     * because equals is called on it. Example: CONNECTED with isConnectRtm true and isImState
     * false yields the message ending in (2).
     */
    private String getState(RongIMClient.ConnectionStatusListener.ConnectionStatus status, boolean isConnectRtm, boolean isImState) {

        String str = "";

        if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE)) {
            str = "当前网络不可用，请检查你的网络设置";
            mImageView.setImageResource(R.drawable.rc_notification_network_available);
        } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            str = "该帐号已经在其他设备登录";
            mImageView.setImageResource(R.drawable.rc_notification_network_available);
        } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) {
            // For UNCONNECTED, the two flags choose which services the message names; when both
            // are false it falls back to the generic network message.
            if (isConnectRtm && isImState) {
                str = "无法连接聊天服务，请检查网络";
            } else if (!isConnectRtm && isImState) {
                str = "无法连接直播/视频服务，请检查网络(1)";
            } else if (isConnectRtm && !isImState) {
                str = "无法连接直播/视频服务，请检查网络(2)";
            } else if (!isConnectRtm && !isImState) {
                str = "当前网络不可用，请检查你的网络设置";
            }
            mImageView.setImageResource(R.drawable.rc_notification_network_available);
        } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING)) {
            str = "正在连接服务器";
            mImageView.setImageResource(R.drawable.rc_notification_connecting_animated);
        } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            // Only this combination yields the success text, which setStateView matches to keep
            // the bar hidden.
            if (isConnectRtm && isImState) {
                setVisibility(GONE);
                str = "连接成功";
            } else if (isConnectRtm && !isImState) {
                str = "无法连接直播/视频服务，请检查网络(2)";
                mImageView.setImageResource(R.drawable.rc_notification_network_available);
            } else if (!isConnectRtm && isImState) {
                str = "无法连接直播/视频服务，请检查网络(1)";
                mImageView.setImageResource(R.drawable.rc_notification_network_available);
            } else if (!isConnectRtm && !isImState) {
                str = "无法连接直播/视频服务，请检查网络(1、2)";
                mImageView.setImageResource(R.drawable.rc_notification_network_available);
            }
        } else {
            // Any other status hides the bar and returns the unknown-state text.
            setVisibility(GONE);
            str = "未知状态";
        }

        return str;
    }

    /**
     * Visibility depends on the status and the RTM flag, and when connected also on the text
     * from getState, which reflects the IM flag.
     */
    private void setStateView(String str, RongIMClient.ConnectionStatusListener.ConnectionStatus status, boolean isConnectRtm) {
        // The text is applied first in every case, even when the bar ends up hidden.
        mTextView.setText(str);

        if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE)) {
            setVisibility(VISIBLE);
            mImageView.setImageResource(R.drawable.rc_notification_network_available);
        } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            setVisibility(VISIBLE);
            mImageView.setImageResource(R.drawable.rc_notification_network_available);
        } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) {
            // Both branches show the bar, so for UNCONNECTED the RTM flag changes nothing here.
            if (isConnectRtm) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(VISIBLE);
            }
            mImageView.setImageResource(R.drawable.rc_notification_network_available);
        } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING)) {
            setVisibility(VISIBLE);
            mImageView.setImageResource(R.drawable.rc_notification_connecting_animated);
        } else if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            // Tracing the earlier example: CONNECTED with RTM true and IM false gives the (2)
            // text, which fails this match, so the bar becomes visible.
            if (isConnectRtm && "连接成功".equals(str)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                mImageView.setImageResource(R.drawable.rc_notification_network_available);
            }
        } else {
            setVisibility(GONE);
        }

        // Fires after every update, even when the visibility did not change.
        if (listener != null) {
            listener.onVisibility(getVisibility());
        }

    }


    /**
     * Receives VISIBLE or GONE, since every branch of setStateView sets one of the two before
     * notifying.
     */
    public interface OnViewVisibilityListener {

        void onVisibility(int visibility);
    }
}
