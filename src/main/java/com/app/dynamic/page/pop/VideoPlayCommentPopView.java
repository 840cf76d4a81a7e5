/*
 * Shows a bottom pop-up sheet for one post: its paged comment list, a like button, an emoji panel
 * and an input box for sending top-level comments or replies. The constructor wires the views and
 * helpers, then asks a DynamicDetailPresenter for page 1; the presenter reports back through the
 * IDynamicDetailView callbacks this class implements (refreshComment, addCommentSuccess,
 * deleteCommentSuccess, zanSuccess and others). Paging state (page, isLastPage), the reply target
 * (replay_id) and the duplicate-send guard (lastComment, lastCommentTime) are shared between the
 * click handlers and those callbacks. After likes, sent comments and deletions the owner is told
 * through VideoPlayCommentPopViewListener.onRefresh, and list screens are told through event-bus
 * events. The owner must call onDestroy to detach the keyboard listener and clear the like helper.
 */
package com.app.dynamic.page.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.common.AnimateUtil;
import com.android.baselibrary.widget.common.NoScrollLinearLayoutManager;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.R;
import com.app.dynamic.adapter.DynamicCommentAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.app.dynamic.iview.IDynamicDetailView;
import com.app.dynamic.page.pop.helper.VideoPlayCommentKeyBroadHelper;
import com.app.dynamic.page.pop.helper.VideoPlayCommentLikeHelper;
import com.app.dynamic.presenter.DynamicDetailPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.im.datamanager.real.RoleManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.ActionSheetDialog;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.actionsheet.pop.PopActionSheet;
import com.garsatix.uikit.like.CommonDynamicLikeView;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomRealTipDialog;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicCommentBean;
import com.melrivel.common.entity.dynamic.DynamicDetailBean;
import com.melrivel.common.entity.home.UserListDataBean;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmojiItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the comment adapter's listener, so every network result and
 * row action in this pop lands in the methods below.
 */
public class VideoPlayCommentPopView extends PopActionSheet implements View.OnClickListener, IDynamicDetailView, DynamicCommentAdapter.OnCommentListener {

    /**
     * Optional owner callback; each use checks it for null, so leaving it unset only skips the
     * owner refresh.
     */
    private VideoPlayCommentPopViewListener iVideoPlayCommentPopViewListener;

    public void setVideoPlayCommentPopViewListener(VideoPlayCommentPopViewListener videoPlayCommentPopViewListener) {
        iVideoPlayCommentPopViewListener = videoPlayCommentPopViewListener;
    }

    /**
     * onRefresh is invoked after a like or unlike result, after a comment is sent or deleted, and
     * from setPing.
     */
    public interface VideoPlayCommentPopViewListener {
        void onRefresh();
    }

    /**
     * 底部占位View
     */
    private View bottomListSpaceView;
    public View bottomSpaceView;

    /**
     * Dialog内容View
     */
    private View contentView;

    /**
     * 数据加载层
     */
    private ProgressBar mLoadView;

    /**
     * 评论内容
     */
    private RecyclerView rc_comment;

    /**
     * 底部布局
     */
    private View footView;
    private TextView comment_load_more;

    private TextView comment_send_btn;
    private EditText comment_edit_view;
    private ImageView comment_emote;

    private FrameLayout mCommentEmoteBtn;

    /**
     * Hosts the emoji pager; it is toggled by the emoji button and hidden by closeKeyBord and
     * after a successful send.
     */
    public FrameLayout emotion_view;

    /**
     * 动态类型数据
     */
    private String dynamic_id = "";//动态id

    private DynamicDetailPresenter mPresenter;//动态接口

    /**
     * The post this sheet belongs to; its typeId is compared with the current uid to let the
     * post's owner delete any comment.
     */
    private DynamicBean.ListData detailInfo;

    private DynamicCommentAdapter commentAdapter;
    /**
     * Backing list of the adapter. On a non-empty page 1 it is replaced by the presenter's list,
     * later pages are appended to it, and when there are no comments it holds a single placeholder
     * whose item_type is 1.
     */
    private List<DynamicCommentBean.CommentData> commentList;

    private EmptyDefaultView mEmptyView;//空页面

    private ActionSheet mActionSheet;
    /**
     * Holds one "delete comment" entry; the index chosen in the sheet is not checked, so any pick
     * deletes.
     */
    private List<ActionSheetBean> sheetBeanList;

    public VideoPlayCommentKeyBroadHelper mKeyBroadHelper;

    private VideoPlayCommentLikeHelper mLikeViewHelper;//视频播放界面点赞帮助类

    /**
     * 1-based page of the last comment request. Load-more increments it before requesting, and an
     * empty or failed later page decrements it, so the next tap asks for the same page again; e.g.
     * page 2, tap gives 3, empty result returns it to 2.
     */
    private int page;
    /**
     * Id of the comment being replied to; empty means a top-level comment. It is cleared after a
     * successful send and whenever the box is reset to the default hint.
     */
    private String replay_id = "";//回复评论
    /**
     * Copied from the last refreshComment; addCommentSuccess uses it to choose between reloading
     * page 1 and inserting locally.
     */
    private boolean isLastPage = false;//是否是最后一页了
    /**
     * Text and time of the last send attempt; the same text again within 3000 ms is refused.
     * addCommentFail clears both, so a failed send can be retried at once.
     */
    private String lastComment = "";
    private long lastCommentTime = 0;
    private NestedScrollView dynamic_scroll;

    /**
     * Order matters: the presenter must exist before initViewHelper hands it to the like helper,
     * initUI must fill the view fields before the init methods use them, and initComment creates
     * the adapter that initFootView adds the footer to.
     */
    public VideoPlayCommentPopView(Context context,DynamicBean.ListData _detailInfo) {
        super(context);

        this.detailInfo = _detailInfo;
        this.dynamic_id = String.valueOf(detailInfo.getId());

        commentList = new ArrayList<>();
        sheetBeanList = new ArrayList<>();

        mPresenter = new DynamicDetailPresenter();
        mPresenter.setIView(this);

        // contentView is assigned only in initChildView, so the base constructor must have called
        // it by this point.
        initUI(contentView);
        setDefaultAction(contentView);

        initViewHelper(contentView);

        initEmotion();//表情
        initComment();//评论列表
        initActionSheet();//弹框


        page = 1;

        // The spinner stays visible until refreshComment or a page-1 refreshCommentFail hides it.
        mLoadView.setVisibility(View.VISIBLE);
        mPresenter.fetchComment(dynamic_id, page);//获取评论列表

        mLikeViewHelper.setDetailInfo(detailInfo);//点赞数据设置
        mLikeViewHelper.refreshLikeView();

    }

    @Override
    protected void initChildView(Context context, ViewGroup anchor) {
        // With a non-null root, inflate attaches the layout to anchor and returns anchor itself,
        // so contentView is the anchor and findViewById searches the whole sheet.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_video_play_comment,anchor);
    }

    private void setDefaultAction(View _rootView){

        // An empty listener makes the content area clickable, so taps on it are consumed instead
        // of reaching the outside area, whose click dismisses the sheet.
        _rootView.findViewById(R.id.vp_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        _rootView.findViewById(R.id.vp_out_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 初始化UI布局数据
     */
    private void initUI(View _rootView) {
        mLoadView = (ProgressBar) _rootView.findViewById(R.id.pop_progress);//加载层
        rc_comment = (RecyclerView) _rootView.findViewById(R.id.rc_comment);
        comment_send_btn = (TextView) _rootView.findViewById(R.id.comment_send_btn);
        comment_edit_view = (EditText) _rootView.findViewById(R.id.comment_edit_view);

        comment_emote = (ImageView) _rootView.findViewById(R.id.comment_emote);
        mCommentEmoteBtn = (FrameLayout) _rootView.findViewById(R.id.comment_emote_btn);

        emotion_view = (FrameLayout) _rootView.findViewById(R.id.emotion_view);

        bottomSpaceView = _rootView.findViewById(R.id.bottom_space_view);
        bottomListSpaceView =  _rootView.findViewById(R.id.rv_space_view);

        mEmptyView = new EmptyDefaultView(getContext());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // The error-retry action requests the post detail, not the comment list.
                mPresenter.fetchDetail(dynamic_id);
            }
        });

        dynamic_scroll = (NestedScrollView) _rootView.findViewById(R.id.dynamic_scroll);
    }

    /**
     * 设计辅助类
     */
    private void initViewHelper(View _rootView){
        // While the keyboard is up, the list's bottom spacer takes the keyboard's height so the
        // last comments can still scroll above it; when the keyboard hides, the spacer is removed
        // from layout.
        mKeyBroadHelper = new VideoPlayCommentKeyBroadHelper(getContext(),this);
        mKeyBroadHelper.setVideoPlayCommentKeyBroadHelperListener(new VideoPlayCommentKeyBroadHelper.VideoPlayCommentKeyBroadHelperListener() {
            @Override
            public void onKeyBoardState(boolean isKeyBoardShow) {
                if(isKeyBoardShow){
                    bottomListSpaceView.getLayoutParams().height = VideoPlayCommentKeyBroadHelper.keyboardHeight;
                    bottomListSpaceView.setVisibility(View.VISIBLE);
                } else {
                    bottomListSpaceView.setVisibility(View.GONE);
                }
            }
        });
        // Registers on the root view; onDestroy undoes this through removeListenerToRootView.
        mKeyBroadHelper.setListenerToRootView();

        // The like helper shares this pop's presenter, whose view is this object, so like results
        // come back to zanSuccess and unZanSuccess.
        mLikeViewHelper = new VideoPlayCommentLikeHelper(dynamic_id,mPresenter);
        final CommonDynamicLikeView likeBtnView = (CommonDynamicLikeView) _rootView.findViewById(R.id.comment_like_btn);
        likeBtnView.setOnClickListener(mLikeViewHelper.getOnClickListener());

        mLikeViewHelper.addCommonLikeView(likeBtnView);

    }

    /**
     * 表情相关
     */
    private void initEmotion() {
        // Replaces every inserted chunk, typed or pasted, with its AndroidEmoji.ensure form as a
        // SpannableString; the destination arguments are ignored, so the filter never lets the raw
        // text through unchanged.
        comment_edit_view.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence s, int start, int end, Spanned spanned, int i2, int i3) {
                return new SpannableString(AndroidEmoji.ensure(s.toString()));
            }
        }});

        EmojiTab emojiSortsTab = new EmojiTab();
        // Opens the emoji pager on its first tab.
        emojiSortsTab.onTableSelected(0);
        emojiSortsTab.setOnItemClickListener(new IEmojiItemClickListener() {
            @Override
            public void onEmojiClick(String emoji) {
                // Inserts at the cursor. getSelectionStart returns -1 when there is no cursor, and
                // insert then throws IndexOutOfBoundsException; both catch paths instead append
                // the emoji to the whole text, re-run ensure over it and move the cursor to the
                // end.
                try {
                    int index = comment_edit_view.getSelectionStart();
                    Editable editable = comment_edit_view.getText();
                    editable.insert(index, new SpannableString(AndroidEmoji.ensure(emoji)));
                } catch (NullPointerException e) {
                    String src = comment_edit_view.getText().toString();
                    src += emoji;
                    comment_edit_view.setText(new SpannableString(AndroidEmoji.ensure(src)));
                    comment_edit_view.setSelection(comment_edit_view.getText().length());
                } catch (IndexOutOfBoundsException e) {
                    String src = comment_edit_view.getText().toString();
                    src += emoji;
                    comment_edit_view.setText(new SpannableString(AndroidEmoji.ensure(src)));
                    comment_edit_view.setSelection(comment_edit_view.getText().length());
                }
            }

            @Override
            public void onDeleteClick() {
                if (comment_edit_view != null) {
                    // Sends a DEL key-down, so the panel's delete key removes text the same way a
                    // keyboard backspace would.
                    comment_edit_view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });
        emotion_view.removeAllViews();
        emotion_view.addView(emojiSortsTab.obtainTabPager(getContext()));

        /**
         * 表情键添加
         */
        mCommentEmoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping again hides the panel. Opening it first closes the keyboard and shows
                // the panel only 200 ms later, so the two are not on screen at once.
                if (emotion_view.getVisibility() == View.VISIBLE) {
                    emotion_view.setVisibility(View.GONE);
                } else {
                    KeyboradUtil.closeKeybord(comment_edit_view);
                    comment_emote.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emotion_view.setVisibility(View.VISIBLE);
                        }
                    }, 200);


                }
            }
        });

    }

    /**
     * 初始化评论
     */
    private void initComment() {
        // The list does not scroll itself; it sits inside dynamic_scroll, which does the
        // scrolling, hence nested scrolling is switched off as well.
        rc_comment.setLayoutManager(new NoScrollLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rc_comment.setNestedScrollingEnabled(false);
        commentAdapter = new DynamicCommentAdapter(R.layout.dynamic_item_comment, commentList);
        commentAdapter.setEmptyBgColor("#ffffff");
        commentAdapter.setOnCommentListener(this);

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicCommentAdapter da = ((DynamicCommentAdapter) adapter);
                // Only item_type 0 rows are real comments; the type-1 placeholder ignores taps.
                // Replying to one's own comment is refused with a toast.
                if (da.getItem(position).getItem_type() == 0) {
                    if (UserStorage.getInstance().getUid() == da.getItem(position).getType_id()) {
                        ToastUtil.showToast("不能回复自己的评论");
                        return;
                    }
                    TextView name_text = view.findViewById(R.id.comment_name);
                    if (name_text != null) {
                        // The hint takes the author name from the tapped row's view, and replay_id
                        // records that comment's id so the next send becomes a reply.
                        comment_edit_view.setHint("回复 " + name_text.getText().toString());
                        comment_edit_view.setFocusable(true);
                        comment_edit_view.setFocusableInTouchMode(true);
                        comment_edit_view.requestFocus();
                        replay_id = "" + da.getItem(position).getId();
                        KeyboradUtil.openKeybord(comment_edit_view);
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

                // Delete is offered only for real comments and only when the current user owns the
                // post or wrote the comment. Both paths return true, so the long press is always
                // consumed.
                if (((DynamicCommentAdapter) adapter).getItem(position).getItem_type() == 0 && (detailInfo.getTypeId() == UserStorage.getInstance().getUid() || ((DynamicCommentAdapter) adapter).getItem(position).getType_id() == UserStorage.getInstance().getUid())) {

                    new ActionSheetDialog.Builder(getContext(),R.style.MyDialog)
                            .setItems(sheetBeanList)
                            .setTitle("确定删除此评论吗？")
                            .setTitleGravity(Gravity.CENTER)
                            .setActionSheetDialogListener(new ActionSheetDialog.ActionSheetDialogListener() {
                                @Override
                                public void onClickAtIndex(Dialog dialog, int index) {
                                    // The position captured at long-press time is sent along so
                                    // deleteCommentSuccess can remove that same row.
                                    mPresenter.deleteComment(dynamic_id, "" + commentList.get(position).getId(), position);
                                }

                                @Override
                                public void onClickCancel(int index) {

                                }
                            }).create().show();

                    return true;
                }
                return true;
            }
        });

        mEmptyView = new EmptyDefaultView(getContext());
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.fetchDetail(dynamic_id);
            }
        });
        // Footers are cleared here and the load-more footer is added again by initFootView at the
        // end of this method.
        commentAdapter.removeAllFooterView();
        commentAdapter.setEmptyView(mEmptyView);
        rc_comment.setAdapter(commentAdapter);

        /**
         * 发送评论
         */
        comment_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Taps within 800 ms of the previous one on this button are ignored.
                if (!AppCommon.isFastDoubleNewClick(_view.getId(), 800)) {
                    // With the keyboard open and an empty box, the tap resets the box to a
                    // top-level comment and refocuses it instead of sending; with the keyboard
                    // closed, an empty box only shows a toast.
                    if (mKeyBroadHelper.isOpenKeyBroad()) {
                        if (TextUtils.isEmpty(comment_edit_view.getText().toString().trim())) {
                            comment_edit_view.setHint("主动评论，才有缘分");
                            replay_id = "";
                            comment_edit_view.setFocusable(true);
                            comment_edit_view.setFocusableInTouchMode(true);
                            comment_edit_view.requestFocus();
                            KeyboradUtil.openKeybord(comment_edit_view);
                        } else {
                            // Duplicate guard: sending "hi" at t=0 and "hi" again at t=2500 ms is
                            // refused, while at t=3100 ms it is sent. The text and time are
                            // recorded before the result arrives.
                            if (!TextUtils.isEmpty(lastComment) && lastComment.equals(comment_edit_view.getText().toString()) && (System.currentTimeMillis() - lastCommentTime < 3000)) {
                                ToastUtil.showToast("你刚发过同样的评论");
                                return;
                            }
                            lastComment = comment_edit_view.getText().toString();
                            lastCommentTime = System.currentTimeMillis();
                            mPresenter.addComment(dynamic_id, comment_edit_view.getText().toString(), replay_id);
                        }
                    } else {
                        if (TextUtils.isEmpty(comment_edit_view.getText().toString().trim())) {
                            ToastUtil.showToast("请输入评论内容");
                            return;
                        }
                        if (!TextUtils.isEmpty(lastComment) && lastComment.equals(comment_edit_view.getText().toString()) && (System.currentTimeMillis() - lastCommentTime < 3000)) {
                            ToastUtil.showToast("你刚发过同样的评论");
                            return;
                        }
                        lastComment = comment_edit_view.getText().toString();
                        lastCommentTime = System.currentTimeMillis();
                        mPresenter.addComment(dynamic_id, comment_edit_view.getText().toString(), replay_id);
                    }

                }
            }
        });

        initFootView();
    }

    /**
     * 初始化底部加载
     */
    private void initFootView() {
        // The footer is inflated only once, but its click listener is set again on each call.
        if (footView == null) {
            footView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_detail_foot, null);
        }
        comment_load_more = (TextView) footView.findViewById(R.id.comment_load_more);
        comment_load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page is incremented before the request; refreshComment and refreshCommentFail
                // roll it back when that page is empty or fails.
                page++;
                mPresenter.fetchComment(dynamic_id, page);//获取评论
            }
        });
        commentAdapter.addFooterView(footView);
    }

    private void initActionSheet() {
        // The sheet's single entry; its id is 0.
        sheetBeanList.add(new ActionSheetBean(0, "删除评论"));
    }

    @Override
    public void zanSuccess(int status) {
        // Only status -1 refreshes the like view and broadcasts a like update (action 1); the
        // owner's onRefresh runs for every status.
        if (status == -1) {
            if (mLikeViewHelper != null) {
                mLikeViewHelper.refreshLikeView();
            }
            sendUpdateDynamic(1);//点赞消息
        }

        if(iVideoPlayCommentPopViewListener != null){
            iVideoPlayCommentPopViewListener.onRefresh();
        }
    }

    @Override
    public void unZanSuccess(int status) {
        if (status == -1) {
            if (mLikeViewHelper != null) {
                mLikeViewHelper.refreshLikeView();
            }
            sendUpdateDynamic(1);//点赞消息
        }

        if(iVideoPlayCommentPopViewListener != null){
            iVideoPlayCommentPopViewListener.onRefresh();
        }
    }

    /**
     * The event's type is always 1 and the argument becomes its action: 1 after like changes, 0
     * after a comment is added or deleted. It is posted under the tag "DynamicListUpdateEvent".
     */
    private void sendUpdateDynamic(int type) {
        DynamicListUpdateEvent _event = new DynamicListUpdateEvent();
        _event.setType(1);
        _event.setAction(type);
        EventBusUtil.postEventByEventBus(_event, "DynamicListUpdateEvent");//动态刷新消息
    }

    /**
     * The presenter callbacks from here to refreshUserDynamic have empty bodies, so their results
     * change nothing in this sheet.
     */
    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showNetError(String msg, int status) {

    }

    @Override
    public void refreshDetailInfo(DynamicDetailBean.Moment momentBean, boolean isUpdate) {

    }

    @Override
    public void refreshDetailFail(String error) {

    }

    @Override
    public void refreshUserDynamic(List<DynamicBean.ListData> list){

    }

    /**
     * The parameter commentList shadows the field, which is why the field is reached through this.
     */
    @Override
    public void refreshComment(int pageIndex, List<DynamicCommentBean.CommentData> commentList, boolean isLastPage) {
        this.isLastPage = isLastPage;
        mLoadView.setVisibility(View.GONE);

        if (pageIndex == 1) {
            // An empty first page clears the list and shows one item_type 1 placeholder with
            // load-more turned off.
            if (commentList == null || commentList.size() == 0) {
                commentAdapter.getData().clear();
                this.commentList.clear();
                // CommentData is an inner class, so an outer DynamicCommentBean instance is needed
                // to create it.
                DynamicCommentBean.CommentData emptyData = new DynamicCommentBean().new CommentData();
                emptyData.setItem_type(1);
                this.commentList.add(emptyData);

                commentAdapter.setNewData(this.commentList);
                commentAdapter.loadMoreComplete();
                commentAdapter.setEnableLoadMore(false);
            } else {
                commentAdapter.setEnableLoadMore(true);
                // From here on the field is the presenter's own list object, and later pages are
                // appended into it.
                this.commentList = commentList;
                commentAdapter.setNewData(commentList);
                // The "load more" footer text is shown only while more pages remain.
                if (isLastPage) {
                    if (comment_load_more != null) {
                        comment_load_more.setVisibility(View.GONE);
                    }
                } else {
                    if (comment_load_more != null) {
                        comment_load_more.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // An empty later page is treated like a failure: page is rolled back and the footer
            // hidden.
            if (commentList == null || commentList.size() == 0) {
                --page;
                if (comment_load_more != null) {
                    comment_load_more.setVisibility(View.GONE);
                }
            } else {
                // Appends and resets the adapter data to the grown list, so rows keep their server
                // order.
                this.commentList.addAll(commentList);
                commentAdapter.setNewData(this.commentList);
                if (comment_load_more != null) {
                    if (!isLastPage) {
                        comment_load_more.setVisibility(View.VISIBLE);
                    } else {
                        comment_load_more.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    @Override
    public void refreshCommentFail(String error, int pageIndex) {
        // A failed first page shows the same placeholder as an empty one. A failed later page
        // rolls page back by one so the next load-more tap requests that page again, and logs the
        // page index that failed.
        if (pageIndex == 1) {
            mLoadView.setVisibility(View.GONE);
            commentAdapter.getData().clear();
            commentList.clear();
            DynamicCommentBean.CommentData emptyData = new DynamicCommentBean().new CommentData();
            emptyData.setItem_type(1);
            commentList.add(emptyData);
            commentAdapter.setNewData(commentList);
            commentAdapter.loadMoreComplete();
            commentAdapter.setEnableLoadMore(false);
        } else {
            commentAdapter.loadMoreFail();
            --page;
            AsyncBaseLogs.makeELog("page--->" + pageIndex);
        }
    }

    /**
     * Closes the keyboard and emoji panel, resets the box to a top-level comment and broadcasts
     * action 0 before updating the list.
     */
    @Override
    public void addCommentSuccess(DynamicCommentBean.CommentData data) {
        ToastUtil.showToast("评论成功");
        // The post detail is re-requested only when no detailInfo was given.
        if (detailInfo == null) {
            mPresenter.fetchDetail(dynamic_id);
        }
        KeyboradUtil.closeKeybord(comment_edit_view);
        if (emotion_view.getVisibility() == View.VISIBLE) {
            emotion_view.setVisibility(View.GONE);
        }
        setPing();
        comment_edit_view.setText("");
        comment_edit_view.setHint("主动评论，才有缘分");
        replay_id = "";

        sendUpdateDynamic(0);

        // If the whole list fits on page 1, the page is reloaded from the server. Otherwise the
        // new comment is put at the top of the loaded rows locally and the scroll view jumps to
        // the list's top so it can be seen.
        if (page == 1 && isLastPage) {
            page = 1;
            mPresenter.fetchComment(dynamic_id, page);
        } else {
            if (data != null) {
                commentAdapter.addData(0, data);
                dynamic_scroll.scrollTo(0,rc_comment.getTop());
            }
        }
        if(iVideoPlayCommentPopViewListener != null){
            iVideoPlayCommentPopViewListener.onRefresh();
        }
    }

    @Override
    public void addCommentFail() {
        // Clearing the guard lets the same text be sent again without waiting 3000 ms.
        lastComment = "";
        lastCommentTime = 0;
    }

    @Override
    public void deleteCommentSuccess(int position) {
        ToastUtil.showToast("删除评论成功");
        setPing();
        commentAdapter.remove(position);
        if (commentAdapter.getData().size() == 0) {
            commentAdapter.getData().clear();
            commentList.clear();
            DynamicCommentBean.CommentData emptyData = new DynamicCommentBean().new CommentData();
            emptyData.setItem_type(1);
            commentList.add(emptyData);
            commentAdapter.setNewData(commentList);
            commentAdapter.loadMoreComplete();
            commentAdapter.setEnableLoadMore(false);
        }
        sendUpdateDynamic(0);

        if(iVideoPlayCommentPopViewListener != null){
            iVideoPlayCommentPopViewListener.onRefresh();
        }
    }

    /**
     * Only forwards to the owner's onRefresh when a listener is set.
     */
    public void setPing() {
        if(iVideoPlayCommentPopViewListener != null){
            iVideoPlayCommentPopViewListener.onRefresh();
        }
    }

    @Override
    public void deleteSuccess(int position) {
        DynamicDeleteEvent _deleteEvent = new DynamicDeleteEvent(position, 0);
        EventBusUtil.postEventByEventBus(_deleteEvent, "DynamicDeleteEvent");//动态删除消息
        ToastUtil.showToast("删除成功");
    }

    @Override
    public void onRefreshComment() {
        if (mKeyBroadHelper.isOpenKeyBroad()) {
            comment_edit_view.setHint("主动评论，才有缘分");
            replay_id = "";
            comment_edit_view.setFocusable(true);
            comment_edit_view.setFocusableInTouchMode(true);
            comment_edit_view.requestFocus();
            KeyboradUtil.openKeybord(comment_edit_view);
        }
    }

    @Override
    public void onHeadClick(DynamicCommentBean.CommentData data, int position) {
        if (KeyboradUtil.isShowKetbord()) {
            KeyboradUtil.closeKeybord(comment_edit_view);
        }
        if (data.getType() == 0) {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {//发言人是用户，如果自己是用户，但是没有认证
                boolean _isActor = RoleManager.isSelfReal();
                if (!_isActor) {
                    gotoRealTip();
                    return;
                }
            }
            UserListDataBean userBriefBean = new UserListDataBean();
            userBriefBean.setId(data.getType_id());
            String pageName = "duochat://userInfo/user_detail_activity?" + "id=" + userBriefBean.getId();
            RouterUtil.openActivityByRouter(getContext(), pageName);
        } else {
            if (data.getType_id() != UserStorage.getInstance().getUid() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                boolean _isActor = RoleManager.isSelfReal();
                if (!_isActor) {
                    gotoRealTip();
                    return;
                }
            }
            UserListDataBean userBriefBean = new UserListDataBean();
            userBriefBean.setId(data.getType_id());
            String pageName = "duochat://userInfo/girl_detail_activity?" + "id=" + userBriefBean.getId();
            RouterUtil.openActivityByRouter(getContext(), pageName);
        }
    }

    /**
     * 前往女神认证界面
     */
    private void gotoRealTip() {

        AppCommon.showRealTipDialog(getContext(), new CustomRealTipDialog.OnRealClick() {
            @Override
            public void onRealClick(CustomRealTipDialog dialog) {
                // Casts the context to Activity, so this pop has to be built with an Activity
                // context.
                RoleManager.goGirlRealAct((Activity) getContext());
            }
        });

    }


    @Override
    protected Animation getInAnimation() {
        // true selects the quick bottom entering animation and false the exiting one.
        int res = AnimateUtil.getAnimationQuickBottomResource(true);
        return AnimationUtils.loadAnimation(getContext(), res);
    }

    @Override
    protected Animation getOutAnimation() {
        int res = AnimateUtil.getAnimationQuickBottomResource(false);
        return AnimationUtils.loadAnimation(getContext(), res);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The like view is refreshed on every show, so it reflects detailInfo's current like state;
     * isAutoInput also focuses the box and opens the keyboard.
     */
    public void show(boolean isAutoInput){
        super.show();
        if(isAutoInput){
            comment_edit_view.requestFocus();
            KeyboradUtil.openKeybord(comment_edit_view);
        }

        if (mLikeViewHelper != null) {
            mLikeViewHelper.refreshLikeView();
        }
    }

    /**
     * Hides both the keyboard and the emoji panel.
     */
    public void closeKeyBord() {
        KeyboradUtil.closeKeybord(comment_edit_view);
        emotion_view.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first; the keyboard is closed afterwards, and the null check
        // allows dismiss to run before the views are set.
        super.dismiss();
        if(comment_edit_view != null){
            KeyboradUtil.closeKeybord(comment_edit_view);
        }
    }

    /**
     * dismiss does not call this; the owner must call it once it no longer needs the sheet, and
     * each helper is checked for null before it is released.
     */
    public void onDestroy(){
        if(mKeyBroadHelper != null){
            mKeyBroadHelper.removeListenerToRootView();
        }

        if(mLikeViewHelper != null){
            mLikeViewHelper.clear();
        }
    }

}
