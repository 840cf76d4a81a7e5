/*
 * Callbacks a presenter uses to push loaded data to the user or girl detail screen. These cover
 * profile info, card, guard display and info, the person info rows, moment count and block state.
 * Audio and video call button info each come as a success and failure pair.
 */
package com.melrivel.match.livewidget.userdetail.iview;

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

public interface IMatchUserOrGirlDetailView extends IBaseView{
     void refreshUserDetailInfo(SingleUserInfo userInfo);
     void refreshGirlCardInfo(UserCardBean userCardBean);
     void onUpdateGuardShow(boolean isShow);
     void removeBlackSuccess();
     void addBlackSuccess();
     void onRefreshGuardInfo(GuardOtherBean guardOtherBean);
     /**
      * The list holds DetailPersonBean rows, the item type MatchDetailPersonAdapter displays as
      * title and value pairs.
      */
     void refreshPersionInfo(DetailPersonInfo personInfo, List<DetailPersonBean> picImgBeans);
     void refreshGirlDetailInfo(SingleGirlInfo userInfo);
     void refreshMomentCount(int count);
     void makeIsBlack(BlackBean blackBean);
     void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo audioBtnInfo);
     /**
      * Failure callbacks get only a message string in place of button info.
      */
     void onGetAudioBtnInfoFail(String msg);
     void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo videoBtnInfo);
     void onGetVideoBtnInfoFail(String msg);
}
