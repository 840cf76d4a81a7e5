/*
 * Shows the account-deletion terms and keeps the confirm button locked behind a 15-second
 * countdown before it opens AccountEndActivity. initToolBar styles the button grey and starts the
 * countdown. A main-thread Handler then re-posts message 1 every second, and each message
 * decrements time. When time reaches zero, the handler stops re-posting and restyles the button as
 * active. The click listener and the handler share the time field: clicks do nothing until it is
 * zero. onDestroy clears any pending message so no tick lands after the screen is gone.
 */
package com.lanvelor.module.setting.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;

public class AccountCancelActivity extends BaseActivity {

    @BindView(R.id.account_text_view)
    TextView accountView;
    @BindView(R.id.account_commit_btn)
    Button accountBtn;

    private Handler handler;

    /**
     * Countdown in seconds. It is decremented once per tick and read by the click guard, so
     * changing it changes both the delay and the initial label.
     */
    private int time = 15;  //时间
    @Override
    protected int getLayoutView() {
        return R.layout.activity_account_cancel;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("注销账号")
                .setLeftDrawable(R.mipmap.icon_title_back_black);

        // These calls need accountBtn to be bound already, so view binding must run before
        // initToolBar.
        accountBtn.setBackgroundResource(R.drawable.dark_gray_color_corners);
        accountBtn.setTextColor(0xFF979797);
        accountBtn.setText("申请注销 " + time + "s");

        // The no-argument Handler binds to the calling thread's Looper. Here that is the UI
        // thread, so handleMessage may touch views directly.
        handler = new Handler() {
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        // Each tick takes one second off and redraws the label. From 15 the labels
                        // run 14s, 13s and so on, down to 1s; the tick that reaches 0 skips the
                        // re-post below.
                        time--;
                        accountBtn.setText("申请注销 "+time+"s");
                        // At zero nothing more is scheduled, so the countdown ends by simply not
                        // queuing another message.
                        if (time == 0) {
                            accountBtn.setText("申请注销");
                            if (handler != null) {
                                handler.removeCallbacks(null);
                            }
                            accountBtn.setBackgroundResource(R.drawable.main_color_corners);
                            accountBtn.setTextColor(0xFF000000);
                        } else {

                            // The next tick is queued only after the current one is handled, so
                            // exactly one message is pending at any moment.
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);      // send message
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // First tick after one second; the label meanwhile shows the full 15s set above.
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);      // send message

        accountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks during the countdown are ignored; once time is zero or below, the click
                // opens the final deletion step.
                if (time <= 0) {
                    openActivity(AccountEndActivity.class);
                }
            }
        });
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clickButton) {
        switch (clickButton) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {

        // The app name is fetched from resources at each use, so the terms follow whatever
        // app_txt_name holds.
        String accountStr = "在您注销" + getString(R.string.app_txt_name) + "账号前，请您充分阅读、理解并同意以下内容：\n\n" +
                "1、 您所申请注销的账号是您依照" + getString(R.string.app_txt_name) + "用户协议约定进行注册并由" + getString(R.string.app_txt_name) + "提供给您的账号； \n\n" +
                "2、 您所申请注销的账号处于安全状态，即账号未发生过被盗、被封禁等情形； \n\n" +
                "3、 您注销成功后将视为您放弃该账号下的如下资产或权益，该等资产或权益将被清空及/或删除，且无法恢复：" +
                " \n\nA． 您的个人身份信息、好友信息、账户信息、认证信息 、粉丝数量等；" +
                " \n\nB． 您发布的任何信息（包括但不限于动态、视频、音频 、图片、文字、评论等）数据内容；" +
                " \n\nC． 您账号内虚拟礼物、收益、余额、交易信息等将全部被删除，请您在申请注销前务必妥善处理账号中的资金问题；" +
                "其中未消耗的虚拟礼物不支持提现，需要您完成消耗后进行注销；" +
                " \n\n4、 若您是" + getString(R.string.app_txt_name) + "会员且为自动续费状态的，请您务必在申请注销前，前往相应平台（支付宝、微信、Apple Pay） 进行自动续费取消；因您账号注销前未取消自动续费签约而产生的账号注销后扣费，" + getString(R.string.app_txt_name) + "不承担返还责任；" +
                " \n\n5、 您确认您申请注销账号的行为不违反任何法律法规、 不侵犯任何第三方的合法权益，否则因此产生的任何纠纷及赔偿由您自行承担，并赔偿因此给" + getString(R.string.app_txt_name) + "造成的全部损失；" +
                " \n\n6、 在账号注销前及注销期间，如被第三方投诉、被国家机关调查或正处于诉讼、仲裁程序中，" + getString(R.string.app_txt_name) + "有权自行终止 您账号注销的申请，且无需经您同意；" +
                " \n\n7、 您注销" + getString(R.string.app_txt_name) + "账号并不视为您注销前的所有账号行为和相关责任得到豁免或减轻；" +
                " \n\n8、 您注销成功后，您绑定的手机/微信/QQ等信息将会解绑，解绑后可再次注册（注册需满足通用规定，如同一 手机/微信，90天内只能注册一个" + getString(R.string.app_txt_name) + "账号）。\n\n\n";

        accountView.setText(accountStr);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending message and callback. This stops a queued tick
            // from running after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
