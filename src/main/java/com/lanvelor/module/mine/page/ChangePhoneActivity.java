/*
 * Shows the user's stored phone number, formatted, and opens BindPhoneActivity when the commit
 * button is pressed. The number shown is updated by the tagged UpdatePhoneEvent subscriber, which
 * needs useEventBus to return true.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.event.UpdatePhoneEvent;

import org.simple.eventbus.Subscriber;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_commit)
    TextView btn_commit;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_change_phone;
    }


    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {

        switch (button){
            case LEFT:
                finish();
                break;
        }

    }

    @Override
    protected boolean useEventBus() {
        // Required for refreshPhone to be registered and receive UpdatePhoneEvent.
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("手机绑定")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The first value comes from UserStorage; after that only the event changes the text.
        tv_phone.setText(StringUtils.formatPhoneNum(UserStorage.getInstance().getUserPhone()));
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is the listener for this button only, so the id check selects the commit
        // action.
        if(v.getId()==R.id.btn_commit){
            openActivity(BindPhoneActivity.class);
        }
    }


    @Subscriber(tag = "UpdatePhoneEvent")
    void refreshPhone(UpdatePhoneEvent event){
        tv_phone.setText(StringUtils.formatPhoneNum(event.getPhone()));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
