/*
 * Shows one seat of a party or match video room: a container for the video surface, a placeholder
 * for an empty seat, a name and head bar, a mic icon, a guardian strip and a pair-card timer
 * label. The seat's videoType is set once, before initUI, and decides the background, which
 * placeholder shows and which guardian query is made. The seat owner (liveUserId, name, headUrl)
 * comes from showMatchInfo, showWheatInfo, showWheatInfoByMySelf or the UserCardInfo reply in
 * refreshUserInfo, and userShow(false) clears it. Guardian data goes out through requestGuardian
 * to MatchPartyVideoPresenter and comes back through the refresh and push callbacks, which store
 * mSortListBean and pass data on to the MatchPartyVideoLisenter. Several calls use that listener
 * without a null check, so setiMatchVideoLisenter must run before clicks or presenter replies
 * arrive.
 */
package com.melrivel.match.livekit.common.component.party.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.lovers.LoversInfoBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.party.listener.MatchPartyVideoLisenter;
import com.melrivel.match.livekit.common.component.party.presenter.MatchPartyVideoPresenter;
import com.melrivel.match.livekit.common.component.skin.uitl.AngleUitls;
import com.melrivel.match.livekit.common.component.video.ui.lisenter.IMatchVideoView;
import com.melrivel.match.livelog.LiveLog;

import io.rong.imlib.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;
import com.melrivel.match.livekit.common.enums.LiveApplyState;
import com.melrivel.calllib.adapter.CallSdkPlatform;

/**
 * Receives the results of three sources: user card lookups from UserCardInfo, guardian and
 * pair-card results from the presenter through IMatchVideoView, and head clicks from
 * MatchPartyNameView.
 */
public class MatchPartyVideoView extends RelativeLayout implements UserCardInfo.UserCardInfoCallBack, IMatchVideoView, MatchPartyNameView.MatchNameViewLisenter {
    /**
     * Seat kinds read from the videoType attribute. They pick the background in initUI, the
     * placeholder in setIsMatch and the guardian query in requestGuardian.
     */
    public static final int MATCH_VIDEO_TYPE_MATCH = 0;
    public static final int MATCH_VIDEO_TYPE_GIRL = 1;
    public static final int MATCH_VIDEO_TYPE_USER = 2;
    public static final int MATCH_VIDEO_TYPE_OTHER = 3;
    public static final int MATCH_VIDEO_TYPE_PARTY = 4;
    /**
     * Background image paths stored by setDefaultImage. Only masterBgPath is handed to the default
     * view here, and initEvents starts all three as empty strings.
     */
    public String masterBgPath;
    public String manBgPath;
    public String girlBgPath;
    private RelativeLayout rootView;
    private FrameLayout mVideoView;
    private RelativeLayout mDeaultContentView;
    private MatchPartyMasterDefaultView mMatchDefaultView;
    private LinearLayout mPartyDefaultView;
    private TextView mPartyNumView;
    private MatchPartyVideoGuardianTip mMatchGuardianView;
    private MatchPartyNameView mMatchNameView;
    private ImageView mVoiceView;

    private MatchPartyVideoLisenter iMatchVideoLisenter;
    private UserCardInfo mUserCardInfo;
    private MatchSortListBean mSortListBean;
    private MatchPartyVideoPresenter mMatchVideoPresenter;
    private TextView pairCardTagView;
    /**
     * Seconds counted by WheatTask since the last startManWheatTimer. It is written on the Timer
     * thread and read in the posted UI update.
     */
    private long matchTime;
    /**
     * pairCardTip is appended after the timer text and set back to "" by resetData.
     */
    private String liveUserId, name, headUrl, pairCardTip = "";

    private int videoType = MATCH_VIDEO_TYPE_MATCH; // 视频位类型
    private int videoNum = 1;// 顺位排序
    private boolean isMatch; // 是否收到匹配状态
    private boolean mute = false; // 是否点击了麦克风
    private int exclusivePrice = 0; // 专属解锁费用
    /**
     * Set by userShow. While it is true, setIsMatch does not reload the master background into the
     * default view.
     */
    private boolean isShow;

    private Handler mHandler = new Handler();
    public int matchApplyState = LiveApplyState.LIVE_APPLY_NORMAL;

    /**
     * A seat built in code keeps videoType MATCH and videoNum 1. The layout must be inflated
     * before initUI, because initUI looks up its child views.
     */
    public MatchPartyVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_party_video_view, this);
        mUserCardInfo = new UserCardInfo(this);
        mMatchVideoPresenter = new MatchPartyVideoPresenter();
        mMatchVideoPresenter.setIView(this);
        initUI();
        initEvents();
    }

    public MatchPartyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_party_video_view, this);
        // Styled attributes are read before initUI so the background and name view match the
        // declared type. The defaults are a match seat and number 1, and the array is recycled
        // once read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MatchVideoView);
        videoType = array.getInt(R.styleable.MatchVideoView_videoType, MATCH_VIDEO_TYPE_MATCH);
        videoNum = array.getInteger(R.styleable.MatchVideoView_videoNum, 1);
        array.recycle();
        // The card helper and the presenter both report back to this view, so it is their callback
        // target.
        mUserCardInfo = new UserCardInfo(this);
        mMatchVideoPresenter = new MatchPartyVideoPresenter();
        mMatchVideoPresenter.setIView(this);
        initUI();
        initEvents();
    }

    public void setiMatchVideoLisenter(MatchPartyVideoLisenter iMatchVideoLisenter) {
        this.iMatchVideoLisenter = iMatchVideoLisenter;
    }

    /**
     * Binds the children and applies the type-specific background. videoType must already hold its
     * final value, because it is also passed to the name view here.
     */
    private void initUI() {
        rootView = findViewById(R.id.match_video_root_view);
        pairCardTagView = findViewById(R.id.pair_card_tag_view);
        mVideoView = findViewById(R.id.match_video_view);
        mDeaultContentView = findViewById(R.id.match_default_content_view);
        mMatchDefaultView = findViewById(R.id.match_defalut_view);
        mMatchGuardianView = findViewById(R.id.match_guardian_view);
        mPartyDefaultView = findViewById(R.id.match_party_view);
        mPartyNumView = findViewById(R.id.match_party_num);
        mVoiceView = findViewById(R.id.match_voice_view);
        mMatchNameView = findViewById(R.id.match_name_view);
        mMatchNameView.setmMatchNameViewLisenter(this);
        mMatchNameView.setVideoType(videoType);
        switch (videoType) {
            case MATCH_VIDEO_TYPE_MATCH:
                rootView.setBackgroundResource(R.drawable.party_default_gradient);
                mPartyDefaultView.setVisibility(GONE);
                break;
            case MATCH_VIDEO_TYPE_GIRL:
                rootView.setBackgroundResource(R.drawable.match_video_gradient);
                break;
            case MATCH_VIDEO_TYPE_USER:
                rootView.setBackgroundResource(R.drawable.match_video_gradient);
                break;
            case MATCH_VIDEO_TYPE_OTHER:
                rootView.setBackgroundResource(R.drawable.party_default_gradient);
                mMatchNameView.setOtherMatchView();
                break;
            case MATCH_VIDEO_TYPE_PARTY:
                rootView.setBackgroundResource(R.drawable.party_default_gradient);
                break;
        }
        // Shows the seat order as text, for example videoNum 3 displays "3".
        mPartyNumView.setText(videoNum + "");
    }

    private void initEvents() {
        mMatchGuardianView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens guardian details only when a non-empty sort list is loaded. The total
                // score is passed as a string together with the current seat owner.
                if (mSortListBean != null && mSortListBean.getData() != null && mSortListBean.getData().getSort_list().size() > 0) {
                    iMatchVideoLisenter.onClickGudian(mSortListBean.getData().getSort_list(), String.valueOf(mSortListBean.getData().getSum_score()), liveUserId, name, headUrl, videoType);
                }
            }
        });
        mVoiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are debounced for 300 ms by view id. Muting is allowed only in match
                // state, or when the seat belongs to the local user, found by comparing RongYun
                // ids. !mute asks for the opposite state, and the icon changes only when
                // updateMuteStatus is called later.
                if (!AppCommon.isFastDoubleNewClick(v.getId(), 300)) {
                    if (isMatch || (liveUserId != null && liveUserId.equals(UserStorage.getInstance().getRongYunUserId()))){
                        iMatchVideoLisenter.onMute(liveUserId, !mute);
                    }
                }
            }
        });
        mDeaultContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A seat with an owner reports a screen click. An empty seat asks to add users in
                // match state, and asks to apply for the mic seat otherwise.
                if (liveUserId != null && liveUserId.length() > 0){
                    iMatchVideoLisenter.onClickScreen(liveUserId, name, headUrl, videoType);
                }else {
                    if (isMatch) iMatchVideoLisenter.matchOnClickAddUsersWithType(videoType);
                    else iMatchVideoLisenter.matchOnClickApplyWheatWithType(videoType);
                }
            }
        });
        masterBgPath = "";
        manBgPath = "";
        girlBgPath = "";
    }

    /**
     * 设置是否匹配状态
     *
     * @param isMatch
     */
    public void setIsMatch(boolean isMatch) {
        // For GIRL and USER seats both branches hide both placeholders, so for those types only
        // the stored flag changes.
        this.isMatch = isMatch;
        switch (videoType) {
            case MATCH_VIDEO_TYPE_MATCH:
                // A match seat reloads the master background only while no user is shown on it.
                if (!isShow) mMatchDefaultView.showView(masterBgPath);
                mMatchDefaultView.setVisibility(VISIBLE);
                mPartyDefaultView.setVisibility(GONE);
                break;
            case MATCH_VIDEO_TYPE_GIRL:
                if (isMatch) {
                    mMatchDefaultView.setVisibility(GONE);
                    mPartyDefaultView.setVisibility(GONE);
                } else {
                    mMatchDefaultView.setVisibility(GONE);
                    mPartyDefaultView.setVisibility(GONE);
                }
                break;
            case MATCH_VIDEO_TYPE_USER:
                if (isMatch) {
                    mMatchDefaultView.setVisibility(GONE);
                    mPartyDefaultView.setVisibility(GONE);
                } else {
                    mMatchDefaultView.setVisibility(GONE);
                    mPartyDefaultView.setVisibility(GONE);
                }
                break;
            case MATCH_VIDEO_TYPE_OTHER:
                mMatchDefaultView.setVisibility(VISIBLE);
                mPartyDefaultView.setVisibility(GONE);
                mMatchNameView.setOtherMatchView();
                break;
            case MATCH_VIDEO_TYPE_PARTY:
                mMatchDefaultView.setVisibility(GONE);
                mPartyDefaultView.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 是否显示麦位和坑位的的默认
     *
     * @param isShow
     */
    public void matchShow(boolean isShow) {
        // Switches between the occupied look, with name and mic visible, and the empty look.
        if (isShow) {
            mMatchNameView.setVisibility(VISIBLE);
            mMatchDefaultView.setVisibility(GONE);
            mVoiceView.setVisibility(VISIBLE);
        } else {
            // Hiding first resets the mic icon to open, so the next occupant does not start with a
            // stale muted icon.
            updateMuteStatus(false);
            mMatchNameView.setVisibility(VISIBLE);
            mVoiceView.setVisibility(GONE);
            // The master placeholder comes back only outside match state.
            if (!isMatch) {
                mMatchDefaultView.showView(masterBgPath);
                mMatchDefaultView.setVisibility(VISIBLE);
            }
        }
    }

    public void updateSkin() {
        mMatchDefaultView.showView(masterBgPath);
    }

    /**
     * Shows or clears the occupant of the seat. The mic icon and the party placeholder react only
     * for PARTY seats.
     */
    public void userShow(boolean isShow, boolean mute) {
        this.isShow = isShow;
        if (isShow) {
            mPartyDefaultView.setVisibility(GONE);
            if (videoType == MATCH_VIDEO_TYPE_PARTY) {
                // On the Agora platform the mute argument is ignored and the icon shows open.
                // Other platforms use the value passed in.
                if (CallWorkService.getInstance().mediaPlatForm() == CallSdkPlatform.PLATFORM_AGORA) {
                    updateMuteStatus(false);
                } else {
                    updateMuteStatus(mute);
                }
                mVoiceView.setVisibility(VISIBLE);
            }
        } else {
            // Clearing hides the guardian strip, the name bar and the card tag. It cancels the
            // pending card, VIP and lover requests and the presenter's pair-card work, then
            // resetData empties the owner and the guardian list.
            updateMuteStatus(false);
            mVoiceView.setVisibility(GONE);
            if (videoType == MATCH_VIDEO_TYPE_PARTY) {
                mPartyDefaultView.setVisibility(VISIBLE);
            }
            mMatchGuardianView.setVisibility(GONE);
            mMatchNameView.reset();
            mMatchNameView.setVisibility(GONE);
            mUserCardInfo.cancelRequest();
            mUserCardInfo.canceVipRequest();
            mUserCardInfo.canceLoverRequest();
            pairCardTagView.setVisibility(GONE);
            mMatchVideoPresenter.pairCardCancel();
            resetData();
        }
    }

    /**
     * The caller attaches the video render view to this container.
     */
    public FrameLayout videoContext() {
        return mVideoView;
    }

    public boolean isMatch() {
        return isMatch;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Stores the owner directly, with no lookup and no listener callback.
     */
    public void showMatchInfo(String liveUserId, String name, String headUrl){
        this.liveUserId = liveUserId;
        this.name = name;
        this.headUrl = headUrl;
        mMatchNameView.setVisibility(VISIBLE);
        mMatchNameView.showHeadUrl(liveUserId, headUrl, name);
    }

    public void updateGuradNum(int num){
        mMatchNameView.showGuardNum(num);
    }

    /**
     * Only changes the flag and the icon, and does not notify the listener. It is also the way the
     * result of a mute click is reflected.
     */
    public void updateMuteStatus(boolean status) {
        AsyncBaseLogs.makeELog(getClass(), "设置麦克风：" + status + "===" + liveUserId);
        this.mute = status;
        if (mute) {
            mVoiceView.setImageResource(R.mipmap.ic_party_voice_close);
        } else {
            mVoiceView.setImageResource(R.mipmap.ic_party_voice_open);
        }
    }

    /**
     * Fills the seat from the local user's stored RongYun id, nickname and avatar.
     */
    public void showWheatInfoByMySelf(){
        liveUserId = UserStorage.getInstance().getRongYunUserId();
        name = UserStorage.getInstance().getNickName();
        headUrl = UserStorage.getInstance().getHeaderImg();
        mMatchNameView.setVisibility(VISIBLE);
        mMatchNameView.showHeadUrl(liveUserId, headUrl, name);
    }

    /**
     * On a cache hit the seat is drawn at once and the listener is told with isRequest false. On a
     * miss a fetch starts, and its result comes back through refreshUserInfo.
     */
    public void showWheatInfo(String liveUserId) {
        this.liveUserId = liveUserId;
        UserInfo info = IMUserCacheManager.getUserInfoFromCache(liveUserId);
        if (info != null) {
            name = info.getName();
            headUrl = info.getPortraitUri().toString();
            mMatchNameView.setVisibility(VISIBLE);
            mMatchNameView.showHeadUrl(liveUserId, headUrl, name);
            LiveLog.W(getClass(), "显示缓存嘉宾信息：" + liveUserId + "---" + name);
            iMatchVideoLisenter.onFetchVideoUserInfo(liveUserId, name, headUrl, videoType, false);
        } else {
            LiveLog.W(getClass(), "访问显示嘉宾信息：" + liveUserId);
            mUserCardInfo.fetchUserDataByAgoraUserId(liveUserId, false);
        }
    }

    /**
     * Picks the guardian query by seat type. A PARTY seat uses the gid prefix, so "user_12"
     * queries user guardians and any other gid queries girl guardians. OTHER seats make no
     * request.
     */
    public void requestGuardian(String gid, String groupid, boolean isRefresh) {
        if (videoType == MATCH_VIDEO_TYPE_MATCH) {
            mMatchVideoPresenter.fetchMatchGuarDianData(groupid, gid, isRefresh);
        } else if (videoType == MATCH_VIDEO_TYPE_GIRL) {
            mMatchVideoPresenter.fetchGirlGuarDianData(groupid, gid, isRefresh);
        } else if (videoType == MATCH_VIDEO_TYPE_USER) {
            mMatchVideoPresenter.fetchUserGuarDianData(groupid, gid, isRefresh);
        } else if (videoType == MATCH_VIDEO_TYPE_PARTY) {
            if (gid.startsWith("user_")) mMatchVideoPresenter.fetchUserGuarDianData(groupid, gid, isRefresh);
            else mMatchVideoPresenter.fetchGirlGuarDianData(groupid, gid, isRefresh);
        }
    }

    /**
     * bean must not be null, because it is used without a check. The strip shows only for a
     * non-empty list, and the guard count falls back to 0 when the score is missing or not
     * positive.
     */
    public void showForwardGuardianForData(MatchSortListBean bean) {
        AsyncBaseLogs.makeLog(getClass(), "显示守护信息：" + (bean.getData() != null && bean.getData().getSort_list() != null ? bean.getData().getSort_list().size() : 0));
        if (bean.getData() != null && bean.getData().getSort_list() != null && bean.getData().getSort_list().size() > 0){
            mMatchGuardianView.setVisibility(VISIBLE);
        }else {
            mMatchGuardianView.setVisibility(GONE);
        }
        // The bean is stored even when it is empty, and the guardian click handler checks it
        // again.
        mSortListBean = bean;
        if (bean.getData() != null && bean.getData().getSort_list() != null) {
            mMatchGuardianView.refreshListData(bean.getData().getSort_list());
        }
        if (bean.getData() != null && bean.getData().getSum_score() > 0) {
            mMatchNameView.showGuardNum(bean.getData().getSum_score());
        } else {
            mMatchNameView.showGuardNum(0L);
        }
    }

    /**
     * Updates the skin. With refresh false, setIsMatch runs again so the new master path is loaded
     * into the placeholder.
     */
    public void setDefaultImage(boolean show, String hostBgPath, String manBgPath, String girlBgPath, int start, int end, int angle, boolean refresh) {
        this.masterBgPath = hostBgPath;
        this.manBgPath = manBgPath;
        this.girlBgPath = girlBgPath;
        if (!refresh) setIsMatch(isMatch);
        // A gradient is built only when both colours are non-zero. For example, start 0 with any
        // end falls back to the bundled drawable for the seat type.
        if (start != 0 && end != 0) {
            int[] myGradientColors = {start, end};
            // The angle is turned into the GradientDrawable orientation by AngleUitls.getAngle.
            GradientDrawable bg = new GradientDrawable(AngleUitls.getAngle(angle), myGradientColors);
            rootView.setBackground(bg);
        } else {
            if (videoType != MATCH_VIDEO_TYPE_MATCH && videoType != MATCH_VIDEO_TYPE_OTHER) {
                rootView.setBackgroundResource(R.drawable.match_video_gradient);
            } else {
                rootView.setBackgroundResource(R.drawable.party_default_gradient);
            }
        }

    }

    public MatchSortListBean getSortList() {
        return mSortListBean;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    /**
     * Cancels card and guardian requests and stops the pair-card timer, for use when the seat is
     * removed.
     */
    public void removeRequestCancel() {
        mUserCardInfo.cancelRequest();
        mUserCardInfo.canceVipRequest();
        mUserCardInfo.canceLoverRequest();
        mMatchVideoPresenter.girlGuardianCancel();
        mMatchVideoPresenter.matchGuardianCancel();

        stopManWheatTimer();
    }

    /**
     * Fields are set to "" rather than null, so the length() > 0 checks elsewhere treat the seat
     * as empty.
     */
    private void resetData() {
        this.liveUserId = "";
        this.name = "";
        this.headUrl = "";
        this.mSortListBean = null;
        this.pairCardTip = "";
    }

    @Override
    public void refreshPairCardState() {}

    /**
     * Updates the IM user cache only when the reply is for the current owner. It still draws the
     * reply's name and head and reports it with the caller's isRequest flag.
     */
    @Override
    public void refreshUserInfo(UserCardBean info, String agoraUserId, boolean isRequest) {
        if (liveUserId != null && liveUserId.length() > 0 && liveUserId.equals(agoraUserId)){
            IMUserCacheManager.refreshImUserInfoCache(liveUserId, info.getData().getName(), info.getData().getHeadimg(), info.getData().getRegion(), info.getData().getAge());
        }

        name = info.getData().getName();
        headUrl = info.getData().getHeadimg();
        mMatchNameView.setVisibility(VISIBLE);
        mMatchNameView.showHeadUrl(agoraUserId, headUrl, name);
        iMatchVideoLisenter.onFetchVideoUserInfo(agoraUserId, name, headUrl, videoType, isRequest);
    }

    @Override
    public void refreshMatchGuardianData(MatchSortListBean bean) {
        // The field is also set inside showForwardGuardianForData; setting it here first keeps it
        // current before the display code runs.
        mSortListBean = bean;
        showForwardGuardianForData(bean);
    }

    @Override
    public void refreshGirlGuardianData(MatchSortListBean bean) {
        mSortListBean = bean;
        // Girl and user guardian results are also passed to the listener as angle guard data.
        showForwardGuardianForData(bean);
        if (iMatchVideoLisenter != null) iMatchVideoLisenter.onUpdateAngleGuardData(bean);
    }

    @Override
    public void pushMatchGuardianData(MatchSortListBean bean) {
        AsyncBaseLogs.makeELog(getClass(), "转发守护信息：pushMatchGuardianData1");
        // Forwards guardian data to other parties along with this seat's type, and returns early
        // when the bean or its data is null.
        if (bean == null || bean.getData() == null || bean.getData().getSort_list().size() < 0)
            return;
        AsyncBaseLogs.makeELog(getClass(), "转发守护信息：pushMatchGuardianData2");
        iMatchVideoLisenter.onForwardingGuardianData(bean, videoType);
    }

    @Override
    public void pushGirlGuardianData(MatchSortListBean bean) {
        if (bean == null || bean.getData() == null || bean.getData().getSort_list().size() < 0)
            return;
        iMatchVideoLisenter.onForwardingGuardianData(bean, videoType);
    }

    @Override
    public void refreshUserGuardianData(MatchSortListBean bean) {
        mSortListBean = bean;
        showForwardGuardianForData(bean);
        if (iMatchVideoLisenter != null) iMatchVideoLisenter.onUpdateAngleGuardData(bean);
    }

    @Override
    public void pushUserGuardianData(MatchSortListBean bean) {
        if (bean == null || bean.getData() == null || bean.getData().getSort_list().size() < 0)
            return;
        iMatchVideoLisenter.onForwardingGuardianData(bean, videoType);
    }

    @Override
    public void showNetError(String url, int code) {}

    @Override
    public void showDialogLoading(String content) {}

    @Override
    public void hideDialogLoading() {}

    @Override
    public void onFailed() {
    }

    @Override
    public void onClickNameHead() {
        // Head clicks are reported only when the seat has an owner.
        if (liveUserId != null && liveUserId.length() > 0){
            iMatchVideoLisenter.onClickHead(liveUserId, name, headUrl, videoType);
        }
    }

    @Override
    public void refreshUserVip(VipStatusBean stateBean, String agoraUserId) {

    }

    @Override
    public void refreshUserLover(LoversInfoBean bean, String groupId) {

    }

    /**
     * Even when show is true, the tag is hidden if no timer is running, because stopManWheatTimer
     * leaves callTimer null.
     */
    public void showCardTag(boolean show){
        pairCardTagView.setVisibility(show ? VISIBLE : GONE);
        if (callTimer == null) {
            pairCardTagView.setVisibility(GONE);
        }
    }

    public void updateExclusivePrice(int price) {
        this.exclusivePrice = price;
    }

    /**
     * The Handler is tied to the looper of the thread that builds the view, so posted updates run
     * where the view lives.
     */
    private Handler handler = new Handler();

    private WheatTask callTask;
    /**
     * Created with the view. stopManWheatTimer sets it to null, and startManWheatTimer then builds
     * a fresh one.
     */
    private Timer callTimer = new Timer();

    /**
     * Resets the count, stops any earlier timer, shows "00:00" and starts a tick every second, the
     * first one right away. A new task is made each time because a cancelled TimerTask cannot be
     * scheduled again.
     */
    public void startManWheatTimer() {
        matchTime = 0;
        stopManWheatTimer();
        pairCardTagView.setVisibility(VISIBLE);
        pairCardTagView.setText("00:00");
        if (callTask == null)
            callTask = new WheatTask();
        if (callTimer == null) {
            callTimer = new Timer();
            callTimer.schedule(callTask, 0, 1000);
        }
    }

    /**
     * Hides the label and cancels both task and timer. Nulling them lets startManWheatTimer and
     * showCardTag detect the stopped state.
     */
    public void stopManWheatTimer() {
        pairCardTagView.setVisibility(GONE);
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
     * Runs on the Timer's background thread. It only increments the counter there and posts the
     * text change to the handler, because views must be changed on their own thread.
     */
    private class WheatTask extends TimerTask {

        @Override
        public void run() {
            matchTime++;
            handler.post(new Runnable() {
                public void run() {
                    // Times of an hour or more gain an hour field, for example 3725 s shows
                    // "1:02:05" and 75 s shows "01:15", with pairCardTip appended after the time.
                    if (matchTime >= 60 * 60) {
                        pairCardTagView.setText(String.format("%d:%02d:%02d", matchTime / 3600, (matchTime % 3600) / 60, (matchTime) % 60) + pairCardTip);
                    } else {
                        pairCardTagView.setText(String.format("%02d:%02d", (matchTime % 3600) / 60, (matchTime) % 60) + pairCardTip);
                    }
                }
            });
        }

    }

}
