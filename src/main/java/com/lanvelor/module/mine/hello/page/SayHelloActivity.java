/*
 * Shows a static help page whose two text lines depend on the current user's type; the left title
 * button closes it.
 */
package com.lanvelor.module.mine.hello.page;

import android.os.Bundle;
import android.widget.TextView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

public class SayHelloActivity extends BaseActivity {
    private TextView tv_text2;
    private TextView tv_text3;
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only the left button is handled; any other button falls through the switch and does
        // nothing.
        switch (button) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("什么是打招呼")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setLeftText("我");
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        tv_text2 = findViewById(R.id.tv_text2);
        tv_text3 = findViewById(R.id.tv_text3);
        // Only NOMAL_USER gets the 5-10 recipients and once-per-24-hours wording; every other user
        // type takes the else branch and sees 40-60 recipients and once per hour.
        if(UserStorage.getInstance().getUserType()==UserType.NOMAL_USER){
            tv_text2.setText("发送对象由后台分配，包括当前活跃和近几天活跃过的用户，人数在5-10之间。");
            tv_text3.setText("每24小时可发送一次，也就是两次群发的间隔时间要大于24小时。");
        }else {
            tv_text2.setText("发送对象由后台分配，包括当前活跃和近几天活跃过的用户，人数在40-60之间。");
            tv_text3.setText("每1小时可发送一次，也就是两次群发的间隔时间要大于1小时。");
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_say_hello;
    }
}
