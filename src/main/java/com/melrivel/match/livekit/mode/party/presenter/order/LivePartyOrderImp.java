/*
 * Joins the current user to a group through GroupManager, either from a given GroupInfoBean or
 * from the context's own group info. On success it posts a join notice to the room channel and
 * adds it to the local view. Both paths copy the bean's fields into a GroupParamBean, turning ids
 * into strings. When the join fails with error code 10000, both send the user to the recharge
 * page. The handler field is created lazily and cleared in onDestroy.
 */
package com.melrivel.match.livekit.mode.party.presenter.order;

import android.os.Handler;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mvp.presenter.LiveBasePresenter;

public class LivePartyOrderImp extends LiveBasePresenter<LivePartyOrderImp, LivePartyContext>
        implements LivePartyOrderProtocol {

    /**
     * Created lazily by getMHandler; onDestroy removes all its pending callbacks and messages.
     */
    private Handler mHandler;

    private Handler getMHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    @Override
    public void addUserGroupByGroupInfo(GroupInfoBean bean) {
        // The params are built from bean, so the join runs only when bean is present.
        if (bean != null) {
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId("" + bean.getId());
            groupParamBean.setGroupName(bean.getGroup_name());
            groupParamBean.setCreatId("" + bean.getCreate_id());
            groupParamBean.setGroupImg(bean.getGroup_img());
            groupParamBean.setMasterName(bean.getMasterName());
            groupParamBean.setMemberCount(String.valueOf(bean.getCount_member()));
            // The success callback reads groupParamBean later, which is why it is declared final.
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {

                @Override
                public void onAddGroupSuccess() {
                    //红娘的群组 或 用户的群组
                    ToastUtil.showLongToast("加入成功");
                    String msg = "加入了" + groupParamBean.getMasterName() + "的群组";
                    boolean isMaster = false;
                    // getMasterUserId is compared from its sixth character on, because
                    // substring(5) drops the first five characters. On a match, the group level
                    // request is sent, isMaster is set and the notice text switches to the host's
                    // group.
                    if (groupParamBean.getCreatId().equals(getDataContext().getMasterUserId().substring(5))) {
                        getDataContext().getPresenter().requestGroupLevel(groupParamBean.getGroupId(), false);
                        isMaster = true;
                        msg = "加入了红娘的群组";
                    }
                    //发送消息 + 本地添加消息
                    CallMsgCmdBean msgBean = getDataContext().getMessageManager().pushGroupContentMsg(msg, getDataContext().getMyGuardBean(), getDataContext().channelName, getDataContext().getVipInfo(), isMaster);
                    getDataContext().getImpView().impViewAddChannelMsg(msgBean);
                }

                @Override
                public void onError(int errCode) {
                    // Only code 10000 leads anywhere; every other error is dropped without a
                    // toast.
                    if (errCode == 10000) {
                        getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.PARTY_MODE);
                    }
                }
            });
        }
    }

    @Override
    public void addMasterGroup() {
        // Nothing happens when the context holds no group info.
        if (getDataContext().getGroupInfo() != null) {
            GroupParamBean bean = new GroupParamBean();
            bean.setGroupId("" + getDataContext().getGroupInfo().getId());
            bean.setGroupName(getDataContext().getGroupInfo().getGroup_name());
            bean.setCreatId("" + getDataContext().getGroupInfo().getCreate_id());
            bean.setGroupImg(getDataContext().getGroupInfo().getGroup_img());
            bean.setMasterName(getDataContext().getGroupInfo().getMasterName());
            bean.setMemberCount(String.valueOf(getDataContext().getGroupInfo().getCountMember()));
            GroupManager.getInstance().addGroup(bean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    // The group info is read again at callback time, so it must still be non-null
                    // when the join succeeds.
                    getDataContext().getPresenter().requestUpdateGroupInfo("" + getDataContext().getGroupInfo().getId(), false);
                    // Unlike the other join path, this uses pushContentMsg with fixed text and no
                    // isMaster flag.
                    CallMsgCmdBean bean = getDataContext().getMessageManager().pushContentMsg("加入了红娘的群组", getDataContext().getMyGuardBean(), getDataContext().channelName, getDataContext().getVipInfo());
                    getDataContext().getImpView().impViewAddChannelMsg(bean);
                }

                @Override
                public void onError(int errCode) {
                    if (errCode == 10000) {
                        getDataContext().getInteraction().pageToRechargePage(getContext(), CallEnums.CallModeType.PARTY_MODE);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


}
