/*
 * Shows one person's dynamic posts in a vertical list. The title, id and sex arrive as activity
 * params, and the presenter loads the posts once the list is set up. resultCallBack fills the
 * adapter or shows a no-posts footer, and syncs each post's like and comment counts into
 * UserStorage. Taps open detail, user, girl and topic pages through router URLs or open an image
 * viewer; like toggles go to the presenter, whose success callbacks redraw the affected row. A
 * DynamicListUpdateEvent from the event bus redraws the whole list.
 */
package com.lanvelor.module.user.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.lanvelor.module.user.detail.iview.IDataDynamicView;
import com.lanvelor.module.user.detail.presenter.DataDynamicPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class UserOrGirlDynamicActivity extends BaseActivity<DataDynamicPresenter> implements IDataDynamicView {
    private RecyclerView mRecyclerView;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Backing list handed to the adapter. zanSuccess and unZanSuccess index into it with adapter
     * positions, and the item decoration reads its size.
     */
    private List<DynamicBean.ListData> mListInfoItem = new ArrayList<>();

    private String title;
    private String inComeId;
    private int sex;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_or_girl_dynamic;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * 初始化标题
     */
    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        // initUiAndListener uses inComeId and sex, so this must run before it. A missing sex
        // defaults to 0, and a non-numeric one throws NumberFormatException.
        title = getParamsFromActivity("title", "");
        inComeId = getParamsFromActivity("id", "");
        sex = Integer.parseInt(getParamsFromActivity("sex", "0"));
        // Example: a title "A" gives "A的动态", while a missing or empty title falls back to plain
        // "动态".
        if (title != null && title.length() > 0) {
            titleBuilder.setMiddleTitleText(title + "的动态").setLeftDrawable(R.mipmap.icon_title_back_black);
        } else {
            titleBuilder.setMiddleTitleText("动态").setLeftDrawable(R.mipmap.icon_title_back_black);
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // An empty id cannot be loaded, so the screen closes at once. A non-empty but non-numeric
        // id would still fail at the parseInt at the end of this method.
        if (TextUtils.isEmpty(inComeId)) {
            ToastUtil.showToast("数据异常");
            finish();
            return;
        }

        // The presenter needs the sex before the request made at the end of this method.
        mPresenter.setSex(sex);

        mRecyclerView = findViewById(R.id.data_dynamic_recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Adds 60dp below the row whose adapter position equals the post count, the first
                // row after the posts. Example: with 3 posts, position 3 gets the gap and
                // positions 0 to 2 get none. Nothing is set while the list is empty.
                if (mListInfoItem != null && mListInfoItem.size() > 0) {
                    if (position == mListInfoItem.size()) {
                        outRect.bottom = ScreenUtils.dip2px(UserOrGirlDynamicActivity.this, 60);
                    } else {
                        outRect.bottom = ScreenUtils.dip2px(UserOrGirlDynamicActivity.this, 0);
                    }
                }
            }
        });
        mDynamicAdapter = new DynamicAdapter(R.layout.dynamic_item_layout, mListInfoItem);
        // The value from getType is also sent as the type parameter when opening a post's detail
        // page.
        mDynamicAdapter.setType(2);
        mDynamicAdapter.setmDynamicAdapterLisenter(new DynamicAdapter.DynamicAdapterLisenter() {
            @Override
            public void gotoDynamicDetail(DynamicBean.ListData mListData) {
                // The whole post is serialized to JSON and URL-encoded so it can travel as the
                // json query parameter with the post id and type. The one-argument encode uses the
                // platform default charset.
                String userStr = URLEncoder.encode(JSON.toJSONString(mListData));
                String url = "duochat://dynamic/dynamic_detail_activity?dynamic_id=" + mListData.getId()
                        + "&type=" + mDynamicAdapter.getType()
                        + "&json=" + userStr;
                RouterUtil.openActivityByRouter(UserOrGirlDynamicActivity.this,url);
            }

            // Real-tip, video, chat, room and banner taps do nothing on this screen.
            @Override
            public void gotoRealTip(DynamicBean.ListData mListData) {
            }

            @Override
            public void gotoVideoAfter(DynamicBean.ListData mListData) {
            }

            @Override
            public void gotoChat(DynamicBean.ListData mListData) {
            }

            @Override
            public void gotoUserDetail(DynamicBean.ListData mListData) {
                // The post's typeId is used as the author id for the user detail route.
                // gotoGirlDetail does the same with the girl detail route.
                UserListDataBean mGirlBean = new UserListDataBean();
                mGirlBean.setId(mListData.getTypeId());
                String url = "duochat://userInfo/user_detail_activity?id=" + mGirlBean.getId();
                RouterUtil.openActivityByRouter(UserOrGirlDynamicActivity.this,url);
            }

            @Override
            public void gotoGirlDetail(DynamicBean.ListData mListData) {
                UserListDataBean mGirlBean = new UserListDataBean();
                mGirlBean.setId(mListData.getTypeId());
                String url = "duochat://userInfo/girl_detail_activity?id=" + mGirlBean.getId();
                RouterUtil.openActivityByRouter(UserOrGirlDynamicActivity.this,url);
            }

            @Override
            public void gotoTopic(DynamicBean.ListData mListData, String content) {
                // String.valueOf turns a null topic into the text "null" before encoding, so the
                // URL is still built.
                String url = "duochat://dynamic/dynamic_topic_activity?topic=" + URLEncoder.encode(String.valueOf(mListData.getTopic()))
                        + "&topic_id=" + mListData.getTopicId();
                RouterUtil.openActivityByRouter(UserOrGirlDynamicActivity.this,url);
            }

            @Override
            public void gotoRoom(DynamicBean.ListData mListData) {
            }

            @Override
            public void gotoBanner(MatchBannerInfo matchBannerInfo) {
            }

            @Override
            public void zan(DynamicBean.ListData mListData, int position) {
                // Only the post id and row position are sent. The row is redrawn later in
                // zanSuccess or unZanSuccess.
                mPresenter.fetchZanData(mListData.getId(), position);
            }

            @Override
            public void unZan(DynamicBean.ListData mListData, int position) {
                mPresenter.fetchUnZanData(mListData.getId(), position);
            }
        });

        mDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicAdapter.DynamicAdapterImageLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData mListData, int position) {
                ArrayList<String> list = new ArrayList<>();
                // Collects every image URL of the post in order, so the viewer receives them
                // together with the tapped index.
                for (DynamicBean.ImgData mImgData : mListData.getImgs()) {
                    list.add(mImgData.getImg_url());
                }
                UserOrGirlDynamicActivity.this.gotoBigImage(list, position);
            }
        });
        mRecyclerView.setAdapter(mDynamicAdapter);
        // Loads the posts only after the adapter is attached, so resultCallBack has an adapter to
        // fill.
        mPresenter.getDataListMoments(Integer.parseInt(inComeId));
    }

    private void gotoBigImage(ArrayList<String> imgURLList, int position) {
        Intent intent = new Intent(UserOrGirlDynamicActivity.this, ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList", imgURLList);
        intent.putExtra("current_position", position);
        startActivity(intent);
    }

    @Override
    public void resultCallBack(DynamicBean dynamicBean) {
        // Missing data, moments or list leave current items untouched; only the no-posts footer is
        // added and loading is ended.
        if (dynamicBean.getData() == null || dynamicBean.getData().getMoments() == null || dynamicBean.getData().getMoments().getList() == null) {
            View mLoadingOverView = getLayoutInflater().inflate(R.layout.no_loding, (ViewGroup) mRecyclerView.getParent(), false);
            TextView mTextView = mLoadingOverView.findViewById(R.id.tv_no_more_data);
            mTextView.setText("暂无动态");
            mDynamicAdapter.addFooterView(mLoadingOverView);
            mDynamicAdapter.loadMoreEnd(true);
        } else {
            // Existing items are cleared before either filling the list or showing the empty
            // footer, so each result replaces the list.
            mListInfoItem.clear();
            // An empty list gets the same footer and end-of-loading as missing data.
            if (dynamicBean.getData().getMoments().getList() != null && dynamicBean.getData().getMoments().getList().size() == 0) {
                View mLoadingOverView = getLayoutInflater().inflate(R.layout.no_loding, (ViewGroup) mRecyclerView.getParent(), false);
                TextView mTextView = mLoadingOverView.findViewById(R.id.tv_no_more_data);
                mTextView.setText("暂无动态");
                mDynamicAdapter.addFooterView(mLoadingOverView);
                mDynamicAdapter.loadMoreEnd(true);
            } else {
                List<DynamicBean.ListData> mListInfo = new ArrayList<>();
                mListInfo = dynamicBean.getData().getMoments().getList();

                // Writes each post's like state, like count and comment count into UserStorage,
                // keyed by the post id as a string.
                for (DynamicBean.ListData mListData : mListInfo) {
                    //更新点赞缓存数据
                    UserStorage.getInstance().updateZan(mListData.getId() + "", mListData.isLike(), mListData.getLikeCount());
                    //更新评论数缓存数据
                    UserStorage.getInstance().updatePing(mListData.getId() + "", mListData.getCommentsCount());
                }
                mDynamicAdapter.addData(mListInfo);
                // loadMoreEnd marks that no further page exists; otherwise loadMoreComplete ends
                // the current load without closing it off.
                if (dynamicBean.getData().getMoments().isLastPage()) {
                    mDynamicAdapter.loadMoreEnd();
                } else {
                    mDynamicAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void zanSuccess(int position) {
        // Only a row bound to a view holder is redrawn. An off-screen row has no holder and is
        // skipped.
        RecyclerView.ViewHolder mViewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (mViewHolder != null && mViewHolder instanceof BaseViewHolder) {
            mDynamicAdapter.setZan((BaseViewHolder) mViewHolder, mListInfoItem.get(position));
        }
    }

    @Override
    public void unZanSuccess(int position) {
        RecyclerView.ViewHolder mViewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (mViewHolder != null && mViewHolder instanceof BaseViewHolder) {
            mDynamicAdapter.setZan((BaseViewHolder) mViewHolder, mListInfoItem.get(position));
        }
    }

    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent mDynamicListUpdateEvent) {
        // new Handler() uses the looper of the thread delivering the event, so
        // notifyDataSetChanged runs on a later turn of that loop rather than inside the dispatch.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDynamicAdapter.notifyDataSetChanged();
            }
        });
    }


}
