/*
 * Renders one seat of a live matching room: a container for the seat's video stream and, while the
 * seat is empty, a placeholder chosen by the seat type read from XML (host, female guest, male
 * guest or secondary host). Callers set the room state through setIsMatch, setIsExclusive and
 * setDefaultImage, and toggle between stream and placeholder with matchShow, otherShow, girlShow
 * and userShow. The seat's user id, name and avatar come from showMatchInfo, showWheatInfo and
 * their variants; cache misses and guardian or pair-card lookups go out through UserCardInfo and
 * MatchVideoPresenter and come back through the callback methods near the end. Every click is
 * forwarded to the MatchVideoLisenter with the current liveUserId, name, headUrl and videoType, so
 * those fields, isMatch, isExclusive and isShow are the state shared by almost every method. A
 * java.util.Timer drives the elapsed-time tag on the male seat, and a CountDownTimer animates the
 * joining text.
 */
package com.melrivel.match.livekit.common.component.video.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.skin.uitl.AngleUitls;
import com.melrivel.match.livekit.common.component.video.ui.lisenter.IMatchVideoView;
import com.melrivel.match.livekit.common.component.video.ui.lisenter.MatchVideoLisenter;
import com.melrivel.match.livekit.common.component.video.ui.presenter.MatchVideoPresenter;
import com.melrivel.match.livelog.LiveLog;

import io.rong.imlib.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;
import com.melrivel.match.livekit.common.enums.LiveApplyState;

/**
 * Acts as its own callback target for three sources: UserCardInfo delivers user-card results,
 * MatchVideoPresenter calls back through IMatchVideoView, and MatchNameView reports taps on its
 * add and head buttons.
 */
public class MatchVideoView extends RelativeLayout implements UserCardInfo.UserCardInfoCallBack, IMatchVideoView, MatchNameView.MatchNameViewLisenter {

    /**
     * Seat types; the integer values are what the videoType XML attribute must hold, and every
     * switch in this class branches on them.
     */
    public static final int MATCH_VIDEO_TYPE_MATCH = 0;
    public static final int MATCH_VIDEO_TYPE_GIRL = 1;
    public static final int MATCH_VIDEO_TYPE_USER = 2;
    public static final int MATCH_VIDEO_TYPE_OTHER = 3;

    //----------------------------
    private RelativeLayout rootView;//根布局
    private FrameLayout    mVideoView;//视频流布局
    private RelativeLayout mDeaultContentView;//默认内容布局
    private MatchMasterDefaultView mMatchDefaultView;//默认视图
    private MatchAddView mMatchAddDefaultView;//默认的+号
    private ImageView      mWheatDefaultView;//默认的上麦图片
    private TextView       mWheatLoadingView;//加载的提示框效果
    private MatchVideoGuardianTip mMatchGuardianView;//守护榜布局
    private TextView mReportView;//举报按钮
    private ImageView mZanView;//点赞按钮
    private ImageView mGiftView;//礼物按钮
    private ImageView mVoiceView;//语音开启状态
    private TextView pairCardTagView;//配对卡计时器
    private RelativeLayout matchExclusiveJoinView;//专属上麦提醒中转站
    private ImageView      matchExclusiveJoinSwitch;//开关状态
    private TextView      matchExclusiveJoinText;//开关状态标识
    private TextView       matchExclusivePrice;//专属直播标识
    private TextView           tipTextView;//默认文字显示
    private MatchApplyView matchApplyView;//申请上麦按钮
    private MatchNameView  mMatchNameView;//昵称布局
    //-------------------------------------

    //------数据属性
    private String headUrl;
    private String name;
    private String liveUserId;
    /**
     * Assigned only in the constructor from the styled attribute, so a view keeps one seat type
     * for its whole life.
     */
    private int videoType = MATCH_VIDEO_TYPE_MATCH;
    //监听回调
    private MatchVideoLisenter iMatchVideoLisenter;
    //默认背景识别
    public String masterBgPath;
    public String manBgPath;
    public String girlBgPath;

    //守护数据
    private MatchSortListBean mSortListBean;

    /**
     * Price per minute for the exclusive label; 0 or less makes userShow(true) fall back to the
     * fixed price of 20.
     */
    private int exclusivePrice = 0;

    //是否是专属约玩
    private boolean isExclusive;

    private Handler mHandler = new Handler();
    //------逻辑处理p

    private MatchVideoPresenter mMatchVideoPresenter;

    //报名状态类型
    public int matchApplyState = LiveApplyState.LIVE_APPLY_NORMAL;
    //信息处理
    private UserCardInfo mUserCardInfo;//个人卡片获取类
    /**
     * Suffix appended to the seat timer text on every tick; refreshPairCardState sets it and
     * resetData empties it.
     */
    private String       pairCardTip   = "";//配对卡标识
    /**
     * 0 means entry is open and 1 means closed, as set by updateJoinStatus; the join switch sends
     * the opposite value when tapped.
     */
    private int          enter_status;      //0开启1关闭 不允许上麦状态

    /**
     * Tracks the last value given to updateMuteStatus, returned by getMuteStatus.
     */
    private boolean     mute = false;
    /**
     * Active joining animation, or null; loadingIndex counts its ticks to pick how many dots
     * follow the text.
     */
    private CountDownTimer countDownTimer = null;
    private int         loadingIndex = 0;

    //-- 创建布局
    public MatchVideoView(Context context) {
        // Chains to the two-argument constructor with no attributes, so videoType stays
        // MATCH_VIDEO_TYPE_MATCH.
        this(context, null);
    }

    //-- 创建布局
    public MatchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating first attaches the child views to this layout; initUI looks them up with
        // findViewById and would get nulls without it.
        LayoutInflater.from(context).inflate(R.layout.match_video_view, this);

        //加载样式属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MatchVideoView);
        // Read before initUI runs because the initial look of the seat branches on it.
        videoType = typedArray.getInt(R.styleable.MatchVideoView_videoType, MATCH_VIDEO_TYPE_MATCH);
        // TypedArray must be recycled once its values are read.
        typedArray.recycle();

        //创建卡片获取类
        mUserCardInfo = new UserCardInfo(this);
        // The presenter is handed this view so its guardian and pair-card results arrive through
        // the refresh and push callbacks below.
        mMatchVideoPresenter = new MatchVideoPresenter();
        mMatchVideoPresenter.setIView(this);

        // initUI must run before initEvents, since the listeners are attached to the views it
        // looks up.
        initUI();//初始化UI
        initEvents();//初始化事件
    }

    /**
     * 视频流数据回调监听
     *
     * @param iMatchVideoLisenter
     */
    public void setiMatchVideoLisenter(MatchVideoLisenter iMatchVideoLisenter) {
        // Click handlers and several callbacks call this listener without a null check, so it has
        // to be set before the seat can be tapped or receive user info.
        this.iMatchVideoLisenter = iMatchVideoLisenter;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Looks up every child view, then sets the starting look for the seat type: host and
        // secondary host hide the tip text and apply button, while the guest seats get their own
        // tip text, plus image and gradient background.
        rootView = (RelativeLayout)findViewById(R.id.match_video_root_view);
        pairCardTagView = (TextView)findViewById(R.id.pair_card_tag_view);
        matchApplyView = (MatchApplyView)findViewById(R.id.match_apply_view);
        tipTextView = (TextView)findViewById(R.id.match_wheat_default_text_view);
        mVideoView = (FrameLayout) findViewById(R.id.match_video_view);
        mDeaultContentView = (RelativeLayout) findViewById(R.id.match_default_content_view);
        mMatchDefaultView = (MatchMasterDefaultView) findViewById(R.id.match_defalut_view);
        mWheatDefaultView = (ImageView)findViewById(R.id.match_wheat_default_view);
        mMatchAddDefaultView = (MatchAddView) findViewById(R.id.match_add_default_view);
        mMatchGuardianView = (MatchVideoGuardianTip) findViewById(R.id.match_guardian_view);
        mReportView = (TextView) findViewById(R.id.match_report_view);
        mZanView = (ImageView) findViewById(R.id.match_zan_view);
        mGiftView = (ImageView) findViewById(R.id.match_gift_view);
        mMatchNameView = (MatchNameView)findViewById(R.id.match_name_view);
        matchExclusivePrice = (TextView) findViewById(R.id.match_exclusive_price);
        matchExclusiveJoinView = (RelativeLayout) findViewById(R.id.exclusive_join_back);
        matchExclusiveJoinSwitch = (ImageView) findViewById(R.id.exclusive_join_switch);
        matchExclusiveJoinText = (TextView) findViewById(R.id.exclusive_join_text);
        mVoiceView = (ImageView) findViewById(R.id.match_voice_view);
        mWheatLoadingView = (TextView) findViewById(R.id.exclusive_wheat_loading);

        // Taps inside the name view come back through onClickAddButton and onClickNameHead.
        mMatchNameView.setmMatchNameViewLisenter(this);
        //设置标识
        mMatchNameView.setVideoType(videoType);

        // Runs once at construction; later state changes go through setIsMatch and setIsExclusive,
        // which switch on the same type.
        switch (videoType) {
            case MATCH_VIDEO_TYPE_MATCH://----------------------------
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                rootView.setBackgroundResource(R.drawable.match_default_gradient);
                break;
            case MATCH_VIDEO_TYPE_GIRL://---------------------------
                tipTextView.setText("女嘉宾专属位");
                rootView.setBackgroundResource(R.drawable.match_video_gradient);
                mMatchAddDefaultView.updateApplyImageView(R.mipmap.m_nv);
                break;
            case MATCH_VIDEO_TYPE_USER://---------------------------
                tipTextView.setText("男嘉宾专属位");
                rootView.setBackgroundResource(R.drawable.match_video_gradient);
                mMatchAddDefaultView.updateApplyImageView(R.mipmap.m_nan);
                break;
            case MATCH_VIDEO_TYPE_OTHER://副红娘
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                rootView.setBackgroundResource(R.drawable.match_default_gradient);
                //设置名称样式
                mMatchNameView.setOtherMatchView();
                break;
        }
    }

    /**
     * Wires the seat's buttons to the listener and clears the three skin paths so the placeholders
     * start from the bundled images.
     */
    private void initEvents() {
        //守护榜点击
        mMatchGuardianView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards only a non-empty guardian list; the list is sent with this seat's user
                // and type so the listener can open the right ranking.
                if (mSortListBean != null && mSortListBean.getData() != null && mSortListBean.getData().getSort_list() != null && mSortListBean.getData().getSort_list().size() > 0) {
                    iMatchVideoLisenter.onClickGudian(mSortListBean.getData().getSort_list(), liveUserId, name, headUrl, videoType);
                }
            }
        });

        //举报按钮事件
        mReportView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty liveUserId means nobody is on the seat, so report, like and gift taps
                // are ignored until show methods or resetData change it.
                if (liveUserId == null || liveUserId.length() <= 0)
                    return;//没有用户id
                iMatchVideoLisenter.onClickReport(liveUserId);

            }
        });

        //点赞按钮事件
        mZanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveUserId == null || liveUserId.length() <= 0)
                    return;//没有用户id
                iMatchVideoLisenter.onClickZan(liveUserId, name, headUrl, videoType);
            }
        });

        //礼物按钮事件
        mGiftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveUserId == null || liveUserId.length() <= 0)
                    return;//没有用户id
                iMatchVideoLisenter.onClickGift(liveUserId, name, headUrl, videoType);
            }
        });

        //上麦按钮点击
        mDeaultContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An occupied seat opens the user's screen; an empty seat in match mode asks the
                // listener to add users for this seat type; an empty seat outside match mode does
                // nothing.
                if (liveUserId != null && liveUserId.length() > 0) {
                    iMatchVideoLisenter.onClickScreen(liveUserId, name, headUrl, videoType);
                } else if (isMatch) {
                    //未上麦
                    iMatchVideoLisenter.matchOnClickAddUsersWithType(videoType);
                }
            }
        });

        //报名按钮点击监听
        matchApplyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchVideoLisenter.onMatchApply();
            }
        });

        //专属直播按钮事件
        matchExclusiveJoinSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the requested new state rather than the current one: while entry is open
                // (enter_status 0) a tap asks for 1, and the view only flips once the caller
                // answers with updateJoinStatus.
                if (enter_status == 0)
                    iMatchVideoLisenter.onClickJoinSwitch(videoType, 1);
                else
                    iMatchVideoLisenter.onClickJoinSwitch(videoType, 0);
            }
        });

        // Empty paths make every placeholder branch fall back to the bundled mipmaps until
        // setDefaultImage supplies skin paths.
        masterBgPath = "";
        manBgPath = "";
        girlBgPath = "";
    }

    /**
     * 申请上麦按钮状态
     *
     * @param matchApplyState
     */
    public void setMatchApplyState(int matchApplyState) {
        // Stores the state and passes it to the apply button, which draws it.
        this.matchApplyState = matchApplyState;
        matchApplyView.setApplyState(matchApplyState);
    }

    /**
     * 申请上麦消耗的金币
     */
    public void showMatchApplyPrice(int price) {
        // Only updates the coin price shown on the apply button; its visibility is decided
        // elsewhere.
        matchApplyView.showPrice(price);
    }


    /**
     * 设置匹配状态
     *
     * @param isMatch true:匹配状态|false:正常状态
     */
    public void setIsMatch(boolean isMatch) {
        // Redraws the empty-seat placeholder for the current seat type from isMatch, isExclusive,
        // isShow, the skin paths and the logged-in user type; setIsExclusive and setDefaultImage
        // depend on this to refresh the layout.
        this.isMatch = isMatch;

        switch (videoType) {
            case MATCH_VIDEO_TYPE_MATCH://----------------匹配位--------------------
                mZanView.setVisibility(View.VISIBLE);
                mGiftView.setVisibility(View.VISIBLE);

                // The host placeholder image is redrawn only while isShow is false, but the
                // placeholder is made visible either way.
                if (!isShow)
                    mMatchDefaultView.showView(masterBgPath);
                mMatchDefaultView.setVisibility(View.VISIBLE);
                mWheatDefaultView.setVisibility(View.GONE);
                mMatchAddDefaultView.setVisibility(View.GONE);
                //文字以及申请上麦按钮
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                break;
            case MATCH_VIDEO_TYPE_USER://----------------男嘉宾位--------------------------
                // In match mode the male seat shows the plus button when not exclusive; when
                // exclusive it shows the entry switch panel and the male placeholder image
                // instead.
                if (isMatch) {//匹配状态
                    //隐藏匹配位
                    mMatchDefaultView.setVisibility(View.GONE);
                    //隐藏文字以及申请上麦按钮
                    tipTextView.setVisibility(View.GONE);
                    matchApplyView.setVisibility(View.GONE);

                    if (!isExclusive) {//不是专属
                        //设置普通状态----------------+号显示
                        mWheatDefaultView.setVisibility(View.GONE);
                        mMatchAddDefaultView.setVisibility(View.VISIBLE);
                    } else {
                        //专属位显示-----------男嘉宾专属位显示
                        matchExclusiveJoinView.setVisibility(View.VISIBLE);
                        mWheatDefaultView.setVisibility(View.VISIBLE);
                        mMatchAddDefaultView.setVisibility(View.GONE);///加号不显示
                        //设置默认样式
                        if (TextUtils.isEmpty(manBgPath)) {
                            mWheatDefaultView.setBackgroundResource(R.mipmap.m_nan);
                            mWheatDefaultView.setImageDrawable(null);
                        } else {
                            GlideUtils.getInstance().LoadContextSkin(getContext(), manBgPath, mWheatDefaultView, R.mipmap.m_nan, R.mipmap.m_nan);
                        }
                    }
                } else {//正常状态
                    //隐藏匹配位
                    mMatchDefaultView.setVisibility(View.GONE);
                    //设置普通位图显示
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                    //设置默认样式
                    if (TextUtils.isEmpty(manBgPath)) {
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nan);
                        mWheatDefaultView.setImageDrawable(null);
                    } else {
                        GlideUtils.getInstance().LoadContextSkin(getContext(), manBgPath, mWheatDefaultView, R.mipmap.m_nan, R.mipmap.m_nan);
                    }
                    //------控制-----
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    // Outside match mode a MARK_USER sees only the tip text; any other user type
                    // sees the apply button, unless the seat is exclusive, in which case the tip
                    // text is shown instead.
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        tipTextView.setVisibility(View.VISIBLE);
                        matchApplyView.setVisibility(View.GONE);
                    } else {
                        if (isExclusive) {//专属
                            matchApplyView.setVisibility(View.GONE);
                            tipTextView.setVisibility(View.VISIBLE);
                        } else {//普通
                            AsyncBaseLogs.makeELog("设置窗口显示：是否红娘男嘉宾");
                            tipTextView.setVisibility(View.GONE);
                            matchApplyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case MATCH_VIDEO_TYPE_GIRL://----------------女嘉宾位----------------------------
                // Same layout rules as the male seat, using the female placeholder image and
                // girlBgPath.
                if (isMatch) {//匹配状态
                    //隐藏匹配位
                    mMatchDefaultView.setVisibility(View.GONE);
                    //隐藏文字以及申请上麦按钮
                    tipTextView.setVisibility(View.GONE);
                    matchApplyView.setVisibility(View.GONE);
                    if (!isExclusive) {//不是专属
                        //设置普通状态----------------+号显示
                        mWheatDefaultView.setVisibility(View.GONE);
                        mMatchAddDefaultView.setVisibility(View.VISIBLE);
                    } else {
                        //专属位显示-----------专属红娘位显示
                        matchExclusiveJoinView.setVisibility(View.VISIBLE);
                        mWheatDefaultView.setVisibility(View.VISIBLE);
                        mMatchAddDefaultView.setVisibility(View.GONE);//加号不显示
                        //设置默认样式
                        if (TextUtils.isEmpty(girlBgPath)) {
                            mWheatDefaultView.setBackgroundResource(R.mipmap.m_nv);
                            mWheatDefaultView.setImageDrawable(null);
                        } else {
                            GlideUtils.getInstance().LoadContextSkin(getContext(), girlBgPath, mWheatDefaultView, R.mipmap.m_nv, R.mipmap.m_nv);
                        }
                    }
                } else {//正常状态=
                    //隐藏匹配位
                    mMatchDefaultView.setVisibility(View.GONE);
                    //设置普通位图显示
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                    //设置默认样式
                    if (TextUtils.isEmpty(girlBgPath)) {
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nv);
                        mWheatDefaultView.setImageDrawable(null);
                    } else {
                        GlideUtils.getInstance().LoadContextSkin(getContext(), girlBgPath, mWheatDefaultView, R.mipmap.m_nv, R.mipmap.m_nv);
                    }
                    //------控制-----
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    // Mirrors the male branch but tests NOMAL_USER: that user type gets the tip
                    // text on this seat, while other types get the apply button unless the seat is
                    // exclusive.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        tipTextView.setVisibility(View.VISIBLE);
                        matchApplyView.setVisibility(View.GONE);
                    } else {
                        if (isExclusive) {//专属
                            matchApplyView.setVisibility(View.GONE);
                            tipTextView.setVisibility(View.VISIBLE);
                        } else {//普通
                            AsyncBaseLogs.makeELog("设置窗口显示：是否红娘女嘉宾");
                            matchApplyView.setVisibility(View.VISIBLE);
                            tipTextView.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            // The secondary host seat never shows like or gift buttons and always keeps its
            // placeholder and secondary name style here.
            case MATCH_VIDEO_TYPE_OTHER://----------------其他位------------------
                mZanView.setVisibility(View.GONE);
                mGiftView.setVisibility(View.GONE);
                mMatchDefaultView.setVisibility(View.VISIBLE);
                mWheatDefaultView.setVisibility(View.GONE);
                mMatchAddDefaultView.setVisibility(View.GONE);
                //文字以及申请上麦按钮
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                //设置名称状态
                mMatchNameView.setOtherMatchView();
                break;
        }

    }

    /**
     * 专属匹配
     *
     * @param isExclusive true:专属|false:非专属
     */
    public void setIsExclusive(boolean isExclusive) {
        // Stores the flag; passing false returns before any view changes, so removing exclusivity
        // only shows up after a later setIsMatch or show call redraws the seat.
        this.isExclusive = isExclusive;
        if (!isExclusive)
            return;
        switch (videoType) {
            case MATCH_VIDEO_TYPE_MATCH://----------------匹配位--------------------
                mZanView.setVisibility(View.VISIBLE);
                mGiftView.setVisibility(View.VISIBLE);
                // Unlike setIsMatch, the host placeholder is redrawn here regardless of isShow.
                mMatchDefaultView.showView(masterBgPath);
                mMatchDefaultView.setVisibility(View.VISIBLE);
                mWheatDefaultView.setVisibility(View.GONE);
                mMatchAddDefaultView.setVisibility(View.GONE);
                //文字以及申请上麦按钮
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                break;
            case MATCH_VIDEO_TYPE_USER://----------------男嘉宾位--------------------------
                // In match mode an exclusive guest seat shows the entry switch panel and
                // placeholder image and hides the plus button and apply button.
                if (isMatch) {//匹配状态
                    //专属加入中转显示
                    matchExclusiveJoinView.setVisibility(View.VISIBLE);
                    tipTextView.setVisibility(View.GONE);
                    //隐藏匹配位
                    mMatchDefaultView.setVisibility(View.GONE);
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                    //设置默认样式
                    if (TextUtils.isEmpty(manBgPath)) {
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nan);
                        mWheatDefaultView.setImageDrawable(null);
                    } else {
                        GlideUtils.getInstance().LoadContextSkin(getContext(), manBgPath, mWheatDefaultView, R.mipmap.m_nan, R.mipmap.m_nan);
                    }
                    //专属位置
                    if (!this.isExclusive) {
                        tipTextView.setVisibility(View.VISIBLE);
                        tipTextView.setText("虚位以待");
                    }
                    matchApplyView.setVisibility(View.GONE);
                } else {//正常状态
                    //隐藏匹配位
                    mMatchDefaultView.setVisibility(View.GONE);
                    //设置普通位图显示
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                    //设置默认样式
                    if (TextUtils.isEmpty(manBgPath)) {
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nan);
                        mWheatDefaultView.setImageDrawable(null);
                    } else {
                        GlideUtils.getInstance().LoadContextSkin(getContext(), manBgPath, mWheatDefaultView, R.mipmap.m_nan, R.mipmap.m_nan);
                    }
                    //------控制-----
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    // Outside match mode the male seat applies the same user-type rule as
                    // setIsMatch; with isExclusive true here, non-MARK users also get the tip
                    // text.
                    if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                        tipTextView.setVisibility(View.VISIBLE);
                        matchApplyView.setVisibility(View.GONE);
                    } else {
                        if (isExclusive) {//专属
                            tipTextView.setVisibility(View.VISIBLE);
                            matchApplyView.setVisibility(View.GONE);
                        } else {//普通
                            tipTextView.setVisibility(View.GONE);
                            matchApplyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case MATCH_VIDEO_TYPE_GIRL://----------------女嘉宾位----------------------------
                // Female counterpart of the branch above, using girlBgPath and the female
                // placeholder image.
                if (isMatch) {//匹配状态
                    //专属加入中转显示
                    matchExclusiveJoinView.setVisibility(View.VISIBLE);
                    //隐藏匹配位
                    mMatchDefaultView.setVisibility(View.GONE);
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                    //设置默认样式
                    if (TextUtils.isEmpty(girlBgPath)) {
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nv);
                        mWheatDefaultView.setImageDrawable(null);
                    } else {
                        GlideUtils.getInstance().LoadContextSkin(getContext(), girlBgPath, mWheatDefaultView, R.mipmap.m_nv, R.mipmap.m_nv);
                    }
                    //专属位置
                    if (!this.isExclusive) {
                        tipTextView.setVisibility(View.VISIBLE);
                        tipTextView.setText("虚位以待");
                    }
                    matchApplyView.setVisibility(View.GONE);
                } else {//正常状态=
                    //隐藏匹配位
                    mMatchDefaultView.setVisibility(View.GONE);
                    //设置普通位图显示
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                    //设置默认样式
                    if (TextUtils.isEmpty(girlBgPath)) {
                        mWheatDefaultView.setBackgroundResource(R.mipmap.m_nv);
                        mWheatDefaultView.setImageDrawable(null);
                    } else {
                        GlideUtils.getInstance().LoadContextSkin(getContext(), girlBgPath, mWheatDefaultView, R.mipmap.m_nv, R.mipmap.m_nv);
                    }
                    //------控制-----
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    // Same NOMAL_USER test as in setIsMatch; with the seat exclusive, every user
                    // type ends up seeing the tip text.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        tipTextView.setVisibility(View.VISIBLE);
                        matchApplyView.setVisibility(View.GONE);
                    } else {
                        if (isExclusive) {//专属
                            tipTextView.setVisibility(View.VISIBLE);
                            matchApplyView.setVisibility(View.GONE);
                        } else {//普通
                            tipTextView.setVisibility(View.GONE);
                            matchApplyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case MATCH_VIDEO_TYPE_OTHER://----------------其他位------------------
                mZanView.setVisibility(View.GONE);
                mGiftView.setVisibility(View.GONE);
                mMatchDefaultView.setVisibility(View.VISIBLE);
                mWheatDefaultView.setVisibility(View.GONE);
                mMatchAddDefaultView.setVisibility(View.GONE);
                //文字以及申请上麦按钮
                tipTextView.setVisibility(View.GONE);
                matchApplyView.setVisibility(View.GONE);
                //设置名称状态
                mMatchNameView.setOtherMatchView();
                break;
        }
    }

    /**
     * 动态设置皮肤
     */
    public void updateVideoSkin() {
        // Reapplies only the placeholder images from the current skin paths and leaves visibility
        // alone; the secondary host seat has no placeholder image to update.
        switch (videoType) {
            case MATCH_VIDEO_TYPE_MATCH://----------------匹配位--------------------
                mMatchDefaultView.showView(masterBgPath);
                break;
            case MATCH_VIDEO_TYPE_USER://----------------男嘉宾位--------------------------
                if (TextUtils.isEmpty(manBgPath)) {
                    mWheatDefaultView.setBackgroundResource(R.mipmap.m_nan);
                    mWheatDefaultView.setImageDrawable(null);
                } else {
                    GlideUtils.getInstance().LoadContextSkin(getContext(), manBgPath, mWheatDefaultView, R.mipmap.m_nan, R.mipmap.m_nan);
                }
                break;
            case MATCH_VIDEO_TYPE_GIRL://----------------女嘉宾位----------------------------
                if (TextUtils.isEmpty(girlBgPath)) {
                    mWheatDefaultView.setBackgroundResource(R.mipmap.m_nv);
                    mWheatDefaultView.setImageDrawable(null);
                } else {
                    GlideUtils.getInstance().LoadContextSkin(getContext(), girlBgPath, mWheatDefaultView, R.mipmap.m_nv, R.mipmap.m_nv);
                }
                break;
            case MATCH_VIDEO_TYPE_OTHER://----------------其他位------------------
                break;
        }
    }

    /**
     * 显示主持位
     */
    public void matchShow(boolean isShow) {
        // true means the host stream is on the seat, so the placeholder and apply button are
        // hidden; isShow is not touched by this method.
        if (isShow) {
            mZanView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.VISIBLE);
            mMatchNameView.setVisibility(VISIBLE);
            mMatchDefaultView.setVisibility(View.GONE);
            matchApplyView.setVisibility(View.GONE);

        } else {
            mZanView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.VISIBLE);
            mMatchNameView.setVisibility(VISIBLE);

            // When the host leaves, the placeholder returns only outside match mode.
            if (!isMatch) {
                mMatchDefaultView.showView(masterBgPath);
                mMatchDefaultView.setVisibility(View.VISIBLE);
            }

            // Resets the mute flag along with the icon, so getMuteStatus reports false for the
            // emptied seat.
            updateMuteStatus(false);
            mVoiceView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示副主持
     *
     * @param isShow
     */
    public void otherShow(boolean isShow) {
        // The secondary host seat hides like and gift buttons in both states; only the placeholder
        // visibility depends on isShow.
        mVoiceView.setVisibility(View.GONE);

        if (isShow) {
            mZanView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mMatchNameView.setVisibility(VISIBLE);
            mMatchDefaultView.setVisibility(View.GONE);
            matchApplyView.setVisibility(View.GONE);
        } else {
            mZanView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);
            mMatchNameView.setVisibility(VISIBLE);
            mMatchDefaultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否显示女嘉宾位图位
     *
     * @param isShow
     */
    public void girlShow(boolean isShow) {
        // true means the female guest's stream fills the seat; false restores the placeholder
        // following the same isMatch, isExclusive and user-type rules as setIsMatch, then tears
        // down the departed user's state.
        this.isShow = isShow;
        mVoiceView.setVisibility(View.GONE);

        if (isShow) {//正常显示
            matchExclusiveJoinView.setVisibility(View.GONE);
            mZanView.setVisibility(View.VISIBLE);
            mGiftView.setVisibility(View.VISIBLE);
            mMatchAddDefaultView.setVisibility(View.GONE);
            mWheatDefaultView.setVisibility(View.GONE);
            tipTextView.setVisibility(View.GONE);
            matchApplyView.setVisibility(View.GONE);

        } else {
            // Only visibility is changed here; placeholder images keep whatever setIsMatch or
            // updateVideoSkin last loaded.
            if (isMatch) {//匹配状态
                if (isExclusive) {//专属状态
                    matchExclusiveJoinView.setVisibility(View.VISIBLE);
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                } else {//非专属
                    mMatchAddDefaultView.setVisibility(View.VISIBLE);
                }
                matchApplyView.setVisibility(View.GONE);
            } else {//非匹配状态
                mWheatDefaultView.setVisibility(View.VISIBLE);
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    tipTextView.setVisibility(View.VISIBLE);
                    matchApplyView.setVisibility(View.GONE);
                } else {
                    tipTextView.setVisibility(View.GONE);
                    if (isExclusive) {//专属
                        matchApplyView.setVisibility(View.GONE);
                    } else {//普通
                        matchApplyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            mMatchGuardianView.setVisibility(View.GONE);
            mZanView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);

            //名称
            mMatchNameView.reset();
            mMatchNameView.setVisibility(GONE);
            //接口
            mUserCardInfo.cancelRequest();
            mUserCardInfo.canceVipRequest();
            mUserCardInfo.canceLoverRequest();
            mMatchVideoPresenter.girlGuardianCancel();
            mMatchVideoPresenter.matchGuardianCancel();
            //数据
            resetData();
        }
    }

    /**
     * isMatch is written only by setIsMatch; isShow only by girlShow and userShow, and is read by
     * setIsMatch for the host seat.
     */
    private boolean isMatch;
    private boolean isShow;//是否显示

    /**
     * 是否显示男嘉位图位
     *
     * @param isShow
     */
    public void userShow(boolean isShow) {
        // true means the male guest's stream fills the seat; exclusive seats show the per-minute
        // price, and in match mode the report button and, when not exclusive, the elapsed-time tag
        // appear.
        this.isShow = isShow;
        mVoiceView.setVisibility(View.GONE);

        if (isShow) {//正常显示
            if (isExclusive) {//是否是专属
                matchExclusiveJoinView.setVisibility(View.GONE);
                // Example: exclusivePrice 0 gives the 20-per-minute text, while 35 gives 35 per
                // minute.
                if (exclusivePrice <= 0) {
                    matchExclusivePrice.setText("20金币/分钟");
                } else {
                    matchExclusivePrice.setText(exclusivePrice + "金币/分钟");
                }
                matchExclusivePrice.setVisibility(View.VISIBLE);
            } else {
                matchExclusivePrice.setVisibility(View.GONE);
            }

            mMatchAddDefaultView.setVisibility(View.GONE);
            mWheatDefaultView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.VISIBLE);
            tipTextView.setVisibility(View.GONE);
            matchApplyView.setVisibility(View.GONE);
            // startManWheatTimer restarts from 0, so each time a guest takes the seat in
            // non-exclusive match mode the elapsed time counts from 00:00.
            if (isMatch && !isExclusive)
                startManWheatTimer();
            if (isMatch)
                mReportView.setVisibility(View.VISIBLE);
        } else {
            // The timer runs only in the non-exclusive case, so only that case stops it; the tag
            // is hidden just below in every case.
            if (!isExclusive)
                stopManWheatTimer();
            matchExclusivePrice.setVisibility(View.GONE);
            mReportView.setVisibility(View.GONE);

            if (isMatch) {//匹配状态
                matchApplyView.setVisibility(View.GONE);
                if (isExclusive) {//专属状态
                    matchExclusiveJoinView.setVisibility(View.VISIBLE);
                    mMatchAddDefaultView.setVisibility(View.GONE);
                    mWheatDefaultView.setVisibility(View.VISIBLE);
                } else {//非专属
                    mMatchAddDefaultView.setVisibility(View.VISIBLE);
                }
            } else {//非匹配状态
                mWheatDefaultView.setVisibility(View.VISIBLE);
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    tipTextView.setVisibility(View.VISIBLE);
                    matchApplyView.setVisibility(View.GONE);
                } else {
                    tipTextView.setVisibility(View.GONE);
                    if (isExclusive) {//专属
                        matchApplyView.setVisibility(View.GONE);
                    } else {//普通
                        matchApplyView.setVisibility(View.VISIBLE);
                    }
                }
            }


            mMatchGuardianView.setVisibility(View.GONE);
            mZanView.setVisibility(View.GONE);
            mGiftView.setVisibility(View.GONE);

            //名称
            mMatchNameView.reset();
            mMatchNameView.setVisibility(GONE);
            //接口
            mUserCardInfo.cancelRequest();
            mUserCardInfo.canceVipRequest();
            mUserCardInfo.canceLoverRequest();
            pairCardTagView.setVisibility(View.GONE);
            // Besides the requests cancelled on the female seat, the male seat also drops a
            // pending pair-card check, and its suffix is emptied by resetData.
            mMatchVideoPresenter.pairCardCancel();
            //数据
            resetData();
        }
    }

    /**
     * 获取当前的视频流视图
     *
     * @return
     */
    public FrameLayout videoContext() {
        // The container the caller attaches the seat's video surface to.
        return mVideoView;
    }

    public boolean isMatch() {
        return isMatch;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * 显示用户信息
     *
     * @param userId
     * @param name
     * @param headurl
     */
    public void showMatchInfo(String userId, String name, String headurl) {
        // Stores the identity the click handlers send to the listener, and shows it in the name
        // view without any lookup.
        this.liveUserId = userId;
        this.name = name;
        this.headUrl = headurl;
        mMatchNameView.setVisibility(VISIBLE);
        mMatchNameView.showHeadUrl(userId, headurl, name);
    }

    /**
     * 更新报名数
     *
     * @param apply
     */
    public void updateApplyNum(String apply) {
        // Passes the sign-up count text to the plus button view.
        mMatchAddDefaultView.updateApply(apply);
    }

    /**
     * 显示自己的用户信息
     */
    public void showWheatInfoByMySelf() {
        // Fills the seat from the local UserStorage user; unlike showWheatInfo it does not call
        // onFetchVideoUserInfo.
        this.liveUserId = UserStorage.getInstance().getRongYunUserId();
        this.name = UserStorage.getInstance().getNickName();
        this.headUrl = UserStorage.getInstance().getHeaderImg();
        mMatchNameView.setVisibility(VISIBLE);
        mMatchNameView.showHeadUrl(liveUserId, headUrl, name);
    }

    /**
     * 显示用户信息
     *
     * @param userId
     */
    public void showWheatInfo(String userId) {
        // liveUserId is set first so that refreshUserInfo accepts the reply for this id. A cache
        // hit shows the user at once and calls onFetchVideoUserInfo with isForward false; a miss
        // fetches the card, and the same callback fires later from refreshUserInfo.
        this.liveUserId = userId;
        UserInfo person = IMUserCacheManager.getUserInfoFromCache(userId);
        if (person != null) {
            this.name = person.getName();
            this.headUrl = person.getPortraitUri().toString();
            mMatchNameView.setVisibility(VISIBLE);
            mMatchNameView.showHeadUrl(userId, headUrl, name);
            LiveLog.W(getClass(), "显示缓存嘉宾信息：" + userId + "---" + name);
            iMatchVideoLisenter.onFetchVideoUserInfo(liveUserId, name, headUrl, videoType, false);
        } else {
            LiveLog.W(getClass(), "访问显示嘉宾信息：" + userId);
            mUserCardInfo.fetchUserDataByAgoraUserId(userId, false);
        }
    }

    /**
     * 显示用户信息
     *
     * @param userId
     */
    public void showMatchOtherInfo(String userId) {
        // Same flow as showWheatInfo but with isForward true on both paths, for the secondary host
        // seat.
        this.liveUserId = userId;
        UserInfo person = IMUserCacheManager.getUserInfoFromCache(userId);
        if (person != null) {
            this.name = person.getName();
            this.headUrl = person.getPortraitUri().toString();
            mMatchNameView.setVisibility(VISIBLE);
            mMatchNameView.showHeadUrl(userId, headUrl, name);
            LiveLog.W(getClass(), "显示缓存副红娘信息：" + userId + "---" + name);
            iMatchVideoLisenter.onFetchVideoUserInfo(liveUserId, name, headUrl, videoType, true);
        } else {
            LiveLog.W(getClass(), "访问显示副红娘信息：" + userId);
            mUserCardInfo.fetchUserDataByAgoraUserId(userId, true);
        }
    }

    /**
     * 请求是否是配对卡
     *
     * @param userId
     */
    public void requestCheckPairCard(String rongyunUserId, String userId) {
        // Only the male seat checks the pair card; a positive answer arrives through
        // refreshPairCardState, which only sets the timer suffix.
        if (videoType == MATCH_VIDEO_TYPE_USER) {
            mMatchVideoPresenter.isPairCar(userId, rongyunUserId);
        }
    }

    /**
     * 刷新守护榜单
     *
     * @param userId
     */
    public void requestGuardian(String userId, String rongyunUserId, boolean isForwardingGuardian) {
        // The host request uses only rongyunUserId; the guest seats pass both ids; the secondary
        // host seat makes no request. Results come back through the refresh or push guardian
        // callbacks below.
        if (videoType == MATCH_VIDEO_TYPE_MATCH) {
            mMatchVideoPresenter.fetchMatchGuarDianData(rongyunUserId, isForwardingGuardian);
        } else if (videoType == MATCH_VIDEO_TYPE_GIRL) {
            mMatchVideoPresenter.fetchGirlGuarDianData(rongyunUserId, userId, isForwardingGuardian);
        } else if (videoType == MATCH_VIDEO_TYPE_USER) {
            mMatchVideoPresenter.fetchUserGuarDianData(rongyunUserId, userId, isForwardingGuardian);
        }
    }

    /**
     * 用户守护榜显示
     *
     * @param mSortListBean
     */
    public void showForwardGuardianForData(MatchSortListBean mSortListBean) {
        // mSortListBean is dereferenced without a null check, so callers must pass a non-null
        // bean; the log prints the entry count, or 0 when data or list is missing.
        AsyncBaseLogs.makeELog("刷新守护榜单信息：" + videoType + "=====" + (mSortListBean.getData() != null && mSortListBean.getData().getSort_list() != null ? mSortListBean.getData().getSort_list().size() : 0));
        // An empty or missing list hides the guardian tip, yet the bean is still stored, which is
        // why the guardian click repeats the emptiness check.
        if (mSortListBean.getData() == null ||
                mSortListBean.getData().getSort_list() == null ||
                mSortListBean.getData().getSort_list().size() <= 0) {
            mMatchGuardianView.setVisibility(View.GONE);
        } else {
            mMatchGuardianView.setVisibility(View.VISIBLE);
        }
        this.mSortListBean = mSortListBean;
        if (mSortListBean.getData() != null && mSortListBean.getData().getSort_list() != null)
            mMatchGuardianView.refreshListData(mSortListBean.getData().getSort_list());
    }

    /**
     * 设置默认图片
     *
     * @param masterDefaultBg
     * @param manDefaultBg
     * @param girlDefaultBg
     */
    public void setDefaultImage(boolean isLocal, String masterDefaultBg, String manDefaultBg, String girlDefaultBg, int startColor, int endColor, int angle, boolean isRefresh) {

        // isRefresh false also reruns setIsMatch so visibility and the new placeholder images are
        // applied together; isRefresh true changes only the stored paths and background, leaving
        // images to a later updateVideoSkin or setIsMatch.
        this.masterBgPath = masterDefaultBg;
        this.manBgPath = manDefaultBg;
        this.girlBgPath = girlDefaultBg;

        if (!isRefresh)
            setIsMatch(isMatch);

        //更新背景
        if (startColor != 0 && endColor != 0) {
            GradientDrawable gradientDrawable = null;
            int[] colors = {startColor, endColor};
            // AngleUitls.getAngle turns the integer angle into the GradientDrawable orientation
            // the two-color gradient is drawn along.
            gradientDrawable = new GradientDrawable(AngleUitls.getAngle(angle), colors);
            rootView.setBackground(gradientDrawable);
        } else {
            if (videoType == MATCH_VIDEO_TYPE_MATCH || videoType == MATCH_VIDEO_TYPE_OTHER)
                rootView.setBackgroundResource(R.drawable.match_default_gradient);
            else
                rootView.setBackgroundResource(R.drawable.match_video_gradient);
        }

    }

    /**
     * 动态更新加号图片
     *
     * @param resrouseId
     */
    public void updateApplyImage(int resrouseId) {
        // Replaces the plus button image, as initUI does per seat type.
        mMatchAddDefaultView.updateApplyImageView(resrouseId);
    }

    /**
     * 动态更新专属开关
     *
     * @param isOpen
     */
    public void updateJoinStatus(boolean isOpen) {
        // Only the female seat uses the female wording; every other seat type uses the male
        // wording. isOpen true stores enter_status 0, false stores 1, and the switch image and
        // text follow.
        String type = "男嘉宾";
        if (videoType == MATCH_VIDEO_TYPE_GIRL)
            type = "女嘉宾";
        if (isOpen) {
            enter_status = 0;
            matchExclusiveJoinSwitch.setImageResource(R.mipmap.exclusive_join_open);
            matchExclusiveJoinText.setText("已允许" + type + "进入");
        } else {
            enter_status = 1;
            matchExclusiveJoinSwitch.setImageResource(R.mipmap.exclusive_join_close);
            matchExclusiveJoinText.setText("不允许" + type + "进入");
        }
    }

    /**
     * 请求取消
     */
    public void removeRequestCancel() {
        // Cancels the same card and guardian requests as girlShow(false) and stops the seat timer,
        // but leaves the pair-card check, the seat data and all visibility as they are.
        mUserCardInfo.cancelRequest();
        mUserCardInfo.canceVipRequest();
        mUserCardInfo.canceLoverRequest();
        mMatchVideoPresenter.girlGuardianCancel();
        mMatchVideoPresenter.matchGuardianCancel();
        stopManWheatTimer();
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Empty strings rather than null, so every length check on liveUserId treats the seat as
        // empty.
        liveUserId = "";
        name = "";
        headUrl = "";
        mSortListBean = null;
        pairCardTip = "";
    }

    //-----------------------------------------------------------------------------------------------
    //-----------------------------接口回调---------------------------------------------------

    @Override
    public void refreshUserInfo(UserCardBean bean, String agoraUserId, boolean isForward) {
        // The reply is used only when it belongs to the user currently on this seat; replies for
        // any other agoraUserId are ignored.
        if (liveUserId == null || liveUserId.length() <= 0 || !liveUserId.equals(agoraUserId))
            return;
        //缓存IM用户信息
        IMUserCacheManager.refreshImUserInfoCache(liveUserId, bean.getData().getName(), bean.getData().getHeadimg(), bean.getData().getRegion(), bean.getData().getAge());
        // The cache is refreshed before the fields change, so a later showWheatInfo for the same
        // id takes the cache path; bean.getData() must be non-null here.
        this.name = bean.getData().getName();
        this.headUrl = bean.getData().getHeadimg();
        mMatchNameView.setVisibility(VISIBLE);
        mMatchNameView.showHeadUrl(agoraUserId, headUrl, name);

        // Passes isForward through unchanged, so the listener sees the same flag that
        // showWheatInfo or showMatchOtherInfo started the fetch with.
        iMatchVideoLisenter.onFetchVideoUserInfo(agoraUserId, name, headUrl, videoType, isForward);
    }

    @Override
    public void refreshUserVip(VipStatusBean bean, String agoraUserId) {

    }

    @Override
    public void refreshUserLover(LoversInfoBean bean, String agoraUserId) {

    }

    /**
     * Refresh callbacks display the list on this seat; showForwardGuardianForData stores the bean
     * again, so the assignment before it is repeated there.
     */
    @Override
    public void refreshMatchGuardianData(MatchSortListBean mSortListBean) {
        this.mSortListBean = mSortListBean;
        showForwardGuardianForData(mSortListBean);
    }

    @Override
    public void refreshGirlGuardianData(MatchSortListBean mSortListBean) {
        this.mSortListBean = mSortListBean;
        showForwardGuardianForData(mSortListBean);
    }

    /**
     * Push callbacks do not update this seat; they hand the list and this seat's type to the
     * listener, returning early when the bean or its data is null.
     */
    @Override
    public void pushMatchGuardianData(MatchSortListBean mSortListBean) {
        if (mSortListBean == null || mSortListBean.getData() == null ||
                mSortListBean.getData().getSort_list().size() < 0)
            return;
        iMatchVideoLisenter.onForwardingGuardianData(mSortListBean, videoType);
    }

    @Override
    public void pushGirlGuardianData(MatchSortListBean mSortListBean) {
        if (mSortListBean == null || mSortListBean.getData() == null ||
                mSortListBean.getData().getSort_list().size() < 0)
            return;
        iMatchVideoLisenter.onForwardingGuardianData(mSortListBean, videoType);
    }

    @Override
    public void refreshUserGuardianData(MatchSortListBean mSortListBean) {
        this.mSortListBean = mSortListBean;
        showForwardGuardianForData(mSortListBean);
    }

    @Override
    public void pushUserGuardianData(MatchSortListBean mSortListBean) {
        if (mSortListBean == null || mSortListBean.getData() == null ||
                mSortListBean.getData().getSort_list().size() < 0)
            return;
        iMatchVideoLisenter.onForwardingGuardianData(mSortListBean, videoType);
    }

    @Override
    public void refreshPairCardState() {
        // The suffix shows from the next timer tick onward, since WheatTask appends pairCardTip
        // every second.
        pairCardTip = " 体验卡上麦";
    }

    @Override
    public void showNetError(String errorMsg, int errorCode) {
    }

    @Override
    public void showDialogLoading(String loadingMsg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onClickAddButton() {
        // Taps in the name view are ignored while the seat has no user, like the other action
        // buttons.
        if (liveUserId == null || liveUserId.length() <= 0)
            return;

        iMatchVideoLisenter.onClickAddFriend(liveUserId, name, headUrl, videoType);
    }

    @Override
    public void onClickNameHead() {
        if (liveUserId == null || liveUserId.length() <= 0)
            return;

        iMatchVideoLisenter.onClickHead(liveUserId, name, headUrl, videoType);
    }

    /**
     * 显示/隐藏配对卡标识
     *
     * @param isShow
     */
    public void showCardTag(boolean isShow) {
        // The tag is shown only while the seat timer exists; with callTimer null it is forced gone
        // even when isShow is true.
        pairCardTagView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (callTimer == null)
            pairCardTagView.setVisibility(GONE);
    }


    public void updateExclusivePrice(int price) {
        // Only stored; the price label reads it in userShow(true), so a change appears on the next
        // call.
        this.exclusivePrice = price;
    }

    public int getExclusivePrice() {
        return exclusivePrice;
    }

    /**
     * matchTime counts seconds since startManWheatTimer; handler is bound to the Looper of the
     * thread that constructed the view, and the timer posts its text updates through it.
     */
    private long     matchTime;
    private WheatTask callTask;
    private Handler  handler   = new Handler();
    /**
     * Null until startManWheatTimer creates and schedules it.
     */
    private Timer    callTimer = null;

    /**
     * Runs on the Timer's background thread once per second, so it only increments the counter and
     * posts the text change to handler.
     */
    private class WheatTask extends TimerTask {
        @Override
        public void run() {
            matchTime += 1;
            handler.post(new Runnable() {
                public void run() {
                    // Hours appear only from one hour on: 3725 seconds gives 1:02:05, while 125
                    // seconds gives 02:05; the pair-card suffix follows either form.
                    if (matchTime >= 3600) {
                        pairCardTagView.setText(String.format("%d:%02d:%02d", (matchTime / 3600), matchTime % 3600 / 60, matchTime % 60) + pairCardTip);
                    } else {
                        pairCardTagView.setText(String.format("%02d:%02d", matchTime % 3600 / 60, matchTime % 60) + pairCardTip);
                    }
                }
            });
        }
    }

    public void startManWheatTimer() {
        // Counter reset and stop come first so a fresh task and timer are always created below;
        // reusing the cancelled ones would throw.
        matchTime = 0;
        stopManWheatTimer();
        pairCardTagView.setVisibility(View.VISIBLE);
        pairCardTagView.setText("00:00");
        if (callTask == null)
            callTask = new WheatTask();
        if (callTimer == null) {
            callTimer = new Timer();
            // A zero delay runs the first tick at once, so 00:00 is replaced by 00:01 right after
            // start, then every 1000 ms.
            callTimer.schedule(callTask, 0, 1000);
        }
    }

    public void stopManWheatTimer() {
        // Hides the tag and cancels both task and timer; matchTime keeps its value until the next
        // start.
        pairCardTagView.setVisibility(View.GONE);
        if (callTask != null) {
            callTask.cancel();
            callTask = null;
        }
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }


    /**
     * 更新麦克风状态
     */
    public void updateMuteStatus(boolean isMute) {
        // true shows the muted microphone icon; false hides the icon and sets the open image back
        // for the next time it is shown.
        AsyncBaseLogs.makeELog(getClass(), "设置麦克风：" + isMute + "===" + liveUserId);
        mute = isMute;

        if (mute) {
            mVoiceView.setImageResource(R.mipmap.icon_live_video_mic);
            mVoiceView.setVisibility(View.VISIBLE);
        } else {
            mVoiceView.setVisibility(View.GONE);
            mVoiceView.setImageResource(R.mipmap.ic_party_voice_open);
        }
    }

    public boolean getMuteStatus() {
        return mute;
    }


    /**
     * true starts the dot animation and shows the text; false cancels any running animation,
     * resets the index, restores the plain text and hides it.
     */
    public void showWheatLoadingView(boolean isLoading) {
        if (isLoading) {
            startLoadingAnimation();
            mWheatLoadingView.setVisibility(View.VISIBLE);
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                loadingIndex = 0;
                countDownTimer = null;
            }
            mWheatLoadingView.setText("正在上麦");
            mWheatLoadingView.setVisibility(View.GONE);
        }
    }

    private void startLoadingAnimation() {
        // Cancelling an earlier animation keeps two timers from writing to the same text view.
        if (countDownTimer != null)
            countDownTimer.cancel();
        loadingIndex = 0;
        // Ticks every 500 ms for 20 s, about 40 ticks; loadingIndex mod 3 picks one, two or three
        // dots, e.g. index 4 gives 4 % 3 = 1, two dots. onFinish restores the plain text but
        // leaves the view visible until showWheatLoadingView(false).
        countDownTimer = new CountDownTimer(20 * 1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (loadingIndex % 3 == 0) {
                    mWheatLoadingView.setText("正在上麦.");
                } else if (loadingIndex % 3 == 1) {
                    mWheatLoadingView.setText("正在上麦..");
                } else {
                    mWheatLoadingView.setText("正在上麦...");
                }
                loadingIndex += 1;
            }

            @Override
            public void onFinish() {
                loadingIndex = 0;
                mWheatLoadingView.setText("正在上麦");
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

}
