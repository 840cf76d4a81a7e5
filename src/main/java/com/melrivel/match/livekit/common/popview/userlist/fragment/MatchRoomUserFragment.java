/*
 * Lists the men or women in a room, chosen by the sex argument, with applicants first, and passes
 * row actions (onWheatNormal, onWheatFree, onAllowWheat) to an optional parent listener. The view
 * fetches from the presenter as soon as it is built. refreshRoomUserList or refreshRoomGirlList
 * then flag applicants, select every user, keep the full list and show the first nine while more
 * exist, with a show-all footer. getUserIds turns the selections into id strings. For a man,
 * onAllowWheat first calls the presenter's canOnVedio; for a woman it calls allowToWheat directly,
 * and allowToUserOnWheat also ends there.
 */
package com.melrivel.match.livekit.common.popview.userlist.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.loading.PageLoading;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.common.entity.match.info.MatchUserBean;
import com.melrivel.common.entity.match.list.MatchActiveGirlBean;
import com.melrivel.common.entity.match.list.MatchActiveUserBean;
import com.melrivel.common.entity.match.list.MatchRoomGirlListBean;
import com.melrivel.common.entity.match.list.MatchRoomUserListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.userlist.adapter.MatchRoomUserAdapter;
import com.melrivel.match.livekit.common.popview.userlist.iview.IMatchSelectView;
import com.melrivel.match.livekit.common.popview.userlist.presenter.MatchSelectPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchRoomUserFragment extends BaseFragment<MatchSelectPresenter> implements IMatchSelectView,MatchRoomUserAdapter.MatchRoomUserAdapterLisenter{

    private RecyclerView mRecyclerView;
    private PageLoading mPageLoading;
    private MatchRoomUserAdapter mMatchRoomUserAdapter;
    private List<MatchUserBean> matchUserBeanList = new ArrayList<>();
    private List<MatchUserBean> allUserBeanList = new ArrayList<>();
    private EmptyDefaultView mEmptyView;
    private View footView;
    /**
     * Reused result list, cleared and refilled by each getUserIds call.
     */
    private ArrayList<String> userIds = new ArrayList<>();
    private int mSex = 0;//0 男  1 女
    private int allShowType = 0;// 0表示还没有点击显示全部 1表示点击了显示全部

    /**
     * While only the first nine rows are shown, everyone in the full list is included except users
     * deselected in view, so unseen users count as selected; otherwise only selected shown rows
     * are included. Example: 4 applicants and 8 users with one shown applicant deselected give 11
     * ids.
     */
    public  ArrayList<String> getUserIds(){
        userIds.clear();
        // Refresh switches allShowType to 1 for nine or fewer users, so this branch needs a longer
        // list with its first nine shown.
        if (allShowType == 0 && matchUserBeanList.size() >= 9){
            Map<String, String> cacheMap = new HashMap<>();

            for (MatchUserBean beanUserBean : matchUserBeanList){
                if (!beanUserBean.isSelected()){
                    cacheMap.put(String.valueOf(beanUserBean.getId()), String.valueOf(beanUserBean.getId()));
                }
            }

            if (allUserBeanList.size() > 0){
                for (MatchUserBean beanUserBean : allUserBeanList){
                    if (!cacheMap.containsKey(String.valueOf(beanUserBean.getId()))){
                        userIds.add(String.valueOf(beanUserBean.getId()));
                    }
                }
            }
        }else {
            if (matchUserBeanList.size() > 0){
                for (MatchUserBean matchUserBean : matchUserBeanList){
                    if (matchUserBean.isSelected()){
                        userIds.add(String.valueOf(matchUserBean.getId()));
                    }
                }
            }
        }
        return userIds;
    }

    /**
     * Each forwarding method checks this for null and drops the call when it is unset.
     */
    private MatchRoomUserFragmentLisenter mMatchRoomUserFragmentLisenter;

    public void setmMatchRoomUserFragmentLisenter(MatchRoomUserFragmentLisenter mMatchRoomUserFragmentLisenter) {
        this.mMatchRoomUserFragmentLisenter = mMatchRoomUserFragmentLisenter;
    }

    /**
     * onAllowWheat receives the user id, the nickname and avatar chosen by sex, the vip info and a
     * vipPush of 0 or 380.
     */
    public interface MatchRoomUserFragmentLisenter{
        void onWheatNormal(String userId);
        void onWheatFree(String userId);
        void onAllowWheat(String userId, String nickName, String avatar, VipStatusBean.Data vipInfo, int vipPush);
    }

    @Override
    public void initToolBar(TitleBuilder mTitle) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_room_user;
    }

    @Override
    public void initUiAndListener(View rootView) {
        // Arguments must carry sex (0 men, 1 women) and roomId; the room id is only handed to the
        // presenter.
        mSex = getArguments().getInt("sex");
        String roomId = getArguments().getString("roomId");
        mPresenter.setRoomId(roomId);
        mPageLoading = rootView.findViewById(R.id.user_page_loading);
        mRecyclerView = rootView.findViewById(R.id.match_room_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mMatchRoomUserAdapter = new MatchRoomUserAdapter(R.layout.item_match_room_user, matchUserBeanList,mSex);
        mMatchRoomUserAdapter.setmMatchRoomUserAdapterLisenter(this);
        mRecyclerView.setAdapter(mMatchRoomUserAdapter);

        footView = LayoutInflater.from(mContext).inflate(R.layout.foot_match_active_user, null);
        TextView btnShowAll = footView.findViewById(R.id.btn_show_all);
        // Show all swaps in the full list and drops the footer; unlike a refresh it leaves
        // selections as they are, and later refreshes keep showing everyone.
        btnShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allShowType = 1;
                matchUserBeanList.clear();
                mMatchRoomUserAdapter.removeAllFooterView();
                mMatchRoomUserAdapter.addData(allUserBeanList);
                if (allUserBeanList.size() > 0) {
                    mEmptyView.hidden();
                } else {
                    mEmptyView.showEmpty(0, "暂无活跃男用户");
                }
            }
        });
        mMatchRoomUserAdapter.addFooterView(footView);

        mEmptyView = new EmptyDefaultView(getActivity());
        mEmptyView.setMarginBottom(0);//设置底部边距
        mEmptyView.setPaddingTop(0);
        mEmptyView.setPaddingBottom(0);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                if (mSex == 0){
                    mPresenter.fetchRoomUserList();
                }else{
                    mPresenter.fetchRoomGirlList();
                }
            }
        });
        mMatchRoomUserAdapter.setEmptyView(mEmptyView);

        // Fetches at once instead of waiting for visibility.
        if (mSex == 0){
            mPresenter.fetchRoomUserList();
        } else {
            mPresenter.fetchRoomGirlList();
        }
    }

    @Override
    public void onSelectedItem(MatchUserBean matchUserBean) {
        changeSelectedAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void changeSelectedAll(){
    }


    @Override
    public void refreshActiveUserList(MatchActiveUserBean matchActiveUserBean) {

    }
    @Override
    public void refreshActiveGirlList(MatchActiveGirlBean matchActiveGirlBean) {

    }

    /**
     * Applicants are flagged with setAppay(true), every user is selected, and allUserBeanList
     * holds applicants then the rest. With allShowType 0 and more than nine users, only the first
     * nine of that combined order are shown; otherwise allShowType becomes 1 and both lists are
     * added in the same order. Example: 4 applicants and 7 users show all 4 applicants and the
     * first 5 users, with the footer.
     */
    @Override
    public void refreshRoomUserList(MatchRoomUserListBean matchRoomUserListBean) {
        mPageLoading.setVisibility(View.GONE);
        matchUserBeanList.clear();
        allUserBeanList.clear();
        List<MatchUserBean> apply_user_list = matchRoomUserListBean.getData().getApply_user_list();
        for (MatchUserBean matchUserBean : apply_user_list){
            matchUserBean.setAppay(true);
            matchUserBean.setSelected(true);
        }
        List<MatchUserBean> user_list = matchRoomUserListBean.getData().getUser_list();
        for (MatchUserBean matchUserBean : user_list){
            matchUserBean.setSelected(true);
        }

        allUserBeanList.addAll(apply_user_list);
        allUserBeanList.addAll(user_list);

        if (allShowType == 0){
            if (allUserBeanList.size() > 9){
                List<MatchUserBean> matchUserBeansFirst9 = allUserBeanList.subList(0,9);
                mMatchRoomUserAdapter.addData(matchUserBeansFirst9);
            } else {
                allShowType = 1;
                mMatchRoomUserAdapter.removeAllFooterView();
                mMatchRoomUserAdapter.addData(apply_user_list);
                mMatchRoomUserAdapter.addData(user_list);
            }
        } else {
            mMatchRoomUserAdapter.removeAllFooterView();
            mMatchRoomUserAdapter.addData(apply_user_list);
            mMatchRoomUserAdapter.addData(user_list);
        }

        // The empty check reads the adapter's data, not the response.
        if (mMatchRoomUserAdapter.getData().size() > 0){
            mEmptyView.hidden();
        }else {
            mEmptyView.showEmpty(0,"房间内没有男用户");
        }
    }

    /**
     * Same steps as refreshRoomUserList, reading getApply_girl_list and getGirl_list.
     */
    @Override
    public void refreshRoomGirlList(MatchRoomGirlListBean matchRoomGirlListBean) {
        mPageLoading.setVisibility(View.GONE);
        matchUserBeanList.clear();
        allUserBeanList.clear();

        List<MatchUserBean> apply_user_list = matchRoomGirlListBean.getData().getApply_girl_list();
        for (MatchUserBean matchUserBean : apply_user_list){
            matchUserBean.setAppay(true);
            matchUserBean.setSelected(true);
        }
        List<MatchUserBean> user_list = matchRoomGirlListBean.getData().getGirl_list();
        for (MatchUserBean matchUserBean : user_list){
            matchUserBean.setSelected(true);
        }

        allUserBeanList.addAll(apply_user_list);
        allUserBeanList.addAll(user_list);

        if (allShowType == 0){
            if (allUserBeanList.size() > 9){
                List<MatchUserBean> matchUserBeansFirst9 = allUserBeanList.subList(0,9);
                mMatchRoomUserAdapter.addData(matchUserBeansFirst9);
            } else {
                allShowType = 1;
                mMatchRoomUserAdapter.removeAllFooterView();
                mMatchRoomUserAdapter.addData(apply_user_list);
                mMatchRoomUserAdapter.addData(user_list);
            }
        } else {
            mMatchRoomUserAdapter.removeAllFooterView();
            mMatchRoomUserAdapter.addData(apply_user_list);
            mMatchRoomUserAdapter.addData(user_list);
        }

        if (mMatchRoomUserAdapter.getData().size() > 0){
            mEmptyView.hidden();
        }else {
            mEmptyView.showEmpty(0,"房间内没有女用户");
        }
    }

    /**
     * Hands the user to allowToWheat, the same end point onAllowWheat uses for women.
     */
    @Override
    public void allowToUserOnWheat(MatchUserBean isApply) {
        allowToWheat(isApply);
    }

    /**
     * Clears the apply flag on the first shown row with the same id and redraws; only the shown
     * list is searched.
     */
    @Override
    public void refuseToUserOnWheat(MatchUserBean matchReqUser) {
        for (MatchUserBean matchUserBean : matchUserBeanList){
            if (matchUserBean.getId() == matchReqUser.getId()){
                matchUserBean.setAppay(false);
                mMatchRoomUserAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onFailed() {
        mPageLoading.setVisibility(View.GONE);
        mEmptyView.showError(0);
    }

    /**
     * Passes the id on only when a parent listener is set.
     */
    @Override
    public void onWheatFree(String userId) {
        if (mMatchRoomUserFragmentLisenter != null){
            mMatchRoomUserFragmentLisenter.onWheatFree(userId);
        }
    }

    @Override
    public void onWheatNormal(String userId) {
        if (mMatchRoomUserFragmentLisenter != null){
            mMatchRoomUserFragmentLisenter.onWheatNormal(userId);
        }
    }

    /**
     * For men the presenter's canOnVedio runs first with the user, id and nickname; for women the
     * allow goes to the parent at once.
     */
    @Override
    public void onAllowWheat(MatchUserBean matchUserBean) {
        if (mSex == 0){
            if (mPresenter != null){
                mPresenter.canOnVedio(matchUserBean,String.valueOf(matchUserBean.getId()),matchUserBean.getNickname());
            }
        } else {
            allowToWheat(matchUserBean);
        }
    }

    /**
     * Men send getHeadimgurl and getNickname, women getHeadImg and getUsername. Nothing is sent
     * without a listener.
     */
    private void allowToWheat(MatchUserBean matchUserBean){
        if (mMatchRoomUserFragmentLisenter != null){
            String headimgurl = matchUserBean.getHeadimgurl();
            String nickname = matchUserBean.getNickname();
            if (mSex == 1){
                headimgurl = matchUserBean.getHeadImg();
                nickname = matchUserBean.getUsername();
            }

            // The version is compared part by part with 6.9.3, using the leading digits of each
            // part. "6.9.3", "6.10.0" and "7.0" get 380; "6.9.2" stays 0.
            int vipPush = 0;
            if (!TextUtils.isEmpty(matchUserBean.getAppVersion())) {
                // replaceStr is only logged and checked for emptiness: a version made only of
                // dots, such as "..", is empty after removal and keeps vipPush 0.
                String replaceStr = matchUserBean.getAppVersion().replace(".", "");
                AsyncBaseLogs.makeELog("允许上麦用户版本："+replaceStr);
                if (!TextUtils.isEmpty(replaceStr) && isVersionAtLeast(matchUserBean.getAppVersion(), new int[]{6, 9, 3})) {
                    vipPush = 380;
                }
            }
            mMatchRoomUserFragmentLisenter.onAllowWheat(String.valueOf(matchUserBean.getId()),nickname,headimgurl,
                    matchUserBean.getVip_info(), vipPush);
        }
    }

    /**
     * Returns true when the dotted version is at least min; version must not be null. Each trimmed
     * part counts by its leading digits, and a missing part or one with no leading digits counts
     * as 0. The first unequal part decides. Example against 6.9.3: "6.9" reads 0 for the third
     * part and returns false; "6.9.3-beta" reads 3 and returns true; "v7.0" reads 0 for its first
     * part and returns false.
     */
    public static boolean isVersionAtLeast(String version, int[] min) {
        String[] parts = version.split("\\.");
        for (int i = 0; i < min.length; i++) {
            int v = 0;
            if (i < parts.length) {
                String p = parts[i].trim();
                int end = 0;
                while (end < p.length() && Character.isDigit(p.charAt(end))) {
                    end++;
                }
                // More than nine digits could overflow int in parseInt, so such a part compares as
                // the largest int; nine digits, at most 999999999, always fit.
                if (end > 9) {
                    v = Integer.MAX_VALUE;
                } else if (end > 0) {
                    v = Integer.parseInt(p.substring(0, end));
                }
            }
            if (v != min[i]) {
                return v > min[i];
            }
        }
        return true;
    }
}
