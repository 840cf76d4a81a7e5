/*
 * Panel that grants extra draw tickets in exchange for a gift. The user picks a recipient from up
 * to three candidates (matched user, girl, man) and a quantity of 1, 10 or 30. The send button
 * then reports the count, the chosen recipient and the gift from the turntable info to a
 * MoreClickListener. The host must call setMatchInfo to fill and preselect the recipients, and
 * setTurnInfo to supply the gift and its prices, before send is pressed. Selection lives in
 * selectType and count, which the click handlers keep in step with the check icons and the enabled
 * flags of the buttons.
 */
package com.melrivel.callkit.module.turntable.weight;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;

/**
 * 获取更多抽奖券的界面
 */
public class SingleTurnMoreView extends FrameLayout {

    /**
     * Optional; while it is null, close and send clicks do nothing beyond their checks.
     */
    private MoreClickListener listener;
    private Activity mActivity;
    /**
     * Still empty while initView runs from the constructor, so the default heading shows until
     * setTitle is called.
     */
    private String mTitleText = "";
    private TextView tv_title;
    private ImageView iv_close;
    private RelativeLayout rl_match_view;
    private ImageView match_image_view;
    private ImageView match_check_view;
    private TextView match_name_view;
    private RelativeLayout rl_girl_view;
    private ImageView girl_image_view;
    private ImageView girl_check_view;
    private TextView girl_name_view;
    private RelativeLayout rl_man_view;
    private ImageView man_image_view;
    private ImageView man_check_view;
    private TextView man_name_view;
    private LinearLayout ll_draw_one;
    private LinearLayout ll_draw_ten;
    private LinearLayout ll_draw_thirty;
    private TextView tv_price_one;
    private TextView tv_price_ten;
    private TextView tv_price_thirty;
    private ImageView iv_send_gift;
    private View conentView;
    private TextView tv_tip;

    //0配对用户  1 女用户 2 男用户
    private int selectType = 0;
    /**
     * Number of tickets to buy: 1, 10 or 30, set only by the three quantity buttons.
     */
    private int count = 1;
    /**
     * Source of the gift sent and of its unit price; it must be set before send is clicked.
     */
    private TurnTableInfoBean infoBean;
    /**
     * Candidate recipients from setMatchInfo, any of which may be null.
     */
    private TurnRoomUserInfo matchUser;
    private TurnRoomUserInfo girlUser;
    private TurnRoomUserInfo manUser;

    public SingleTurnMoreView(Context context) {
        super(context);
        initView(context);
    }

    public SingleTurnMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleTurnMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SingleTurnMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(final Context context) {

        // The context must be an Activity, or this cast throws; the stored Activity is later used
        // for avatar loading.
        mActivity = (Activity) context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this view as root attaches the layout directly inside the FrameLayout.
        conentView = inflater.inflate(R.layout.dialog_turn_more, this);

        tv_title = conentView.findViewById(R.id.tv_title);

        iv_close = conentView.findViewById(R.id.iv_close);
        tv_tip = conentView.findViewById(R.id.tv_tip);

        rl_match_view = conentView.findViewById(R.id.rl_match_view);
        match_image_view = conentView.findViewById(R.id.match_image_view);
        match_check_view = conentView.findViewById(R.id.match_check_view);
        match_name_view = conentView.findViewById(R.id.match_name_view);

        rl_girl_view = conentView.findViewById(R.id.rl_girl_view);
        girl_image_view = conentView.findViewById(R.id.girl_image_view);
        girl_check_view = conentView.findViewById(R.id.girl_check_view);
        girl_name_view = conentView.findViewById(R.id.girl_name_view);

        rl_man_view = conentView.findViewById(R.id.rl_man_view);
        man_image_view = conentView.findViewById(R.id.man_image_view);
        man_check_view = conentView.findViewById(R.id.man_check_view);
        man_name_view = conentView.findViewById(R.id.man_name_view);

        ll_draw_one = conentView.findViewById(R.id.ll_draw_one);
        ll_draw_ten = conentView.findViewById(R.id.ll_draw_ten);
        ll_draw_thirty = conentView.findViewById(R.id.ll_draw_thirty);
        tv_price_one = conentView.findViewById(R.id.tv_price_one);
        tv_price_ten = conentView.findViewById(R.id.tv_price_ten);
        tv_price_thirty = conentView.findViewById(R.id.tv_price_thirty);

        iv_send_gift = conentView.findViewById(R.id.iv_send_gift);

        if (TextUtils.isEmpty(mTitleText)) {
            tv_title.setText("获取更多抽奖券");
        } else {
            tv_title.setText(mTitleText);
        }

        // An empty listener makes the content clickable, so taps on the panel are consumed rather
        // than passed to views behind it.
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });

        // Resets the default quantity to one; a disabled quantity button marks the current choice,
        // so exactly one of the three starts disabled.
        count = 1;
        ll_draw_one.setEnabled(false);
        ll_draw_ten.setEnabled(true);
        ll_draw_thirty.setEnabled(true);


        // Each recipient row sets selectType and moves the single checked icon onto itself,
        // leaving the other two unchecked.
        rl_match_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 0;
                man_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                match_check_view.setImageResource(R.mipmap.icon_turn_check);
            }
        });

        rl_girl_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 1;
                man_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            }
        });

        rl_man_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 2;
                man_check_view.setImageResource(R.mipmap.icon_turn_check);
                girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            }
        });

        // The quantity buttons update count and disable only the tapped button, for example
        // tapping ten sets count to 10 and re-enables one and thirty.
        ll_draw_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 1;
                ll_draw_one.setEnabled(false);
                ll_draw_ten.setEnabled(true);
                ll_draw_thirty.setEnabled(true);
            }
        });

        ll_draw_ten.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 10;
                ll_draw_one.setEnabled(true);
                ll_draw_ten.setEnabled(false);
                ll_draw_thirty.setEnabled(true);
            }
        });
        ll_draw_thirty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 30;
                ll_draw_one.setEnabled(true);
                ll_draw_ten.setEnabled(true);
                ll_draw_thirty.setEnabled(false);
            }
        });

        iv_send_gift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending is blocked with a toast when same-sex action is off and the user type is
                // MARK_USER; no listener call is made.
                if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    ToastUtil.showToast("女生暂时不能赠送礼物哦 ");
                    return;
                }
                if (listener != null) {
                    // Reads the gift from infoBean, so setTurnInfo must already have supplied a
                    // bean with data.
                    listener.onSendTurnGift(count,getSelectedUser(),infoBean.getData().getAdd_count_gift());
                }
            }
        });
    }

    /**
     * Maps selectType 1 to girlUser and 2 to manUser; any other value, including the default 0,
     * yields matchUser, which may be null.
     */
    private TurnRoomUserInfo getSelectedUser(){
        if(selectType == 1){
            return girlUser;
        }else if(selectType ==2){
            return manUser;
        }else{
            return matchUser;
        }
    }

    /**
     * Implemented by the host: dismiss comes from the close icon, and onSendTurnGift from the send
     * button with the chosen count, recipient and gift.
     */
    public interface MoreClickListener {
        void dismiss();
        void onSendTurnGift(int count,TurnRoomUserInfo roomUserInfo,GiftItemBean giftItemBean);
    }

    public void setOnMoreClickListener(MoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the title and applies it at once, falling back to the default heading when it is null
     * or empty.
     */
    public void setTitle(String titleTxt) {
        this.mTitleText = titleTxt;
        if (TextUtils.isEmpty(mTitleText)) {
            tv_title.setText("获取更多抽奖券");
        } else {
            tv_title.setText(mTitleText);
        }
    }

    /**
     * A row is shown only when its user is non-null with a non-empty user id; otherwise it is
     * hidden with GONE.
     */
    public void setMatchInfo(TurnRoomUserInfo matchUser, TurnRoomUserInfo girlUser, TurnRoomUserInfo manUser){
        this.matchUser = matchUser;
        this.girlUser = girlUser;
        this.manUser = manUser;

        if(matchUser!= null && !TextUtils.isEmpty(matchUser.getUserId())){
            rl_match_view.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mActivity, this.matchUser.getUserHead(), match_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
            match_name_view.setText(this.matchUser.getUserName());
        }else {
            rl_match_view.setVisibility(GONE);
        }

        if(girlUser!= null && !TextUtils.isEmpty(girlUser.getUserId())){
            rl_girl_view.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mActivity, this.girlUser.getUserHead(), girl_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
            girl_name_view.setText(this.girlUser.getUserName());
        }else {
            rl_girl_view.setVisibility(GONE);
        }

        if(manUser!= null && !TextUtils.isEmpty(manUser.getUserId())){
            rl_man_view.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mActivity, manUser.getUserHead(), man_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
            man_name_view.setText(manUser.getUserName());
        }else {
            rl_man_view.setVisibility(GONE);
        }

        // Preselection depends on the user type: NOMAL_USER defaults to a valid girl, MARK_USER to
        // a valid man, and every other case to the matched user.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && girlUser!= null && !TextUtils.isEmpty(girlUser.getUserId())){
            selectType = 1;
            man_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            girl_check_view.setImageResource(R.mipmap.icon_turn_check);
            match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
        }else if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && manUser!= null && !TextUtils.isEmpty(manUser.getUserId())){
            selectType = 2;
            man_check_view.setImageResource(R.mipmap.icon_turn_check);
            girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
        }else{
            selectType = 0;
            man_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            match_check_view.setImageResource(R.mipmap.icon_turn_check);
        }
    }

    /**
     * Keeps the bean even when it is null or has no gift; only the labels are skipped in that
     * case.
     */
    public void setTurnInfo(TurnTableInfoBean infoBean) {
        this.infoBean = infoBean;
        // Assumes getData() is non-null whenever the bean itself is present.
        if(this.infoBean == null || this.infoBean.getData().getAdd_count_gift() == null){
            return;
        }
        // Prices scale linearly with the quantity; for a gift priced 20, the one, ten and thirty
        // labels read 20, 200 and 600 coins.
        tv_tip.setText("赠送1个"+this.infoBean.getData().getAdd_count_gift().getName()+"获赠1个抽奖券");
        tv_price_one.setText(this.infoBean.getData().getAdd_count_gift().getPrice() + "币");
        tv_price_ten.setText(this.infoBean.getData().getAdd_count_gift().getPrice() * 10 + "币");
        tv_price_thirty.setText(this.infoBean.getData().getAdd_count_gift().getPrice() * 30 + "币");
    }
}
