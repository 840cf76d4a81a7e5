/*
 * Shows the room's active men or women in a selectable list and turns the selection into invite
 * entries. The list loads once, on first becoming visible, by asking the presenter for the list
 * that matches the sex argument; the presenter answers through refreshActiveUserList,
 * refreshActiveGirlList or onFailed, and retry on the error view can load again. Each refresh
 * keeps the full result in allUserBeanList but shows only the first nine while more exist, with a
 * show-all footer that swaps in the whole list. isAll is set by the adapter's onItemSelect
 * callback, and makeAlls copies it onto every user in both lists after each refresh or show-all.
 * getUserIds then reads those selections and the vivo flags kept from the last response.
 */
package com.melrivel.match.livekit.common.popview.userlist.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.loading.PageLoading;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.match.info.MatchInviteUser;
import com.melrivel.common.entity.match.info.MatchUserBean;
import com.melrivel.common.entity.match.list.MatchActiveGirlBean;
import com.melrivel.common.entity.match.list.MatchActiveUserBean;
import com.melrivel.common.entity.match.list.MatchRoomGirlListBean;
import com.melrivel.common.entity.match.list.MatchRoomUserListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.userlist.adapter.MatchActiveAdapter;
import com.melrivel.match.livekit.common.popview.userlist.iview.IMatchSelectView;
import com.melrivel.match.livekit.common.popview.userlist.presenter.MatchSelectPresenter;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchActiveUserFragment extends BaseFragment<MatchSelectPresenter>
        implements IMatchSelectView {
    /**
     * True while every shown row is selected. It starts true, so the first list loaded arrives
     * fully selected.
     */
    private boolean isAll = true;
    /**
     * Set once the first fetch is sent and never reset here, so initUiAndListener and
     * setUserVisibleHint between them fetch only once.
     */
    private boolean mIsDataInited;
    private View footView;
    private RecyclerView mRecyclerView;
    private PageLoading mPageLoading;
    private MatchActiveAdapter mMatchActiveAdapter;
    /**
     * The list given to the adapter at construction; getUserIds and the select callback read the
     * shown rows' selection from it.
     */
    private List<MatchUserBean> matchUserBeanList = new ArrayList<>();
    /**
     * Every user from the last response, including those past the first nine that are not shown.
     */
    private List<MatchUserBean> allUserBeanList = new ArrayList<>();
    private EmptyDefaultView mEmptyView;
    private int allShowType = 0;// 0表示还没有点击显示全部 1表示点击了显示全部
    private int huhuVivo = 0;//互动直播 vivo 推送标记，为 1 时不走vivo推送
    private int duoduoVivo = 0;//语音直播 vivo 推送标记，为 1 时不走vivo推送
    private int sex;
    private String roomId;
    /**
     * Reused result list: getUserIds clears and refills it, so a list returned earlier changes on
     * the next call.
     */
    private ArrayList<MatchInviteUser> userIds = new ArrayList<>();

    /**
     * While only the first nine are shown, unselected shown users are left out and every other
     * user in the full list is invited, hidden ones included; otherwise only selected shown users
     * are invited. Example: 12 users, nine shown, user 3 deselected: cacheMap holds user 3's id
     * and 11 entries come back.
     */
    public  ArrayList<MatchInviteUser> getUserIds(){
        userIds.clear();
        // Refresh sets allShowType to 1 for nine or fewer users, so this branch runs only when the
        // first nine of a longer list are shown. Before any data arrives the shown list is empty,
        // and the else branch returns an empty list.
        if (allShowType == 0 && matchUserBeanList.size() >= 9){
            if (matchUserBeanList.size() > 0){
                // Ids of the shown users the viewer deselected, as strings; only key membership is
                // used.
                Map<String, String> cacheMap = new HashMap<>();
                for (MatchUserBean beanUserBean : matchUserBeanList){
                    if (!beanUserBean.isSelected()){
                        cacheMap.put(String.valueOf(beanUserBean.getId()), String.valueOf(beanUserBean.getId()));
                    }
                }

                if (allUserBeanList.size() > 0){
                    for (MatchUserBean beanUserBean : allUserBeanList){
                        if (!cacheMap.containsKey(String.valueOf(beanUserBean.getId()))){
                            MatchInviteUser inviteUserId = new MatchInviteUser();
                            inviteUserId.setUserId(String.valueOf(beanUserBean.getId()));
                            // Push rule by ref prefix: duochat or duoduo users lose vivo push when
                            // duoduoVivo is 1, fast users are left as they are, and all others
                            // lose it when huhuVivo is 1. Where nothing is set, the entry keeps
                            // MatchInviteUser's default.
                            if (beanUserBean.getRef().startsWith("duochat") || beanUserBean.getRef().startsWith("duoduo")) {
                                if (duoduoVivo == 1){
                                    inviteUserId.setIs_vivo_push(false);
                                }
                            } else if (beanUserBean.getRef().startsWith("fast")) {

                            } else if (huhuVivo == 1){
                                inviteUserId.setIs_vivo_push(false);
                            }
                            userIds.add(inviteUserId);
                        }
                    }
                }
            }
        }else {
            // Show-all mode: only rows left selected are invited, with the same push rule.
            if (matchUserBeanList.size() > 0){
                for (MatchUserBean matchUserBean : matchUserBeanList){
                    if (matchUserBean.isSelected()){
                        MatchInviteUser inviteUserId = new MatchInviteUser();
                        inviteUserId.setUserId(String.valueOf(matchUserBean.getId()));
                        if (matchUserBean.getRef().startsWith("duochat") || matchUserBean.getRef().startsWith("duoduo")) {
                            if (duoduoVivo == 1){
                                inviteUserId.setIs_vivo_push(false);
                            }
                        } else if (matchUserBean.getRef().startsWith("fast")) {

                        } else if (huhuVivo == 1){
                            inviteUserId.setIs_vivo_push(false);
                        }

                        userIds.add(inviteUserId);
                    }
                }
            }
        }
        return userIds;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_active_user;
    }

    @Override
    public void initToolBar(TitleBuilder mTitle) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View rootView) {
        // Arguments must carry roomId and sex; sex 0 loads active men, any other value active
        // women.
        roomId = getArguments().getString("roomId");
        sex = getArguments().getInt("sex");
        isAll = true;
        mPresenter.setRoomId(roomId);
        mPageLoading = rootView.findViewById(R.id.active_page_loading);
        mRecyclerView = rootView.findViewById(R.id.match_active_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mMatchActiveAdapter = new MatchActiveAdapter(R.layout.item_match_room_user, matchUserBeanList,sex);

        mRecyclerView.setAdapter(mMatchActiveAdapter);

        footView = LayoutInflater.from(mContext).inflate(R.layout.foot_match_active_user, null);
        TextView btnShowAll = footView.findViewById(R.id.btn_show_all);
        // Show all empties the shown list, drops the footer, shows the full list and then applies
        // isAll to everyone. Example: if one of nine rows was deselected, isAll is false and
        // makeAlls clears every selection. allShowType 1 makes later refreshes show everyone.
        btnShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allShowType = 1;
                matchUserBeanList.clear();
                mMatchActiveAdapter.removeAllFooterView();
                mMatchActiveAdapter.addData(allUserBeanList);
                if (allUserBeanList.size() > 0) {
                    mEmptyView.hidden();
                } else {
                    mEmptyView.showEmpty(0, "暂无活跃男用户");
                }
                makeAlls();
            }
        });
        mMatchActiveAdapter.addFooterView(footView);
        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setMarginBottom(0);//设置底部边距
        mEmptyView.setPaddingTop(0);
        mEmptyView.setPaddingBottom(0);
        // Retry on the error view repeats the fetch for the same sex and room.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                if (sex == 0){
                    mPresenter.fetchActiveUserList(roomId);
                }else{
                    mPresenter.fetchActiveGirlList(roomId);
                }
            }
        });
        mMatchActiveAdapter.setEmptyView(mEmptyView);
        // After each row toggle, isAll becomes true only if no shown row is unselected; an empty
        // shown list counts as all selected.
        mMatchActiveAdapter.setMatchActiveAdapterAdapterLisenter(new MatchActiveAdapter.MatchActiveAdapterAdapterLisenter() {
            @Override
            public void onItemSelect() {
                boolean isSelectAll = true;
                for (MatchUserBean matchUserBean: matchUserBeanList){
                    if (!matchUserBean.isSelected()){
                        isSelectAll = false;
                        break;
                    }
                }
                isAll = isSelectAll;
            }
        });
        // If already visible here, fetch now. setUserVisibleHint will then not fetch again.
        if (!mIsDataInited && getUserVisibleHint()) {
            if (sex == 0){
                mPresenter.fetchActiveUserList(roomId);
            }else {
                mPresenter.fetchActiveGirlList(roomId);
            }
            mIsDataInited = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view exists, so an early hint fetches nothing and leaves
        // the fetch to initUiAndListener.
        if (isVisibleToUser && isVisible() && !mIsDataInited) {
            if (sex == 0){
                mPresenter.fetchActiveUserList(roomId);
            }else {
                mPresenter.fetchActiveGirlList(roomId);
            }
            mIsDataInited = true;
        }
    }

    /**
     * Copies isAll onto shown and hidden users alike, then redraws, so both lists carry one
     * selection state.
     */
    private void makeAlls(){
        if (isAll){
            for (MatchUserBean matchUserBean : matchUserBeanList){
                matchUserBean.setSelected(true);
            }
            for (MatchUserBean matchUserBean : allUserBeanList){
                matchUserBean.setSelected(true);
            }
            mMatchActiveAdapter.notifyDataSetChanged();
        }else {
            for (MatchUserBean matchUserBean : matchUserBeanList){
                matchUserBean.setSelected(false);
            }
            for (MatchUserBean matchUserBean : allUserBeanList){
                matchUserBean.setSelected(false);
            }
            mMatchActiveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshActiveUserList(MatchActiveUserBean matchActiveUserBean) {
        LiveLog.W(getClass(),"获取到用户活跃数据");
        huhuVivo = matchActiveUserBean.getData().getVivo_huhu();
        duoduoVivo = matchActiveUserBean.getData().getVivo_duochat();
        mPageLoading.setVisibility(View.GONE);
        matchUserBeanList.clear();
        allUserBeanList.clear();
        List<MatchUserBean> matchUserBeans = matchActiveUserBean.getData().getUser_list();
        allUserBeanList.addAll(matchUserBeans);
        if (allShowType == 0){
            if (matchUserBeans.size() > 9){
                List<MatchUserBean> matchUserBeansFirst9 = matchUserBeans.subList(0,9);
                mMatchActiveAdapter.addData(matchUserBeansFirst9);
            } else {
                allShowType = 1;
                mMatchActiveAdapter.removeAllFooterView();
                mMatchActiveAdapter.addData(matchUserBeans);
            }
        } else {
            mMatchActiveAdapter.removeAllFooterView();
            mMatchActiveAdapter.addData(matchUserBeans);
        }
        if (matchUserBeans.size() > 0) {
            mEmptyView.hidden();
        } else {
            mEmptyView.showEmpty(0, "暂无活跃男用户");
        }
        // Runs after the rebuild so the new users take the current isAll value.
        makeAlls();
    }
    @Override
    public void refreshActiveGirlList(MatchActiveGirlBean matchActiveGirlBean) {
        LiveLog.W(getClass(),"获取到妹子活跃数据");
        huhuVivo = matchActiveGirlBean.getData().getVivo_huhu();
        duoduoVivo = matchActiveGirlBean.getData().getVivo_duochat();
        mPageLoading.setVisibility(View.GONE);
        matchUserBeanList.clear();
        allUserBeanList.clear();
        List<MatchUserBean> matchUserBeans = matchActiveGirlBean.getData().getGirl_list();
        allUserBeanList.addAll(matchUserBeans);
        if (allShowType == 0){
            if (matchUserBeans.size() > 9){
                List<MatchUserBean> matchUserBeansFirst9 = matchUserBeans.subList(0,9);
                mMatchActiveAdapter.addData(matchUserBeansFirst9);
            } else {
                allShowType = 1;
                mMatchActiveAdapter.removeAllFooterView();
                mMatchActiveAdapter.addData(matchUserBeans);
            }
        } else {
            mMatchActiveAdapter.removeAllFooterView();
            mMatchActiveAdapter.addData(matchUserBeans);
        }
        if (matchUserBeans.size() > 0) {
            mEmptyView.hidden();
        } else {
            mEmptyView.showEmpty(0, "暂无活跃女用户");
        }
        makeAlls();
    }



    /**
     * The room-list and onWheat callbacks of IMatchSelectView do nothing in this fragment.
     */
    @Override
    public void refreshRoomUserList(MatchRoomUserListBean matchRoomUserListBean) {

    }

    @Override
    public void refreshRoomGirlList(MatchRoomGirlListBean matchRoomGirlListBean) {

    }

    @Override
    public void allowToUserOnWheat(MatchUserBean isApply) {

    }

    @Override
    public void refuseToUserOnWheat(MatchUserBean matchReqUser) {

    }

    @Override
    public void onFailed() {
        // Hides the loader and shows the error view, whose retry refetches by sex.
        mPageLoading.setVisibility(View.GONE);
        mEmptyView.showError(0);
    }
}
