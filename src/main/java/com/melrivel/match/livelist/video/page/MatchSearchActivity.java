/*
 * Runs a search screen for match rooms, video and voice rooms and users. Typing, tapping a history
 * tag or pressing search asks MatchVideoPresenter for results, which come back through
 * searchListRoom; that method fills a two-column RecyclerView and moves the query to the front of
 * the history tags. refreshHistory fills the suggestion panel, which holds the history tags and
 * three MatchSearchBottomRoomView strips. A tap on a result row or strip entry stores the chosen
 * room in one of three pending fields (currentInfo, currentJoinInfo, currentFriendRoom), with
 * isTouchFoucs choosing between them. pushCurrentRoom or pushCurrentAudioRoom then checks
 * permissions before starting the room through LiveMatchManager, and a pending field is cleared
 * only after its launch, so the permission-granted hooks can resume a join that was waiting on a
 * permission dialog.
 */
package com.melrivel.match.livelist.video.page;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ExclusiveJoinDialog;
import com.melrivel.common.entity.home.HomeSearchHistoryBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import com.melrivel.common.entity.match.list.MatchSearchRoomBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.livekit.utils.MatchRoomDataUtils;
import com.melrivel.match.livelist.video.adapter.MatchSearchVideoAdapter;
import com.melrivel.match.livelist.video.iview.IMatchVideoView;
import com.melrivel.match.livelist.video.presenter.MatchVideoPresenter;
import com.melrivel.match.livelist.video.widget.MatchSearchBottomRoomView;
import com.melrivel.match.livelog.LiveLog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own IMatchVideoView, so presenter results arrive in searchListRoom, refreshHistory,
 * clearHistory and showNetError. It is also the listener for the three bottom strips, whose taps
 * arrive in onClickBottomItem.
 */
public class MatchSearchActivity extends BaseActivity<MatchVideoPresenter> implements IMatchVideoView, View.OnClickListener, MatchSearchBottomRoomView.MatchSearchBottomRoomListener{

    /**
     * Suggestion panel holding the history tags and the three strips. It is shown when the search
     * text is emptied, or touched while empty, and hidden once results arrive in searchListRoom,
     * which shows search_recycler_view in its place.
     */
    private View match_search_view;
    private ImageView iv_close;
    private EditText et_search;
    private TextView tv_search, tv_history, tv_clear, tv_link, tv_see, tv_love;
    private TagFlowLayout flow_view;
    private MatchSearchBottomRoomView searchBottomView, searchBottomSeeView, searchBottomLoveView;
    private RecyclerView search_recycler_view;
    //当前选择的去连接房间信息
    private MatchRoomInfo currentInfo;
    /**
     * Pending join target built by MatchRoomDataUtils.focusToJoinData from a strip entry whose
     * room type is none of 1, 2 or 3. It is read only while isTouchFoucs is true and is set to
     * null once the room is launched.
     */
    private MatchJoinDataInfo currentJoinInfo;
    /**
     * Pending multi-person video or voice room, set from a result row tagged LAYOUT_MARK_FRIEND or
     * from a strip entry of room type 1 or 3. pushCurrentRoom consults it only when currentInfo is
     * null, which is why both setters null currentInfo first.
     */
    private MatchRoomInfo currentFriendRoom;
    /**
     * Selects which pending target pushCurrentRoom and joinExclusiveRoom read: true means
     * currentJoinInfo, false means currentInfo or currentFriendRoom. Each tap path that leads to
     * pushCurrentRoom sets it first, since a stale value would route the join to the wrong field.
     */
    private boolean isTouchFoucs = false;
    /**
     * Last history payload passed to refreshHistory. searchListRoom edits its search_history list
     * in place, so the touch listener can redraw the panel from it at once while a fresh fetch is
     * in flight.
     */
    private HomeSearchHistoryBean historyBean;
    /**
     * Words shown as tags in flow_view. The TagAdapter reads this same list object by position, so
     * every change is followed by notifyDataChanged. searchListRoom keeps the newest word first
     * and caps the list at ten.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Rows of the result grid. The click listener indexes it by adapter position, so it must stay
     * the same list that was last handed to mSearchAdapter.setNewData.
     */
    private List<MatchRoomInfo> searchListInfoItem = new ArrayList<>();
    private MatchSearchVideoAdapter mSearchAdapter;
    private EmptyDefaultView mSearchEmptyView;

    /**
     * Permission dialog last handed over through a CallPermissonCallBack.showDialog. It is held
     * weakly, so this reference alone does not keep the dialog alive, which is why each use checks
     * get() for null.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // A permission dialog that is still showing when the screen resumes gets its content
        // hidden through hiddenContent rather than being dismissed; dismissal happens in the
        // permission-granted hooks.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().hiddenContent();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_search;
    }

    @Override
    protected void initToolBar(TitleBuilder mTitleBuilder) {
        // The layout supplies its own close button, iv_close, which leaves the screen through
        // onClick, so the base title bar is hidden.
        hiddenTitleView();
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton) {
            case LEFT:
                // The keyboard is closed before finish, matching the iv_close branch of onClick.
                if (KeyboradUtil.isShowKetbord()) {
                    KeyboradUtil.closeKeybord(et_search);
                }
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Presenter callbacks target this view, so setIView must run before the fetches at the end
        // of this method.
        mPresenter.setIView(this);
        match_search_view = findViewById(R.id.match_search_view);
        iv_close = findViewById(R.id.iv_close);
        et_search = findViewById(R.id.et_search);
        tv_search = findViewById(R.id.tv_search);
        search_recycler_view = findViewById(R.id.search_recycler_view);
        tv_history = findViewById(R.id.tv_history);
        tv_clear = findViewById(R.id.tv_clear);
        flow_view = findViewById(R.id.flow_view);
        searchBottomView = findViewById(R.id.search_bottom_view);
        tv_link = findViewById(R.id.tv_link);
        searchBottomSeeView = findViewById(R.id.search_bottom_see_view);
        tv_see = findViewById(R.id.tv_see);
        searchBottomLoveView = findViewById(R.id.search_bottom_love_view);
        tv_love = findViewById(R.id.tv_love);
        // All three strips report taps to onClickBottomItem.
        searchBottomView.setMatchSearchBottomLisenter(this);
        searchBottomSeeView.setMatchSearchBottomLisenter(this);
        searchBottomLoveView.setMatchSearchBottomLisenter(this);
        tv_clear.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        flow_view.setAdapter(new TagAdapter(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Each tag view is inflated fresh with a null parent and filled from tagList at
                // the given position.
                final View mVideoTagView = LayoutInflater.from(MatchSearchActivity.this).inflate(R.layout.item_tag_view, null);
                TextView tv_tag = mVideoTagView.findViewById(R.id.tv_tag);
                tv_tag.setText(tagList.get(position));
                return mVideoTagView;
            }
        });
        flow_view.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag puts its word in the box with the cursor at the end and searches
                // at once. The third argument is false here, while the search button and IME
                // action pass true.
                et_search.setText(tagList.get(position));
                et_search.setSelection(et_search.getText().length());
                mPresenter.fetchSearchMatchingList(tagList.get(position), true, false);
                return false;
            }
        });
        // Two-column grid. The span lookup gives view type 3 one column and any other view type
        // the full width of two.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 多人视频/语音房间占一列，其余占整行
                if (mSearchAdapter.getItemViewType(position) == 3) {
                    return 1;
                }
                return 2;
            }
        });
        search_recycler_view.setLayoutManager(manager);
        initSearchAdapter();
        // Header and footer stay visible alongside the empty view when there are no results.
        mSearchAdapter.setHeaderFooterEmpty(true, true);
        search_recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // A 6 dp top gap is added only above adapter position 0, and only when that row
                // spans the full width; a one-column first row and all later rows get 0.
                if (position == 0 && mSearchAdapter.getItemViewType(position) != 3) {
                    outRect.top = ScreenUtils.dip2px(MatchSearchActivity.this, 6);
                } else {
                    outRect.top = 0;
                }
            }
        });
        search_recycler_view.setAdapter(mSearchAdapter);

        search_recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap during a fling or drag only stops the scroll; a row is opened only by a
                // tap while the list is idle.
                if (search_recycler_view.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    search_recycler_view.stopScroll();
                } else {
                    // The position comes from the adapter and indexes searchListInfoItem directly.
                    MatchRoomInfo itemInfo = searchListInfoItem.get(position);
                    // 0: 房间 2: 用户 3: 多人视频/语音房间
                    if (itemInfo.getItemType() == MatchRoomInfo.LAYOUT_MARK_MATCH) {
                        // A match room is entered through pushCurrentRoom with isTouchFoucs false
                        // and currentInfo set, provided AppCommon.isFastDoubleClick(800) returns
                        // false for this tap.
                        if (!AppCommon.isFastDoubleClick(800)) {
                            isTouchFoucs = false;
                            currentInfo = itemInfo;
                            pushCurrentRoom();
                        }
                    } else if (itemInfo.getItemType() == MatchRoomInfo.LAYOUT_MARK_USER) {
                        // User rows open a detail page through RouterUtil. The id gets the prefix
                        // user_ when the user bean's type is 0 and girl_ for any other type.
                        if (itemInfo.getUserBean().getType() == 0) {
                            RouterUtil.openActivityByRouter(MatchSearchActivity.this, "duochat://userInfo/user_detail_match_activity?id=user_" + itemInfo.getUserBean().getTypeId());
                        } else {
                            RouterUtil.openActivityByRouter(MatchSearchActivity.this, "duochat://userInfo/user_detail_match_activity?id=girl_" + itemInfo.getUserBean().getTypeId());
                        }
                    } else if (itemInfo.getItemType() == MatchRoomInfo.LAYOUT_MARK_FRIEND) {
                        // A friend room clears currentInfo first, because pushCurrentRoom prefers
                        // currentInfo over currentFriendRoom. Room type 3 goes through
                        // pushCurrentRoom's video permission path. Type 1 checks the audio
                        // permission and enters through pushCurrentAudioRoom. Any other type does
                        // nothing.
                        if (!AppCommon.isFastDoubleClick(800)) {
                            isTouchFoucs = false;
                            currentInfo = null;
                            currentFriendRoom = itemInfo;
                            if (currentFriendRoom.getRoom_type() == 3) {
                                pushCurrentRoom();
                            } else if (currentFriendRoom.getRoom_type() == 1) {
                                // If the permission is missing, the dialog is kept in
                                // mPermissonDialog and currentFriendRoom stays set, so
                                // onRequestAudioLivePermissionsSuccess can finish the join later.
                                CallPermissonManager.checkAudioLivePermission(MatchSearchActivity.this, new CallPermissonCallBack() {
                                    @Override
                                    public void hasPermisson() {
                                        pushCurrentAudioRoom();
                                    }

                                    @Override
                                    public void showDialog(PermissonDialog permissonDialog) {
                                        mPermissonDialog = new WeakReference<>(permissonDialog);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box disables the search button and swaps from the results back to
                // the suggestion panel. Typing only re-enables the button and leaves both panels
                // as they are.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_search.setClickable(false);
                    match_search_view.setVisibility(View.VISIBLE);
                    search_recycler_view.setVisibility(View.GONE);
                } else {
                    tv_search.setClickable(true);
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Empty text shows a toast and requests focus
                // again after a 300 ms post. Every path returns false, so the action is left
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_search.getText().toString())) {
                        ToastUtil.showToast(getString(R.string.search_match_toast));
                        et_search.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                et_search.requestFocus();
                            }
                        }, 300);
                        return false;
                    }
                    // A non-empty query searches with the third argument true, as the search
                    // button does.
                    mPresenter.fetchSearchMatchingList(et_search.getText().toString(), true, true);
                }
                return false;
            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each finger-down an analytics event is logged and the cursor is shown. If the
                // panel is hidden and the box is empty, the panel comes back, is redrawn first
                // from the cached historyBean and is then refreshed through the presenter.
                // Returning false lets the EditText still take the touch for focus and the
                // keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MobclickAgent.onEvent(MatchSearchActivity.this, "match_search_click");
                    et_search.setCursorVisible(true);
                    if (match_search_view.getVisibility()!=View.VISIBLE&& TextUtils.isEmpty(et_search.getText())) {
                        match_search_view.setVisibility(View.VISIBLE);
                        if (historyBean != null) {
                            refreshHistory(historyBean);
                        }
                        mPresenter.fetchSearchHistory();
                    }
                }
                return false;
            }
        });
        // Loads the search history and the match list, then focuses the box.
        mPresenter.fetchSearchHistory();
        mPresenter.fetchMatchingList();
        et_search.requestFocus();
    }

    /**
     * Builds the result adapter over searchListInfoItem with a null load-more listener. The
     * EmptyDefaultView retry re-runs the current query with the third argument false; an empty box
     * gets the same toast as the search button instead.
     */
    private void initSearchAdapter() {
        mSearchAdapter = new MatchSearchVideoAdapter(searchListInfoItem);
        mSearchAdapter.openLoadAnimation();
        mSearchAdapter.setOnLoadMoreListener(null);
        mSearchEmptyView = new EmptyDefaultView(this);
        mSearchEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.search_match_toast));
                    et_search.requestFocus();
                    return;
                }
                mPresenter.fetchSearchMatchingList(et_search.getText().toString(), true, false);
            }
        });
        mSearchAdapter.setEmptyView(mSearchEmptyView);
    }

    @Override
    public void onClickBottomItem(MatchFocusRoomBean info) {
        // Strip entry without room_info opens a profile: dto type 1 goes to the girl detail page,
        // any other type goes to the user detail page, and a missing dto shows a toast and stops.
        // With a room present, the room type picks one of the paths below.
        if (info.getRoom_info() == null) {
            if (info.getDto() == null) {
                ToastUtil.showToast("用户数据异常");
                return;
            } else if (info.getDto().getType() == 1) {
                RouterUtil.openActivityByRouter(MatchSearchActivity.this, "duochat://userInfo/girl_detail_activity?id=" + info.getDto().getTypeId());
            } else {
                RouterUtil.openActivityByRouter(MatchSearchActivity.this, "duochat://userInfo/user_detail_activity?id=" + info.getDto().getTypeId());
            }
        } else {
            //判断房间类型 3是多人视频 1是单人语音 2是一对一视频
            if (info.getRoom_info().getRoom_type() == 1 || info.getRoom_info().getRoom_type() == 3) {
                // Room types 1 and 3 become currentFriendRoom with currentInfo cleared, so
                // pushCurrentRoom and pushCurrentAudioRoom pick them up.
                isTouchFoucs = false;
                currentInfo = null;
                currentFriendRoom = info.getRoom_info();
            } else if (info.getRoom_info().getRoom_type() == 2) {
                // For a normal user, type 2 starts a video call through SingleVideoProEntrance
                // using the room creator id and the dto's head image and name. Other user types
                // open the girl detail page instead. Both cases return here without touching the
                // pending fields.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    UserListDataBean mUserDto = new UserListDataBean();
                    mUserDto.setId(info.getRoom_info().getCreate_id());
                    mUserDto.setHeadImg(info.getDto().getHeadImg());
                    mUserDto.setUsername(info.getDto().getName());
                    mUserDto.setWaitVedio(20);
                    AsyncBaseLogs.makeLog(getClass(), "用户点击进入视频聊");
                    SingleVideoProEntrance.getInstance().startGirlVideoProChannel(MatchSearchActivity.this,mUserDto,new CallPermissonCallBack(){
                        @Override
                        public void showDialog(PermissonDialog permissonDialog) {
                            mPermissonDialog = new WeakReference<>(permissonDialog);
                        }
                    });
                } else {
                    RouterUtil.openActivityByRouter(MatchSearchActivity.this, "duochat://userInfo/girl_detail_activity?id=" + info.getDto().getTypeId());
                }
                return;
            } else {
                // Any other room type is joined through the isTouchFoucs path, using join data
                // converted from the strip entry.
                isTouchFoucs = true;
                currentJoinInfo = MatchRoomDataUtils.focusToJoinData(info);
            }
            // A voice room (type 1) needs the audio permission check and enters through
            // pushCurrentAudioRoom. Everything else left here, type 3 or the converted join data,
            // goes to pushCurrentRoom, which checks the video permission.
            if (info.getRoom_info().getRoom_type() == 1) {
                CallPermissonManager.checkAudioLivePermission(this, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        pushCurrentAudioRoom();
                    }

                    @Override
                    public void showDialog(PermissonDialog permissonDialog) {
                        mPermissonDialog = new WeakReference<>(permissonDialog);
                    }
                });
            } else {
                pushCurrentRoom();
            }
        }
    }


    /**
     * 进入当前房间
     */
    private void pushCurrentRoom() {
        // Reads the target chosen by isTouchFoucs and checks the video permission through
        // CallPermissonManager before launching; a friend room of type 1 gets the audio check
        // instead. Targets are cleared only inside the success callbacks, so a join still waiting
        // on permission stays pending and onRequestMatchPermissionsSuccess calls this method
        // again.
        if (isTouchFoucs) {
            if (currentJoinInfo != null) {
                // getType() equal to 1 sends the join to joinExclusiveRoom; a normal user first
                // confirms through showExclusiveDialog, and other user types join directly. Any
                // other type enters through LiveMatchManager.matchMakerStart.
                if (currentJoinInfo.getType() == 1) {
                    CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                showExclusiveDialog();
                            } else {
                                joinExclusiveRoom();
                            }
                        }

                        @Override
                        public void showDialog(PermissonDialog permissonDialog) {
                            mPermissonDialog = new WeakReference<>(permissonDialog);
                        }
                    });
                } else {
                    CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            LiveLog.W(getClass(), "进入相亲房间");
                            // The second argument of matchMakerStart is true when the current user
                            // created the room. Only a non-creator logs the analytics event and
                            // reports the join through uploadAddRoom before entering.
                            // currentJoinInfo carries no room name, so an empty string goes where
                            // the currentInfo branch passes getName().
                            if (currentJoinInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                                LiveMatchManager.matchMakerStart(
                                        MatchSearchActivity.this,
                                        true,
                                        "",
                                        currentJoinInfo.getChannel_name(),
                                        String.valueOf(currentJoinInfo.getRoomId()),
                                        "girl_" + String.valueOf(currentJoinInfo.getCreateId()),
                                        currentJoinInfo.getHostName(),
                                        currentJoinInfo.getHostHeadImg());
                            } else {
                                MobclickAgent.onEvent(MatchSearchActivity.this, "LIST_IN_MATCH_CLICK");
                                mPresenter.uploadAddRoom(String.valueOf(currentJoinInfo.getRoomId()), "7", "0");
                                LiveMatchManager.matchMakerStart(
                                        MatchSearchActivity.this,
                                        false,
                                        "",
                                        currentJoinInfo.getChannel_name(),
                                        String.valueOf(currentJoinInfo.getRoomId()),
                                        "girl_" + String.valueOf(currentJoinInfo.getCreateId()),
                                        currentJoinInfo.getHostName(),
                                        currentJoinInfo.getHostHeadImg());
                            }
                            // Cleared after the launch so a later permission-granted callback does
                            // not enter the same room again.
                            currentJoinInfo = null;
                        }

                        @Override
                        public void showDialog(PermissonDialog permissonDialog) {
                            mPermissonDialog = new WeakReference<>(permissonDialog);
                        }
                    });
                }
            }
        } else {
            // With isTouchFoucs false, currentInfo wins over currentFriendRoom. This branch
            // mirrors the currentJoinInfo path but takes the room id from getId() and the channel
            // and host data from getExtInfo().
            if (currentInfo != null) {
                if (currentInfo.getType() == 1) {
                    CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                showExclusiveDialog();
                            } else {
                                joinExclusiveRoom();
                            }
                        }

                        @Override
                        public void showDialog(PermissonDialog permissonDialog) {
                            mPermissonDialog = new WeakReference<>(permissonDialog);
                        }
                    });
                } else {
                    CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            LiveLog.W(getClass(), "进入相亲房间");
                            if (currentInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                                LiveMatchManager.matchMakerStart(
                                        MatchSearchActivity.this,
                                        true,
                                        currentInfo.getName(),
                                        currentInfo.getExtInfo().getChannel_name(),
                                        String.valueOf(currentInfo.getId()),
                                        "girl_" + String.valueOf(currentInfo.getCreateId()),
                                        currentInfo.getExtInfo().getHostName(),
                                        currentInfo.getExtInfo().getHostHeadImg());
                            } else {
                                MobclickAgent.onEvent(MatchSearchActivity.this, "LIST_IN_MATCH_CLICK");
                                mPresenter.uploadAddRoom(String.valueOf(currentInfo.getId()), "7", "0");
                                LiveMatchManager.matchMakerStart(
                                        MatchSearchActivity.this,
                                        false,
                                        currentInfo.getName(),
                                        currentInfo.getExtInfo().getChannel_name(),
                                        String.valueOf(currentInfo.getId()),
                                        "girl_" + String.valueOf(currentInfo.getCreateId()),
                                        currentInfo.getExtInfo().getHostName(),
                                        currentInfo.getExtInfo().getHostHeadImg());
                            }
                            // Cleared for the same reason as currentJoinInfo above.
                            currentInfo = null;
                        }

                        @Override
                        public void showDialog(PermissonDialog permissonDialog) {
                            mPermissonDialog = new WeakReference<>(permissonDialog);
                        }
                    });
                }
            } else if (currentFriendRoom != null) {
                // Friend rooms: type 3 enters through matchPartyStart after the video check, and
                // type 1 through matchAudioStart after the audio check. Other types do nothing.
                // The host name is passed both in the room-name position and in the host-name
                // position.
                if (currentFriendRoom.getRoom_type() == 3) {
                    CallPermissonManager.checkVideoPermisson(this, 24, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            LiveLog.W(getClass(), "进入多人视频房间");
                            if (currentFriendRoom.getCreate_id() == UserStorage.getInstance().getUid()) {
                                LiveMatchManager.matchPartyStart(
                                        MatchSearchActivity.this,
                                        true,
                                        currentFriendRoom.getHostName(),
                                        currentFriendRoom.getChannel_name(),
                                        String.valueOf(currentFriendRoom.getRoom_id()),
                                        "girl_" + String.valueOf(currentFriendRoom.getCreate_id()),
                                        currentFriendRoom.getHostName(),
                                        currentFriendRoom.getHostHeadImg());
                            } else {
                                mPresenter.uploadAddRoom(String.valueOf(currentFriendRoom.getId()), "7", "3");
                                LiveMatchManager.matchPartyStart(
                                        MatchSearchActivity.this,
                                        false,
                                        currentFriendRoom.getHostName(),
                                        currentFriendRoom.getChannel_name(),
                                        String.valueOf(currentFriendRoom.getRoom_id()),
                                        "girl_" + String.valueOf(currentFriendRoom.getCreate_id()),
                                        currentFriendRoom.getHostName(),
                                        currentFriendRoom.getHostHeadImg());
                            }
                            // Clearing here ends the pending state that
                            // onRequestMatchPermissionsSuccess would otherwise retry.
                            currentFriendRoom = null;
                        }

                        @Override
                        public void showDialog(PermissonDialog permissonDialog) {
                            mPermissonDialog = new WeakReference<>(permissonDialog);
                        }
                    });
                } else if (currentFriendRoom.getRoom_type() == 1) {
                    CallPermissonManager.checkAudioLivePermission(this, new CallPermissonCallBack() {
                        @Override
                        public void hasPermisson() {
                            LiveLog.W(getClass(), "进入语音房间");
                            if (currentFriendRoom.getCreate_id() == UserStorage.getInstance().getUid()) {
                                LiveMatchManager.matchAudioStart(
                                        MatchSearchActivity.this,
                                        true,
                                        currentFriendRoom.getHostName(),
                                        currentFriendRoom.getChannel_name(),
                                        String.valueOf(currentFriendRoom.getRoom_id()),
                                        "girl_" + String.valueOf(currentFriendRoom.getCreate_id()),
                                        currentFriendRoom.getHostName(),
                                        currentFriendRoom.getHostHeadImg());
                            } else {
                                mPresenter.uploadAddRoom(String.valueOf(currentFriendRoom.getId()), "7", "1");
                                LiveMatchManager.matchAudioStart(
                                        MatchSearchActivity.this,
                                        false,
                                        currentFriendRoom.getHostName(),
                                        currentFriendRoom.getChannel_name(),
                                        String.valueOf(currentFriendRoom.getRoom_id()),
                                        "girl_" + String.valueOf(currentFriendRoom.getCreate_id()),
                                        currentFriendRoom.getHostName(),
                                        currentFriendRoom.getHostHeadImg());
                            }
                            currentFriendRoom = null;
                        }

                        @Override
                        public void showDialog(PermissonDialog permissonDialog) {
                            mPermissonDialog = new WeakReference<>(permissonDialog);
                        }
                    });
                }
            }
        }
    }

    /**
     * Enters a pending voice room once the audio permission is granted. It does nothing unless
     * currentFriendRoom is set and has room type 1, so a call from
     * onRequestAudioLivePermissionsSuccess while a type 3 room is pending is ignored. It uses the
     * same creator check and cleanup as the voice branch of pushCurrentRoom.
     */
    private void pushCurrentAudioRoom() {
        if (currentFriendRoom != null
                && currentFriendRoom.getRoom_type() == 1) {
            LiveLog.W(getClass(), "进入语音房间");
            if (currentFriendRoom.getCreate_id() == UserStorage.getInstance().getUid()) {
                LiveMatchManager.matchAudioStart(
                        MatchSearchActivity.this,
                        true,
                        currentFriendRoom.getHostName(),
                        currentFriendRoom.getChannel_name(),
                        String.valueOf(currentFriendRoom.getRoom_id()),
                        "girl_" + String.valueOf(currentFriendRoom.getCreate_id()),
                        currentFriendRoom.getHostName(),
                        currentFriendRoom.getHostHeadImg());
            } else {
                mPresenter.uploadAddRoom(String.valueOf(currentFriendRoom.getId()), "7", "1");
                LiveMatchManager.matchAudioStart(
                        MatchSearchActivity.this,
                        false,
                        currentFriendRoom.getHostName(),
                        currentFriendRoom.getChannel_name(),
                        String.valueOf(currentFriendRoom.getRoom_id()),
                        "girl_" + String.valueOf(currentFriendRoom.getCreate_id()),
                        currentFriendRoom.getHostName(),
                        currentFriendRoom.getHostHeadImg());
            }
            currentFriendRoom = null;
        }
    }

    /**
     * 展示专属房间弹窗
     */
    private void showExclusiveDialog() {
        // Confirm dismisses the dialog and joins. Cancel only dismisses it, which leaves the
        // pending target set.
        AppCommon.showExclusiveDialog(this, new ExclusiveJoinDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
                joinExclusiveRoom();
            }

            @Override
            public void onCancel(ExclusiveJoinDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 进入专属房间
     */
    private void joinExclusiveRoom() {
        // Uses the same target choice as pushCurrentRoom and expects that target to be non-null,
        // as pushCurrentRoom checked before the permission request. A non-creator reports the join
        // through uploadAddRoom before matchExclusiveStart. The target is cleared afterwards.
        if (isTouchFoucs) {
            LiveLog.W(getClass(), "进入专属房间");
            if (currentJoinInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                LiveMatchManager.matchExclusiveStart(
                        MatchSearchActivity.this,
                        true,
                        "",
                        currentJoinInfo.getChannel_name(),
                        String.valueOf(currentJoinInfo.getRoomId()),
                        "girl_" + String.valueOf(currentJoinInfo.getCreateId()),
                        currentJoinInfo.getHostName(),
                        currentJoinInfo.getHostHeadImg());
            } else {
                mPresenter.uploadAddRoom(String.valueOf(currentJoinInfo.getRoomId()), "7", "4");
                LiveMatchManager.matchExclusiveStart(
                        MatchSearchActivity.this,
                        false,
                        "",
                        currentJoinInfo.getChannel_name(),
                        String.valueOf(currentJoinInfo.getRoomId()),
                        "girl_" + String.valueOf(currentJoinInfo.getCreateId()),
                        currentJoinInfo.getHostName(),
                        currentJoinInfo.getHostHeadImg());
            }
            currentJoinInfo = null;
        } else {
            LiveLog.W(getClass(), "进入专属房间");
            if (currentInfo.getCreateId() == UserStorage.getInstance().getUid()) {
                LiveMatchManager.matchExclusiveStart(
                        MatchSearchActivity.this,
                        true,
                        currentInfo.getName(),
                        currentInfo.getExtInfo().getChannel_name(),
                        String.valueOf(currentInfo.getId()),
                        "girl_" + String.valueOf(currentInfo.getCreateId()),
                        currentInfo.getExtInfo().getHostName(),
                        currentInfo.getExtInfo().getHostHeadImg());
            } else {
                mPresenter.uploadAddRoom(String.valueOf(currentInfo.getId()), "7", "4");
                LiveMatchManager.matchExclusiveStart(
                        MatchSearchActivity.this,
                        false,
                        currentInfo.getName(),
                        currentInfo.getExtInfo().getChannel_name(),
                        String.valueOf(currentInfo.getId()),
                        "girl_" + String.valueOf(currentInfo.getCreateId()),
                        currentInfo.getExtInfo().getHostName(),
                        currentInfo.getExtInfo().getHostHeadImg());
            }
            currentInfo = null;
        }
    }

    /**
     * Base hook run when match permissions are granted. It dismisses the stored permission dialog
     * if that dialog is still up and the activity is not finishing. It then retries
     * pushCurrentRoom when any of the three targets is still pending.
     */
    @Override
    public void onRequestMatchPermissionsSuccess() {
        super.onRequestMatchPermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (currentInfo != null || currentJoinInfo != null || currentFriendRoom != null) {
            pushCurrentRoom();
        }
    }

    /**
     * Same pattern for the audio permission, but only a pending currentFriendRoom is retried,
     * through pushCurrentAudioRoom.
     */
    @Override
    protected void onRequestAudioLivePermissionsSuccess() {
        super.onRequestAudioLivePermissionsSuccess();
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing() && !isFinishing()) {
            mPermissonDialog.get().dismiss();
        }
        if (currentFriendRoom != null) {
            pushCurrentAudioRoom();
        }
    }


    @Override
    public void refreshBanner(MatchBannerListBean mData) {

    }

    @Override
    public void refreshFocusListRoom(List<MatchFocusRoomBean> mFocusData) {

    }

    @Override
    public void refreshListRoom(List<MatchRoomInfo> mData, Boolean isLoadmore, int freeVideoNum, MatchBannerInfo bannerInfo) {

    }

    /**
     * Presenter result for a query. It hides the keyboard, shows the result grid in place of the
     * suggestion panel, moves the query to the front of the history tags, rebuilds the rows and
     * finally refetches the history.
     */
    @Override
    public void searchListRoom(MatchSearchRoomBean mData, String searchWords, boolean isAddHistory) {
        KeyboradUtil.closeKeybord(et_search);
        match_search_view.setVisibility(View.GONE);
        search_recycler_view.setVisibility(View.VISIBLE);
        int i = 0;
        int position = -1;
        // A word that is already present is removed first so it appears once. Example: tags a, b,
        // c and the query b give a, c here, then b, a, c below.
        if (tagList.size() > 0) {
            for (i = 0; i < tagList.size(); i++) {
                String search = tagList.get(i);
                if (search.equals(searchWords)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                tagList.remove(position);
            }
        }
        // When recording is requested and there are fewer than ten tags, the word is prepended. If
        // the list was empty, the history header, clear button and flow view are made visible
        // first, since refreshHistory hides them for an empty history.
        if (isAddHistory && tagList.size() < 10) {
            if (tagList.size() == 0) {
                tv_history.setVisibility(View.VISIBLE);
                tv_clear.setVisibility(View.VISIBLE);
                flow_view.setVisibility(View.VISIBLE);
            }
            tagList.add(0, searchWords);
            flow_view.getAdapter().notifyDataChanged();
            if (historyBean != null) {
                // History is an inner class, so a throwaway HomeSearchHistoryBean instance is
                // needed to construct it. The new entry goes at the front of the cached bean's
                // list.
                HomeSearchHistoryBean homeSearchHistoryBean = new HomeSearchHistoryBean();
                HomeSearchHistoryBean.History history = homeSearchHistoryBean.new History();
                history.setSearch_word(searchWords);
                historyBean.getData().getSearch_history().add(0, history);
            }
        } else {
            // Otherwise the list is capped: at ten or more tags the last one is dropped before the
            // word is prepended, so ten tags plus a new query still give ten. The cached
            // historyBean mirrors this by dropping its last entry and inserting the word at the
            // front.
            if (tagList.size() >= 10) {
                tagList.remove(tagList.size() - 1);
            }
            tagList.add(0, searchWords);
            flow_view.getAdapter().notifyDataChanged();
            if (historyBean != null) {
                if (historyBean.getData().getSearch_history().size() > 0) {
                    historyBean.getData().getSearch_history().remove(historyBean.getData().getSearch_history().size() - 1);
                }
                HomeSearchHistoryBean homeSearchHistoryBean = new HomeSearchHistoryBean();
                HomeSearchHistoryBean.History history = homeSearchHistoryBean.new History();
                history.setSearch_word(searchWords);
                historyBean.getData().getSearch_history().add(0, history);
            }
        }

        // Rows are rebuilt from scratch on every result.
        searchListInfoItem.clear();
        // The result counts as empty when the bean or its data is null or all four lists are
        // empty. The empty view then shows the no-match message, and the method returns before the
        // history refetch at the end.
        if (mData == null || mData.getData() == null || (mData.getData().getRoom_list().size() == 0 && mData.getData().getDto_list().size() == 0  && mData.getData().getVedio_room_list().size() == 0 && mData.getData().getVoice_room_list().size() == 0)) {
            mSearchEmptyView.showEmpty(2, getString(R.string.search_match_empty));
            mSearchAdapter.notifyDataSetChanged();
            mSearchAdapter.loadMoreComplete();
            return;
        } else {
            // Row order is match rooms, then video rooms, then voice rooms, then users. When
            // room_list has entries, searchListInfoItem becomes that returned list object, so the
            // later adds append to it.
            if (mData.getData().getRoom_list().size() > 0) {
                searchListInfoItem = mData.getData().getRoom_list();
            }
            if (mData.getData().getVedio_room_list().size() > 0) {
                for (int j = 0; j < mData.getData().getVedio_room_list().size(); j++) {
                    MatchRoomInfo mVideoRoomInfo = mData.getData().getVedio_room_list().get(j);
                    // Video and voice rooms are retagged LAYOUT_MARK_FRIEND so the click handler
                    // sends them down the friend-room path.
                    mVideoRoomInfo.setItemType(MatchRoomInfo.LAYOUT_MARK_FRIEND);
                    searchListInfoItem.add(mVideoRoomInfo);
                }
            }
            if (mData.getData().getVoice_room_list().size() > 0) {
                for (int j = 0; j < mData.getData().getVoice_room_list().size(); j++) {
                    MatchRoomInfo mAudioRoomInfo = mData.getData().getVoice_room_list().get(j);
                    mAudioRoomInfo.setItemType(MatchRoomInfo.LAYOUT_MARK_FRIEND);
                    searchListInfoItem.add(mAudioRoomInfo);
                }
            }
            if (mData.getData().getDto_list().size() > 0) {
                for (int j = 0; j < mData.getData().getDto_list().size(); j++) {
                    // Each user bean is wrapped in a new MatchRoomInfo tagged LAYOUT_MARK_USER,
                    // which the click handler uses for the profile route.
                    MatchRoomInfo info = new MatchRoomInfo();
                    info.setItemType(MatchRoomInfo.LAYOUT_MARK_USER);
                    info.setUserBean(mData.getData().getDto_list().get(j));
                    searchListInfoItem.add(info);
                }
            }
            // setNewData hands the adapter the current list object, so it is the same list the
            // click handler indexes.
            mSearchAdapter.setNewData(searchListInfoItem);
        }

        // History is fetched again so that refreshHistory replaces the locally edited tags and
        // cache.
        mPresenter.fetchSearchHistory();
    }

    @Override
    public void searchFail() {

    }

    @Override
    public void refreshHistory(HomeSearchHistoryBean data) {
        // Caches the payload and lays out the suggestion panel. The panel is hidden entirely when
        // data is null or all four lists are empty. Otherwise each section (history, pair list,
        // getAways_go, guess list) shows with its header only when its list is non-empty.
        historyBean = data;
        if (data.getData() != null) {
            if (data.getData().getSearch_history().size() == 0 && data.getData().getPair_list().size() == 0 && data.getData().getAways_go().size() == 0 && data.getData().getGuess_list().size() == 0) {
                match_search_view.setVisibility(View.GONE);
            } else {
                if (data.getData().getSearch_history().size() == 0) {
                    tv_history.setVisibility(View.GONE);
                    tv_clear.setVisibility(View.GONE);
                    flow_view.setVisibility(View.GONE);
                } else {
                    tv_history.setVisibility(View.VISIBLE);
                    tv_clear.setVisibility(View.VISIBLE);
                    flow_view.setVisibility(View.VISIBLE);
                    // tagList is rebuilt in the order of search_history, replacing any local edits
                    // made by searchListRoom.
                    tagList.clear();
                    for (int i = 0; i < data.getData().getSearch_history().size(); i++) {
                        String search = data.getData().getSearch_history().get(i).getSearch_word();
                        tagList.add(search);
                    }
                    flow_view.getAdapter().notifyDataChanged();
                }
                if (data.getData().getPair_list().size() == 0) {
                    tv_link.setVisibility(View.GONE);
                    searchBottomView.setVisibility(View.GONE);
                } else {
                    tv_link.setVisibility(View.VISIBLE);
                    searchBottomView.setVisibility(View.VISIBLE);
                    List<MatchFocusRoomBean> mPairList = new ArrayList<>();
                    // Entries without room_info are kept. Example: entries with room types 1, 2
                    // and 3 leave those of types 1 and 3.
                    for (int i = 0; i < data.getData().getPair_list().size(); i ++) {//过滤掉一对一视频房间
                        if (data.getData().getPair_list().get(i).getRoom_info() == null || data.getData().getPair_list().get(i).getRoom_info().getRoom_type() != 2) {
                            mPairList.add(data.getData().getPair_list().get(i));
                        }
                    }
                    searchBottomView.refreshData(mPairList);
                }
                if (data.getData().getAways_go().size() == 0) {
                    tv_see.setVisibility(View.GONE);
                    searchBottomSeeView.setVisibility(View.GONE);
                } else {
                    tv_see.setVisibility(View.VISIBLE);
                    searchBottomSeeView.setVisibility(View.VISIBLE);
                    searchBottomSeeView.refreshData(data.getData().getAways_go());
                }
                if (data.getData().getGuess_list().size() == 0) {
                    tv_love.setVisibility(View.GONE);
                    searchBottomLoveView.setVisibility(View.GONE);
                } else {
                    tv_love.setVisibility(View.VISIBLE);
                    searchBottomLoveView.setVisibility(View.VISIBLE);
                    searchBottomLoveView.refreshData(data.getData().getGuess_list());
                }
            }
        } else {
            match_search_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearHistory() {
        // Runs after the presenter clears the history. It hides the history section and empties
        // the tags at once, then fetches again so the other sections are redrawn.
        tv_history.setVisibility(View.GONE);
        tv_clear.setVisibility(View.GONE);
        tagList.clear();
        flow_view.getAdapter().notifyDataChanged();
        flow_view.setVisibility(View.GONE);
        mPresenter.fetchSearchHistory();
    }

    @Override
    public void showProgressDialog() {
        // The presenter's loading state maps onto the base class's loading dialog with an empty
        // message.
        showDialogLoading("");
    }

    @Override
    public void dismissProgressDialog() {
        hideDialogLoading();
    }

    @Override
    public boolean getIsFullscreen() {
        // Base-class layout hooks: this screen is not fullscreen and does not fit system windows.
        return false;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public void showNetError(String msg, int errorType) {
        // Besides the base handling, it puts the result area into the error state, whose retry
        // re-runs the query, and marks load-more as failed. The null check guards against the
        // adapter or the empty view not being built yet.
        super.showNetError(msg, errorType);
        if (mSearchEmptyView != null && mSearchAdapter != null) {
            mSearchEmptyView.showError(2);
            mSearchAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        // Close hides the keyboard and finishes. Clear asks the presenter to clear the history,
        // and the result comes back through clearHistory. Search applies the same empty-text rule
        // as the IME action.
        if (v.getId() == R.id.iv_close) {
            if (KeyboradUtil.isShowKetbord()) {
                KeyboradUtil.closeKeybord(et_search);
            }
            finish();
        } else if (v.getId() == R.id.tv_clear) {
            mPresenter.clearSearchHistory();
        } else if (v.getId() == R.id.tv_search) {
            if (TextUtils.isEmpty(et_search.getText().toString())) {
                ToastUtil.showToast(getString(R.string.search_match_toast));
                et_search.requestFocus();
                return;
            }
            mPresenter.fetchSearchMatchingList(et_search.getText().toString(), true, true);
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is closed while et_search is still attached, before the base teardown runs.
        if (KeyboradUtil.isShowKetbord()) {
            KeyboradUtil.closeKeybord(et_search);
        }
        super.onDestroy();
    }
}
