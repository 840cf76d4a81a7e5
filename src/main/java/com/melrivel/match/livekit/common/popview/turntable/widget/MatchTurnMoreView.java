/*
 * Gift panel for getting extra draw tickets by sending a gift to one of up to three people in the
 * room. The caller feeds it through setMatchInfo, which shows the host, female guest and male
 * guest rows that have a user id and picks a default recipient. It also calls setTurnInfo, which
 * fills the gift tip and the prices for 1, 10 and 30 sends. Clicks change only two pieces of
 * state, selectType and count, and the send button reads both together with the gift from the turn
 * info. Close and send events go to the listener set with setOnMoreClickListener.
 */
package com.melrivel.match.livekit.common.popview.turntable.widget;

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
import com.melrivel.match.R;

public class MatchTurnMoreView extends FrameLayout {

    /**
     * Result of inflating with this view as root, which Android returns as the root itself, so it
     * is this FrameLayout and not a child.
     */
    private View conentView;
    /**
     * The context is cast to Activity in initView, so every constructor needs an Activity context;
     * it is used for the avatar loads.
     */
    private Activity mActivity;
    private TextView tv_title;
    /**
     * initView always sees this empty initializer, since field initializers run before the
     * constructor body calls initView, so the default title is shown until setTitle runs.
     */
    private String mTitleText = "";

    private ImageView iv_close;
    private TextView tv_tip;
    private RelativeLayout rl_match_view;
    private ImageView match_check_view;
    private ImageView match_image_view;
    private TextView match_name_view;
    private RelativeLayout rl_girl_view;
    private ImageView girl_check_view;
    private ImageView girl_image_view;
    private TextView girl_name_view;
    private RelativeLayout rl_man_view;
    private ImageView man_check_view;
    private ImageView man_image_view;
    private TextView man_name_view;
    private LinearLayout ll_draw_one;
    private LinearLayout ll_draw_ten;
    private LinearLayout ll_draw_thirty;
    private TextView tv_price_one;
    private TextView tv_price_ten;
    private TextView tv_price_thirty;
    private ImageView iv_send_gift;
    /**
     * Candidate recipients set by setMatchInfo; any may be null, and a user with an empty id is
     * treated as absent.
     */
    private TurnRoomUserInfo matchUser;
    private TurnRoomUserInfo girlUser;
    private TurnRoomUserInfo manUser;
    private int selectType = 0;//0 主持人 1 女嘉宾 2 男嘉宾
    /**
     * Set by setTurnInfo. The send click dereferences its data, so it must hold non-null data
     * before that button is tapped.
     */
    private TurnTableInfoBean infoBean;
    /**
     * Draw count, always 1, 10 or 30; the matching option is the one disabled.
     */
    private int count = 1;
    /**
     * Optional receiver of close and send events; both handlers check it for null.
     */
    private MoreClickListener listener;

    public MatchTurnMoreView(Context context) {
        super(context);
        initView(context);
    }

    public MatchTurnMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchTurnMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MatchTurnMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Public, but already run by every constructor. It binds the layout's views, shows the default
     * title, starts with the one-draw option chosen and wires all click handlers.
     */
    public void initView(Context context){
        this.mActivity = (Activity)context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        // 拦截点击，避免穿透到下层
        conentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.dismiss();
                }
            }
        });
        // The chosen draw option is disabled and the other two enabled, so exactly one is disabled
        // at a time and that state marks the choice. The three option handlers below each keep
        // this rule.
        count = 1;
        ll_draw_one.setEnabled(false);
        ll_draw_ten.setEnabled(true);
        ll_draw_thirty.setEnabled(true);
        // Each recipient row sets selectType and switches the check icons so only its own row
        // shows the check, keeping icon and selectType in step. Rows hidden with GONE receive no
        // clicks.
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

                // Sending is refused with a toast when same-sex action is off and the current user
                // type is MARK_USER.
                if(!UserStorage.getInstance().getSameSexAction()&& UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    ToastUtil.showToast("女生暂时不能赠送礼物哦 ");
                    return;
                }

                if ( listener != null ){
                    // Reports the current count, the recipient from getSelectedUser and the
                    // add-count gift from the turn info.
                    listener.onSendTurnGift(count,getSelectedUser(),infoBean.getData().getAdd_count_gift());
                }
            }
        });
    }

    /**
     * Maps selectType to a user: 1 is the female guest, 2 the male guest, and any other value the
     * host. It returns null when that slot was never filled, for example before setMatchInfo,
     * where selectType is still 0 and matchUser is null.
     */
    private TurnRoomUserInfo getSelectedUser(){
        TurnRoomUserInfo userInfo = null;
        if (selectType == 1){
            userInfo = girlUser;
        }else if (selectType ==2){
            userInfo = manUser;
        }else {
            userInfo = matchUser;
        }
        return userInfo;
    }

    public void setOnMoreClickListener(MoreClickListener listener){
        this.listener = listener;
    }

    /**
     * Stores the title and applies it at once; an empty or null title brings back the same default
     * text as initView.
     */
    public void setTitle(String title) {
        mTitleText = title;
        if (TextUtils.isEmpty(mTitleText)) {
            tv_title.setText("获取更多抽奖券");
        } else {
            tv_title.setText(mTitleText);
        }
    }

    /**
     * Shows each row only for a non-null user with a non-empty id, loading its avatar through
     * GlideUtils and setting its name, then picks the default recipient and its check icon by user
     * type.
     */
    public void setMatchInfo(TurnRoomUserInfo match,TurnRoomUserInfo girl,TurnRoomUserInfo man){
        this.matchUser = match;
        this.girlUser = girl;
        this.manUser = man;
        if (this.matchUser != null && !TextUtils.isEmpty(this.matchUser.getUserId())){
            rl_match_view.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mActivity, this.matchUser.getUserHead(), match_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
            match_name_view.setText(this.matchUser.getUserName());
        }else {
            rl_match_view.setVisibility(GONE);
        }

        if (this.girlUser != null && !TextUtils.isEmpty(this.girlUser.getUserId())){
            rl_girl_view.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mActivity, this.girlUser.getUserHead(), girl_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
            girl_name_view.setText(this.girlUser.getUserName());
        }else {
            rl_girl_view.setVisibility(GONE);
        }

        if (this.manUser != null && !TextUtils.isEmpty(this.manUser.getUserId())){
            rl_man_view.setVisibility(VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mActivity, this.manUser.getUserHead(), man_image_view, R.mipmap.touxiang, R.mipmap.touxiang);
            man_name_view.setText(this.manUser.getUserName());
        }else {
            rl_man_view.setVisibility(GONE);
        }

        // A NOMAL_USER defaults to the female guest when present, otherwise to the host slot.
        if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
            if (this.girlUser != null && !TextUtils.isEmpty(this.girlUser.getUserId())){
                selectType = 1;
                man_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
            }else {
                selectType = 0;
                man_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                match_check_view.setImageResource(R.mipmap.icon_turn_check);
            }
        }else {
            // For other user types, when the id from getRongYunUserId equals the host's id, the
            // default is the male guest, then the female guest, then the host. For example, if the
            // current user is the host and only a female guest is present, selectType becomes 1
            // and her row shows the check.
            if (this.matchUser != null && !TextUtils.isEmpty(this.matchUser.getUserId()) && this.matchUser.getUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                if (this.manUser != null && !TextUtils.isEmpty(this.manUser.getUserId())){
                    selectType = 2;
                    man_check_view.setImageResource(R.mipmap.icon_turn_check);
                    girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                }else if (this.girlUser != null && !TextUtils.isEmpty(this.girlUser.getUserId())){
                    selectType = 1;
                    man_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    girl_check_view.setImageResource(R.mipmap.icon_turn_check);
                    match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                }else {
                    selectType = 0;
                    man_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    match_check_view.setImageResource(R.mipmap.icon_turn_check);
                }
            }else {
                // When the current user is not the host, the default is the male guest if present,
                // otherwise the host slot; the female guest is never the default here.
                if (this.manUser != null && !TextUtils.isEmpty(this.manUser.getUserId())){
                    selectType = 2;
                    man_check_view.setImageResource(R.mipmap.icon_turn_check);
                    girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    match_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                }else {
                    selectType = 0;
                    man_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    girl_check_view.setImageResource(R.mipmap.icon_turn_uncheck);
                    match_check_view.setImageResource(R.mipmap.icon_turn_check);
                }
            }
        }
    }

    /**
     * Keeps the info for the send click. When it has an add-count gift, it writes the tip with the
     * gift name and the prices for 1, 10 and 30 sends: a price of 20 shows 20, 200 and 600 coins.
     * A non-null bean is read through getData(), so it needs non-null data. Without a gift, the
     * labels keep their previous text.
     */
    public void setTurnInfo(TurnTableInfoBean data){
        this.infoBean = data;
        if (infoBean!= null && infoBean.getData().getAdd_count_gift() != null){
            tv_tip.setText("赠送1个"+this.infoBean.getData().getAdd_count_gift().getName()+"获赠1个抽奖券");
            tv_price_one.setText(this.infoBean.getData().getAdd_count_gift().getPrice()+"币");
            tv_price_ten.setText(this.infoBean.getData().getAdd_count_gift().getPrice()*10+"币");
            tv_price_thirty.setText(this.infoBean.getData().getAdd_count_gift().getPrice()*30+"币");
        }
    }

    /**
     * Panel events: dismiss comes from the close button. onSendTurnGift comes from the send button
     * with count 1, 10 or 30, the selected recipient, which may be null, and the gift taken from
     * the turn info.
     */
    public interface MoreClickListener {
        void dismiss();
        void onSendTurnGift(int count,TurnRoomUserInfo targetUser, GiftItemBean giftBean);
    }
}
