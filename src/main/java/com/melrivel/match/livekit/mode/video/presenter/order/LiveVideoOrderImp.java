/*
 * Handles seat charging and chat-group joining in a live video room. A seat charge is either
 * delayed five seconds on a lazily made Handler, so that cancelOrderLessThanFiveSecond or
 * onDestroy can drop it, or sent at once by onWheatTwiceCreateOrder. Both group methods build a
 * GroupParamBean and hand it to GroupManager. On success they post a join message to the channel
 * through the context's message manager and view; on error code 10000 they open the recharge page.
 */
package com.melrivel.match.livekit.mode.video.presenter.order;

import android.os.Handler;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;
import com.melrivel.match.livelog.LiveLog;

public class LiveVideoOrderImp extends LiveBasePresenter<LiveVideoOrderImp, LiveVideoContext> implements LiveVideoOrderProtocol {
    /**
     * Created on first use. Handler() binds to the Looper of the calling thread, so the first call
     * must come from a thread that has one.
     */
    private Handler mHandler;

    private Handler getMHandler(){
        if(mHandler == null){
            mHandler = new Handler();
        }
        return mHandler;
    }
    public LiveVideoOrderImp() {

    }

    @Override
    public void onWheatCreateOrder(boolean canCreatePrepaid, boolean modifyHasWheatUser) {
        // Only the non-prepaid path is delayed. After 5000 ms the presenter creates the prepaid
        // order, unless this handler's callbacks are cleared first.
        if(!canCreatePrepaid){
            getMHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveLog.W(this.getClass(), "5秒扣款");
                    getDataContext().getPresenter().requestCreatePrepaid();
                }
            }, 1000 * 5);
        }
        // The balance warning shows only when both flags are false and the stored balance is below
        // the context price. It does not stop the scheduled charge.
        if(!modifyHasWheatUser){
            if(!canCreatePrepaid){
                if(UserStorage.getInstance().getBlance() < getDataContext().price){
                    ToastUtil.showLongToast("余额不足");
                }
            }
        }
    }

    @Override
    public void onWheatTwiceCreateOrder() {
        // Charges at once with no Handler post, so cancelOrderLessThanFiveSecond cannot undo it.
        getDataContext().getPresenter().requestCreatePrepaid();
    }

    @Override
    public void cancelOrderLessThanFiveSecond() {
        // Passing null removes every pending callback and message on this handler, which drops any
        // charge still waiting out its five seconds.
        getMHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void addUserGroupByGroupInfo(GroupInfoBean bean) {
        // The guard checks the context's group info, but the fields below are read from the bean
        // argument.
        if(getDataContext().getGroupInfo() == null){
            return;
        }
        final GroupParamBean groupParamBean = new GroupParamBean();
        groupParamBean.setGroupId(bean.getId()+"");
        groupParamBean.setGroupName(bean.getGroup_name());
        groupParamBean.setCreatId(bean.getCreate_id()+"");
        groupParamBean.setGroupImg(bean.getGroup_img());
        groupParamBean.setMasterName(bean.getMasterName());
        groupParamBean.setMemberCount(String.valueOf(bean.getCount_member()));
        GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
            @Override
            public void onAddGroupSuccess() {
                ToastUtil.showLongToast("加入成功");
                String groupMessage = "加入了"+groupParamBean.getMasterName()
                        +"的群组";
                boolean jion = false;
                // Compares the creator id with the master id minus its first five characters; for
                // example, creator "42" matches master "abcde42". On a match the message becomes a
                // fixed text, the join flag is set, and the group level request is sent with
                // isJoin true. The master id must be at least five characters long.
                if(groupParamBean.getCreatId().equals(getDataContext().getMasterUserId().substring(5))){
                    groupMessage = "加入了红娘的群组";
                    jion = true;
                    getDataContext().getPresenter().requestGroupLevel(groupParamBean.getGroupId(),true);
                }

                CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().pushGroupContentMsg(groupMessage,getDataContext().getMyGuardBean(),
                        getDataContext().channelName,getDataContext().getVipInfo(),jion);
                getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
            }
            @Override
            public void onError(int code) {
                // Only code 10000 leads anywhere; every other error is dropped silently.
                if (code == 10000) {
                    getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.MATCH_MODEL);
                }
            }
        });
    }

    @Override
    public void addMasterGroup() {
        if(getDataContext().getGroupInfo() == null){
            return;
        }
        GroupParamBean bean = new GroupParamBean();
        bean.setGroupId(getDataContext().getGroupInfo().getId()+"");
        bean.setGroupName(getDataContext().getGroupInfo().getGroup_name());
        bean.setCreatId(getDataContext().getGroupInfo().getCreate_id()+"");
        bean.setGroupImg(getDataContext().getGroupInfo().getGroup_img());
        bean.setMasterName(getDataContext().getGroupInfo().getMasterName());
        bean.setMemberCount(String.valueOf(getDataContext().getGroupInfo().getCountMember()));
        GroupManager.getInstance().addGroup(bean, new GroupManager.GroupAddCallBack() {
            @Override
            public void onAddGroupSuccess() {
                ToastUtil.showLongToast("加入成功");
                // Unlike addUserGroupByGroupInfo, success always updates the group info with
                // canSendMessage false. It pushes a fixed text through pushContentMsg rather than
                // pushGroupContentMsg.
                getDataContext().getPresenter().requestUpdateGroupInfo(getDataContext().getGroupInfo().getId()+"",false);
                CallMsgCmdBean callMsgCmdBean = getDataContext().getMessageManager().pushContentMsg("加入了红娘的群组",getDataContext().getMyGuardBean(),
                        getDataContext().channelName,getDataContext().getVipInfo());
                getDataContext().getImpView().impViewAddChannelMsg(callMsgCmdBean);
            }
            @Override
            public void onError(int code) {
                if (code == 10000) {
                    getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.MATCH_MODEL);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler may never have been created. Clearing it keeps a delayed charge from running
        // after the presenter is destroyed.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
