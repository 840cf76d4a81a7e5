/*
 * Lets the user switch the matchmaker feature on or off with a single image toggle. On start it
 * loads the current state through MakerPresenter, and each tap sends the opposite value through
 * updateMakerStatus. setSuccess then redraws the toggle from the flag stored in UserStorage, where
 * 0 means on and 1 means off, and can show a notice.
 */
package com.garsatix.chatim.maker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.chatim.R;
import com.garsatix.chatim.maker.iview.IMakerView;
import com.garsatix.chatim.maker.presenter.MakerPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMakerDialog;

/**
 * 智能红娘设置
 */
public class MakerSettingActivity extends BaseActivity<MakerPresenter> implements IMakerView {

    private ImageView maker_switch;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_maker_setting;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("智能红娘设置").setLeftDrawable(com.android.baselibrary.R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        maker_switch = findViewById(R.id.maker_switch);
        // Registers this activity with the presenter before the status request at the end of this
        // method is sent.
        mPresenter.setIView(this);
        maker_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the feature off (flag 0 to 1) first asks for confirmation, while turning
                // it on (1 to 0) sends at once. Both calls pass true, so setSuccess shows its
                // notice.
                if (UserStorage.getInstance().getIsMaker() == 0) {
                    AppCommon.showMakerTipDialog(MakerSettingActivity.this, "智能红娘为您匹配精准交友对象，若关闭可能错过有缘人，请谨慎操作。", "确认", "取消", true, new CustomMakerDialog.CustomMainDialogButtonClickLisener() {
                        @Override
                        public void click(CustomMakerDialog dialog, int code) {
                            dialog.dismiss();
                            mPresenter.updateMakerStatus(1, true);
                        }

                        // Cancelling sends nothing, so the feature stays on.
                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    mPresenter.updateMakerStatus(0, true);
                }
            }
        });
        // Loads the stored state. Its result is expected to reach setSuccess, which sets the
        // initial icon.
        mPresenter.getMakerStatus();
    }

    @Override
    public void setSuccess(boolean showHint) {
        // The icon and notice follow the flag UserStorage holds when this runs, not the value that
        // was just requested. A flag of 1 shows the off icon and 0 shows the on icon.
        if (UserStorage.getInstance().getIsMaker() == 1) {
            //close
            maker_switch.setImageResource(R.mipmap.lixian);
            if (showHint) {
                showTipDialog("智能红娘已被关闭\n可能会错过有缘人");
            }

        } else {
            if (showHint) {
                showTipDialog("智能红娘已开启\n系统为你匹配有缘人");
            }
            maker_switch.setImageResource(R.mipmap.zaixian);
        }
    }


    /**
     * Shows a notice with a single confirm button. No second label is given and the last flag is
     * false. Its click only dismisses the dialog.
     */
    private void showTipDialog(String content) {
        AppCommon.showMakerTipDialog(this, content, "我知道了", "", false, new CustomMakerDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMakerDialog dialog, int code) {
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
    }
}
