/*
 * Placeholder panel shown where a video would be when the camera is off. It inflates its layout
 * and sets a label chosen first by the stored user type, then by comparing a given id with the
 * stored RongYun user id. Style setters change its background, text colour, text size in dip, icon
 * and the label's top margin.
 */
package com.melrivel.callkit.module.video.preview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;

public class SingleDefalutPreView extends LinearLayout {
    private ImageView defaultImageView;
    private TextView defaultTextView;
    private View rootView;
    public SingleDefalutPreView(Context context) {
        super(context);
        // Inflation has to come before initUI, because initUI looks up the inflated children with
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.single_default_pre_layout, this);
        initUI();
    }

    private void initUI() {
        defaultImageView = findViewById(R.id.single_default_img_view);
        defaultTextView = findViewById(R.id.single_default_text_view);
        rootView = findViewById(R.id.single_default_root);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            defaultTextView.setText("已关闭摄像头");
        } else {
            defaultTextView.setText("对方已关闭摄像头");
        }
    }

    public void showDefaultText(boolean isShow){
    }

    /**
     * An empty id leaves the label as it is. Otherwise the id is compared with the stored RongYun
     * id: a match shows the own-camera text, and any other id shows the other-party text.
     */
    public void updateDefaultText(String agoraUserId) {
        if (TextUtils.isEmpty(agoraUserId)) {
            return;
        }
        if (UserStorage.getInstance().getRongYunUserId().equals(agoraUserId)) {
            defaultTextView.setText("已关闭摄像头");
        } else {
            defaultTextView.setText("对方已关闭摄像头");
        }
    }

    /**
     * The argument order differs from setDefaultState (textSize, marginTop, imgResId), so the
     * values are reordered when passed on.
     */
    public void setDefaultStyle(int rootResId, int imgResId, int myColor, int textSize, int marginTop) {
        rootView.setBackgroundResource(rootResId);
        defaultTextView.setTextColor(myColor);
        setDefaultState(textSize, marginTop, imgResId);
    }

    /**
     * 设置Dip
     * @param size
     * @param marginTop
     * @param imgResId
     */
    public void setDefaultState(int size, int marginTop, int imgResId) {
        defaultTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        defaultImageView.setImageResource(imgResId);
        // The cast assumes the label's parent is a LinearLayout; in a parent of another type it
        // would throw ClassCastException.
        LayoutParams layoutParams = (LayoutParams) defaultTextView.getLayoutParams();
        // marginTop is in dp and is turned into pixels for the current screen by
        // ScreenUtils.dip2px.
        layoutParams.topMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), marginTop);
    }
}
