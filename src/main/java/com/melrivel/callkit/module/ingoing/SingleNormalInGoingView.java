/*
 * Inflates the incoming-call layout into itself and keeps references to the avatar, name, remind
 * text, tip tag, answer button, price text and arrival icon. Each setter writes one part of that
 * layout, and null names, avatars or wait text are skipped, so the earlier content stays.
 */
package com.melrivel.callkit.module.ingoing;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.calllib.config.CallEnums;

import io.rong.imkit.widget.AsyncImageView;

public class SingleNormalInGoingView extends FrameLayout {
    //头像
    private AsyncImageView asyncImageView;
    //用户名字
    private TextView userNameTextView;
    //邀请你进行语音聊天
    private TextView rcVoipCallRemindInfoTextView;
    //tip
    private TextView tipTextView;
    //接听按钮
    private ImageView singleAnswerBtn;
    //价格展示框
    private TextView mPriceView;
    //来电tip
    private ImageView come_in_tip;
    public SingleNormalInGoingView(Context context) {
        super(context);
        // Inflating with this view as the parent attaches the layout, so the findViewById calls
        // below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.single_nomal_in_going_layout, this);
        asyncImageView = (AsyncImageView) findViewById(R.id.single_ingoing_portrait);
        userNameTextView = (TextView) findViewById(R.id.single_ingoing_name);
        tipTextView = (TextView) findViewById(R.id.call_tip_text_view);
        rcVoipCallRemindInfoTextView=(TextView)findViewById(R.id.single_ingoing_remind_info);
        singleAnswerBtn = (ImageView)findViewById(R.id.single_nomal_voip_call_answer_btn);
        mPriceView = (TextView)findViewById(R.id.single_ingoing_price_info);
        come_in_tip= (ImageView) findViewById(R.id.come_in_tip);

    }

    /**
     * 设置用户名
     *
     * @param userName
     */
    public void setUserName(String userName) {
        if(userName!=null){
            userNameTextView.setText(userName);
        }

    }

    public void showComeTip() {
        come_in_tip.setVisibility(VISIBLE);
    }

    /**
     * 设置头像
     *
     * @param imageUri
     */
    public void setImageUri(String imageUri) {
        if(imageUri!=null){
            // Loads the avatar from the given string, with the default portrait drawable as the
            // fallback image.
            asyncImageView.setResource(imageUri, R.drawable.rc_default_portrait);
        }

    }
    /**
     * 更新价格
     */
    public void updatePriceText(int price,String userId) {
        // The price is written only when it is positive, and only for one viewer. With an empty
        // userId it shows when the stored user type is NOMAL_USER; otherwise it shows when the
        // stored id equals userId. For price 30 the text becomes 消耗30金币/分钟. In every other case
        // the previous text stays.
        if(price > 0){
            if(TextUtils.isEmpty(userId)){
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    mPriceView.setText("消耗"+price+"金币/分钟");
                }
            }else{
                if(UserStorage.getInstance().getRongYunUserId().equals(userId)){
                    mPriceView.setText("消耗"+price+"金币/分钟");
                }
            }
        }
    }

    /**
     * 显示随机标签
     *
     * @param showRandom
     */
    public void showRandomTag(boolean showRandom) {
        // true shows the tag with fixed text and background. false hides it with INVISIBLE, so it
        // keeps its layout space.
        if(showRandom){
            tipTextView.setText("随机");
            tipTextView.setBackgroundResource(R.drawable.random_tag_back);
            tipTextView.setVisibility(View.VISIBLE);
        }else{
            tipTextView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 设置等待信息及接听按钮样式
     * @param callWaitInfo
     */
    public void setCallWaitInfo(String callWaitInfo,CallEnums.CallMediaType mediaType) {
        if(callWaitInfo!=null){
            rcVoipCallRemindInfoTextView.setText(callWaitInfo);
        }
        // Audio selects the voice answer drawable and every other type the video one; this runs
        // even when the text was null.
        if(mediaType.equals(CallEnums.CallMediaType.AUDIO)){ //语音
            singleAnswerBtn.setImageResource(R.drawable.rc_voip_audio_answer_selector);
        }else{
            singleAnswerBtn.setImageResource(R.drawable.rc_voip_video_answer_selector);
        }
    }
}
