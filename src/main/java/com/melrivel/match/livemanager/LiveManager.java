/*
 * Closes a live room that a non-normal user left open, using the action record stored in
 * UserStorage. checkAction reads that record and, by its action type, hands it to one of five
 * close methods. Each close method sends a leave request through requestDateNew, inherited from
 * BasePresenter. Unless building the request throws OpensnsException, every path ends by calling
 * onCloseActionFinish when callBack is non-null. The call is immediate when there is nothing to
 * close, and for the close methods it comes after the server answers, whether that answer is
 * success, failure or a network error. Only a successful answer clears the stored record for that
 * type. The class is reached through a lazily created shared instance.
 */
package com.melrivel.match.livemanager;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.MasterActionBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livemanager.imp.LiveManagerCallBack;

public class LiveManager extends BasePresenter {
    /**
     * Shared instance, created by the first getInstance call and never reset in this class.
     */
    private static LiveManager instance;

    @Override
    public void onDestroy() {

    }

    /**
     * Creates the instance inside a block synchronized on the class, so two threads calling at
     * once get the same object; every call takes the lock, including calls after creation.
     */
    public static LiveManager getInstance(){

        synchronized (LiveManager.class){
            if(instance==null){
                instance = new LiveManager();
            }
        }
        return instance;
    }

    /**
     * 检查并关闭未关闭的房间
     * @param callBack
     */
    public void checkAction(LiveManagerCallBack callBack,String requestTag){
        // Users of type NOMAL_USER skip the history check entirely: the callback fires at once and
        // no network request is made.
        if(UserStorage.getInstance().getUserType()==UserType.NOMAL_USER){
            //普通用户 不需要处理
            if(callBack!=null){
                callBack.onCloseActionFinish();
            }
        }else{
            // For any other user type, the stored record of the last room action decides which
            // leave request, if any, is sent.
            MasterActionBean masterActionBean = UserStorage.getInstance().getMasterActionHistory();
            // A null record or an action_type of 0 means there is nothing to close; both go to the
            // outer else below, which finishes immediately.
            if(masterActionBean!=null&& masterActionBean.getAction_type()!=0){
                //0为没有异常指令
                if(masterActionBean.getAction_type()== MasterActionBean.MATCH_VIDEO){
                    closeMatchVideo(masterActionBean,requestTag,callBack);
                }else if(masterActionBean.getAction_type()== MasterActionBean.MATCH_EXCLUSIVE){
                    //关闭专属房间
                    closeMatchExclusive(masterActionBean,requestTag,callBack);
                }else if(masterActionBean.getAction_type()== MasterActionBean.MATCH_PARTY){
                    closeMatchParty(masterActionBean,requestTag,callBack);
                }else if(masterActionBean.getAction_type()== MasterActionBean.MATCH_AUDIO){
                    closeMatchAudio(masterActionBean,requestTag,callBack);
                }else if(masterActionBean.getAction_type()== MasterActionBean.MATCH_SINGLE_PRO){
                    closeSinglePro(masterActionBean,requestTag,callBack);
                }else{
                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                }
            }else{
                if(callBack!=null){
                    callBack.onCloseActionFinish();
                }
            }
        }
    }


    /**
     * 关闭普通相亲房间
     * @param masterActionBean
     * @param requestTag
     * @param callBack
     */
    public void closeMatchVideo(final MasterActionBean masterActionBean, String requestTag, final LiveManagerCallBack callBack){
        try {
            AsyncBaseLogs.makeLog(getClass(),"存在未关闭的相亲房间：进行关闭操作=="+masterActionBean.getChannel_name()+"==="+masterActionBean.getRoom_id());
            // Concatenating with "" turns room_id into the String that leftRoom takes (7 becomes
            // "7"); requestTag is passed through unchanged to requestDateNew.
            requestDateNew(LiveService.getInstance().leftRoom(""+masterActionBean.getRoom_id()), requestTag, new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭相亲房间成功："+ masterActionBean.getChannel_name()+"==="+masterActionBean.getRoom_id());
                    // The MATCH_VIDEO record is cleared only here, after the server confirms; the
                    // failure and network-error paths below leave it stored for a later
                    // checkAction.
                    UserStorage.getInstance().clearMasterActionHistory(MasterActionBean.MATCH_VIDEO);
                    // Clearing comes before the callback, so a listener that calls checkAction
                    // again from onCloseActionFinish no longer sees this action.
                    if(callBack!=null) {
                        callBack.onCloseActionFinish();
                    }
                }

                @Override
                public void onFaild(Object bean) {
                    // The failure payload is cast to BaseBean so that its message and code can be
                    // logged.
                    BaseBean t = (BaseBean)bean;
                    // The callback fires on failure too, so the caller's flow continues even
                    // though the stored record is kept.
                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭相亲房间失败："+ t.getMsg()+"=="+t.getCode());
                }

                @Override
                public void onNetWorkError(String errorMessage) {

                    // A network error is handled like a failure: the caller is notified, the
                    // record is kept, and errorMessage itself is not logged.
                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭相亲房间失败："+ "当前网络不可用");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }


    }

    /**
     * 关闭专属房间
     * @param masterActionBean
     * @param requestTag
     * @param callBack
     */
    public void closeMatchExclusive(final MasterActionBean masterActionBean, String requestTag, final LiveManagerCallBack callBack){
        try {
            AsyncBaseLogs.makeLog(getClass(),"存在未关闭的专属房间：进行关闭操作=="+masterActionBean.getChannel_name()+"==="+masterActionBean.getRoom_id());
            // Sends the same leftRoom request as closeMatchVideo; only the log text and the
            // cleared type, MATCH_EXCLUSIVE, differ.
            requestDateNew(LiveService.getInstance().leftRoom(""+masterActionBean.getRoom_id()), requestTag, new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭专属房间成功："+ masterActionBean.getChannel_name()+"==="+masterActionBean.getRoom_id());
                    UserStorage.getInstance().clearMasterActionHistory(MasterActionBean.MATCH_EXCLUSIVE);
                    if(callBack!=null) {
                        callBack.onCloseActionFinish();
                    }
                }

                @Override
                public void onFaild(Object bean) {
                    BaseBean t = (BaseBean)bean;
                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭专属房间失败："+ t.getMsg()+"=="+t.getCode());
                }

                @Override
                public void onNetWorkError(String errorMessage) {

                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭专属房间失败："+ "当前网络不可用");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes a multi-person room. Unlike the other room types, it calls partyLeftRoom with -1 as
     * the second argument; success clears MATCH_PARTY, and every server answer notifies callBack.
     */
    public void closeMatchParty(final MasterActionBean masterActionBean, String requestTag, final LiveManagerCallBack callBack){
        try {
            AsyncBaseLogs.makeLog(getClass(),"存在未关闭的多人房间：进行关闭操作=="+masterActionBean.getChannel_name()+"==="+masterActionBean.getRoom_id());
            requestDateNew(LiveService.getInstance().partyLeftRoom(""+masterActionBean.getRoom_id(),-1), requestTag, new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭多人房间成功："+ masterActionBean.getChannel_name()+"==="+masterActionBean.getRoom_id());
                    UserStorage.getInstance().clearMasterActionHistory(MasterActionBean.MATCH_PARTY);
                    if(callBack!=null) {
                        callBack.onCloseActionFinish();
                    }
                }

                @Override
                public void onFaild(Object bean) {
                    BaseBean t = (BaseBean)bean;
                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭多人房间失败："+ t.getMsg()+"=="+t.getCode());
                }

                @Override
                public void onNetWorkError(String errorMessage) {

                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭多人房间失败："+ "当前网络不可用");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动关闭 语音房间
     * @param masterActionBean
     * @param requestTag
     * @param callBack
     */
    public void closeMatchAudio(final MasterActionBean masterActionBean, String requestTag, final LiveManagerCallBack callBack){
        try {
            AsyncBaseLogs.makeLog(getClass(),"存在未关闭的语音房间：进行关闭操作=="+masterActionBean.getChannel_name()+"==="+masterActionBean.getRoom_id());
            // Uses voiceLeftRoom for the audio room, and on success clears MATCH_AUDIO; the rest
            // of the flow matches the other room closes.
            requestDateNew(LiveService.getInstance().voiceLeftRoom(""+masterActionBean.getRoom_id()), requestTag, new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭语音房间成功"+ masterActionBean.getChannel_name()+"==="+masterActionBean.getRoom_id());
                    UserStorage.getInstance().clearMasterActionHistory(MasterActionBean.MATCH_AUDIO);
                    if(callBack!=null) {
                        callBack.onCloseActionFinish();
                    }
                }

                @Override
                public void onFaild(Object bean) {
                    BaseBean t = (BaseBean)bean;
                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭语音房间失败："+ t.getMsg()+"=="+t.getCode());
                }

                @Override
                public void onNetWorkError(String errorMessage) {

                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭多人房间失败："+ "当前网络不可用");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭视频聊
     */
    public void closeSinglePro(final MasterActionBean masterActionBean, String requestTag, final LiveManagerCallBack callBack){
        // This log is written before the try block, so it appears even when building the request
        // throws.
        AsyncBaseLogs.makeLog(getClass(),"存在未关闭的视频聊：进行关闭操作=="+masterActionBean.getChannel_name());
        try {
            // Unlike the room closes, no room id is sent: videoProUserOrGirlLeft takes no
            // arguments and is built through NetService rather than LiveService.
            requestDateNew(NetService.getInstance().videoProUserOrGirlLeft(), requestTag, new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭视频聊成功："+ masterActionBean.getChannel_name());
                    // Success clears MATCH_SINGLE_PRO; as with the rooms, failure and network
                    // errors keep the record and still notify callBack.
                    UserStorage.getInstance().clearMasterActionHistory(MasterActionBean.MATCH_SINGLE_PRO);
                    if(callBack!=null) {
                        callBack.onCloseActionFinish();
                    }

                }

                @Override
                public void onFaild(Object bean) {
                    BaseBean t = (BaseBean)bean;
                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭视频聊失败："+ t.getMsg()+"=="+t.getCode());
                }

                @Override
                public void onNetWorkError(String errorMessage) {

                    if(callBack!=null){
                        callBack.onCloseActionFinish();
                    }
                    AsyncBaseLogs.makeLog(getClass(),"异常机制-关闭视频聊失败："+ "当前网络不可用");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
