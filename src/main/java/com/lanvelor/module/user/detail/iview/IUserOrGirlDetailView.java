package com.lanvelor.module.user.detail.iview;

import com.garsatix.manager.base.IBaseView;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.melrivel.common.entity.call.UserCardBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.user.DetailPersonInfo;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

import java.util.List;

/**
 * Callbacks through which results reach the user or girl detail view. Profile data arrives as a
 * single user, a single girl, or a detailed info object with its entry list. The remaining
 * callbacks carry the moment count with a limit flag, the call card, guard info, and audio and
 * video button info. Block, follow, zanSuccess, unZanSuccess and delete outcomes are reported
 * separately. The position-based callbacks take the index of the affected list item. The audio and
 * video button lookups each have a success callback and a failure callback that carries a message,
 * while refreshFocusStatus passes an error code instead.
 */
public interface IUserOrGirlDetailView extends IBaseView {
    void loadMomentList(boolean isRefresh); //刷新动态列表
    void refreshReMark(); //设置备注
    void addBlackSuccess();//拉黑成功
    void removeBlackSuccess();//移除黑名单
    void refreshUserDetailInfo(SingleUserInfo singleUserInfo);//获取user信息成功
    void refreshGirlDetailInfo(SingleGirlInfo singleGirlInfo);//获取girl信息成功
    void refreshPersionInfo(DetailPersonInfo detailPersonInfo, List<DetailPersonBean> detailPersonBeanList);//获取详细资料讯成功
    void refreshMomentCount(int count, boolean isLimit);//刷新动态数量
    void refreshGirlCardInfo(UserCardBean userCardBean);//刷新通话名片信息
    void makeIsBlack(BlackBean blackBean);
    void refreshFocusStatus(int errcode);
    void zanSuccess(int position);
    void unZanSuccess(int position);
    void deleteSuccess(int position);
    void focusAddSuccess();
    void focusDelSuccess();
    void onRefreshGuardInfo(GuardOtherBean guardOtherBean); //贴尔守护信息
    void onUpdateGuardShow(boolean isShowGuard); //更新贴尔守护显示状态
    void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo audioBtnInfo);
    void onGetAudioBtnInfoFail(String message);
    void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo videoBtnInfo);
    void onGetVideoBtnInfoFail(String message);
}
