/*
 * Runs a network diagnosis screen whose output all goes into tv_text, along two paths. When the UI
 * is set up, a TraceTask is given app and user details and started. Its TaskCallBack methods
 * stream lines into the view, save the final text to a txt file, and offer to share it over WeChat
 * or copy it. start() is a second path: it writes device, SIM and network facts into the shared
 * builder, then pings each host in pingList one after another, starting each ping from the
 * previous one's result callback. tv_loading stays visible from doTask until onFinish or onFailed
 * hides it.
 */
package com.lanvelor.module.mine.page;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.ping.NetPingManager;
import com.android.baselibrary.ping.base.TaskCallBack;
import com.android.baselibrary.ping.base.TraceTask;
import com.android.baselibrary.ping.utils.ClipboardUtils;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.IPUtils;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.SimUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.share.ShareManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.person.ShareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 网络诊断
 */
public class NetWorkCheckActivity extends BaseActivity implements View.OnClickListener, TaskCallBack {
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_loading)
    TextView tv_loading;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    /**
     * Holds the text of the start() report. Each step calls setText with its whole contents, which
     * replaces anything that tv_text.append added to the view.
     */
    private StringBuilder builder;
    private TraceTask traceTask;
    /**
     * Hosts that startPing visits in list order. Only initPingList fills it, and it clears the
     * list first so repeated calls do not duplicate entries.
     */
    private List<String> pingList = new ArrayList<>();

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        // Only the left button closes the screen; the right button has no action.
        switch (titleButton) {
            case LEFT:
                finish();
                break;
            case RIGHT:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("网络检测").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Reset here and again in start(), so each run begins from empty text.
        builder = new StringBuilder("");
        //域名检测的网络参数 host域名请求连接地址
        traceTask = new TraceTask(getApplication(), "api.service-one.example", this);
        //应用版本号
        traceTask.setAppVersion(BaseApplication.getInstance().getAppVersionName());
        //应用名称
        traceTask.setAppName(AppUtils.getAppName(BaseApplication.getInstance()));
        //应用版本号代码
        traceTask.setAppCode(BaseApplication.getInstance().getAppVersionCode() + "");
        //设备id
        traceTask.setDeviceId(DeviceUtils.getAndroidId(this));
        //登录用户id
        traceTask.setUserId(UserStorage.getInstance().getUid() + "");
        traceTask.setAlwaysPing(true);
        //开始诊断
        traceTask.doTask();
        tv_loading.setVisibility(View.VISIBLE);
        //判断网络是否连接
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtil.showToast("网络连接失败,请检查网络");
        }
    }

    /**
     * 初始化ping 域名列表
     */
    private void initPingList() {
        pingList.clear();
        pingList.add("api.service-one.example");
        pingList.add("api1.service-two.example");
        pingList.add("api.service-two.example");
        pingList.add("static.service-three.example");
        pingList.add("www.service-one.example");
        pingList.add("nav.cn.ronghub.com");
    }

    /**
     * Resets builder and calls setText after every append so the view shows the report growing
     * step by step. It ends by handing the same builder to startPing at index 0, so pingList must
     * already hold at least one host or pingList.get(0) throws IndexOutOfBoundsException.
     */
    public void start() {
        builder = new StringBuilder("");
        //开始诊断
        builder.append("开始诊断...");
        tv_text.setText(builder);
        //诊断时间
        builder.append("\n诊断时间:" + GetTimeUtil.long2String(System.currentTimeMillis()));
        tv_text.setText(builder);

        //应用版本号
        builder.append("\n应用版本:" + BaseApplication.getInstance().getAppVersionName());
        tv_text.setText(builder);

        //应用版本号代码
        builder.append("\n应用版本号:" + BaseApplication.getInstance().getAppVersionCode());
        tv_text.setText(builder);

        //登录用户id
        builder.append("\n用户ID:" + UserStorage.getInstance().getUid());
        tv_text.setText(builder);

        //设备类型
        builder.append("\n机器类型:" + DeviceUtils.getInfo(this));
        tv_text.setText(builder);

        //系统版本
        builder.append("\n系统版本:" + DeviceUtils.getSDKVersion());
        tv_text.setText(builder);

        //设备id
        builder.append("\n机器ID:" + Build.SERIAL);
        tv_text.setText(builder);

        //运营商
        builder.append("\n运营商:" + SimUtils.getOperator(this));
        tv_text.setText(builder);

        //ISOCountryCode
        builder.append("\nISOCountryCode:" + SimUtils.getCountryZipCode(this));
        tv_text.setText(builder);

        //MobileCountryCode
        builder.append("\nMobileCountryCode:" + SimUtils.getMCC(this));
        tv_text.setText(builder);

        //MobileNetworkCode
        builder.append("\nMobileNetworkCode:" + SimUtils.getMNC(this));
        tv_text.setText(builder);


        //网络信息
        builder.append("\n当前联网类型:" + NetWorkUtils.getNetWorkType(this));
        tv_text.setText(builder);

        //网络信息
        builder.append("\n当前是否联网:" + (NetWorkUtils.isNetConnected(this) ? "已联网" : "未联网"));
        tv_text.setText(builder);

        //本地DNS
        builder.append("\n本地DNS:" + IPUtils.getDns(this));
        tv_text.setText(builder);

        //IP
        builder.append("\nIP:" + IPUtils.getIPAddress(this));
        tv_text.setText(builder);

        //本地网关
        builder.append("\n本地网关:" + IPUtils.getGateWay());
        tv_text.setText(builder);

        //CPU检测
        builder.append("\n\n\n\n开始检测CPU主频...");
        tv_text.setText(builder);

        //CPU主频
        builder.append("\nCPU frequency:" + DeviceUtils.getMaxCpuFreq() + "Hz");
        tv_text.setText(builder);

        //开始ping
        builder.append("\n\n\n开始Ping...");
        tv_text.setText(builder);
        startPing(builder, 0);
    }

    /**
     * Appends a heading for the host at index, then pings it. The next host is started only from
     * ontDelay, so hosts run one at a time in list order.
     */
    private void startPing(final StringBuilder builder, final int index) {
        AsyncBaseLogs.makeELog("startPing---->" + pingList.get(index));
        builder.append("\n\n域名：" + pingList.get(index));
        tv_text.setText(builder);
        //开始ping
        new NetPingManager(pingList.get(index), new NetPingManager.IOnNetPingListener() {
            @Override
            public void ontDelay(final String log) {
                // The listener may be called off the main thread, so the view update and the next
                // step are moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        builder.append("\n" + log);
                        tv_text.setText(builder);
                        // Posted so the scroll runs after the text view has been laid out with the
                        // new line; scrolling at once could stop short of the end.
                        scroll_view.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        // With six hosts, index 5 meets 5 >= 6 - 1 and moves on to startUpd, while
                        // indexes 0 through 4 each start index + 1.
                        if (index >= pingList.size() - 1) {
                            startUpd(builder);
                        } else {
                            startPing(builder, index + 1);
                        }
                    }

                });


            }

            @Override
            public void onError(String e) {
            }
        }).startPing();
    }

    /**
     * Writes the bandwidth heading as the last step of the start() report; nothing follows it.
     */
    private void startUpd(StringBuilder builder) {
        //开始带宽检测
        builder.append("\n\n开始带宽检测...");
        tv_text.setText(builder);
        //带宽检测待定
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The TraceTask calls this with each new block of output. The line is appended as given, so
     * any line breaks must already be in it.
     */
    @Override
    public void onUpdated(String line) {
        AsyncBaseLogs.makeELog("onUpdated--->" + line);


        // append adds to the view's current text, not to builder.
        tv_text.append(line);
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    /**
     * Called when the trace ends. The view's full text, including every line from onUpdated, is
     * what gets saved and later copied.
     */
    @Override
    public void onFinish(String line) {
        tv_loading.setVisibility(View.GONE);
        //诊断结束
        //保存ping诊断结果到本地TXT中
        String info = tv_text.getText().toString();
        // The name is network_ followed by the current time in milliseconds, so each run writes a
        // new file. The share path below joins the Constants.SAVE_TXT folder, this name and
        // ".txt".
        final String name = "network_" + System.currentTimeMillis();
        FileUtils.saveTxt(info, Constants.SAVE_TXT, name);
        // The dialog waits 1.5 seconds and is skipped if the activity is finishing by then, since
        // a dialog cannot be shown for a window being torn down.
        tv_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    new AlertDialog.Builder(NetWorkCheckActivity.this)
                            .setTitle("诊断结束")
                            .setMessage("请将诊断信息复制或微信分享给客服，谢谢")
                            .setCancelable(true)
                            .setPositiveButton("分享到微信", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ShareBean.ShareInfo shareInfo = new ShareBean.ShareInfo();
                                    shareInfo.setTitle(name + ".txt");
                                    shareInfo.setInfo("网络检测文件");
                                    // Shares the saved file by its path; the callbacks only report
                                    // success or failure with a toast.
                                    ShareManager.shareWxToFriendFile(shareInfo, Constants.SAVE_TXT + "/" + name + ".txt", new ShareManager.ISendWxCallBack() {
                                        @Override
                                        public void onSendSucess() {
                                            ToastUtil.showToast("分享成功");
                                        }

                                        @Override
                                        public void onError(String info) {
                                            ToastUtil.showToast("分享失败");

                                        }
                                    });
                                }
                            }).setNegativeButton("复制到剪切板", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Copies info, the text captured before the delay, so any output that
                            // arrived later is not included.
                            ClipboardUtils.copyToClipboard(NetWorkCheckActivity.this, info);//点击复制诊断信息
                            Toast.makeText(getApplicationContext(), "复制诊断信息成功!", Toast.LENGTH_SHORT).show();
                        }
                    }).show();

                }
            }
        }, 1500);


    }

    @Override
    public void onFailed(Exception e) {
        // Hides the loading label and appends the exception message with no line break before it,
        // then repeats it in a short toast.
        tv_loading.setVisibility(View.GONE);
        tv_text.append("诊断失败:" + e.getMessage());

        Toast.makeText(this, "诊断失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_network_check;
    }

    @Override
    public void onClick(View v) {


    }

}
