/*
 * Audio call screen inflated from single_audio_view into this FrameLayout, holding two parallel
 * control groups of which only one is visible. The constructor first runs initUI. It finds the
 * child views, picks the group by the stored user type, starts the turn-button SVGA animation from
 * assets, and shows or hides both turn roots by the lottery flag. Then initAction routes every
 * button's click to the SingleAudioViewLisenter. The listener is set after construction, so
 * earlier clicks are ignored. The owning module fills in name, portrait, time, price and the
 * connected tip through the public setters and getters, and calls onDestroyView on teardown.
 */
package com.melrivel.callkit.module.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;

import io.rong.imkit.widget.AsyncImageView;

public class SingleAudioView extends FrameLayout {

    /**
     * Each event has one button in each control group, and both buttons of a pair call the same
     * method here.
     */
    public interface SingleAudioViewLisenter {

        /**
         * 切换扬声器
         */
        void onAudioChangeHandFree(View view);

        /**
         * 挂断
         */
        void onAudioHangUp(View view);

        /**
         * 发送礼物
         */
        void onAudioSendGift();

        /**
         * 转盘抽奖
         */
        void onAudioTurn();
    }
    /**
     * Null until setSingleAudioViewLisenter is called; every click handler checks it before
     * forwarding.
     */
    private SingleAudioViewLisenter iSingleAudioViewLisenter;

    public void setSingleAudioViewLisenter(SingleAudioViewLisenter iSingleAudioViewLisenter) {
        this.iSingleAudioViewLisenter = iSingleAudioViewLisenter;
    }

    /**
     * The user and girl fields mirror each other across the two groups; a GONE view takes no
     * clicks, so only the pair in the visible group can fire.
     */
    private ImageView mUserHangUpBtn;//中间
    private ImageView mGirlHangUpBtn;//中间
    private ImageView mUserHandFreeBtn;//左边
    private ImageView mGirlHandFreeBtn;//左边
    private ImageView giftImageView;
    private ImageView giftGirlImageView;
    private TextView tipView;
    private TextView priceView;

    private LinearLayout audio_voip_user_back;
    private LinearLayout audio_voip_girl_back;

    /**
     * Animated SVGA icons; only one of the two receives the decoded animation, chosen by user
     * type.
     */
    private SVGAImageView mUserTurnBtn;
    private SVGAImageView mGirlTurnBtn;
    private View mUserTurnView;
    private View mGirlTurnView;
    private RelativeLayout mUserTurnBackView;
    private RelativeLayout mGirlTurnBackView;

    private AsyncImageView asyncImageView;
    private TextView userNameTextView;
    private TextView randomTextView;
    private TextView rcVoipCallRemindInfoTextView;


    /**
     * Last payer id passed to updatePriceText.
     */
    private String payUserId = "";

    /**
     * 单聊礼物
     */
    private TextView giftTextView;

    /**
     * SVGA decoder, created in initUI and set back to null in onDestroyView.
     */
    private SVGAParser parser;

    public SingleAudioView(Context context        ) {
        super(context);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below search them; initAction depends on the views initUI found, so
        // the order matters.
        LayoutInflater.from(context).inflate(R.layout.single_audio_view , this);
        initUI();
        initAction();
    }

    private void initUI(){
        mUserHangUpBtn = (ImageView) findViewById(R.id.audio_voip_user_center);
        mGirlHangUpBtn = (ImageView) findViewById(R.id.audio_voip_girl_center);
        mUserHandFreeBtn = (ImageView) findViewById(R.id.audio_voip_user_left);
        mGirlHandFreeBtn = (ImageView) findViewById(R.id.audio_voip_girl_left);

        mUserTurnBackView = (RelativeLayout)findViewById(R.id.audio_voip_user_turn_root);
        mUserTurnView = findViewById(R.id.audio_voip_user_turn_back);
        mUserTurnBtn = (SVGAImageView)findViewById(R.id.audio_voip_user_turn);

        mGirlTurnBackView = (RelativeLayout)findViewById(R.id.audio_voip_girl_turn_root);
        mGirlTurnView = findViewById(R.id.audio_voip_girl_turn_back);
        mGirlTurnBtn = (SVGAImageView)findViewById(R.id.audio_voip_girl_turn);


        tipView = (TextView) findViewById(R.id.tonghua_tip_view);
        priceView = (TextView) findViewById(R.id.single_audio_price_view);

        asyncImageView = (AsyncImageView) findViewById(R.id.rc_voip_user_portrait);
        userNameTextView = (TextView) findViewById(R.id.rc_voip_user_name);
        randomTextView = (TextView) findViewById(R.id.random_text_view);
        rcVoipCallRemindInfoTextView = (TextView) findViewById(R.id.rc_voip_call_remind_info);
        audio_voip_user_back = (LinearLayout) findViewById(R.id.audio_voip_user_back);
        audio_voip_girl_back = (LinearLayout) findViewById(R.id.audio_voip_girl_back);
        // MARK_USER shows the audio_voip_girl_back group; every other user type shows
        // audio_voip_user_back.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            audio_voip_girl_back.setVisibility(View.VISIBLE);
            audio_voip_user_back.setVisibility(View.GONE);
        }else{
            audio_voip_girl_back.setVisibility(View.GONE);
            audio_voip_user_back.setVisibility(View.VISIBLE);
        }
        giftImageView = (ImageView) findViewById(R.id.audio_voip_user_right);
        giftGirlImageView = (ImageView) findViewById(R.id.audio_voip_girl_right);
        giftTextView = (TextView)findViewById(R.id.audio_gift_text_view);

        // On first construction parser is still null, so this creates it.
        if(parser == null) {
            parser = new SVGAParser(getContext());
        }
        // Decoding finishes later in the callback. NOMAL_USER animates mUserTurnBtn and any other
        // type animates mGirlTurnBtn, while an error leaves both buttons unanimated.
        parser.decodeFromAssets("bottom_turn.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mUserTurnBtn.setVideoItem(svgaVideoEntity);
                    mUserTurnBtn.startAnimation();
                } else {
                    mGirlTurnBtn.setVideoItem(svgaVideoEntity);
                    mGirlTurnBtn.startAnimation();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });

        // Both turn roots follow one flag, read once at construction; the group visibility set
        // above still decides which of them can be seen.
        boolean lotteryOpen = ActionManager.getInstance().isLottery();
        if (lotteryOpen) {
            mUserTurnBackView.setVisibility(View.VISIBLE);
            mGirlTurnBackView.setVisibility(View.VISIBLE);
        }else{
            mUserTurnBackView.setVisibility(View.GONE);
            mGirlTurnBackView.setVisibility(View.GONE);
        }
    }

    /**
     * Hang-up and speaker clicks pass the clicked view on, gift and turn clicks pass nothing; turn
     * clicks come from the *_turn_back views, not from the SVGA buttons.
     */
    private void initAction(){
        mUserHangUpBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleAudioViewLisenter!=null){
                    iSingleAudioViewLisenter.onAudioHangUp(v);
                }
            }
        });
        mGirlHangUpBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleAudioViewLisenter!=null){
                    iSingleAudioViewLisenter.onAudioHangUp(v);
                }
            }
        });
        mUserHandFreeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleAudioViewLisenter!=null){
                    iSingleAudioViewLisenter.onAudioChangeHandFree(v);
                }
            }
        });
        mGirlHandFreeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleAudioViewLisenter!=null){
                    iSingleAudioViewLisenter.onAudioChangeHandFree(v);
                }
            }
        });
        giftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleAudioViewLisenter!=null){
                    iSingleAudioViewLisenter.onAudioSendGift();
                }
            }
        });
        giftGirlImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleAudioViewLisenter!=null){
                    iSingleAudioViewLisenter.onAudioSendGift();
                }
            }
        });
        mUserTurnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleAudioViewLisenter!=null){
                    iSingleAudioViewLisenter.onAudioTurn();
                }
            }
        });
        mGirlTurnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleAudioViewLisenter!=null){
                    iSingleAudioViewLisenter.onAudioTurn();
                }
            }
        });

    }



    public TextView getGiftTextView() {
        return giftTextView;
    }


    public TextView getRcVoipCallRemindInfoTextView() {
        return rcVoipCallRemindInfoTextView;
    }

    /**
     * A null name keeps the previous text; an empty string is still applied.
     */
    public void setUserName(String userName){
        if(userName != null){
            userNameTextView.setText(userName);
        }
    }

    /**
     * A null uri keeps the current image; otherwise the uri is loaded with rc_default_portrait
     * passed as the default resource.
     */
    public void setImageUri(String uri){
        if(uri != null) {
            asyncImageView.setResource(uri, R.drawable.rc_default_portrait);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the tag keeps its layout space when hidden.
     */
    public void showRandomTag(boolean isShow){
        if(isShow){
            randomTextView.setVisibility(VISIBLE);
        }else{
            randomTextView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Looks up both speaker containers on every call and sets the same selected state on whichever
     * exist, whatever group is visible.
     */
    public void setHandFree(boolean isHandFree){
        RelativeLayout userVoipUser = (RelativeLayout) findViewById(R.id.audio_user_voip_handfree);
        if(userVoipUser != null){
            userVoipUser.setSelected(isHandFree);
        }
        RelativeLayout girlVoipUser = (RelativeLayout) findViewById(R.id.audio_girl_voip_handfree);
        if(girlVoipUser != null){
            girlVoipUser.setSelected(isHandFree);
        }
    }

    /**
     * payUserId is stored even when coin <= 0, but then the price text is left unchanged. The
     * 消耗-prefixed form goes to the paying side: a NOMAL_USER when there is no payer id, otherwise
     * the user whose stored id equals payUserId. Example: coin 30 with a payUserId matching the
     * current id gives 消耗30金币/分钟, and any other id gives 30金币/分钟.
     */
    public void updatePriceText(int coin , String payUserId){
        this.payUserId = payUserId;
        if(coin > 0){
            if(TextUtils.isEmpty(payUserId)){
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    priceView.setText("消耗" + coin + "金币/分钟");
                }else{
                    priceView.setText(coin+"金币/分钟");
                }
            }else{
                if(UserStorage.getInstance().getRongYunUserId().equals(payUserId)){
                    priceView.setText("消耗" + coin + "金币/分钟");
                }else {
                    priceView.setText(coin+"金币/分钟");
                }
            }
        }
    }

    /**
     * Only shows the tip; nothing in this class hides it again.
     */
    public void connected(){
        tipView.setVisibility(VISIBLE);
    }

    /**
     * Drops the parser reference and stops both turn animations, since either one may be the one
     * that was started.
     */
    public void onDestroyView(){
        parser = null;

        mUserTurnBtn.stopAnimation(true);
        mGirlTurnBtn.stopAnimation(true);
    }
}
