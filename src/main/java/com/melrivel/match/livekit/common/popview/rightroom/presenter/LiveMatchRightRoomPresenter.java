/*
 * Presenter for a two-tab panel: a recommend tab and a paged watch-record tab, whose titles and
 * data beans the constructor builds once in parallel lists that the view reads. Each fetch method
 * sends a request only when a login token exists. On success it rebuilds or extends the matching
 * tab bean, sets its loadState and calls the view's refresh method; a failure sets ERROR and
 * refreshes with the old data. Record pages build up across calls through the shared page counter
 * and dayMap. focusAdd and focusDel change an item's follow status in place once the server
 * accepts the change.
 */
package com.melrivel.match.livekit.common.popview.rightroom.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.GetTimeUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRecordBean;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRoomLoadState;
import com.melrivel.match.livekit.common.popview.rightroom.bean.MatchRightRoomTabBean;
import com.melrivel.match.livekit.common.popview.rightroom.iview.IMatchRightRoomView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LiveMatchRightRoomPresenter extends BasePresenter<IMatchRightRoomView> {

    //界面显示变量
    public final List<String> titleList = new ArrayList<>();
    //界面显示数据
    public final List<MatchRightRoomTabBean> tabDataList = new ArrayList<>();

    /**
     * Day labels that already have a header row in allRecordList. The set is kept across pages, so
     * a day that spans two pages gets one header, and nothing in this class clears it.
     */
    private final HashSet<String> dayMap = new HashSet<>();
    /**
     * Next record page to request, starting at 1. It only advances on a successful response, so
     * after a failure the same page is requested on the next call.
     */
    private int page = 1;

    /**
     * Relies on the constructor adding the recommend bean first; this class never reorders
     * tabDataList afterwards.
     */
    public MatchRightRoomTabBean recommendTabBean() {
        return tabDataList.get(0);
    }

    /**
     * Index 1 is the record bean, which the constructor adds second.
     */
    public MatchRightRoomTabBean recordTabBean() {
        return tabDataList.get(1);
    }

    /**
     * titleList and tabDataList are built in the same order, so position i of each describes the
     * same tab; only the first title depends on a UserStorage flag.
     */
    public LiveMatchRightRoomPresenter(){
        if (UserStorage.getInstance().isHuaWeiShop()) {
            titleList.add("正在相亲");
        } else {
            titleList.add("为你推荐");
        }
        titleList.add("观看记录");

        tabDataList.add(new MatchRightRoomTabBean(MatchRightRoomTabBean.ITEM_RECOMMEND));
        tabDataList.add(new MatchRightRoomTabBean(MatchRightRoomTabBean.ITEM_RECORD));
    }

    /**
     * 获取推荐数据
     */
    public void fetchRecommendRoomList(final String currentRoomId) {
        try {
            // Without a non-empty token no request is sent and no view callback happens, so the
            // tab keeps its current loadState.
            if (UserStorage.getInstance().getToken() != null && UserStorage.getInstance().getToken().length() > 0) {
                requestDateNew(LiveService.getInstance().matchGetRecommendRoomV2(currentRoomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        MatchRecommendRoomInfo recommendRoomInfo = (MatchRecommendRoomInfo) obj;
                        dealWithRecommendData(recommendRoomInfo, currentRoomId);
                    }

                    @Override
                    public void onFaild(Object errorobj) {
                        // Only the state changes here; the previous recommendList and
                        // fiveRecordList stay in the bean and are shown again.
                        recommendTabBean().loadState = MatchRightRoomLoadState.ERROR;
                        iView.onRefreshRecommendList(recommendTabBean());
                    }

                    @Override
                    public void onNetWorkError(String code) {
                        recommendTabBean().loadState = MatchRightRoomLoadState.ERROR;
                        iView.onRefreshRecommendList(recommendTabBean());
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces both recommend-tab lists with data from one response: the recommendations and the
     * recent watch records, each with the currently viewed room removed so the panel does not
     * offer that same room.
     */
    private void dealWithRecommendData(MatchRecommendRoomInfo recommendRoomInfo, String currentRoomId) {
        recommendTabBean().recommendList.clear();
        recommendTabBean().fiveRecordList.clear();

        recommendTabBean().loadState = MatchRightRoomLoadState.SUCCESS;

        // 移除推荐列表中的当前房间
        List<MatchRecommendRoomInfo.RecordData> recommendList = new ArrayList<>();
        // Room ids are compared as strings, so a numeric room id 123 matches a currentRoomId of
        // "123".
        List<MatchRecommendRoomInfo.RecordData> list = recommendRoomInfo.getData().getRecommend_list();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                MatchRecommendRoomInfo.RecordData rec = list.get(i);
                if (!String.valueOf(rec.getRoom_info().getRoom_id()).equals(currentRoomId)) {
                    recommendList.add(rec);
                }
            }
        }
        recommendTabBean().recommendList.addAll(recommendList);

        // 移除观看记录中的当前房间
        List<MatchRecommendRoomInfo.RecordData> recordList = new ArrayList<>();
        List<MatchRecommendRoomInfo.RecordData> joinLogList = recommendRoomInfo.getData().getJoin_log_list();
        if (joinLogList != null) {
            for (int i = 0; i < joinLogList.size(); i++) {
                MatchRecommendRoomInfo.RecordData rec = joinLogList.get(i);
                // Join-log entries without room info are dropped along with the current room.
                if (rec.getRoom_info() != null && !String.valueOf(rec.getRoom_info().getRoom_id()).equals(currentRoomId)) {
                    recordList.add(rec);
                }
            }
        }
        // Only the first five remaining records are kept; with eight filtered records, indices 0
        // to 4 are added and 5 to 7 are ignored.
        for (int i = 0; i < recordList.size(); i++) {
            if (i < 5) {
                recommendTabBean().fiveRecordList.add(recordList.get(i));
            }
        }

        iView.onRefreshRecommendList(recommendTabBean());
    }

    public void fetchRecordRoomList(String currentRoomId) {
        try {
            if (UserStorage.getInstance().getToken() != null && UserStorage.getInstance().getToken().length() > 0) {
                requestDateNew(LiveService.getInstance().matchGetRecordListV2(currentRoomId, page), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object arg0) {
                        // isFirstPage is read before page is incremented, so only the response to
                        // the first successful request reports true.
                        boolean isFirstPage = (page == 1);
                        page++;
                        MatchRecommendRoomInfo recommendRoomInfo = (MatchRecommendRoomInfo) arg0;
                        recordTabBean().hasNextPage = recommendRoomInfo.getData().isHas_next_page();

                        // A missing join-log list is treated as an empty page, so the tab still
                        // turns SUCCESS and the view is refreshed.
                        if (recommendRoomInfo.getData().getJoin_log_list() != null) {
                            dealWithRecordData(recommendRoomInfo.getData().getJoin_log_list(), isFirstPage);
                        } else {
                            dealWithRecordData(new ArrayList<MatchRecommendRoomInfo.RecordData>(), isFirstPage);
                        }
                    }

                    @Override
                    public void onFaild(Object errorobj) {
                        recordTabBean().loadState = MatchRightRoomLoadState.ERROR;
                        iView.onRefreshRecordList(recordTabBean());
                    }

                    @Override
                    public void onNetWorkError(String code) {
                        recordTabBean().loadState = MatchRightRoomLoadState.ERROR;
                        iView.onRefreshRecordList(recordTabBean());
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one page of records into header and group rows appended to allRecordList, grouping
     * records by day label in arrival order. Example: page 1 with records from today, today and
     * day B yields [header today, group of 2, header B, group of 1]; page 2 with records from day
     * B and day C then puts the B record into the existing B group and appends [header C, group of
     * 1].
     */
    private void dealWithRecordData(List<MatchRecommendRoomInfo.RecordData> recordList, boolean isFirstPage) {
        recordTabBean().loadState = MatchRightRoomLoadState.SUCCESS;

        List<MatchRightRecordBean> recordBeanList = new ArrayList<>();
        MatchRightRecordBean bean = new MatchRightRecordBean();
        // On later pages, records of a day already seen go into the last group row instead of a
        // new one. On the first page the starting bean is in no list and is replaced as soon as
        // the first unseen day arrives.
        if (!isFirstPage && recordTabBean().allRecordList.size() > 0) {
            MatchRightRecordBean recordBean = recordTabBean().allRecordList.get(recordTabBean().allRecordList.size() - 1);
            if (recordBean.getItemType() == MatchRightRecordBean.ITEM_NORMAL) {
                bean = recordBean;
            }
        }
        for (MatchRecommendRoomInfo.RecordData data : recordList) {
            try {
                long time = data.getMax_time();
                String dayString;
                // Records from the current calendar day get the fixed today label, and all others
                // get the label from GetTimeUtil.getMDTime2; that label is the grouping key.
                if (GetTimeUtil.isSameDay(System.currentTimeMillis(), time)){
                    dayString = "今天";
                }else {
                    dayString = GetTimeUtil.getMDTime2(time);
                }
                // A label not yet in dayMap adds a header row, followed by a new empty group that
                // becomes the target for this and later records. A label already seen adds the
                // record to whichever group is current, so records of one day end up in one group
                // only if they arrive one after another.
                if (!dayMap.contains(dayString)) {
                    MatchRightRecordBean bean1 = new MatchRightRecordBean();
                    bean1.setDayString(dayString);
                    bean1.setItemType(MatchRightRecordBean.ITEM_TIME);
                    recordBeanList.add(bean1);
                    dayMap.add(dayString);

                    bean = new MatchRightRecordBean();
                    recordBeanList.add(bean);
                }
                bean.recordList.add(data);
            } catch (Exception e) {
                // Any exception from reading or formatting a record is rethrown unchecked, ending
                // the loop before allRecordList is updated or the view is refreshed.
                throw new RuntimeException(e);
            }
        }
        // Existing rows are kept and only new rows are appended; records added to the reused last
        // group appear in it directly.
        recordTabBean().allRecordList.addAll(recordBeanList);
        iView.onRefreshRecordList(recordTabBean());
    }

    public void focusAdd(final MatchRecommendRoomInfo.RecordData item) {
        try {
            // A dto type of 1 selects userfocusAdd and any other type selects girlfocusAdd; both
            // take the typeId as a string.
            requestDateNew(item.getDto().getType() == 1
                    ? NetService.getInstance().userfocusAdd(String.valueOf(item.getDto().getTypeId()))
                    : NetService.getInstance().girlfocusAdd(String.valueOf(item.getDto().getTypeId())),
                    "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    BaseBean baseRequestEntity = (BaseBean) o;
                    // The new status comes from the old one: 0 becomes 20 for a NOMAL_USER account
                    // and 10 otherwise, and any other status becomes 40.
                    if (item.getDto().getFocusStatus() == 0){
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                            item.getDto().setFocusStatus(20);
                        }else {
                            item.getDto().setFocusStatus(10);
                        }
                    }else {
                        item.getDto().setFocusStatus(40);
                    }
                    // Only the record tab is refreshed, but the item was changed in place, so any
                    // list holding this object sees the new status.
                    iView.onRefreshRecordList(recordTabBean());
                }

                @Override
                public void onFaild(Object o) {
                    if (iView != null) {
                        iView.showNetError("", 0);
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    if (iView != null) {
                        iView.showNetError("", 0);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void focusDel(final MatchRecommendRoomInfo.RecordData item) {
        try {
            requestDateNew(item.getDto().getType() == 1
                    ? NetService.getInstance().userfocusDel(String.valueOf(item.getDto().getTypeId()))
                    : NetService.getInstance().girlfocusDel(String.valueOf(item.getDto().getTypeId())),
                    "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Status 40 becomes 10 for a NOMAL_USER account and 20 otherwise, and any
                    // other status becomes 0. For a NOMAL_USER, 40 unfollowed gives 10, and 10 or
                    // 20 unfollowed gives 0.
                    if (item.getDto().getFocusStatus() == 40){
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                            item.getDto().setFocusStatus(10);
                        }else {
                            item.getDto().setFocusStatus(20);
                        }
                    }else {
                        item.getDto().setFocusStatus(0);
                    }
                    iView.onRefreshRecordList(recordTabBean());
                }

                @Override
                public void onFaild(Object o) {
                    if (iView != null) {
                        iView.showNetError("", 0);
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    if (iView != null) {
                        iView.showNetError("", 0);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }

}
