/*
 * Builds the header of a profile screen as a FrameLayout. The constructor inflates the layout,
 * binds the child views, wires the click handlers and builds a two-tab indicator. After that the
 * host pushes data in through the public refresh methods. pageType chooses whether the title and
 * the match badge are drawn from a SingleGirlInfo (type 2) or from a SingleUserInfo. inComeId is
 * used for the number label, the self checks and the report route. State carries across calls:
 * refreshPairingState, setFocusStatus and refreshRemark all redraw through refreshTitleData using
 * the last stored UserCardBean, and the name line fills in only once the matching info object has
 * arrived. Taps are forwarded to the IUserDetailHeaderView callback.
 */
package com.lanvelor.module.user.common.ui.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.common.UserDetailPageTitleView;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.lanvelor.R;
import com.garsatix.manager.im.datamanager.remark.IMRemarkManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.uikit.album.AlbumHorizontalListView;
import com.garsatix.uikit.album.IAlbumHorizontalListener;
import com.garsatix.uikit.album.model.AlbumModel;
import com.garsatix.uikit.audio.view.InfoAudioBtn;
import com.garsatix.uikit.audio.view.InfoAudioBtnListener;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.garsatix.uikit.audio.player.InfoAudioState;

/**
 * Must be built with an Activity context, because initUI casts getContext() to Activity for the
 * album strip; any other context throws ClassCastException during construction.
 */
public class UserDetailHeaderView extends FrameLayout {

    /**
     * The same context the constructor receives; the navigator and the indicator line width use
     * it.
     */
    private Context mContext;

    /**
     * A value of 2 selects the girl rendering paths and the girl_ report prefix. isSelf() also
     * treats 1 as a separate case. Any other value goes through the non-2 branches everywhere
     * except isSelf(), which returns false for it.
     */
    private int pageType;

    private RelativeLayout backButton;
    private RelativeLayout moreBtn;
    /**
     * Tappable badge filled by renderGirlMatch and renderUserMatch. Those methods only ever set it
     * to VISIBLE, so when no room matches, it keeps the visibility it already had.
     */
    private RelativeLayout mPairTipView;

    private TextView mPairTipText;

    /**
     * Shows the detail_number_txt string followed by the raw inComeId.
     */
    private TextView numberTextView;
    private SmallTipView mSexBackView;
    private SmallTipView mCityTextView;
    private SmallTipView mRealTipView;

    private TextView focusTextView;
    /**
     * Used only when isFoucs is true; it picks the mutual-follow label over the plain followed
     * label.
     */
    private boolean focusStatus = false;

    /**
     * Current followed state, set through refreshFoucs. A tap passes it unchanged to
     * onUserDetailFocus; the label changes only when the host calls refreshFoucs or triggers a
     * redraw.
     */
    private boolean isFoucs = false;

    private MagicIndicator mMagicIndicator;
    /**
     * Filled in initUI before initMagicIndicator runs, so the adapter's getCount returns 2.
     */
    private final List<String> titleList = new ArrayList<>();

    /**
     * Assigned only when the navigator adapter builds the title for index 1, so it stays null
     * until then; refreshDynamicCount writes to it directly.
     */
    private UserDetailPageTitleView dynamicTextView;
    //动态数
    private int dynamic_count = 0;

    /**
     * Receives the back, more, match, focus, guard and tab-change events. The back and more
     * handlers call it without a null check, so it must be set before those buttons can be tapped.
     */
    private IUserDetailHeaderView iUserDetailHeaderView;

    /**
     * Profile id as a string; it is compared against the stored uid with equals, so it must not be
     * null.
     */
    private String inComeId;
    /**
     * Voice intro button; setPersonInfo shows it and the voicePause/voiceResume pair drives it.
     */
    private InfoAudioBtn mAudioBtn;

    private TextView reportView;

    /**
     * Pages are image URLs taken from album items whose isAdd flag is false, so the add tile never
     * becomes a banner page.
     */
    private ConvenientBanner<String> bannerView;

    /**
     * Kept in step with the banner in both directions: a tapped thumbnail moves the banner, and in
     * non-direct mode a banner page change moves the thumbnail index.
     */
    private AlbumHorizontalListView mAlbumListView;
    /**
     * Assigned only when incoming info carries a non-empty URL. If a later call brings none, the
     * earlier URL remains and the button stays visible.
     */
    private String voiceUrl;
    /**
     * Set by voicePause only when audio was playing at that moment; voiceResume consumes it and
     * clears it, so playback resumes at most once per pause.
     */
    private boolean autoPlayAudio = false;

    private RelativeLayout mGuardView;
    private ImageView mGuardLogoView;
    private ImageView mGuardHeadView;
    private TextView mGuardTipView;

    private TextView mLevelView;
    private ImageView vipView;
    /**
     * Last card stored by refreshTitleData or refreshCityView. refreshPairingState, setFocusStatus
     * and refreshRemark replay it.
     */
    private UserCardBean mUserCardBean;
    private View mLineView;

    /**
     * Set from outside through setSelf and read only for the level badge in refreshTitleData. It
     * is separate from the private isSelf() method, which computes the answer from pageType, the
     * user type and the uid.
     */
    private boolean isSelf = false;

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setIUserDetailHeaderView(IUserDetailHeaderView iUserDetailHeaderView) {
        this.iUserDetailHeaderView = iUserDetailHeaderView;
    }

    /**
     * Order matters: the layout must be inflated before initUI can find children, initActions uses
     * the fields that initUI binds, and initMagicIndicator needs both mMagicIndicator and the
     * filled titleList. No callback is set yet at this point.
     */
    public UserDetailHeaderView(Context context, int pageType, String inComeId) {
        super(context);
        this.pageType = pageType;
        this.mContext = context;
        this.inComeId = inComeId;
        LayoutInflater.from(context).inflate(R.layout.layout_user_detail_header, this);
        initUI(context, inComeId);
        initActions();
        initMagicIndicator();
    }

    private void initUI(Context context, String id) {
        titleList.add("资料");
        titleList.add("动态");

        bannerView = findViewById(R.id.banner_view);

        numberTextView = findViewById(R.id.detail_number_text);
        // The id is appended to the resource text; for example, id "1024" shows the prefix
        // followed by 1024.
        numberTextView.setText(context.getString(R.string.detail_number_txt) + id);

        backButton = findViewById(R.id.detail_back);
        moreBtn = findViewById(R.id.detail_more);
        reportView = findViewById(R.id.user_report);

        // For pageType 1, the more button is hidden when the viewer is a NOMAL_USER and either the
        // id matches the viewer's own uid or same-sex actions are off. Every other pageType
        // applies the same test to a MARK_USER viewer. For example, a NOMAL_USER with uid 55
        // opening id "55" as pageType 1 loses the button. The button is never made visible again
        // here.
        if(pageType == 1) {//男用户查看
            //是当前用户,或不可同性互动时,不显示更多
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    && (id.equals("" + UserStorage.getInstance().getUid()) || !UserStorage.getInstance().getSameSexAction())) {
                moreBtn.setVisibility(View.GONE);
            }
        }
        else {//女用户查看
            //是当前用户,或不可同性互动时,不显示更多
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER
                    && (id.equals("" + UserStorage.getInstance().getUid()) || !UserStorage.getInstance().getSameSexAction())) {
                moreBtn.setVisibility(View.GONE);
            }
        }
        mLineView = findViewById(R.id.detail_line_view);

        //是当前用户,不显示投诉
        if (isSelf()) {
            reportView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.VISIBLE);
        }

        // Compared in pixels: on a 3x screen, 20dp is 60px. A 72px status bar exceeds that, so
        // back and more get 72+18=90px of top margin and the report label gets 72+33=105px.
        // Shorter status bars keep the margins from the layout file.
        int statusBarHeight = DeviceUtils.getStatusBarHeight(context);

        // These look up the same ids as backButton and moreBtn, so they are the same views.
        RelativeLayout back = findViewById(R.id.detail_back);
        RelativeLayout more = findViewById(R.id.detail_more);
        if(statusBarHeight > ScreenUtils.dip2px(context, 20)) {
            RelativeLayout.LayoutParams lpBack = (RelativeLayout.LayoutParams) back.getLayoutParams();
            lpBack.topMargin = statusBarHeight + ScreenUtils.dip2px(context, 6);
            back.setLayoutParams(lpBack);

            RelativeLayout.LayoutParams lpMore = (RelativeLayout.LayoutParams) more.getLayoutParams();
            lpMore.topMargin = statusBarHeight + ScreenUtils.dip2px(context, 6);
            more.setLayoutParams(lpMore);

            RelativeLayout.LayoutParams lpReport = (RelativeLayout.LayoutParams) reportView.getLayoutParams();
            lpReport.topMargin = statusBarHeight + ScreenUtils.dip2px(context, 11);
            reportView.setLayoutParams(lpReport);
        }

        mPairTipView = findViewById(R.id.detail_match_tip_view);
        mPairTipText = findViewById(R.id.detail_match_tip_text);

        mSexBackView = findViewById(R.id.detail_sex_back);
        mCityTextView = findViewById(R.id.detail_city_back);
        mRealTipView = findViewById(R.id.detail_real_back);

        focusTextView = findViewById(R.id.detail_focus_txt_view);
        mMagicIndicator = findViewById(R.id.user_detail_tab_layout);

        mAudioBtn = findViewById(R.id.user_info_audio_btn);

        mGuardView = findViewById(R.id.rl_guard);
        mGuardLogoView = findViewById(R.id.iv_guard_logo);
        mGuardHeadView = findViewById(R.id.iv_guard_head);
        mGuardTipView = findViewById(R.id.tv_guard_tip);
        mLevelView = findViewById(R.id.tv_level);

        mAlbumListView = findViewById(R.id.album_view);

        // The album strip needs an Activity, which is the reason for this cast.
        mAlbumListView.setActivity((Activity) getContext());
        mAlbumListView.setListener(new IAlbumHorizontalListener() {
            @Override
            public void onSelectedAlbum(AlbumModel model, int index) {
                // The add tile opens the album route; any other tile passes its strip index
                // straight to the banner as the page to show.
                if(model.isAdd()) {
                    RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/user_album_activity");
                } else {
                    bannerView.setcurrentitem(index);
                }
            }
        });
    }

    private void initActions() {
        mLevelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level route opens only when AppCommon does not report a repeat click on this
                // view id within 800 ms.
                if(!AppCommon.isFastDoubleNewClick(v.getId(),800)) {
                    RouterUtil.openActivityByRouter(getContext(), "duochat://userInfo/mine_level_activity");
                }
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iUserDetailHeaderView.onUserDetailGotoBack();
            }
        });

        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iUserDetailHeaderView.onUserDetailMore();
            }
        });

        mPairTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iUserDetailHeaderView != null) {
                    iUserDetailHeaderView.onUserDetailGotoMatch();
                }
            }
        });

        focusTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iUserDetailHeaderView != null) {
                    // Sends the current state rather than toggling it here; the host decides what
                    // to do and reports back through refreshFoucs.
                    iUserDetailHeaderView.onUserDetailFocus(isFoucs);
                }
            }
        });

        reportView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target id gets a prefix chosen by pageType: pageType 2 with id 77 yields
                // targetId=girl_77, and every other pageType yields user_77.
                if(pageType == 2) {
                    RouterUtil.openActivityByRouter(getContext(), "duochat://comment/index_activity?targetId=girl_" + inComeId);
                } else {
                    RouterUtil.openActivityByRouter(getContext(), "duochat://comment/index_activity?targetId=user_" + inComeId);
                }
            }
        });

        mGuardLogoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iUserDetailHeaderView != null) {
                    iUserDetailHeaderView.onUserDetailGuard();
                }
            }
        });
    }

    /**
     * Builds a non-stretching tab strip: titles are 14 in normal state and 20 when selected, with
     * a short rounded line under the current tab.
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                UserDetailPageTitleView muiNavigatorTitleView = new UserDetailPageTitleView(context);
                muiNavigatorTitleView.setText(titleList.get(index));
                muiNavigatorTitleView.setNormalColor(Color.parseColor("#2D2D2D"));
                muiNavigatorTitleView.setSelectedColor(Color.parseColor("#202020"));
                muiNavigatorTitleView.setmNormalSize(14);
                muiNavigatorTitleView.setmSelectedSize(20);
                muiNavigatorTitleView.setTextSize(14);
                // Keeps a reference to the second tab so its text can later carry the post count.
                if(index == 1) {
                    dynamicTextView = muiNavigatorTitleView;
                }
                muiNavigatorTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is set directly on the indicator and then reported to the
                        // host, which is expected to switch its own content to match.
                        mMagicIndicator.onPageSelected(index);
                        if(iUserDetailHeaderView != null) {
                            iUserDetailHeaderView.onUserDetailChangeIndex(index);
                        }
                    }
                });

                return muiNavigatorTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY with an 8dp width draws a fixed-length line regardless of title
                // width; the 7dp Y offset lifts it off the bottom edge.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(mContext, 8));
                indicator.setYOffset(UIUtil.dip2px(context, 7));
                indicator.setRoundRadius(4);
                indicator.setColors(Color.parseColor("#1F1F1F"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Moves the indicator and notifies the callback, exactly like a tab tap.
     */
    public void setCurrent(int pager) {
        mMagicIndicator.onPageSelected(pager);
        if(iUserDetailHeaderView != null) {
            iUserDetailHeaderView.onUserDetailChangeIndex(pager);
        }
    }

    /**
     * Moves only the indicator without notifying the callback. This suits a host that has already
     * switched pages itself.
     */
    public void setMagicIndicatorIndex(int position) {
        mMagicIndicator.onPageSelected(position);
    }

    /**
     * Latest info objects; each is replaced only by refreshPairingState and kept until then.
     */
    private SingleUserInfo mSingleUserInfo;
    private SingleGirlInfo mSingleGirlInfo;

    /**
     * Accepts either info type and ignores any other object, but still redraws from stored state.
     * Whatever the viewer's type, pageType 2 draws the girl badge and any other value draws the
     * user badge. The title is then redrawn with the stored card.
     */
    public void refreshPairingState(Object object) {
        if(object instanceof SingleUserInfo) {
            mSingleUserInfo = (SingleUserInfo) object;
        } else if(object instanceof SingleGirlInfo) {
            mSingleGirlInfo = (SingleGirlInfo) object;
        }

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if(pageType == 2) {
                renderGirlMatch();
            } else {
                renderUserMatch();
            }
        } else {
            if(pageType == 2) {
                renderGirlMatch();
            } else {
                renderUserMatch();
            }
        }

        refreshTitleData(mUserCardBean);
    }

    /**
     * Always refreshes the thumbnail strip. With isDirect, the banner pages are rebuilt and
     * refreshed without a page listener or auto turning; otherwise refreshBanner does the full
     * setup. A null or empty list leaves the banner untouched. For example, four items with one
     * add tile give three URLs: looping stays off and swiping is on. A single photo also turns
     * swiping off.
     */
    public void refreshUserAlbum(List<UserAlbumBean> albumList,boolean isDirect) {
        mAlbumListView.refreshData(albumList);
        if(isDirect) {
            if (albumList != null && albumList.size() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < albumList.size(); i++) {
                    UserAlbumBean albumBean = albumList.get(i);
                    if (!albumBean.isAdd) {
                        list.add(albumBean.getImgUrl());
                    }
                }
                bannerView.setPages(new CBViewHolderCreator<UserDetailImageHolderView>() {
                    @Override
                    public UserDetailImageHolderView createHolder() {
                        return new UserDetailImageHolderView();
                    }
                }, list);
                bannerView.notifyDataSetChanged();
                if (list.size() > 1) {
                    bannerView.setCanLoop(false);
                    bannerView.setManualPageable(true);
                } else {
                    bannerView.setCanLoop(false);
                    bannerView.setManualPageable(false);
                }
                if (bannerView.getViewPager() != null) {
                    // Keeping every page alive avoids reloading images while swiping. A list made
                    // only of add tiles gives a limit of 0, which ViewPager raises to its minimum
                    // of 1.
                    bannerView.getViewPager().setOffscreenPageLimit(list.size());
                }
            }
        }
        else {
            refreshBanner(albumList);
        }
    }

    /**
     * Besides building the pages, this links banner page changes back to the thumbnail index,
     * hides the dots, calls startTurning with a 5000 ms interval and turns off clipping so pages
     * may draw outside the pager bounds.
     */
    private void refreshBanner(List<UserAlbumBean> albumList) {
        if (albumList != null && albumList.size() > 0) {
            List<String> list = new ArrayList<>();

            for (int i = 0; i < albumList.size(); i++) {
                UserAlbumBean albumBean = albumList.get(i);
                if (!albumBean.isAdd) {
                    list.add(albumBean.getImgUrl());
                }
            }
            bannerView.setPages(new CBViewHolderCreator<UserDetailImageHolderView>() {
                @Override
                public UserDetailImageHolderView createHolder() {
                    return new UserDetailImageHolderView();
                }
            }, list);
            bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mAlbumListView.setCurIndex(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            if (list.size() > 1) {
                bannerView.setCanLoop(false);
                bannerView.setManualPageable(true);
            } else {
                bannerView.setCanLoop(false);
                bannerView.setManualPageable(false);
            }
            bannerView.setPointViewVisible(false);
            bannerView.startTurning(5 * 1000);

            if (bannerView.getViewPager() != null) {
                bannerView.getViewPager().setClipToPadding(false);
                bannerView.getViewPager().setClipChildren(false);
                // The pager's parent is cast to RelativeLayout; if it is some other type, the
                // exception is only printed and the clipping of the pager itself still applies.
                try {
                    ((RelativeLayout) bannerView.getViewPager().getParent()).setClipChildren(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bannerView.getViewPager() != null) {
                    bannerView.getViewPager().setOffscreenPageLimit(list.size());
                }
            }
        }
    }

    /**
     * Puts both the banner and the thumbnail strip back on the first item, so the two stay
     * aligned.
     */
    public void resetBannerIndex() {
        if (bannerView != null && mAlbumListView != null) {
            AsyncBaseLogs.makeELog(getClass(), "resetBannerIndex");
            bannerView.getViewPager().setCurrentItem(0);
            mAlbumListView.setCurIndex(0);
        }
    }

    /**
     * Checks in a fixed priority: a waitVedio value of 20 first, then a pair room (type 1 gets the
     * exclusive label, other types the ongoing one), then a voice room, then a video room. Each
     * room counts only if its extInfo is non-null. For example, waitVedio 20 together with an
     * active pair room shows the video chat badge.
     */
    private void renderGirlMatch() {
        if(mSingleGirlInfo != null && mSingleGirlInfo.getData().getWaitVedio() == 20) {
            mPairTipText.setText("视频聊");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_single_pro_header);
            mPairTipView.setVisibility(View.VISIBLE);
        } else if(mSingleGirlInfo != null && mSingleGirlInfo.getData().getPairRoom() != null && mSingleGirlInfo.getData().getPairRoom().getExtInfo() != null) {
            if (mSingleGirlInfo.getData().getPairRoom().getType() == 1) {
                mPairTipText.setText("专属相亲");
                mPairTipView.setBackgroundResource(R.drawable.shape_ud_exclusive_header);
            } else {
                mPairTipText.setText("正在相亲");
                mPairTipView.setBackgroundResource(R.drawable.shape_ud_pair_header);
            }
            mPairTipView.setVisibility(View.VISIBLE);
        } else if(mSingleGirlInfo != null && mSingleGirlInfo.getData().getVoiceRoom() != null && mSingleGirlInfo.getData().getVoiceRoom().getExtInfo() != null) {
            mPairTipText.setText("语音交友");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_voice_header);
            mPairTipView.setVisibility(View.VISIBLE);
        } else if(mSingleGirlInfo != null && mSingleGirlInfo.getData().getVedioRoom() != null && mSingleGirlInfo.getData().getVedioRoom().getExtInfo() != null) {
            mPairTipText.setText("视频交友");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_party_header);
            mPairTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same priority as renderGirlMatch without the waitVedio check, reading from the stored
     * SingleUserInfo; nothing happens while it is null.
     */
    private void renderUserMatch() {
        if(mSingleUserInfo != null && mSingleUserInfo.getData().getPairRoom() != null && mSingleUserInfo.getData().getPairRoom().getExtInfo() != null) {
            if(mSingleUserInfo.getData().getPairRoom().getType() == 1) {
                mPairTipText.setText("专属相亲");
                mPairTipView.setBackgroundResource(R.drawable.shape_ud_exclusive_header);
            } else {
                mPairTipText.setText("正在相亲");
                mPairTipView.setBackgroundResource(R.drawable.shape_ud_pair_header);
            }
            mPairTipView.setVisibility(View.VISIBLE);
        } else if(mSingleUserInfo != null && mSingleUserInfo.getData().getVoiceRoom() != null && mSingleUserInfo.getData().getVoiceRoom().getExtInfo() != null) {
            mPairTipText.setText("语音交友");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_voice_header);
            mPairTipView.setVisibility(View.VISIBLE);
        } else if(mSingleUserInfo != null && mSingleUserInfo.getData().getVedioRoom() != null && mSingleUserInfo.getData().getVedioRoom().getExtInfo() != null) {
            mPairTipText.setText("视频交友");
            mPairTipView.setBackgroundResource(R.drawable.shape_ud_party_header);
            mPairTipView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores the card and redraws the common parts. Level reads "LV n" unless the card or its data
     * is missing or level is -1. It is hidden for girl profiles unless setSelf(true) was called:
     * level 3 on a non-girl shows "LV 3". Region falls back to the unknown label. The real-name
     * tip shows only when idcard_status is 1. Last comes the type-specific title.
     */
    public void refreshTitleData(UserCardBean userCardBean) {
        this.mUserCardBean = userCardBean;
        mCityTextView.setVisibility(View.VISIBLE);
        if(mUserCardBean != null && mUserCardBean.getData() != null && mUserCardBean.getData().getLevel() != -1) {
            mLevelView.setText("LV " + mUserCardBean.getData().getLevel());
            if(mUserCardBean.getData().getIsGirl() && !isSelf) {
                mLevelView.setVisibility(View.GONE);
            } else {
                mLevelView.setVisibility(View.VISIBLE);
            }
        } else {
            mLevelView.setVisibility(View.GONE);
        }

        if(userCardBean != null){
            if (!TextUtils.isEmpty(userCardBean.getData().getRegion())) {
                mCityTextView.refreshView(R.drawable.detail_city_corner, R.mipmap.city_img, userCardBean.getData().getRegion());
            } else {
                mCityTextView.refreshView(R.drawable.detail_city_corner, R.mipmap.city_img, "未知");
            }
        } else {
            mCityTextView.refreshView(R.drawable.detail_city_corner, R.mipmap.city_img, "未知");
        }
        // The text and background are set every time; only the visibility depends on the card.
        mRealTipView.refreshView(R.drawable.bg_user_real_tip, 0, "实名认证");
        if(userCardBean != null && userCardBean.getData() != null && userCardBean.getData().getIdcard_status() == 1) {
            mRealTipView.setVisibility(View.VISIBLE);
        } else {
            mRealTipView.setVisibility(View.GONE);
        }
        // The focus button is hidden only when a NOMAL_USER views a non-2 page or another viewer
        // type views a page of type 2. It is never made visible here, so otherwise it keeps its
        // layout visibility.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if(pageType == 2) {
                renderGirlTitle();
            }
            else {
                focusTextView.setVisibility(View.GONE);
                renderUserTitle();
            }
        } else {
            if(pageType == 2) {
                focusTextView.setVisibility(View.GONE);
                renderGirlTitle();
            }
            else {
                renderUserTitle();
            }
        }
    }

    /**
     * Does nothing visible until a SingleGirlInfo has arrived. A remark stored under girl_ plus
     * the profile id wins over the username. The age badge and city come from the info and the
     * stored card.
     */
    private void renderGirlTitle() {
        AsyncBaseLogs.makeELog("renderGirlTitle-->"+mSingleGirlInfo);
        RelativeLayout layout = findViewById(R.id.detail_title_content_view);
        TextView name = findViewById(R.id.detail_name_text);
        TextView priceTextView = findViewById(R.id.detail_price_view);
        if(mSingleGirlInfo != null) {
            layout.setVisibility(View.VISIBLE);

            String remark = getReMark("girl_" + mSingleGirlInfo.getData().getId());
            if (remark.length() > 0) {
                name.setText(remark);
            } else {
                name.setText(mSingleGirlInfo.getData().getUsername());
            }

            mSexBackView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, mSingleGirlInfo.getData().getAge() + "");
            mSexBackView.setVisibility(View.VISIBLE);

            if(mUserCardBean != null && !TextUtils.isEmpty(mUserCardBean.getData().getRegion())) {
                mCityTextView.setMsg(mUserCardBean.getData().getRegion());
            } else {
                mCityTextView.setMsg("未知");
            }

            // Call prices are shown only to a NOMAL_USER viewer for whom UserStorage reports
            // isPay; everyone else has the line hidden, though its text is still written.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().isPay()) {
                if (priceTextView != null) {
                    priceTextView.setVisibility(View.VISIBLE);
                }
            } else {
                if (priceTextView != null) {
                    priceTextView.setVisibility(View.GONE);
                }
            }

            if (priceTextView != null) {
                // A videoStatus of 0 lists only the voice price. Otherwise both prices are listed:
                // price 20 and videoPrice 50 give the video price of 50 followed by the voice
                // price of 20, per minute.
                if (mSingleGirlInfo.getData().getVideoStatus() == 0){
                    priceTextView.setText("语音通话:" + mSingleGirlInfo.getData().getPrice() + "金币/分钟");
                } else {
                    priceTextView.setText("视频通话:" + mSingleGirlInfo.getData().getVideoPrice() + "金币/分钟" + " " +
                            "语音通话:" + mSingleGirlInfo.getData().getPrice() + "金币/分钟");
                }
            }

            // Same label rules as refreshFoucs, reapplied so a redraw keeps the focus text
            // current.
            if (isFoucs) {

                if (focusStatus) {
                    focusTextView.setText("互相关注");
                } else {
                    focusTextView.setText("已关注");
                }

                focusTextView.setAlpha(0.5f);
            } else {
                focusTextView.setText("+ 关注");
                focusTextView.setAlpha(1);
            }
        }


    }

    /**
     * Does nothing until a SingleUserInfo has arrived. vipView is first looked up here, so it
     * stays null before the first call.
     */
    private void renderUserTitle() {
        RelativeLayout layout = findViewById(R.id.detail_title_content_view);
        TextView name = findViewById(R.id.detail_name_text);
        vipView = findViewById(R.id.detail_vip);

        if(mSingleUserInfo != null) {
            if(mSingleUserInfo.getData().getVip() != null) {
                // The VIP icon shows when the vip status equals 0 and is hidden for any other
                // status or a missing vip object.
                if(mSingleUserInfo.getData().getVip().getStatus() == 0) {
                    vipView.setVisibility(VISIBLE);
                } else {
                    vipView.setVisibility(GONE);
                }
            } else {
                vipView.setVisibility(GONE);
            }

            layout.setVisibility(View.VISIBLE);
            // A remark stored under user_ plus the profile id wins over the nickname.
            String remark = getReMark("user_" + mSingleUserInfo.getData().getId());
            if (remark.length() > 0) {
                name.setText(remark);
            } else {
                name.setText(mSingleUserInfo.getData().getNickname());
            }
            // The age defaults to 0 without a card, so the badge then reads "0"; the city text is
            // left unchanged in that case.
            int age = 0;
            if (mUserCardBean != null) {
                age = mUserCardBean.getData().getAge();
                if (StringUtils.isNotEmpty(mUserCardBean.getData().getRegion())) {
                    mCityTextView.setMsg(mUserCardBean.getData().getRegion());
                } else {
                    mCityTextView.setMsg("未知");
                }
            }
            mSexBackView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, "" + age);
            mSexBackView.setVisibility(View.VISIBLE);
            if (isFoucs) {

                if (focusStatus) {
                    focusTextView.setText("互相关注");
                } else {
                    focusTextView.setText("已关注");
                }

                focusTextView.setAlpha(0.5f);
            } else {
                focusTextView.setText("+ 关注");
                focusTextView.setAlpha(1);
            }
        }

    }

    /**
     * Replaces the stored card and updates only the city text, plus the age on the sex badge for a
     * MARK_USER viewer. It does not redraw the title or level; later redraws reuse this card.
     */
    public void refreshCityView(UserCardBean userCardBean) {
        this.mUserCardBean = userCardBean;
        if (mCityTextView != null) {
            if(userCardBean.getData().getRegion() != null && userCardBean.getData().getRegion().length() > 0) {
                mCityTextView.setMsg(userCardBean.getData().getRegion());
            } else {
                mCityTextView.setMsg("未知");
            }
        }

        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            if (mSexBackView != null) {
                mSexBackView.setMsg(userCardBean.getData().getAge() + "");
            }
        }
    }

    /**
     * When not followed, the label reads "+ 关注" at full opacity. When followed, focusStatus
     * chooses between the mutual label and the followed label, drawn at half opacity.
     * setFocusStatus should run first if both change, so that the right label is picked.
     */
    public void refreshFoucs(boolean isFocus){
        isFoucs = isFocus;
        if (focusTextView != null) {
            if (isFoucs) {
                if (focusStatus) {
                    focusTextView.setText("互相关注");
                } else {
                    focusTextView.setText("已关注");
                }
                focusTextView.setAlpha(0.5f);
            } else {
                focusTextView.setText("+ 关注");
                focusTextView.setAlpha(1);
            }
        }
    }

    /**
     * Stores the mutual flag and redraws the whole title through refreshTitleData, which also
     * refreshes the focus label when info is present.
     */
    public void setFocusStatus(boolean status) {
        focusStatus = status;
        AsyncBaseLogs.makeELog("renderGirlTitle:setFocusStatus");
        refreshTitleData(mUserCardBean);
    }

    /**
     * Redraws the title so getReMark is read again and a changed remark replaces the shown name.
     */
    public void refreshRemark() {
        AsyncBaseLogs.makeELog("renderGirlTitle:refreshRemark");
        refreshTitleData(mUserCardBean);
    }

    /**
     * The tab text becomes the posts title plus the count, for example "动态 12". The count is kept
     * for getDynamicCount.
     */
    public void refreshDynamicCount(int dynamicCount) {
        this.dynamic_count = dynamicCount;
        dynamicTextView.setText("动态 " + dynamicCount);
    }

    public int getDynamicCount() {
        return dynamic_count;
    }

    /**
     * Reads the cached IM user under the prefixed id. If its extra string is non-empty, Gson
     * parses it and a non-empty remark wins; otherwise the local IMRemarkManager cache is tried.
     * With no cached user or an empty extra, the local cache is not consulted. The method returns
     * "" rather than null, so callers can test length.
     */
    private String getReMark(String id) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);

        if(userInfo != null && userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
            IMUserExtraBean extraBean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
            if(!TextUtils.isEmpty(extraBean.getRemark())) {
                return extraBean.getRemark();
            } else {
                String localRemark = IMRemarkManager.getInstance().checkCacheExist(id);
                if (!TextUtils.isEmpty(localRemark)) {
                    return localRemark;
                }
            }
        }
        return "";
    }

    /**
     * True only for pageType 1 seen by a NOMAL_USER, or pageType 2 seen by a MARK_USER, when
     * inComeId equals the stored uid as a string. For example, uid 55 with inComeId "55" matches.
     */
    private boolean isSelf() {
        if(pageType == 1) {
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if(inComeId.equals(UserStorage.getInstance().getUid() + "")) {
                    return true;
                }
            }
        } else if(pageType == 2) {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                if (inComeId.equals(UserStorage.getInstance().getUid() + "")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hides the badges, tabs, focus, more, match, report, divider, guard area and, if already
     * looked up, the VIP icon. The back button, number label, banner, album strip and audio button
     * are not touched.
     */
    public void setBannedPage() {
        mCityTextView.setVisibility(GONE);
        mSexBackView.setVisibility(GONE);
        mRealTipView.setVisibility(GONE);
        mMagicIndicator.setVisibility(GONE);
        focusTextView.setVisibility(GONE);
        moreBtn.setVisibility(GONE);
        mPairTipView.setVisibility(GONE);
        reportView.setVisibility(GONE);
        mLineView.setVisibility(GONE);
        mGuardView.setVisibility(GONE);
        if(vipView != null) {
            vipView.setVisibility(GONE);
        }

        //价格
        if (pageType == 2) {
            TextView priceTextView = findViewById(R.id.detail_price_view);
            if (priceTextView != null) {
                priceTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener returns the field rather than a copied value, so the button always plays the
     * current voiceUrl. The duration stays 0 when this call brings no URL.
     */
    public void setPersonInfo(DetailPersonInfo info) {
        int voiceDuration = 0;
        if(info != null && info.getData() != null && info.getData().getBaseInfo() != null && !TextUtils.isEmpty(info.getData().getBaseInfo().getVoiceUrl() )) {
            voiceUrl = info.getData().getBaseInfo().getVoiceUrl();
            voiceDuration = info.getData().getBaseInfo().getVoiceDuration();
        }
        if(!TextUtils.isEmpty(voiceUrl)) {
            mAudioBtn.setVisibility(View.VISIBLE);
            mAudioBtn.registerListenerAndAsyncGetDur(voiceDuration, new InfoAudioBtnListener() {
                @Override
                public String voiceUrl() {
                    return voiceUrl;
                }
            });
        } else {
            mAudioBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Resumes only when the last voicePause found audio playing, so audio the user had stopped
     * stays stopped.
     */
    public void voiceResume() {
        if(mAudioBtn != null && mAudioBtn.getVisibility() == View.VISIBLE) {
            if(autoPlayAudio) {
                autoPlayAudio = false;
                mAudioBtn.resume();
            }
        }
    }

    /**
     * The playing state must be read before pause() changes it; the button is paused either way.
     */
    public void voicePause() {
        if(mAudioBtn != null && mAudioBtn.getVisibility() == View.VISIBLE) {
            if(mAudioBtn.getPlayer().state == InfoAudioState.PLAYING) {
                autoPlayAudio = true;
            }
            mAudioBtn.pause();
        }
    }

    public void release() {
        if(mAudioBtn != null) {
            mAudioBtn.release();
        }
    }

    /**
     * There are three outcomes. If the viewer is the guard, the viewer's own stored avatar is
     * shown with the active logo. If a girl profile has a guard, that guard's avatar is shown.
     * Otherwise the avatar and tip are hidden and the inactive logo is used, which also covers a
     * null bean or missing data. The mGuardView container's visibility is not changed here.
     */
    public void refreshGuardInfo(GuardOtherBean guardOtherBean,boolean isGirl) {

        if(guardOtherBean != null && guardOtherBean.getData() != null) {
            if(guardOtherBean.getData().isIs_guard()){
                mGuardHeadView.setVisibility(View.VISIBLE);
                mGuardTipView.setVisibility(View.VISIBLE);
                mGuardLogoView.setImageResource(R.mipmap.ic_guard_dialog);
                GlideUtils.getInstance().LoadContextBitmap(getContext(), UserStorage.getInstance().getHeaderImg(), mGuardHeadView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            } else {
                if(isGirl) {
                    if(guardOtherBean.getData().getTo_guard() != null) {//有守护者时显示其头像
                        mGuardHeadView.setVisibility(View.VISIBLE);
                        mGuardTipView.setVisibility(View.VISIBLE);
                        mGuardLogoView.setImageResource(R.mipmap.ic_guard_dialog);
                        GlideUtils.getInstance().LoadContextBitmap(getContext(), guardOtherBean.getData().getTo_guard().getHeadImg(), mGuardHeadView, R.mipmap.touxiang2, R.mipmap.touxiang2);
                    } else {
                        mGuardHeadView.setVisibility(View.GONE);
                        mGuardTipView.setVisibility(View.GONE);
                        mGuardLogoView.setImageResource(R.mipmap.ic_guard_not_dialog);
                    }
                } else {//否则，正常显示
                    mGuardHeadView.setVisibility(View.GONE);
                    mGuardTipView.setVisibility(View.GONE);
                    mGuardLogoView.setImageResource(R.mipmap.ic_guard_not_dialog);
                }
            }
        } else {
            mGuardHeadView.setVisibility(View.GONE);
            mGuardTipView.setVisibility(View.GONE);
            mGuardLogoView.setImageResource(R.mipmap.ic_guard_not_dialog);
        }
    }

}
