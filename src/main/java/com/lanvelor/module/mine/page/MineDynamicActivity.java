/*
 * Shows a paged list of posts in a vertical RecyclerView whose adapter data is mListInfoItem,
 * loading page 1 on start and later pages through the adapter's load-more callback. The presenter
 * does the network work; its results come back through the IDynamicMineView callbacks, which
 * update the list, the page counter and the empty view. Row actions from the adapter either open
 * other screens by router URL or go to the presenter (like, unlike, delete after a confirm
 * dialog). Event-bus subscribers let other screens force a redraw, remove a deleted post, reload
 * the list or trigger a reward check. Everything here runs against the shared page and
 * mListInfoItem state, so fetch results must arrive in the order they were requested.
 */
package com.lanvelor.module.mine.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.DynamicMinePresenter;
import com.lanvelor.module.mine.view.IDynamicMineView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.conversation.dialog.TaskRedDialog;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 个人发布的动态
 */
public class MineDynamicActivity extends BaseActivity<DynamicMinePresenter> implements
        BaseQuickAdapter.RequestLoadMoreListener, IDynamicMineView, View.OnClickListener {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_dynamic;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Handed to the adapter as its data at construction; deleteSuccess and deleteDynamic remove
     * items from it and then call notifyDataSetChanged. The like callbacks index into it by
     * adapter position minus the header count.
     */
    private List<DynamicBean.ListData> mListInfoItem = new ArrayList<>();

    @BindView(R.id.dynamic_recycler_view)
    RecyclerView mRecyclerView;
    private DynamicAdapter mDynamicAdapter;
    @BindView(R.id.ll_publish)
    ImageView ll_publish;

    /**
     * Next page to request. It starts at 1 and resultCallBack increments it after each non-empty
     * result, so after the first page arrives it is 2 and load-more asks for page 2. A
     * DynamicEvent with refresh-top sets it back to 1.
     */
    private int page=1;

    private EmptyDefaultView emptyView;

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("我的动态")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        switch (titleButton){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Must run before the fetch below, because results are delivered through this view
        // interface.
        mPresenter.setIView(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        emptyView=new EmptyDefaultView(this);
        mDynamicAdapter = new DynamicAdapter(R.layout.dynamic_user_item_layout, mListInfoItem);
        // This type value is copied into the detail-screen URL built in gotoDynamicDetail.
        mDynamicAdapter.setType(1);
        // The same empty view is reused by resultCallBack, deleteSuccess and deleteDynamic
        // whenever the list ends up empty.
        mDynamicAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mDynamicAdapter);
        //adapter相应事件
        mDynamicAdapter.setmDynamicAdapterDeleteLisenter(new DynamicAdapter.DynamicAdapterDeleteLisenter() {
            @Override
            public void delete(DynamicBean.ListData item) {
                // Deletion only happens after the user confirms in showDialog.
                showDialog(item);
            }

            @Override
            public void setCover(DynamicBean.ListData item) {

            }
        });
        mDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicAdapter.DynamicAdapterImageLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData item, int position) {
                //获取图片集合
                ArrayList<String> imgUrlList = new ArrayList<>();
                // URLs are collected in the item's image order, so the tapped position indexes the
                // same picture in the big-image screen.
                for (DynamicBean.ImgData imgData : item.getImgs()) {
                    imgUrlList.add(imgData.getImg_url());
                }
                MineDynamicActivity.this.gotoBigImage(imgUrlList, position);
            }
        });
        mDynamicAdapter.setmDynamicAdapterLisenter(new DynamicAdapter.DynamicAdapterLisenter() {
            @Override
            public void zan(DynamicBean.ListData listData, int position) {
                // The position goes to the presenter and comes back in zanSuccess to find the row
                // to redraw.
                mPresenter.fetchZanData(listData.getId(), position);
            }

            @Override
            public void unZan(DynamicBean.ListData listData, int position) {
                mPresenter.fetchUnZanData(listData.getId(), position);
            }

            @Override
            public void gotoTopic(DynamicBean.ListData listData, String topicName) {
                // The topic text is URL-encoded so that characters such as & or spaces cannot
                // break the query string.
                String url="duochat://dynamic/dynamic_topic_activity?topic="+URLEncoder.encode(listData.getTopic())+"&topic_id="+listData.getTopicId();
                RouterUtil.openActivityByRouter(MineDynamicActivity.this,url);
            }

            @Override
            public void gotoDynamicDetail(DynamicBean.ListData listData) {
                // The whole item is serialized to JSON and URL-encoded, so the detail screen
                // receives the post's data inside the route query.
                String json= URLEncoder.encode(JSON.toJSONString(listData));
                String url="duochat://dynamic/dynamic_detail_activity?dynamic_id="+listData.getId()+"&type="+mDynamicAdapter.getType()+"&json="+json;
                RouterUtil.openActivityByRouter(MineDynamicActivity.this,url);
            }

            @Override
            public void gotoRoom(DynamicBean.ListData listData) {

            }

            @Override
            public void gotoChat(DynamicBean.ListData item) {

            }

            @Override
            public void gotoRealTip(DynamicBean.ListData item) {

            }

            @Override
            public void gotoVideoAfter(DynamicBean.ListData listData) {

            }

            @Override
            public void gotoGirlDetail(DynamicBean.ListData item) {

            }

            @Override
            public void gotoUserDetail(DynamicBean.ListData item) {

            }


            @Override
            public void gotoBanner(MatchBannerInfo matchBannerInfo) {

            }
        });

        ll_publish.setOnClickListener(this);

        mDynamicAdapter.openLoadAnimation();
        mDynamicAdapter.setOnLoadMoreListener(this);

        // Initial load. page is still 1 here, so resultCallBack treats the result as a fresh list.
        mPresenter.fetchListData(page);
    }



    @Override
    public void onLoadMoreRequested() {
        // The page>1 check blocks load-more while page is still 1, for example before the first
        // result has arrived or after a refresh-top reset. This keeps page 1 from being fetched a
        // second time and its items added twice. The request itself is delayed by 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(page>1){
                    mPresenter.fetchListData(page);
                }
            }
        }, 100);
    }


    private void showDialog(final DynamicBean.ListData listData) {
        // Does nothing when AppCommon.isFastDoubleClick(500) reports a rapid repeat tap, so
        // repeated taps cannot stack confirm dialogs.
        if (!AppCommon.isFastDoubleClick(500)) {
            AppCommon.showNomalAlert(this, "提示", "确定要删除此动态吗？", true, new CustomDialog.CustomDialogButtonClickLisener() {
                @Override
                public void onCommit(CustomDialog materialAlert) {
                    materialAlert.dismiss();
                    // On success the presenter calls deleteSuccess with this id.
                    mPresenter.deleteData(listData.getId());
                }

                @Override
                public void onCancel(CustomDialog materialAlert) {
                    materialAlert.dismiss();
                }
            });
        }
    }

    /**
     * A null at any level of the response shows the empty view. For page 1 the list is cleared
     * first, so a reload replaces the old items instead of appending to them. An empty first page
     * returns before page++, so page stays 1 and load-more remains blocked.
     */
    @Override
    public void resultCallBack(DynamicBean mDynamicBean) {
        //刷新或重新加载
        if(mDynamicBean.getData()!=null
                &&mDynamicBean.getData().getMoments()!=null
                &&mDynamicBean.getData().getMoments().getList()!=null) {

            List<DynamicBean.ListData> list = new ArrayList<>();
            if(page==1){
                mListInfoItem.clear();
                mDynamicAdapter.notifyDataSetChanged();

                if(mDynamicBean.getData().getMoments().getList()!=null&&mDynamicBean.getData().getMoments().getList().size()==0){
                    emptyView.showEmpty(2, "发点什么展示自己！");
                    return;
                }
            }
            list = mDynamicBean.getData().getMoments().getList();

            for (DynamicBean.ListData listData : list) {
                // Stores each post's like state, like count and comment count in UserStorage,
                // keyed by the id turned into a string.
                UserStorage.getInstance().updateZan(listData.getId() + "", listData.isLike(), listData.getLikeCount());
                UserStorage.getInstance().updatePing(listData.getId() + "", listData.getCommentsCount());
            }

            // Incremented before the items are added. Example: page 2 arrives, page becomes 3, and
            // the next load-more requests 3.
            page++;
            mDynamicAdapter.addData(list);
            // loadMoreEnd stops any further load-more callbacks; loadMoreComplete re-arms them for
            // the next page.
            if(mDynamicBean.getData().getMoments().isLastPage()){
                mDynamicAdapter.loadMoreEnd();
            }else {
                mDynamicAdapter.loadMoreComplete();
            }
        }else {
            emptyView.showEmpty(2, "发点什么展示自己！");
        }
    }

    @Override
    public void zanSuccess(final int position) {
        AsyncBaseLogs.makeELog("zanSuccess==="+position);

        // The holder is null when the row is not currently laid out, and in that case nothing is
        // redrawn here. Adapter positions count header views, so with one header, position 3 maps
        // to list index 2.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder instanceof BaseViewHolder) {
            mDynamicAdapter.setZan((BaseViewHolder) holder, mListInfoItem.get(position - mDynamicAdapter.getHeaderLayoutCount()));
        }
    }

    @Override
    public void unZanSuccess(int position) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder instanceof BaseViewHolder) {
            mDynamicAdapter.setZan((BaseViewHolder) holder, mListInfoItem.get(position - mDynamicAdapter.getHeaderLayoutCount()));
        }
    }

    @Override
    public void deleteSuccess(int id) {
        // The break is required: removing from mListInfoItem and then continuing the for-each loop
        // would throw ConcurrentModificationException.
        for (DynamicBean.ListData mItem : mListInfoItem) {
            if(mItem.getId()==id){
                mListInfoItem.remove(mItem);
                break;
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
        if(mListInfoItem.size()==0){
            emptyView.showEmpty(2, "发点什么展示自己！");
        }
        ToastUtil.showToast("删除成功");
        // The delete is broadcast with type 2. deleteDynamic on this screen only handles types 0
        // and 1, so this screen does not process its own broadcast a second time.
        EventBusUtil.postEventByEventBus(new DynamicDeleteEvent(id,2),"DynamicDeleteEvent");
    }

    @Override
    public void taskRed(TaskRedBean mRedBaseBean) {
        // Only rewarded results open a dialog, and only for task types 1 and 2; any other type is
        // ignored.
        if(mRedBaseBean.getData()!=null&&mRedBaseBean.getData().isReward()){
            if(mRedBaseBean.getData().getTask_type()==1){
                showTaskRedDialog("完善资料奖励",1);
            }else  if(mRedBaseBean.getData().getTask_type()==2){
                showTaskRedDialog("发动态奖励",2);
            }
        }
    }

    /**
     * 奖励红包弹窗
     *
     */
    private void showTaskRedDialog(String title,int type) {
        // Closes any reward dialog still showing, so a new reward does not stack on top of an old
        // one.
        dismissRedDialog();
        TaskRedDialog dialog = new TaskRedDialog.Builder(this).setTitle(title,type).create();
        dialog.show();
        // A weak reference is kept so this field alone does not keep a closed dialog alive.
        redDialog = new WeakReference<Dialog>(dialog);
    }
    private void dismissRedDialog() {
        // redDialog is cleared only when a showing dialog is actually dismissed; otherwise the
        // stale reference stays until the next show replaces it.
        if (redDialog != null && redDialog.get() != null && redDialog.get().isShowing()) {
            redDialog.get().dismiss();
            redDialog = null;
        }
    }
    private WeakReference<Dialog> redDialog;

    //跳转至大图页面，并传递所有图片的集合
    private void gotoBigImage(ArrayList<String> imgList,int position) {
        // Passes the full URL list plus the tapped index, so the big-image screen can page through
        // all images starting from the tapped one.
        Intent intent=new Intent(this, ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList",imgList);
        intent.putExtra("current_position",position);
        startActivity(intent);
    }

    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent event){
        //刷新adapter
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mDynamicAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscriber(tag = "DynamicDeleteEvent")
    private void deleteDynamic(DynamicDeleteEvent event){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //只处理类型0和1的删除事件
                if(event.getType()==0||event.getType()==1){
                    for(DynamicBean.ListData listData:mListInfoItem){
                        if(listData.getId()==event.getDynamic_id()){
                            mListInfoItem.remove(listData);
                            break;
                        }
                    }
                    mDynamicAdapter.notifyDataSetChanged();
                    if(mListInfoItem.size()==0){
                        emptyView.showEmpty(2, "发点什么展示自己！");
                    }
                }
            }
        });

    }

    @Subscriber(tag = "DynamicEvent")
    private void refreshUI(DynamicEvent event) {
        //从第一页重新加载或加载当前页
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // A refresh-top reset to page 1 makes resultCallBack clear and reload the list.
                // Otherwise the current value of page is requested, which is the next page not yet
                // loaded.
                if(event.getIsRefreshTop()){
                    page=1;
                    mPresenter.fetchListData(page);
                }else {
                    mPresenter.fetchListData(page);
                }
            }
        });
    }


    @Subscriber(tag = "TaskRedEvent")
    public void getRedInfo(TaskRedEvent redEvent) {
        // Only type 1 with action 2 asks the presenter for the type-2 reward; the answer arrives
        // in taskRed.
        if(redEvent.getType()==1){
            if(redEvent.getAction()==2){
                mPresenter.fetchRedBag(2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_publish) {
            // MARK_USER accounts must also pass getGirlStatus, otherwise a real-name verification
            // toast is shown. Every account type is blocked while getDynamicSendStatus is 0, which
            // shows a publishing-in-progress toast.
            if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                if(UserStorage.getInstance().getGirlStatus()){
                    if(UserStorage.getInstance().getDynamicSendStatus()==0){//里面正在发送则不跳进来
                        ToastUtil.showToast("动态发布中，请稍后");
                        return;
                    }
                    // Both branches open the same publish route with type 0 and enter_type 2.
                    RouterUtil.openActivityByRouter(this,"duochat://dynamic/dynamic_send_activity?type="+0+"&enter_type="+2);
                }else {
                    ToastUtil.showToast("请先实名认证");
                }
            }else{
                if(UserStorage.getInstance().getDynamicSendStatus()==0){//里面正在发送则不跳进来
                    ToastUtil.showToast("动态发布中，请稍后");
                    return;
                }
                RouterUtil.openActivityByRouter(this,"duochat://dynamic/dynamic_send_activity?type="+0+"&enter_type="+2);
            }
        }
    }
}
