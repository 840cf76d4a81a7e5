/*
 * Shows one post (a "dynamic") with its author header, media, comment list and the author's other
 * posts, and lets the viewer like, comment, reply, delete, report, chat or join the author's live
 * room. Startup reads the type, dynamic_id and json extras, draws a cached copy from the json
 * first, then fetches the detail from the presenter; each non-local detail result triggers a
 * page-1 comment fetch, and results return through the IDynamicDetailView callbacks. The fields
 * commentList, page, isLastPage and replay_id are shared between the comment box, the load-more
 * footer and those callbacks. A decor-view layout listener, attached in onResume and removed in
 * onPause, tracks the soft keyboard so that it and the emoji panel are never shown together.
 * Event-bus posts keep list screens in sync with likes, comments and deletes.
 */
package com.app.dynamic.page;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.NoScrollLinearLayoutManager;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.home.HomeMarkAnimationView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.R;
import com.app.dynamic.adapter.DynamicCommentAdapter;
import com.app.dynamic.adapter.DynamicDetailImageAdapter;
import com.app.dynamic.adapter.DynamicDetailRelationAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.app.dynamic.helper.DynamicDetailLikeViewHelper;
import com.app.dynamic.helper.DynamicDetailVideoViewHelper;
import com.app.dynamic.iview.IDynamicDetailView;
import com.app.dynamic.presenter.DynamicDetailPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.calculate.image.ImageCalculateManger;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.report.ReporterPresenter;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.garsatix.uikit.listvideo.CommonListVideoView;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomRealTipDialog;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.dialog.HomeMatchRecommendDialog;
import com.melrivel.common.dialog.HomeSingleRecommendDialog;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicCommentBean;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.event.HomeRecommendEvent;
import com.melrivel.match.livekit.core.LiveMatchManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmojiItemClickListener;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 动态详情页面
 */

public class DynamicDetailActivity extends BaseActivity<DynamicDetailPresenter> implements
        IDynamicDetailView, BaseQuickAdapter.RequestLoadMoreListener, DynamicCommentAdapter.OnCommentListener, DynamicDetailVideoViewHelper.DynamicDetailVideoViewHelperListener {

    /**
     * rc_comment holds the comments plus the footer view; userDynamicRecycle sits inside that
     * footer and lists the author's other posts.
     */
    private RecyclerView rc_comment, userDynamicRecycle;
    private View headView, footView,list_bottom_emotion;
    private NestedScrollView dynamic_scroll;
    private EmptyDefaultView mEmptyView;
    private DynamicCommentAdapter commentAdapter;
    private DynamicDetailRelationAdapter userDynamicAdapter;
    private TextView comment_send_btn,comment_load_more;
    private EditText comment_edit_view;
    private FrameLayout dynamic_info, emotion_view,loadingView;
    private LinearLayout userDynamicView;
    private RoundedImageView headImageView;
    private TextView nameTextView,exclusiveView,markView,timeTextView,topicTextView,contentTextView,userInfoText,pingTextView;
    private ImageView dynamic_sex_img, comment_emote;
    private HomeMarkAnimationView animationView;
    private RelativeLayout dynamic_cover_back, dynamic_ping_btn, dynamic_delete_btn;
    private List<DynamicBean.ListData> userDynamicList = new ArrayList<>();
    private List<DynamicCommentBean.CommentData> commentList = new ArrayList<>();
    /**
     * Page mode from the "type" extra; values 1 and 2 hide the chat button in setDetailInfo and
     * the value is forwarded as viewType to the video page.
     */
    private int type = 0;
    /**
     * Comment page last requested; it is decremented again when a later page comes back empty or
     * fails, so the next "load more" retries the same page.
     */
    private int page = 1; //初始化请求页数
    private String dynamic_id = "";
    /**
     * Id of the comment being replied to; an empty string means a top-level comment, and every
     * path that restores the default hint also clears it.
     */
    private String replay_id = "";
    /**
     * Author id as text, set only once a detail arrives; the report button does nothing while it
     * is still null or empty.
     */
    private String sUserId;
    private String infoJson = "";
    /**
     * Set by refreshComment; addCommentSuccess reloads page 1 when only one page exists and
     * otherwise inserts the new comment locally.
     */
    private boolean isLastPage = false;//评论是否请求到最后一页
    /**
     * lastCommentTime and lastComment together block sending the same text twice within 3000 ms;
     * addCommentFail resets both so a failed send can be retried at once.
     */
    private long lastCommentTime = 0L;
    private String lastComment = "";
    /**
     * Held weakly so a permission dialog can be hidden on resume or dismissed after a permission
     * grant without this activity keeping it alive.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    private FrameLayout mCommentEmoteBtn; // 表情开关
    /**
     * Single-entry menu built in initActionSheet; the chosen index 0 maps to deleting the comment
     * at the sheet's stored position.
     */
    private List<ActionSheetBean> sheetBeanList = new ArrayList<>();// 评论删除菜单
    private ActionSheet mActionSheet;
    /**
     * Current post; null until refreshDetailInfo runs, and most click handlers read it directly.
     */
    private DynamicDetailBean.Moment detailInfo;
    private DynamicDetailLikeViewHelper mLikeViewHelper;
    private DynamicDetailVideoViewHelper mVideoViewHelper;
    /**
     * Only keyboardHeight is read in the shown code, as a guard in setListenerToRootView; with its
     * initial value of 0 the listener is registered on each resume.
     */
    private int keyboardHeight = 0, last_boardHeight = 0;
    /**
     * Non-null only between onResume and onPause; the send button and onRefreshComment read its
     * isShowKeyBoard flag and treat null as "state unknown".
     */
    private RootViewLisenter onGlobalLayoutListener = null;
    private View mDecorView;//最外层的 对象,用于全局监听软键盘的显示隐藏
    private ReporterPresenter reporterPresenter;//日志上报

    @Override
    protected int getLayoutView() {
        return R.layout.activity_dynamic_detail;
    }

    /**
     * Wraps the base context so a request for AUDIO_SERVICE is answered by the application
     * context, while every other service name is still resolved through the activity context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        /**
         * 音频服务改由 ApplicationContext 提供
         */
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Updates the stored intent before refreshing so that reads of the extras in newIntentRefresh
     * see the new post rather than the one the activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            newIntentRefresh();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Back closes the keyboard before finishing; the right button opens the report page, with the
     * target prefixed "user_" when the post type is 0 and "girl_" otherwise.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton btn) {
        switch (btn) {
            case LEFT:
                if (KeyboradUtil.isShowKetbord()) {
                    KeyboradUtil.closeKeybord(comment_edit_view);
                }
                finish();
                break;
            case RIGHT:
                if(!TextUtils.isEmpty(sUserId)){
                    if(detailInfo.getType()==0){
                        RouterUtil.openActivityByRouter(this, "duochat://comment/index_activity?isDynamic=1&targetId=user_" +sUserId);
                    }else{
                        RouterUtil.openActivityByRouter(this, "duochat://comment/index_activity?isDynamic=1&targetId=girl_" +sUserId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setRightText("举报");
    }

    /**
     * Order matters here: both helpers must exist before initHeadView registers the header like
     * button and video view with them, initEmotion needs the edit box and emoji views found above,
     * and initFootView must run before initComment because the comment adapter attaches footView.
     */
    @Override
    public void initUiAndListener(Bundle bundle) {
        reporterPresenter = new ReporterPresenter();
        type = Integer.valueOf(getParamsFromActivity("type", "0"));
        dynamic_id = getParamsFromActivity("dynamic_id", "");
        infoJson = getParamsFromActivity("json", "");
        mLikeViewHelper = new DynamicDetailLikeViewHelper(dynamic_id, mPresenter);
        mVideoViewHelper = new DynamicDetailVideoViewHelper(this, dynamic_id, this);
        mTitleBuilder.setLeftDrawable(R.mipmap.icon_title_back_black).setMiddleTitleText("");
        dynamic_info = (FrameLayout) findViewById(R.id.dynamic_info);
        rc_comment = (RecyclerView) findViewById(R.id.rc_comment);
        comment_send_btn = (TextView) findViewById(R.id.comment_send_btn);
        comment_edit_view = (EditText) findViewById(R.id.comment_edit_view);
        comment_emote = (ImageView) findViewById(R.id.comment_emote);
        mCommentEmoteBtn = (FrameLayout) findViewById(R.id.comment_emote_btn);
        emotion_view = (FrameLayout) findViewById(R.id.emotion_view);
        dynamic_scroll = (NestedScrollView) findViewById(R.id.dynamic_scroll);
        list_bottom_emotion = findViewById(R.id.list_bottom_emotion);
        CommonDynamicLikeView dynamic_zan_btn = (CommonDynamicLikeView) findViewById(R.id.comment_like_btn);
        dynamic_zan_btn.setOnClickListener(mLikeViewHelper.getOnClickListener());
        mLikeViewHelper.addCommonLikeView(dynamic_zan_btn);
        initEmotion();
        initHeadView();
        initFootView();
        initComment();
        initActionSheet();

        // A non-empty json extra lets the presenter draw a cached copy immediately; the network
        // fetch below then replaces it.
        if (!TextUtils.isEmpty(infoJson)) {
            mPresenter.loadLocalDetail(infoJson);
        }
        mPresenter.fetchDetail(dynamic_id); //发起详情网络请求
    }

    /**
     * 覆写 onNewIntent,更新数据并刷新
     */
    private void newIntentRefresh() {
        type = Integer.valueOf(getParamsFromActivity("type", "0"));
        dynamic_id = getParamsFromActivity("dynamic_id", "");
        infoJson = getParamsFromActivity("json", "");
        // The helpers are created only if missing; otherwise they are kept and retargeted through
        // intentNewToRefreshDynamicId.
        if (mLikeViewHelper == null) {
            mLikeViewHelper = new DynamicDetailLikeViewHelper(dynamic_id, mPresenter);
        }
        mLikeViewHelper.intentNewToRefreshDynamicId(dynamic_id);
        if (mVideoViewHelper == null) {
            mVideoViewHelper = new DynamicDetailVideoViewHelper(this, dynamic_id, this);
        }
        mVideoViewHelper.intentNewToRefreshDynamicId(dynamic_id);
        mTitleBuilder.setLeftDrawable(R.mipmap.icon_title_back_black).setMiddleTitleText("");
        comment_edit_view.setHint("主动评论，才有缘分");
        replay_id = "";
        loadingView.setVisibility(View.VISIBLE);
        userDynamicList.clear();
        userDynamicAdapter.notifyDataSetChanged();
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
        userDynamicView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(infoJson)) {
            mPresenter.loadLocalDetail(infoJson);
        }
        mPresenter.fetchDetail(dynamic_id); //发起详情网络请求
    }

    /**
     * 初始化 详情头部
     */
    private void initHeadView() {
        if (headView == null) {
            headView = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.dynamic_detail_head, null);
        }
        loadingView = (FrameLayout) headView.findViewById(R.id.fl_loading);
        headImageView = (RoundedImageView) headView.findViewById(R.id.dynamic_header);
        nameTextView = (TextView) headView.findViewById(R.id.dynamic_name);
        markView = (TextView)headView.findViewById(R.id.tv_mark_status);
        exclusiveView = (TextView)headView.findViewById(R.id.tv_mark_exclusive);
        animationView = (HomeMarkAnimationView) headView.findViewById(R.id.animation_view);
        dynamic_sex_img = (ImageView) headView.findViewById(R.id.dynamic_sex_img);
        timeTextView = (TextView) headView.findViewById(R.id.dynamic_time);
        contentTextView = (TextView) headView.findViewById(R.id.dynamic_content_text);
        userInfoText = (TextView)headView.findViewById(R.id.dynamic_user_info);
        topicTextView = (TextView)headView.findViewById(R.id.tv_topic);
        dynamic_cover_back =  (RelativeLayout) headView.findViewById(R.id.dynamic_cover_back);
        dynamic_ping_btn = (RelativeLayout) headView.findViewById(R.id.dynamic_ping_btn);
        pingTextView = (TextView) headView.findViewById(R.id.dynamic_ping_text);
        dynamic_delete_btn = (RelativeLayout) headView.findViewById(R.id.dynamic_list_delete_btn);
        CommonDynamicLikeView dynamic_zan_btn = (CommonDynamicLikeView) headView.findViewById(R.id.dynamic_zan_btn);
        dynamic_zan_btn.setOnClickListener(mLikeViewHelper.getOnClickListener());
        mLikeViewHelper.addCommonLikeView(dynamic_zan_btn);
        mVideoViewHelper.setHeadAndVideoView(headView);

        // Tapping the comment icon is ignored while the emoji panel is open; otherwise it switches
        // to a top-level comment and raises the keyboard on the edit box.
        dynamic_ping_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emotion_view != null && emotion_view.getVisibility() == View.VISIBLE) {
                    return;
                }
                comment_edit_view.setHint("主动评论，才有缘分");
                replay_id = "";
                comment_edit_view.setFocusable(true);
                comment_edit_view.setFocusableInTouchMode(true);
                comment_edit_view.requestFocus();
                KeyboradUtil.openKeybord(comment_edit_view);
            }
        });

        dynamic_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KeyboradUtil.isShowKetbord()) {
                    KeyboradUtil.closeKeybord(comment_edit_view);
                }
                showDialog(detailInfo);
            }
        });
        // Clearing first keeps the container holding a single header if this runs again.
        dynamic_info.removeAllViews();
        dynamic_info.addView(headView);
    }

    /**
     * 初始化动态详情底部,以及评论标题
     */
    private void initFootView() {
        if (footView == null) {
            footView = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.dynamic_detail_foot, null);
        }
        comment_load_more = (TextView)footView.findViewById(R.id.comment_load_more);
        userDynamicView = (LinearLayout)footView.findViewById(R.id.foot_dynamic_back);
        userDynamicRecycle = (RecyclerView)footView.findViewById(R.id.rv_user_dynamic);
        // Advances page before fetching, so refreshComment and refreshCommentFail see the new
        // number and can roll it back on an empty or failed result.
        comment_load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page++;
                mPresenter.fetchComment(dynamic_id, page);
            }
        });
        // Nested scrolling is off and a non-scrolling layout manager is used so the outer
        // NestedScrollView does all scrolling.
        userDynamicRecycle.setNestedScrollingEnabled(false);
        userDynamicAdapter = new DynamicDetailRelationAdapter(R.layout.dynamic_item_relation_layout, userDynamicList);
        userDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicDetailRelationAdapter.DynamicAdapterImageLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData listData, int position) {
                if (KeyboradUtil.isShowKetbord()) {
                    KeyboradUtil.closeKeybord(comment_edit_view);
                }
                ArrayList<String> imgURLList = new ArrayList<String>();
                for (DynamicBean.ImgData imgData : listData.getImgs()) {
                    imgURLList.add(imgData.getImg_url());
                }
                Intent intent = new Intent(DynamicDetailActivity.this, ImageInfoActivity.class);
                intent.putStringArrayListExtra("imgURLList", imgURLList);
                intent.putExtra("current_position", position);
                startActivity(intent);
            }
        });
        userDynamicAdapter.setmDynamicAdapterLisenter(new DynamicDetailRelationAdapter.DynamicAdapterLisenter() {
            @Override
            public void gotoGirlDetail(DynamicBean.ListData listData) {
                UserListDataBean bean = new UserListDataBean();
                bean.setId(listData.getTypeId());
                String url = "duochat://userInfo/girl_detail_activity?id=" + bean.getId();
                RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
            }

            @Override
            public void gotoUserDetail(DynamicBean.ListData listData) {
                UserListDataBean bean = new UserListDataBean();
                bean.setId(listData.getTypeId());
                String url = "duochat://userInfo/user_detail_activity?id=" + bean.getId();
                RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
            }

            @Override
            public void gotoDynamicDetail(DynamicBean.ListData listData) {
                // Serializes the tapped item as URL-encoded JSON with type=3 so the opened detail
                // page can draw it before its own fetch finishes.
                String json = URLEncoder.encode(new Gson().toJson(listData));
                String url = "duochat://dynamic/dynamic_detail_activity?dynamic_id=" + listData.getId() + "&type=3&json="+json;
                RouterUtil.openActivityByRouter(DynamicDetailActivity.this, url);
            }

            @Override
            public void gotoTopic(DynamicBean.ListData listData, String topic) {
                String url = "duochat://dynamic/dynamic_topic_activity?topic=" + URLEncoder.encode(String.valueOf(listData.getTopic())) + "&topic_id=" + listData.getTopicId();
                RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
            }

            @Override
            public void gotoRoom(DynamicBean.ListData listData) {

            }

            @Override
            public void gotoRealTip(DynamicBean.ListData listData) {
                DynamicDetailActivity.this.gotoRealTip();
            }

            @Override
            public void zan(DynamicBean.ListData listData, int item) {
                // The related item's position is passed as the key, which zanSuccess and
                // unZanSuccess use to tell these calls apart from the post's own like (key -1).
                mPresenter.fetchZanData(listData.getId(),item);
            }

            @Override
            public void unZan(DynamicBean.ListData listData, int item) {
                mPresenter.fetchUnZanData(listData.getId(),item);
            }
        });
        userDynamicRecycle.setLayoutManager(new NoScrollLinearLayoutManager(DynamicDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        userDynamicRecycle.setAdapter(userDynamicAdapter);
    }

    /**
     * Renders detailInfo into the header; isLocal chooses whether the room status tag is
     * refreshed. Media is picked as video first, then an image layout by count: 1 uses the single
     * view, 2 the pair, 4 the pair plus a second pair, and any other count (3, or 5 and more) the
     * grid.
     */
    private void setDetailInfo(boolean isLocal) {
        if (detailInfo == null) return;
        mTitleBuilder.setMiddleTitleText(detailInfo.getName());
        setHeadAndName();
        if(isLocal) {
            setMarkStatus();
        }
        if (detailInfo.getType() == 0) {
            dynamic_sex_img.setImageResource(R.mipmap.nan_d);
        } else {
            dynamic_sex_img.setImageResource(R.mipmap.nv_d);
        }
        //赞数量
        DynamicDetailLikeViewHelper likeViewHelper = mLikeViewHelper;
        if (likeViewHelper != null) {
            likeViewHelper.refreshLikeView();
        }
        setPing();
        // A topic id of 0 means the post has no topic, so the tag is cleared and hidden.
        if (detailInfo.getTopic_id() == 0) {// 话题
            topicTextView.setText("");
            topicTextView.setVisibility(View.GONE);
        } else {
            topicTextView.setText("#" + detailInfo.getTopic());
            topicTextView.setVisibility(View.VISIBLE);
        }
        timeTextView.setText(GetTimeUtil.getDynamicTime(String.valueOf(detailInfo.getCreate_time())));
        userInfoText.setText(getInfoText(detailInfo));//用户信息
        // Empty or null text hides the content view rather than leaving a blank gap.
        if (detailInfo.getInfo() != null && detailInfo.getInfo().length() > 0) {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(detailInfo.getInfo());
        }else{
            contentTextView.setVisibility(View.GONE);
        }
        // Everything is hidden first so a layout from a previous post (for example after
        // onNewIntent) cannot remain visible beside the new one.
        hiddenAllImages();
        // A video needs a non-null cover object and a non-empty URL; a cover with a null or empty
        // URL falls back to the image layouts.
        if (detailInfo.getVideo_cover()!=null && detailInfo.getVideo_cover().getVideo_url()!=null && detailInfo.getVideo_cover().getVideo_url().length()>0) {
            mVideoViewHelper.refreshVideoImageAndPlay(detailInfo.getVideo_cover().getVideo_img(),detailInfo.getVideo_cover().getVideo_url());
        }else{
            dynamic_cover_back.setVisibility(View.GONE);
            if (detailInfo.getImgs() != null && detailInfo.getImgs().size() > 0) {
                //判断图片的数量
                int imgLength = detailInfo.getImgs().size();
                // For example, 4 images go to setFourImageView, which reuses the two-image row for
                // positions 0 and 1 and fills a second row with 2 and 3; 3 images fall to the
                // default grid.
                switch (imgLength) {
                    case 1:
                        setDetailOneImageView();
                        break;
                    case 2:
                        setTwoImageView();
                        break;
                    case 4:
                        setFourImageView();
                        break;
                    default:
                        setMoreImageView();
                        break;
                }
            }
        }
        // With no image list, the single image view gets the placeholder at a fixed 135 x 190 dp
        // size.
        if(detailInfo.getImgs()==null){
            // 没有图片时，设置默认图片
            ImageView one_img = (ImageView) headView.findViewById(R.id.one_img);
            one_img.setImageResource(R.mipmap.touxiang);
            int mScreenWidth = ScreenUtils.dip2px(this,135f);
            float heightDp = 190f;
            int maxwidth = ScreenUtils.dip2px(this,heightDp);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth, maxwidth);
            one_img.setLayoutParams(params);
        }
        // Without a video cover the video view's image is likewise reset to the placeholder at 135
        // x 190 dp.
        if(detailInfo.getVideo_cover()==null){
            CommonListVideoView video_img_back = (CommonListVideoView)headView.findViewById(R.id.video_img_back);
            video_img_back.getImageView().setImageResource(R.mipmap.touxiang);
            int mScreenWidth = ScreenUtils.dip2px(this,135f);
            float heightDp = 190f;
            int maxwidth = ScreenUtils.dip2px(this,heightDp);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth, maxwidth);
            video_img_back.getImageView().setLayoutParams(params);
        }
        if (detailInfo.getImgs()!=null && detailInfo.getImgs().size()>1){
            ImageView imageView = (ImageView)headView.findViewById(R.id.one_img);
            imageView.setImageResource(R.mipmap.touxiang);
            int mScreenWidth = ScreenUtils.dip2px(this,135f);
            float heightDp = 190f;
            int maxwidth = ScreenUtils.dip2px(this,heightDp);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mScreenWidth, maxwidth);
            imageView.setLayoutParams(params);
        }
        addAction();
        // The delete button is shown only when the post's author id equals the logged-in user's
        // id.
        if (detailInfo.getType_id() == UserStorage.getInstance().getUid()) {
            dynamic_delete_btn.setVisibility(View.VISIBLE);
        } else {
            dynamic_delete_btn.setVisibility(View.GONE);
        }
        TextView dynamic_chat_btn = (TextView)headView.findViewById(R.id.dynamic_chat_btn);
        // Type 1 and type 2 pages hide chat after addAction has set its visibility, so these
        // checks must stay after addAction.
        if(type==1){
            dynamic_chat_btn.setVisibility(View.GONE);
        }
        if(type==2){
            dynamic_chat_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化评论操作
     */
    private void initComment() {
        rc_comment.setLayoutManager(new NoScrollLinearLayoutManager(DynamicDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        rc_comment.setNestedScrollingEnabled(false);
        commentAdapter = new DynamicCommentAdapter(R.layout.dynamic_item_comment, commentList);
        commentAdapter.setOnCommentListener(this);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicCommentAdapter commentAdapter = (DynamicCommentAdapter)adapter;
                // Only item type 0 rows are real comments; type 1 is the placeholder row added
                // when there are no comments.
                if(commentAdapter.getItem(position).getItem_type() == 0){
                    if (UserStorage.getInstance().getUid() != commentAdapter.getItem(position).getType_id()){
                        TextView comment_name = (TextView) view.findViewById(R.id.comment_name);
                        if (comment_name != null) {
                            comment_edit_view.setHint("回复 " + comment_name.getText().toString());
                            comment_edit_view.setFocusable(true);
                            comment_edit_view.setFocusableInTouchMode(true);
                            comment_edit_view.requestFocus();
                            // The reply target is the tapped comment's id; the name shown in the
                            // hint is read from the row's own name view.
                            replay_id = commentAdapter.getItem(position).getId()+"";
                            KeyboradUtil.openKeybord(comment_edit_view);
                        }
                    }else{
                        ToastUtil.showToast("不能回复自己的评论");
                    }
                }
            }
        });
        commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (KeyboradUtil.isShowKetbord()) {
                    KeyboradUtil.closeKeybord(comment_edit_view);
                }
                // The delete menu appears only for a real comment when the viewer wrote either the
                // post or that comment; the long press is consumed in every case.
                if(((DynamicCommentAdapter)adapter).getItem(position).getItem_type() == 0 && (detailInfo.getType_id()==UserStorage.getInstance().getUid() || ((DynamicCommentAdapter)adapter).getItem(position).getType_id()==UserStorage.getInstance().getUid())) {
                    mActionSheet.show(sheetBeanList, -108663, position);
                }
                return true;
            }
        });

        mEmptyView = new EmptyDefaultView(this);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retrying from the empty view refetches the detail, whose success then reloads
                // page 1 of the comments.
                mPresenter.fetchDetail(dynamic_id);
            }
        });
        commentAdapter.removeAllFooterView();
        commentAdapter.addFooterView(footView);
        commentAdapter.setEmptyView(mEmptyView);
        rc_comment.setAdapter(commentAdapter);

        comment_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 800 ms of the previous one on this view are dropped.
                if (AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    return;
                }
                // When the keyboard and emoji panel are both down, an empty box just opens the
                // keyboard for a top-level comment; when either is up (or the keyboard listener is
                // absent) an empty box shows a toast instead.
                if (onGlobalLayoutListener != null && !onGlobalLayoutListener.isShowKeyBoard && emotion_view.getVisibility() != View.VISIBLE) {
                    if (TextUtils.isEmpty(comment_edit_view.getText().toString().trim())) {
                        comment_edit_view.setHint("主动评论，才有缘分");
                        replay_id = "";
                        comment_edit_view.setFocusable(true);
                        comment_edit_view.setFocusableInTouchMode(true);
                        comment_edit_view.requestFocus();
                        KeyboradUtil.openKeybord(comment_edit_view);
                        return;
                    }
                    // Same text as the last send within 3000 ms is refused; for example a resend
                    // 2500 ms later is blocked, one at 3500 ms goes through.
                    if (!TextUtils.isEmpty(lastComment) && lastComment.equals(comment_edit_view.getText().toString()) && (System.currentTimeMillis() - lastCommentTime < 3000L)) {
                        ToastUtil.showToast("你刚发过同样的评论");
                        return;
                    }
                    // Recorded before the request so a quick double send is caught even before the
                    // server answers.
                    lastComment = comment_edit_view.getText().toString();
                    lastCommentTime = System.currentTimeMillis();

                    mPresenter.addComment(dynamic_id, comment_edit_view.getText().toString(), replay_id);
                } else {
                    if (TextUtils.isEmpty(comment_edit_view.getText().toString().trim())) {
                        ToastUtil.showToast("请输入评论内容");
                        return;
                    }
                    if (!TextUtils.isEmpty(lastComment) && lastComment.equals(comment_edit_view.getText().toString()) && (System.currentTimeMillis() - lastCommentTime < 3000L)) {
                        ToastUtil.showToast("你刚发过同样的评论");
                        return;
                    }
                    lastComment = comment_edit_view.getText().toString();
                    lastCommentTime = System.currentTimeMillis();

                    mPresenter.addComment(dynamic_id, comment_edit_view.getText().toString(), replay_id);
                }
            }
        });

    }

    /**
     * 初始化操作菜单
     */
    private void initActionSheet() {
        // Menu index 0 is the only entry, matched in the click handler below.
        sheetBeanList.add(new ActionSheetBean(0, "删除评论"));
        mActionSheet = new ActionSheet(this);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean bean) {
                mActionSheet.dismiss();
                if (bean.getIndex() == 0) {
                    // The sheet remembers the long-pressed position, which picks the comment id
                    // from commentList and is passed on so deleteCommentSuccess can remove that
                    // row.
                    mPresenter.deleteComment(dynamic_id, commentList.get(mActionSheet.getPosition()).getId() + "", mActionSheet.getPosition());
                }
            }
        });
    }

    /**
     * @Desc 初始化表情布局
     */
    private void initEmotion() {
        comment_edit_view.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Returning a new sequence for every change replaces the inserted text with its
                // emoji-rendered form.
                return new SpannableString(AndroidEmoji.ensure(source.toString()));
            }
        }});


        EmojiTab tab = new EmojiTab();
        tab.onTableSelected(0);
        tab.setOnItemClickListener(new IEmojiItemClickListener() {

            @Override
            public void onEmojiClick(String s) {
                // Inserts at the cursor; if the selection or text makes that fail, the emoji is
                // appended to the whole text instead and the cursor moved to the end.
                try {
                    int index = comment_edit_view.getSelectionStart();
                    Editable editable = comment_edit_view.getText();
                    editable.insert(index, new SpannableString(AndroidEmoji.ensure(s)));
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    String content = comment_edit_view.getText().toString() + s;
                    comment_edit_view.setText(new SpannableString(AndroidEmoji.ensure(content)));
                    comment_edit_view.setSelection(comment_edit_view.getText().length());
                }
            }

            @Override
            public void onDeleteClick() {
                if (comment_edit_view != null)
                    comment_edit_view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
        emotion_view.removeAllViews(); // 防止重复添加
        emotion_view.addView(tab.obtainTabPager(this));

        mCommentEmoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emotion_view.getVisibility()==View.VISIBLE) {
                    list_bottom_emotion.setVisibility(View.GONE);
                    emotion_view.setVisibility(View.GONE);
                }else{
                    // The keyboard is closed first and the panel shown 200 ms later; the layout
                    // listener hides the panel whenever it sees the keyboard up, so the two are
                    // kept apart.
                    KeyboradUtil.closeKeybord(comment_edit_view);
                    comment_emote.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            list_bottom_emotion.setVisibility(View.VISIBLE);
                            emotion_view.setVisibility(View.VISIBLE);
                        }
                    },200);
                }
            }
        });
    }

    /**
     * Asks for confirmation before deleting the post; taps within 500 ms of the last one open
     * nothing.
     */
    private void showDialog(final DynamicDetailBean.Moment listData) {
        if (!AppCommon.isFastDoubleClick(500)) {
            AppCommon.showNomalAlert(this, "提示", "确定要删除此动态吗？", true, new CustomDialog.CustomDialogButtonClickLisener() {
                @Override
                public void onCommit(CustomDialog customDialog) {
                    customDialog.dismiss();
                    // The id comes from the post passed in, captured when the dialog opens.
                    mPresenter.deleteData(listData.getId());
                }

                @Override
                public void onCancel(CustomDialog customDialog) {
                    customDialog.dismiss();
                }
            });
        }
    }

    private void setHeadAndName() {
        GlideUtils.getInstance().LoadContextBitmap(this, detailInfo.getHead_img(), headImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        nameTextView.setText(detailInfo.getName());
    }

    /**
     * 动态列表的标记
     */
    private void setMarkStatus(){
        if(detailInfo==null){
            return;
        }
        // Stopping and hiding first means a post with no active room does not keep the previous
        // animation running.
        animationView.setVisibility(View.GONE);
        animationView.stopAnimation();
        if(detailInfo.getRoomInfo()!=null && detailInfo.getRoomInfo().getRoom_id()!=0){
            markView.setVisibility(View.VISIBLE);
            exclusiveView.setVisibility(View.GONE);
            if(detailInfo.getRoomInfo().getRoom_type()==0){
                if(detailInfo.getRoomInfo().getType()==0){
                    markView.setBackgroundResource(R.drawable.bg_mark_match);
                    markView.setText("相亲中");
                    animationView.setPaintColor(getResources().getColor(R.color.chat_match_tip));
                }else{
                    exclusiveView.setVisibility(View.VISIBLE);
                    markView.setVisibility(View.GONE);
                    animationView.setPaintColor(getResources().getColor(R.color.chat_exclusive_tip));
                }
                animationView.setVisibility(View.VISIBLE);
                animationView.startAnimation();
            }else if(detailInfo.getRoomInfo().getRoom_type()==1){
                markView.setBackgroundResource(R.drawable.bg_mark_audio);
                markView.setText("语音房");
                animationView.setPaintColor(getResources().getColor(R.color.chat_audio_tip));
                animationView.setVisibility(View.VISIBLE);
                animationView.startAnimation();
            }else if(detailInfo.getRoomInfo().getRoom_type()==2){
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    markView.setBackgroundResource(R.drawable.bg_mark_single_pro);
                    markView.setText("视频聊");
                    animationView.setPaintColor(getResources().getColor(R.color.chat_single_tip));
                    animationView.setVisibility(View.VISIBLE);
                    animationView.startAnimation();
                }else{
                    markView.setVisibility(View.GONE);
                }
            }else{
                markView.setVisibility(View.GONE);
            }
        }else{
            exclusiveView.setVisibility(View.GONE);
            markView.setVisibility(View.GONE);
        }
    }

    /**
     * The displayed count is read from UserStorage for this dynamic_id, which refreshDetailInfo
     * seeds from the server's comment count.
     */
    public void setPing() {
        pingTextView.setText(UserStorage.getInstance().pingCount(dynamic_id));
    }

    //清除所有图片
    private void hiddenAllImages() {
        FrameLayout one_img_back = (FrameLayout)headView.findViewById(R.id.one_img_back);
        ImageView one_img = (ImageView)headView.findViewById(R.id.one_img);
        CommonListVideoView video_img_back = (CommonListVideoView) headView.findViewById(R.id.video_img_back);
        LinearLayout two_img_back = (LinearLayout) headView.findViewById(R.id.two_img_back);
        ImageView two_img_1 = (ImageView) headView.findViewById(R.id.two_img_1);
        ImageView two_img_2 = (ImageView)headView.findViewById(R.id.two_img_2);
        LinearLayout four_img_back = (LinearLayout) headView.findViewById(R.id.four_img_back);
        ImageView four_img_1 = (ImageView) headView.findViewById(R.id.four_img_1);
        ImageView four_img_2 = (ImageView) headView.findViewById(R.id.four_img_2);
        GridView gridView = (GridView) headView.findViewById(R.id.gv_image);
        one_img_back.setVisibility(View.GONE);
        video_img_back.setVisibility(View.GONE);
        two_img_back.setVisibility(View.GONE);
        four_img_back.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        two_img_1.setVisibility(View.INVISIBLE);
        two_img_2.setVisibility(View.INVISIBLE);
        four_img_1.setVisibility(View.INVISIBLE);
        four_img_2.setVisibility(View.INVISIBLE);
        one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBigImage(detailInfo, 0);
            }
        });
        two_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBigImage(detailInfo, 0);
            }
        });
        two_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBigImage(detailInfo, 1);
            }
        });
        // The second row of the four-image layout holds images 2 and 3, hence these viewer
        // positions.
        four_img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBigImage(detailInfo, 2);
            }
        });
        four_img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBigImage(detailInfo, 3);
            }
        });
    }

    //设置一张图
    private void setDetailOneImageView() {
        FrameLayout one_img_back = (FrameLayout)headView.findViewById(R.id.one_img_back);
        final ImageView one_img = (ImageView)headView.findViewById(R.id.one_img);
        final TextView one_img_tip = (TextView)headView.findViewById(R.id.one_img_tip);
        final DynamicDetailBean.ImgData imgData = detailInfo.getImgs().get(0);
        one_img_back.setVisibility(View.VISIBLE);
        // Glide rejects loads for a destroyed activity, so a late render after destruction stops
        // here; the check needs API 17.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()){
            return;
        }
        Glide.with(this).load(imgData.getImg_url())
                .placeholder(R.mipmap.touxiang)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.touxiang)
                .into(new DrawableImageViewTarget(one_img) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        try {
                            // The calculator returns width then height, used directly as the
                            // view's layout size.
                            int[] imgSize = ImageCalculateManger.singleDetailImageAdapter(resource, DynamicDetailActivity.this);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgSize[0], imgSize[1]);
                            one_img.setLayoutParams(params);
                            one_img.setImageDrawable(resource);
                            if (ImageCalculateManger.isLongPic(DynamicDetailActivity.this, resource.getIntrinsicWidth(), resource.getIntrinsicHeight())) {
                                showImageTip(imgData.getImg_url(), one_img_tip, true);
                            } else {
                                showImageTip(imgData.getImg_url(), one_img_tip, false);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    //设置两张图
    private void setTwoImageView() {
        LinearLayout two_img_back = (LinearLayout)headView.findViewById(R.id.two_img_back);
        final ImageView two_img_1 = (ImageView)headView.findViewById(R.id.two_img_1);
        final TextView two_img_1_tip = (TextView)headView.findViewById(R.id.two_img_1_tip);
        final ImageView two_img_2 = (ImageView)headView.findViewById(R.id.two_img_2);
        final TextView two_img_2_tip = (TextView)headView.findViewById(R.id.two_img_2_tip);
        two_img_back.setVisibility(View.VISIBLE);
        two_img_1.setVisibility(View.VISIBLE);
        two_img_1_tip.setVisibility(View.GONE);
        two_img_2.setVisibility(View.VISIBLE);
        two_img_2_tip.setVisibility(View.GONE);
        final DynamicDetailBean.ImgData imgData1 = detailInfo.getImgs().get(0);
        final DynamicDetailBean.ImgData imgData2 = detailInfo.getImgs().get(1);
        if (imgData1.getImg_url().contains("@")) {
            try {
                String wh = imgData1.getImg_url().substring(imgData1.getImg_url().indexOf("@") + 1, imgData1.getImg_url().lastIndexOf("."));
                String[] split = wh.split("_");
                if (ImageCalculateManger.isLongPic(DynamicDetailActivity.this, Integer.valueOf(split[1]), Integer.valueOf(split[0]))) {
                    showImageTip(imgData1.getImg_url(), two_img_1_tip, true);
                } else {
                    showImageTip(imgData1.getImg_url(), two_img_1_tip, false);
                }
            } catch (Exception e) {

            }
        } else {
            showImageTip(imgData1.getImg_url(), two_img_1_tip, false);
        }
        if (imgData2.getImg_url().contains("@")) {
            try {
                String wh = imgData2.getImg_url().substring(imgData2.getImg_url().indexOf("@") + 1, imgData2.getImg_url().lastIndexOf("."));
                String[] split = wh.split("_");
                if (ImageCalculateManger.isLongPic(DynamicDetailActivity.this, Integer.valueOf(split[1]), Integer.valueOf(split[0]))) {
                    showImageTip(imgData2.getImg_url(), two_img_2_tip, true);
                } else {
                    showImageTip(imgData2.getImg_url(), two_img_2_tip, false);
                }
            } catch (Exception e) {

            }
        } else {
            showImageTip(imgData2.getImg_url(), two_img_2_tip, false);
        }
        Glide.with(this)
                .asBitmap()
                .load(imgData1.getImg_url())
                .centerCrop()
                .placeholder(R.mipmap.touxiang)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.touxiang)
                .into(new BitmapImageViewTarget(two_img_1) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The super call puts the bitmap into the view; the tip check follows.
                        super.onResourceReady(resource, transition);
                        try {
                            if (ImageCalculateManger.isLongPic(DynamicDetailActivity.this, resource.getWidth(), resource.getHeight())) {
                                // The tip is updated only when its imageloader_uri tag equals this
                                // URL, so a result for a different URL does not overwrite the
                                // label.
                                if (two_img_1_tip.getTag(R.id.imageloader_uri) != null && two_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData1.getImg_url())) {
                                    showImageTip(imgData1.getImg_url(), two_img_1_tip, true);
                                }
                            } else {
                                if (two_img_1_tip.getTag(R.id.imageloader_uri) != null && two_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData1.getImg_url())) {
                                    showImageTip(imgData1.getImg_url(), two_img_1_tip, false);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        Glide.with(this)
                .asBitmap()
                .load(imgData2.getImg_url())
                .centerCrop()
                .placeholder(R.mipmap.touxiang)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.touxiang)
                .into(new BitmapImageViewTarget(two_img_2) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            if (ImageCalculateManger.isLongPic(DynamicDetailActivity.this, resource.getWidth(), resource.getHeight())) {
                                if (two_img_2_tip.getTag(R.id.imageloader_uri) != null && two_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData2.getImg_url())) {
                                    showImageTip(imgData2.getImg_url(), two_img_2_tip, true);
                                }
                            } else {
                                if (two_img_2_tip.getTag(R.id.imageloader_uri) != null && two_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData2.getImg_url())) {
                                    showImageTip(imgData2.getImg_url(), two_img_2_tip, false);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    //设置四张图
    private void setFourImageView() {
        setTwoImageView(); //继续完成两种的效果呈现
        LinearLayout four_img_back = (LinearLayout)headView.findViewById(R.id.four_img_back);
        final ImageView four_img_1 = (ImageView)headView.findViewById(R.id.four_img_1);
        final TextView four_img_1_tip = (TextView)headView.findViewById(R.id.four_img_1_tip);
        final ImageView four_img_2 = (ImageView)headView.findViewById(R.id.four_img_2);
        final TextView four_img_2_tip = (TextView)headView.findViewById(R.id.four_img_2_tip);
        four_img_back.setVisibility(View.VISIBLE);
        four_img_1.setVisibility(View.VISIBLE);
        four_img_1_tip.setVisibility(View.GONE);
        four_img_2.setVisibility(View.VISIBLE);
        four_img_2_tip.setVisibility(View.GONE);
        final DynamicDetailBean.ImgData imgData1 = detailInfo.getImgs().get(2);
        final DynamicDetailBean.ImgData imgData2 = detailInfo.getImgs().get(3);
        if (imgData1.getImg_url().contains("@")) {
            try {
                String wh = imgData1.getImg_url().substring(imgData1.getImg_url().indexOf("@") + 1, imgData1.getImg_url().lastIndexOf("."));
                String[] split = wh.split("_");
                if (ImageCalculateManger.isLongPic(DynamicDetailActivity.this, Integer.valueOf(split[1]), Integer.valueOf(split[0]))) {
                    showImageTip(imgData1.getImg_url(), four_img_1_tip, true);
                } else {
                    showImageTip(imgData1.getImg_url(), four_img_1_tip, false);
                }
            } catch (Exception e) {

            }
        } else {
            showImageTip(imgData1.getImg_url(), four_img_1_tip, false);
        }
        if (imgData2.getImg_url().contains("@")) {
            try {
                String wh = imgData2.getImg_url().substring(imgData2.getImg_url().indexOf("@") + 1, imgData2.getImg_url().lastIndexOf("."));
                String[] split = wh.split("_");
                if (ImageCalculateManger.isLongPic(DynamicDetailActivity.this, Integer.valueOf(split[1]), Integer.valueOf(split[0]))) {
                    showImageTip(imgData2.getImg_url(), four_img_2_tip, true);
                } else {
                    showImageTip(imgData2.getImg_url(), four_img_2_tip, false);
                }
            } catch (Exception e) {

            }
        } else {
            showImageTip(imgData2.getImg_url(), four_img_2_tip, false);
        }
        Glide.with(this)
                .asBitmap()
                .load(imgData1.getImg_url())
                .centerCrop()
                .placeholder(R.mipmap.touxiang)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.touxiang)
                .into(new BitmapImageViewTarget(four_img_1) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            if (ImageCalculateManger.isLongPic(DynamicDetailActivity.this, resource.getWidth(), resource.getHeight())) {
                                if (four_img_1_tip.getTag(R.id.imageloader_uri) != null && four_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData1.getImg_url())) {
                                    showImageTip(imgData1.getImg_url(), four_img_1_tip, true);
                                }
                            } else {
                                if (four_img_1_tip.getTag(R.id.imageloader_uri) != null && four_img_1_tip.getTag(R.id.imageloader_uri).equals(imgData1.getImg_url())) {
                                    showImageTip(imgData1.getImg_url(), four_img_1_tip, false);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        Glide.with(this)
                .asBitmap()
                .load(imgData2.getImg_url())
                .centerCrop()
                .placeholder(R.mipmap.touxiang)
                .skipMemoryCache(false)
                .dontAnimate()
                .error(R.mipmap.touxiang)
                .into(new BitmapImageViewTarget(four_img_2) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        try {
                            if (ImageCalculateManger.isLongPic(DynamicDetailActivity.this, resource.getWidth(), resource.getHeight())) {
                                if (four_img_2_tip.getTag(R.id.imageloader_uri) != null && four_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData2.getImg_url())) {
                                    showImageTip(imgData2.getImg_url(), four_img_2_tip, true);
                                }
                            } else {
                                if (four_img_2_tip.getTag(R.id.imageloader_uri) != null && four_img_2_tip.getTag(R.id.imageloader_uri).equals(imgData2.getImg_url())) {
                                    showImageTip(imgData2.getImg_url(), four_img_2_tip, false);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    //设置多张图
    private void setMoreImageView() {
        GridView gridView = (GridView)headView.findViewById(R.id.gv_image);
        gridView.setVisibility(View.VISIBLE);
        DynamicDetailImageAdapter adapter = new DynamicDetailImageAdapter(DynamicDetailActivity.this, detailInfo.getImgs());
        adapter.setOnImageClickListener(new DynamicDetailImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                gotoBigImage(detailInfo, position);
            }
        });
        gridView.setAdapter(adapter);
    }

    /**
     * 设置聊天布局
     */
    private void addAction() {
        TextView dynamic_chat_btn = (TextView)headView.findViewById(R.id.dynamic_chat_btn);
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(detailInfo.getType()==0){
                dynamic_chat_btn.setVisibility(View.GONE);
            }else{
                dynamic_chat_btn.setVisibility(View.VISIBLE);
            }
        }else{
            if(detailInfo.getType()==1){
                dynamic_chat_btn.setVisibility(View.GONE);
            }else{
                dynamic_chat_btn.setVisibility(View.VISIBLE);
            }
        }

        dynamic_chat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Users of MARK_USER type who have not passed real-name checks are sent to the
                // verification prompt instead of chat.
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()){
                    gotoRealTip();
                    return;
                }
                if(detailInfo.getType()==0){
                    RongIM.getInstance().startPrivateChat(DynamicDetailActivity.this, "user_" + String.valueOf(detailInfo.getType_id()), detailInfo.getName());
                }else{
                    RongIM.getInstance().startPrivateChat(DynamicDetailActivity.this, "girl_" + String.valueOf(detailInfo.getType_id()), detailInfo.getName());
                }

            }
        });

        CommonDynamicLikeView dynamic_zan_btn = (CommonDynamicLikeView) headView.findViewById(R.id.dynamic_zan_btn);
        // Rebinds the same helper listener that initHeadView set on this button.
        dynamic_zan_btn.setOnClickListener(mLikeViewHelper.getOnClickListener());
        RoundedImageView dynamic_header = (RoundedImageView) headView.findViewById(R.id.dynamic_header);
        dynamic_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (KeyboradUtil.isShowKetbord()) {
                    KeyboradUtil.closeKeybord(comment_edit_view);
                }
                // When the author has an active room and the post type is 0, tapping the avatar
                // joins that room instead of opening the profile.
                if(detailInfo.getRoomInfo()!=null && detailInfo.getRoomInfo().getRoom_id()!=0 && detailInfo.getType()==0){
                    joinRoom();
                    return;
                }
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()){
                    gotoRealTip();
                    return;
                }
                if(detailInfo.getType()==0){
                    UserListDataBean bean = new UserListDataBean();
                    bean.setId(detailInfo.getType_id());
                    String url = "duochat://userInfo/user_detail_activity?id=" + bean.getId();
                    RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
                }else{
                    UserListDataBean bean = new UserListDataBean();
                    bean.setId(detailInfo.getType_id());
                    String url = "duochat://userInfo/girl_detail_activity?id=" + bean.getId();
                    RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
                }
            }
        });
        TextView dynamic_name = (TextView) headView.findViewById(R.id.dynamic_name);
        dynamic_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()){
                    gotoRealTip();
                    return;
                }
                if(detailInfo.getType()==0){
                    UserListDataBean bean = new UserListDataBean();
                    bean.setId(detailInfo.getType_id());
                    String url = "duochat://userInfo/user_detail_activity?id=" + bean.getId();
                    RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
                }else{
                    UserListDataBean bean = new UserListDataBean();
                    bean.setId(detailInfo.getType_id());
                    String url = "duochat://userInfo/girl_detail_activity?id=" + bean.getId();
                    RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
                }
            }
        });
        topicTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "duochat://dynamic/dynamic_topic_activity?topic=" + URLEncoder.encode(String.valueOf(detailInfo.getTopic())) + "&topic_id=" + detailInfo.getTopic_id();
                RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
            }
        });
    }

    /**
     * A ".gif" URL always gets the animated label, even when isLong is true; otherwise the long
     * label shows only for long images.
     */
    private void showImageTip(String url, TextView textView, boolean isLong) {
        if (url.endsWith(".gif")) {
            textView.setText("动图");
            textView.setVisibility(View.VISIBLE);
        } else {
            if (isLong) {
                textView.setText("长图");
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes every image URL of the post so the viewer can swipe through them, starting at the
     * tapped position.
     */
    private void gotoBigImage(DynamicDetailBean.Moment listData, int position) {
        if (KeyboradUtil.isShowKetbord()) {
            KeyboradUtil.closeKeybord(comment_edit_view);
        }
        ArrayList<String> imgURLList = new ArrayList<String>();
        for (DynamicDetailBean.ImgData imgData : listData.getImgs()) {
            imgURLList.add(imgData.getImg_url());
        }
        Intent intent = new Intent(DynamicDetailActivity.this, ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList", imgURLList);
        intent.putExtra("current_position", position);
        startActivity(intent);
    }


    /**
     * Opens the full-screen video page with the post serialized as JSON, together with its id,
     * author id and type, the cover and this page's type.
     */
    @Override
    public void onVideoHelperSingleTap() {
        // The video URL, cover and the dynamic's JSON are URL-encoded; the ids are appended as
        // they are.
        if(detailInfo.getVideo_cover()!=null && detailInfo.getVideo_cover().getVideo_url()!=null){
            String json = URLEncoder.encode(new Gson().toJson(detailInfo));
            RouterUtil.openActivityByRouter(this, "duochat://dynamic/dynamic_video_activity" +"?path="+ URLEncoder.encode(detailInfo.getVideo_cover().getVideo_url())+"&dynamicId="+detailInfo.getId()+"&sUserId="+detailInfo.getType_id()+"&userType="+detailInfo.getType()
                    +"&image_path="+URLEncoder.encode(String.valueOf(detailInfo.getVideo_cover().getVideo_img()))+"&viewType="+type+"&json="+json);
        }
    }

    @Override
    public void onVideoHelperDoubleTap() {
        // A double tap on the video behaves like tapping the like button.
        if(mLikeViewHelper!=null){
            mLikeViewHelper.getOnClickListener().onClick(null);
        }
    }

    /**
     * 删除动态
     *
     * @param dynamicId
     */
    @Override
    public void deleteSuccess(int dynamicId) {
        // The event is posted with type 0, which this activity's own deleteDynamic ignores, so
        // only other screens react before this one finishes.
        EventBusUtil.postEventByEventBus(new DynamicDeleteEvent(dynamicId, 0), "DynamicDeleteEvent");
        ToastUtil.showToast("删除成功");
        finish();
    }

    /**
     * 更新动态详情
     *
     * @param moment
     */
    @Override
    public void refreshDetailInfo(DynamicDetailBean.Moment moment, boolean isLocal) {
        // Status 10 is treated as a deleted post: a toast is shown and the page closes.
        if (moment.getStatus() == 10){
            ToastUtil.showToast("该动态已被删除");
            finish();
            return;
        }
        // sUserId is filled here, which enables the report button.
        sUserId = String.valueOf(moment.getType_id());
        dynamic_info.setVisibility(View.VISIBLE);
        detailInfo = moment;
        DynamicDetailLikeViewHelper likeViewHelper = mLikeViewHelper;
        if (likeViewHelper != null) {
            likeViewHelper.setDetailInfo(moment);
        }
        // Stores the like state and counts under the post id so setPing and the like helper read
        // current values.
        UserStorage.getInstance().updateZan(detailInfo.getId() + "", detailInfo.isLike(), detailInfo.getLike_count());
        UserStorage.getInstance().updatePing(detailInfo.getId() + "", detailInfo.getComments_count());
        setDetailInfo(isLocal);
        // Only a network result reloads comments from page 1; the local render from the json extra
        // does not.
        if (!isLocal) {
            page = 1;
            mPresenter.fetchComment(dynamic_id, page);
        }
    }

    /**
     * 获取动态详情失败
     *
     * @param msg
     */
    @Override
    public void refreshDetailFail(String msg) {
        if (mEmptyView != null) {
            dynamic_info.setVisibility(View.GONE);
            if (TextUtils.isEmpty(msg))
                mEmptyView.showError(3, "获取动态详情失败");
            else
                mEmptyView.showError(3, msg);
        }
    }

    @Override
    public void refreshUserDynamic(List<DynamicBean.ListData> data) {
        if (data != null && data.size() > 0) {
            int currentIndex = -1;
            for (int i = 0; i < data.size(); i++) {
                // If the current id appears more than once, only its last occurrence is removed.
                if (data.get(i).getId() == detailInfo.getId()) {
                    currentIndex = i;
                }
            }
            if (currentIndex >= 0) {
                data.remove(currentIndex);
            }
            if (userDynamicView != null && data.size() > 0) {
                userDynamicView.setVisibility(View.VISIBLE);
                userDynamicList = data;
                userDynamicAdapter.setNewData(data);
            }
        }
    }

    @Override
    public void refreshComment(int page, List<DynamicCommentBean.CommentData> data, boolean isLastPage) {
        this.isLastPage = isLastPage;
        // Page 1 replaces the list; with no data a single type 1 placeholder row is shown and
        // load-more is disabled.
        if (page == 1) {
            loadingView.setVisibility(View.GONE);
            if (data == null || data.size() == 0) {
                commentList.clear();
                DynamicCommentBean dynamicCommentBean = new DynamicCommentBean();
                DynamicCommentBean.CommentData commentData = dynamicCommentBean.new CommentData();
                commentData.setItem_type(1);
                commentList.add(commentData);
                commentAdapter.setNewData(commentList);
                commentAdapter.loadMoreComplete();
                commentAdapter.setEnableLoadMore(false);
                return;
            }
            commentAdapter.setEnableLoadMore(true);
            // commentList now refers to the list given to the adapter, so the action sheet's
            // position lookups index the same data.
            commentList = data;
            commentAdapter.setNewData(data);
            // The footer button, not the adapter's load-more, drives paging, so its visibility
            // follows isLastPage.
            if (isLastPage) {
                if (comment_load_more != null)
                    comment_load_more.setVisibility(View.GONE);
            } else {
                if (comment_load_more != null)
                    comment_load_more.setVisibility(View.VISIBLE);
            }
        } else {
            if (data == null || data.size() == 0) {
                // An empty later page undoes the increment made by the load-more click and hides
                // the button.
                this.page--;
                if (comment_load_more != null) {
                    comment_load_more.setVisibility(View.GONE);
                }
            } else {
                commentList.addAll(data);
                commentAdapter.setNewData(commentList);
                if (comment_load_more != null) {
                    if (!isLastPage)
                        comment_load_more.setVisibility(View.VISIBLE);
                    else
                        comment_load_more.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 刷新动态回复失败
     *
     * @param msg
     * @param page
     */
    @Override
    public void refreshCommentFail(String msg, int page) {
        if (page == 1) {
            loadingView.setVisibility(View.GONE);
            commentList.clear();
            DynamicCommentBean dynamicCommentBean = new DynamicCommentBean();
            DynamicCommentBean.CommentData commentData = dynamicCommentBean.new CommentData();
            commentData.setItem_type(1);
            commentList.add(commentData);
            commentAdapter.setNewData(commentList);
            commentAdapter.loadMoreComplete();
            commentAdapter.setEnableLoadMore(false);
        } else {
            commentAdapter.loadMoreFail();
            this.page--;
            AsyncBaseLogs.makeELog("page--->" + page);
        }
    }

    /**
     * 添加评论
     *
     * @param commentData
     */
    @Override
    public void addCommentSuccess(DynamicCommentBean.CommentData commentData) {
        ToastUtil.showToast("评论成功");
        // A comment can succeed before the detail has loaded; fetching then fills in the header.
        if (detailInfo == null) {
            mPresenter.fetchDetail(dynamic_id); //发起详情网络请求
        }
        KeyboradUtil.closeKeybord(comment_edit_view);
        if (emotion_view.getVisibility() == View.VISIBLE) {
            list_bottom_emotion.setVisibility(View.GONE);
            emotion_view.setVisibility(View.GONE);
        }
        setPing();
        comment_edit_view.setText("");
        comment_edit_view.setHint("主动评论，才有缘分");
        replay_id = "";
        sendUpdateDynamic();
        // With a single page loaded the whole first page is reloaded; otherwise the returned
        // comment is put at the top and the scroll view jumps to the comment list.
        if (page == 1 && isLastPage) {
            page = 1;
            mPresenter.fetchComment(dynamic_id, page);
        } else {
            if (commentData != null) {
                commentAdapter.addData(0, commentData);
                dynamic_scroll.scrollTo(0, rc_comment.getTop());
            }
        }

    }

    @Override
    public void addCommentFail() {
        lastComment = "";
        lastCommentTime = 0L;
    }

    /**
     * 删除评论
     *
     * @param position
     */
    @Override
    public void deleteCommentSuccess(final int position) {
        ToastUtil.showToast("删除评论成功");
        setPing();
        commentAdapter.remove(position);
        if (commentAdapter.getData().size() == 0) {
            commentList.clear();
            DynamicCommentBean dynamicCommentBean = new DynamicCommentBean();
            DynamicCommentBean.CommentData commentData = dynamicCommentBean.new CommentData();
            commentData.setItem_type(1);
            commentList.add(commentData);
            commentAdapter.setNewData(commentList);
            commentAdapter.loadMoreComplete();
            commentAdapter.setEnableLoadMore(false);
        }
        sendUpdateDynamic();
    }

    /**
     * 点赞成功
     */
    @Override
    public void zanSuccess(int key) {
        if (key == -1) {
            DynamicDetailLikeViewHelper likeViewHelper = mLikeViewHelper;
            if (likeViewHelper != null) {
                likeViewHelper.refreshLikeView();
            }
            sendUpdateDynamic();
        }
    }

    /**
     * 取消点赞成功
     */
    @Override
    public void unZanSuccess(int key) {
        if (key == -1) {
            DynamicDetailLikeViewHelper likeViewHelper = mLikeViewHelper;
            if (likeViewHelper != null) {
                likeViewHelper.refreshLikeView();
            }
            sendUpdateDynamic();
        }
    }

    @Override
    public void showNetError(String msg, int type) {
        super.showNetError(msg, type);
    }

    @Override
    public void onLoadMoreRequested() {
        //上拉加载，自己做
    }

    /**
     * 评论接口回调
     */
    @Override
    public void onRefreshComment() {
        if (onGlobalLayoutListener == null || onGlobalLayoutListener.isShowKeyBoard || emotion_view.getVisibility() == View.VISIBLE) {
            return;
        }
        comment_edit_view.setHint("主动评论，才有缘分");
        replay_id = "";
        comment_edit_view.setFocusable(true);
        comment_edit_view.setFocusableInTouchMode(true);
        comment_edit_view.requestFocus();
        KeyboradUtil.openKeybord(comment_edit_view);
    }

    /**
     * 评论 头像点击事件
     *
     * @param commentData
     */
    @Override
    public void onHeadClick(DynamicCommentBean.CommentData commentData, int type) {
        if (KeyboradUtil.isShowKetbord()) {
            KeyboradUtil.closeKeybord(comment_edit_view);
        }
        if (commentData.getType() == 0) {
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()){
                gotoRealTip();
                return;
            }
            UserListDataBean bean = new UserListDataBean();
            bean.setId(commentData.getType_id());
            String url = "duochat://userInfo/user_detail_activity?id=" + bean.getId();
            RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
        } else {
            if(commentData.getType_id() != UserStorage.getInstance().getUid()){
                if(UserStorage.getInstance().getUserType() == UserType.MARK_USER && !RoleManager.isSelfReal()){
                    gotoRealTip();
                    return;
                }
            }
            UserListDataBean bean = new UserListDataBean();
            bean.setId(commentData.getType_id());
            String url = "duochat://userInfo/girl_detail_activity?id=" + bean.getId();
            RouterUtil.openActivityByRouter(DynamicDetailActivity.this,url);
        }
    }

    /**
     * Static with weak references so the decor view's observer does not hold the activity; each
     * layout pass re-measures the keyboard and closes the emoji panel when the keyboard is up.
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<View> mDecorView;
        private boolean isShowKeyBoard = false;
        private WeakReference<DynamicDetailActivity> mView;

        public RootViewLisenter(View mDecorView, DynamicDetailActivity view) {
            mView = new WeakReference<DynamicDetailActivity>(view);
            this.mDecorView = new WeakReference<View>(mDecorView);
        }

        @Override
        public void onGlobalLayout() {
            DynamicDetailActivity mActivity = mView.get();
            isShowKeyBoard = mActivity.isKeyboardShown(mDecorView.get());
            if (isShowKeyBoard) {
                if (mActivity.emotion_view.getVisibility() == View.VISIBLE) {
                    mActivity.list_bottom_emotion.setVisibility(View.GONE);
                    mActivity.emotion_view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 根据展示的用户信息展示不同布局
     *
     * @return
     */
    public StringBuilder getInfoText(DynamicDetailBean.Moment info) {
        StringBuilder stringBuilder = new StringBuilder();
        if (info.getAge() > 0) {
            stringBuilder.append(info.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(info.getProvince()))
            stringBuilder.append("|" + info.getProvince());
        if (!TextUtils.isEmpty(info.getMarital_str()))
            stringBuilder.append("|" + info.getMarital_str());
        if (info.getHeight() > 0)
            stringBuilder.append("|" + info.getHeight() + "cm");
        // When age is 0 the text would begin with "|", so that first character is removed.
        if (stringBuilder.toString().startsWith("|")) {
            stringBuilder.deleteCharAt(0);
        }

        return stringBuilder;
    }


    /**
     * The keyboard and both helpers are released before the base class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        if (KeyboradUtil.isShowKetbord()) {
            KeyboradUtil.closeKeybord(comment_edit_view);
        }
        DynamicDetailLikeViewHelper helper = mLikeViewHelper;
        if (helper != null) {
            helper.clear();
        }
        DynamicDetailVideoViewHelper videoHelper = mVideoViewHelper;
        if (videoHelper != null) {
            videoHelper.destroy();
        }
        super.onDestroy();
    }

    /**
     * Posts type 0, which updateUI ignores, so this page's own updates reach only other screens.
     */
    private void sendUpdateDynamic(){
        DynamicListUpdateEvent dynamicListUpdateEvent = new DynamicListUpdateEvent();
        dynamicListUpdateEvent.setType(0);
        EventBusUtil.postEventByEventBus(dynamicListUpdateEvent,"DynamicListUpdateEvent");
    }

    /**
     * 修改数据,刷新
     * @param event
     */
    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent event){
        if(event==null){
            return;
        }
        if (event.getType()==1){
            if (event.getAction()==0){
                page = 1;
                mPresenter.fetchComment(dynamic_id, page);
                setPing();
            }else if(event.getAction()==1){
                DynamicDetailLikeViewHelper likeViewHelper = mLikeViewHelper;
                if (likeViewHelper != null) {
                    likeViewHelper.refreshLikeView();
                }
            }
        }
    }

    /**
     * 删除动态
     * @param event
     */
    @Subscriber(tag = "DynamicDeleteEvent")
    private void deleteDynamic(DynamicDeleteEvent event){
        if(event.getType()==1 || event.getType()==2){
            finish();
        }
    }

    /**
     * 注册eventBus,接收人员推荐列表信息
     *
     * @param event
     */
    @Subscriber(tag = "HomeRecommendEvent")
    public void girlRecommend(HomeRecommendEvent event) {
        if(!AppUtils.isActivityTop(this.getClass(),this)){
            return;
        }
        if (event.getRecommendInfo().getRecommend_type() == 0) {
            reporterPresenter.reporterLog(event.getRecommendInfo().getUid()+"","centre_re_pair_0",0);
            final Dialog dialog = AppCommon.showHomeMatchDialog(DynamicDetailActivity.this, event.getRecommendInfo(), new HomeMatchRecommendDialog.CustomDialogButtonClickLisener() {
                @Override
                public void onCommit(HomeMatchRecommendDialog customDialog, HomeRecommendBean.RecommendInfo bean, int type) {
                    if(type==0){
                        reporterPresenter.reporterLog(event.getRecommendInfo().getUid()+"","centre_re_pair_0",2);
                    }else{
                        reporterPresenter.reporterLog(event.getRecommendInfo().getUid()+"","centre_re_pair_0",1);
                    }
                    pushCurrentRoom(bean.getChannel_name(), bean.getRoom_id(), bean.getRoom_create_id(), bean.getName(), bean.getHead_img());
                }

                @Override
                public void onCancel() {
                    reporterPresenter.reporterLog(event.getRecommendInfo().getUid()+"","centre_re_pair_0",3);
                }

                @Override
                public void onBackClick() {
                    reporterPresenter.reporterLog(event.getRecommendInfo().getUid()+"","centre_re_pair_0",5);
                }

                @Override
                public void onDismiss() {

                }
            });
            // The dialog closes itself after 10 seconds if still open.
            hiddenDialog(dialog);
        } else {
            reporterPresenter.reporterLog(event.getRecommendInfo().getRoom_create_id()+"","centre_re_wait_0",0);
            final Dialog dialog = AppCommon.showHomeSingleDialog(DynamicDetailActivity.this, event.getRecommendInfo(), new HomeSingleRecommendDialog.CustomDialogButtonClickLisener() {
                @Override
                public void onCommit(HomeSingleRecommendDialog customDialog, HomeRecommendBean.RecommendInfo bean, int type) {
                    if(type==0){
                        reporterPresenter.reporterLog(event.getRecommendInfo().getRoom_create_id()+"","centre_re_wait_0",2);
                    }else{
                        reporterPresenter.reporterLog(event.getRecommendInfo().getRoom_create_id()+"","centre_re_wait_0",1);
                    }
                    UserListDataBean listDataBean = new UserListDataBean();
                    listDataBean.setId(event.getRecommendInfo().getRoom_create_id());
                    listDataBean.setHeadImg(event.getRecommendInfo().getHead_img());
                    listDataBean.setUsername(event.getRecommendInfo().getName());
                    listDataBean.setWaitVedio(20);
                    AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                    SingleVideoProEntrance.getInstance().startGirlVideoProChannel(DynamicDetailActivity.this, listDataBean, new CallPermissonCallBack() {
                        @Override
                        public void showDialog(PermissonDialog dialog) {
                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    reporterPresenter.reporterLog(event.getRecommendInfo().getRoom_create_id()+"","centre_re_wait_0",3);
                }

                @Override
                public void onBackClick() {
                    reporterPresenter.reporterLog(event.getRecommendInfo().getRoom_create_id()+"","centre_re_wait_0",5);
                }

                @Override
                public void onDismiss() {

                }
            });
            hiddenDialog(dialog);
        }
    }

    /**
     * 延时隐藏提示框
     */
    public void hiddenDialog(final Dialog dialog) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }, 10000);
    }

    /**
     * 跳转实名界面
     */
    private void gotoRealTip(){
        AppCommon.showRealTipDialog(this, new CustomRealTipDialog.OnRealClick() {
            @Override
            public void onRealClick(CustomRealTipDialog dialog) {
                RoleManager.goGirlRealAct(DynamicDetailActivity.this);
            }
        });
    }

    /**
     * 跳转聊天房
     * @param channelName
     * @param roomId
     * @param userId
     * @param userName
     * @param url
     */
    private void pushCurrentRoom(final String channelName, final int roomId, final int userId, final String userName, final String url) {
        CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                boolean bIsMySelf = false;
                if(UserStorage.getInstance().getUid()==userId){
                    bIsMySelf = true;
                }
                AsyncBaseLogs.makeLog(this.getClass(),"进入相亲房间");
                if (!bIsMySelf) {
                    mPresenter.uploadAddRoom(String.valueOf(roomId), "9","0");
                }
                LiveMatchManager.matchMakerStart(DynamicDetailActivity.this, bIsMySelf, "", channelName, String.valueOf(roomId),
                        "girl_" + String.valueOf(userId), userName, url);
            }

            @Override
            public void hasNoPermisson() {

            }

            @Override
            public void showDialog(PermissonDialog dialog) {

            }
        });
    }

    /**
     * Joins the author's room by room_type: 0 is a video match room (type 1 is the exclusive
     * variant, confirmed first for normal users), 1 an audio room, 2 a one-to-one video chat.
     * Permission dialogs are kept so resume and grant callbacks can handle them.
     */
    private void joinRoom(){
        if (detailInfo!=null && detailInfo.getRoomInfo()!=null){
            if (detailInfo.getRoomInfo().getRoom_type()==0){
                CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        boolean isSelf = false;
                        // The viewer counts as the host when their id equals the room's creator
                        // id, which also skips the join report.
                        if(UserStorage.getInstance().getUid()==detailInfo.getRoomInfo().getCreate_id()){
                            isSelf = true;
                        }
                        if(detailInfo.getRoomInfo().getType()==1) {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                showExclusiveDialog(isSelf);
                            } else {
                                joinExclusiveRoom(isSelf);
                            }
                        }else{
                            AsyncBaseLogs.makeLog(getClass(), "进入相亲房间");
                            if (!isSelf) {
                                mPresenter.uploadAddRoom(String.valueOf(detailInfo.getRoomInfo().getRoom_id()), "9","0");
                            }
                            LiveMatchManager.matchMakerStart(DynamicDetailActivity.this, isSelf, "", detailInfo.getRoomInfo().getChannel_name(), String.valueOf(detailInfo.getRoomInfo().getRoom_id()),
                                    "girl_" + String.valueOf(detailInfo.getRoomInfo().getCreate_id()), detailInfo.getName(), detailInfo.getHead_img());
                        }
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                    }

                    @Override
                    public void hasNoPermisson() {

                    }
                });
            }else if (detailInfo.getRoomInfo().getRoom_type()==1){
                CallPermissonManager.checkAudioLivePermission(this, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        boolean isSelf = false;
                        if(UserStorage.getInstance().getUid()==detailInfo.getRoomInfo().getCreate_id()) {
                            isSelf = true;
                        }else{
                            mPresenter.uploadAddRoom(String.valueOf(detailInfo.getRoomInfo().getRoom_id()), "9","1");
                        }
                        LiveMatchManager.matchAudioStart(DynamicDetailActivity.this, isSelf, "", detailInfo.getRoomInfo().getChannel_name(), String.valueOf(detailInfo.getRoomInfo().getRoom_id()),
                                "girl_" + String.valueOf(detailInfo.getRoomInfo().getCreate_id()), detailInfo.getName(), detailInfo.getHead_img());
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                    }

                    @Override
                    public void hasNoPermisson() {

                    }
                });
            }else if (detailInfo.getRoomInfo().getRoom_type()==2){
                final UserListDataBean listDataBean = new UserListDataBean();
                listDataBean.setId(detailInfo.getType_id());
                listDataBean.setHeadImg(detailInfo.getHead_img());
                listDataBean.setUsername(detailInfo.getName());
                listDataBean.setWaitVedio(20);
                AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                SingleVideoProEntrance.getInstance().startGirlVideoProChannel(DynamicDetailActivity.this, listDataBean, new CallPermissonCallBack() {
                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                    }
                });
            }
        }
    }

    /**
     * Reports the join only for non-hosts, then starts the exclusive room with the post's name and
     * avatar.
     */
    private void joinExclusiveRoom(boolean isSelf){
        AsyncBaseLogs.makeLog(getClass(), "进入专属房间");
        if (!isSelf) {
            mPresenter.uploadAddRoom(String.valueOf(detailInfo.getRoomInfo().getRoom_id()), "9", "4");
        }
        LiveMatchManager.matchExclusiveStart(DynamicDetailActivity.this, isSelf, "", detailInfo.getRoomInfo().getChannel_name(), String.valueOf(detailInfo.getRoomInfo().getRoom_id()),
                "girl_" + String.valueOf(detailInfo.getRoomInfo().getCreate_id()), detailInfo.getName(), detailInfo.getHead_img());
    }

    private void showExclusiveDialog(final boolean isMaster){
        AppCommon.showExclusiveDialog(this, new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog customDialog) {
                customDialog.dismiss();
                joinExclusiveRoom(isMaster);
            }

            @Override
            public void onCancel(ExclusiveJoinDialog customDialog) {
                customDialog.dismiss();
            }
        });
    }

    @Override
    protected void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing() && !isFinishing()){
            mPermissonDialog.get().dismiss();
        }
        if(detailInfo!=null && detailInfo.getRoomInfo()!=null){
            joinRoom();
        }
    }

    @Override
    protected void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing() && !isFinishing()){
            mPermissonDialog.get().dismiss();
        }
        if(detailInfo!=null && detailInfo.getRoomInfo()!=null){
            joinRoom();
        }
    }

	/*********************************监听软键盘的升起和降落 注意：在onResume,onPause中调用即可*******************************************************************************/

    private void setListenerToRootView() {
        if (keyboardHeight > 0)
            return;
        mDecorView = getWindow().getDecorView();
        onGlobalLayoutListener = new RootViewLisenter(mDecorView, this);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void removeListenerToRootView() {
        if (mDecorView != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            onGlobalLayoutListener = null;
        }
    }

    /**
     * Counts the keyboard as shown when the visible frame ends more than 100 dp above the view's
     * bottom; at density 3 a view ending at 2400 px with a frame ending at 1500 px gives 900 >
     * 300, so it is shown.
     */
    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        boolean isShown = (rootView.getBottom() - r.bottom) > 100 * dm.density;
        return isShown;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here also nulls the field, which makes the send button and
        // onRefreshComment treat the keyboard state as unknown until resume.
        removeListenerToRootView();
        if(mVideoViewHelper!=null){
            mVideoViewHelper.onPagePause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A permission dialog still showing on return has its content hidden rather than being
        // dismissed.
        if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing() && !isFinishing()){
            mPermissonDialog.get().hiddenContent();
        }
        setListenerToRootView();
        if(mVideoViewHelper!=null){
            mVideoViewHelper.onPageResume();
        }
    }
    @Override
    public boolean isFitsSystemWindows() {
        return  true;
    }



}
