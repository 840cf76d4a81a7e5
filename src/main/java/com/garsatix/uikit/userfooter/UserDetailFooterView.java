/*
 * Bottom action bar for a user detail page. It inflates one layout that holds three alternative
 * footers. It then chooses which footer and which buttons to show from a page type read from XML,
 * the viewed user's sex, and whether that user is the current one. Each button click is forwarded
 * to one method of the registered listener.
 */
package com.garsatix.uikit.userfooter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsatix.uikit.R;

public class UserDetailFooterView extends FrameLayout implements View.OnClickListener {

    /**
     * Read from the XML attribute, with 0 as the default. A value of 1 selects the user footer in
     * initRender, and any other value selects one of the two girl footers.
     */
    private int pageType;
    private LinearLayout userFooterView;
    private LinearLayout girlFooterView;
    private RelativeLayout chatButton;
    private RelativeLayout videoButton;
    private RelativeLayout phoneButton;
    private RelativeLayout giftButton;
    /**
     * Must be set before any button is clicked, because onClick calls it without a null check.
     */
    private IUserDetailFooterView footerListener;
    public void setIUserDetailFooterView(IUserDetailFooterView listener){
        this.footerListener = listener;
    }

    private LinearLayout girlSameFootView;
    private RelativeLayout girlSameChatBtn;
    private RelativeLayout girlSameGiftBtn;

    private RelativeLayout userLikeBtn;
    private RelativeLayout userGiftBtn;
    private RelativeLayout userChatBtn;

    private ImageView userFocusImgView;

    /**
     * The code-only constructor never reads attributes, so pageType stays 0.
     */
    public UserDetailFooterView(Context context) {
        super(context);
        // Inflating into this view must happen before initUI, which looks up the children of the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_user_detail_footer,this);
        initUI();
    }
    public UserDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_user_detail_footer,this);
        // Both early returns skip initUI, leaving the button fields null and no click listeners
        // attached.
        if(attrs == null){
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.UserDetailFooterView,0,0);
        if(typedArray == null){
            return;
        }
        pageType = typedArray.getInteger(R.styleable.UserDetailFooterView_pageType,0);
        // The TypedArray is recycled right after its single read, which returns it to the
        // framework's pool.
        typedArray.recycle();
        initUI();

    }

    /**
     * Looks up the buttons of all three footers and routes every click to onClick, whichever
     * footer ends up visible.
     */
    private void initUI(){
        girlFooterView = findViewById(R.id.girl_detail_layout_footer);//女主播
        userFooterView = findViewById(R.id.user_detail_layout_footer);//自己

        chatButton = findViewById(R.id.girl_detail_bottom_view_1);
        videoButton = findViewById(R.id.girl_detail_bottom_view_2);
        phoneButton = findViewById(R.id.girl_detail_bottom_view_3);
        giftButton = findViewById(R.id.girl_detail_bottom_view_4);

        girlSameFootView = findViewById(R.id.girl_same_detail_layout_footer);
        girlSameGiftBtn = findViewById(R.id.girl_same_gift_btn);
        girlSameChatBtn = findViewById(R.id.girl_same_chat_btn);
        girlSameGiftBtn.setOnClickListener(this);
        girlSameChatBtn.setOnClickListener(this);

        userLikeBtn = findViewById(R.id.user_like_btn);
        userGiftBtn = findViewById(R.id.user_gift_btn);
        userChatBtn = findViewById(R.id.user_chat_btn);
        userFocusImgView = findViewById(R.id.user_focus_img_view);
        userLikeBtn.setOnClickListener(this);
        userGiftBtn.setOnClickListener(this);
        userChatBtn.setOnClickListener(this);


        chatButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
    }


    /**
     * @param sex 0:女，1:男
     */
    public void initRender(int sex, boolean isMySelf){
        // Only shows or hides views and never restores buttons it hid, so hidden buttons stay gone
        // across later calls. For example, with pageType 1, a call with sex 0 and isMySelf true
        // keeps like, gift and chat hidden even after a later call with isMySelf false.
        if (pageType == 1) {
            if (sex == 0 && isMySelf) {
                userLikeBtn.setVisibility(View.GONE);
                userGiftBtn.setVisibility(View.GONE);
                userChatBtn.setVisibility(View.GONE);
            }
            girlFooterView.setVisibility(View.GONE);
            girlSameFootView.setVisibility(View.GONE);
            userFooterView.setVisibility(View.VISIBLE);
        } else {
            if (sex == 1) { //男性底部
                // Viewing oneself as a male shows the girl footer with all four of its buttons
                // hidden, so none of them can be tapped.
                if (isMySelf) {
                    chatButton.setVisibility(View.GONE);
                    phoneButton.setVisibility(View.GONE);
                    videoButton.setVisibility(View.GONE);
                    giftButton.setVisibility(View.GONE);
                    girlFooterView.setVisibility(View.VISIBLE);
                    girlSameFootView.setVisibility(View.GONE);
                    userFooterView.setVisibility(View.GONE);
                } else {
                    girlSameFootView.setVisibility(View.VISIBLE);
                    girlFooterView.setVisibility(View.GONE);
                    userFooterView.setVisibility(View.GONE);
                }
            } else { //默认是女性的底部
                girlFooterView.setVisibility(View.VISIBLE);
                girlSameFootView.setVisibility(View.GONE);
                userFooterView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The footers share only five callbacks. Gift is reached from three buttons and chat from
        // three, while video, audio and focus each have one button.
        if(v.getId() == R.id.girl_detail_bottom_view_1){
            footerListener.onUserDetailFooterToChat();
        }
        else if(v.getId() == R.id.girl_detail_bottom_view_2){
            footerListener.onUserDetailFooterToVideo();
        }
        else if(v.getId() == R.id.girl_detail_bottom_view_3){
            footerListener.onUserDetailFooterToAudio();
        }
        else if(v.getId() == R.id.girl_detail_bottom_view_4){
            footerListener.onUserDetailFooterToGift();
        }
        else if (v.getId() == R.id.girl_same_gift_btn) {
            footerListener.onUserDetailFooterToGift();
        }
        else if (v.getId() == R.id.girl_same_chat_btn) {
            footerListener.onUserDetailFooterToChat();
        }
        else if (v.getId() == R.id.user_like_btn) {//关注
            footerListener.onUserDetailFooterToFocus();
        }
        else if (v.getId() == R.id.user_gift_btn) {
            footerListener.onUserDetailFooterToGift();
        }
        else if (v.getId() == R.id.user_chat_btn) {
            footerListener.onUserDetailFooterToChat();
        }
    }

    //隐藏videoBtn
    public void setVideoButtonHidden(boolean isHidden){
        // Affects only the girl footer's video button. Calling this with false after initRender
        // has hidden that button makes it visible again, so the order of the two calls matters.
        if(isHidden){
            videoButton.setVisibility(View.GONE);
        }else{
            videoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 改变关注状态
     * @param isFocused true:已关注
     * @param relationship 当前关系状态：20、40 显示互相关注图标
     */
    public void changeFocusState(boolean isFocused, int relationship){
        // When isFocused is false, relationship is ignored. For example, isFocused true with
        // relationship 40 shows the mutual icon, relationship 10 shows the followed icon, and
        // isFocused false always shows the follow icon.
        if(isFocused){
            if(relationship == 20 || relationship == 40){
                userFocusImgView.setImageResource(R.mipmap.u_huxiangguanzhu);
            }else {
                userFocusImgView.setImageResource(R.mipmap.u_yiguanzhu);
            }
        }else {
            userFocusImgView.setImageResource(R.mipmap.u_guanzhu);
        }
    }
}
