/*
 * Callback surface that conversation presenters report to. It is an abstract class rather than an
 * interface, and every method has an empty body. A screen overrides only the results it cares
 * about, and a call to any other method is silently ignored. Most results come in pairs, a success
 * carrying data and a failure carrying a reason string or nothing.
 */
package com.melrivel.conversation.iview;

import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.MakerReplyBean;
import com.melrivel.common.entity.conversation.PartnerInfoBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.melrivel.common.entity.im.GifInfoBean;
import com.melrivel.common.entity.im.ReplyMsgBean;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class IConversationView {

    public void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo info) {

    }

    public void onGetVideoBtnInfoFail(String errMsg) {

    }

    public void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo info) {

    }

    public void onGetAudioBtnInfoFail(String errMsg) {

    }

    public void onRefreshGuardInfo(GuardOtherBean otherBean) {

    }

    public void onUpdateGuardShow(boolean isShow) {

    }

    public void onSelfVideoPrice(MineBean mineBean) {

    }

    /**
     * Both lists arrive in one call, so a screen can refresh both together.
     */
    public void refreshPhraseList(List<PhraseMsgBean.PhraseMsg> road, List<PhraseMsgBean.PhraseVoice> list) {

    }

    public void onRefreshIntimacy(int intimacy) {

    }

    public void onGifSearchSuccess(GifInfoBean info, String keyword) {

    }

    public void onNoBalance() {

    }

    public void onSendReplySuccess() {

    }

    public void onSendReplyFail(String reason) {

    }

    public void onDeleteReplySuccess() {

    }

    public void onReplyMsg(ReplyMsgBean info) {

    }

    /**
     * A success reports the isBalance flag, while a failure carries only a reason string.
     */
    public void onSetGifStatusSuccess(boolean isBalance) {

    }

    public void onSetGiftStatusFail(String reason) {

    }

    /**
     * Passes the message id with a long price, so the screen can match the payment to one message.
     */
    public void onChatPaySuccess(String msgId, long price) {

    }

    public void onFocusSuccess() {

    }

    public void onRefreshUser(SingleUserInfo data) {

    }

    public void onRefreshGirl(SingleGirlInfo data) {

    }

    /**
     * Success and failure both echo the same long type, letting the screen tell which request
     * answered.
     */
    public void onReplyMakerSuccess(MakerReplyBean data, long type) {

    }

    public void onReplyMakerFail(long type) {

    }

    public void onMatchIsPair(MatchJoinDataInfo info, int matchType) {

    }

    /**
     * Delivers status, message content, a total and two flags in one call, so a screen gets all of
     * them together.
     */
    public void onRefreshFocusStatus(int type, PartnerInfoBean.PartnerStatus statusInfo, MessageContent content, boolean isIntinacy, long total, boolean isSend){

    }

    public void onIsBlackStatus(BlackBean data){}

    public void removeBlackSuccess(){}

    public void onRedInfo(TaskRedBean data) {}

}
