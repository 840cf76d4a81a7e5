/*
 * Issues three bubble network requests and turns their responses into storage updates and view
 * callbacks. Each bubble received is first written to UserStorage's bubble cache, then passed to
 * the attached IBubbleView when one is set. The self-bubble request also keeps the stored bubble
 * id and the per-chat block records in IMUserCacheManager. Failures only lead to optional logs. A
 * map of pending ids stops duplicate lookups by id.
 */
package com.garsatix.manager.im.datamanager.bubble.presenter;

import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.datamanager.bubble.iview.IBubbleView;
import com.garsatix.manager.im.datamanager.bubble.iview.MyBubbleListener;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.conversation.BubbleListBean;
import com.melrivel.common.entity.conversation.BubbleMsgBean;
import com.melrivel.common.entity.im.BlockMsgBean;

import java.util.HashMap;

public class BubblePresenter extends BasePresenter<IBubbleView> {



    /***
     * 刷新气泡列表
     */
    public void fetchBubbleList(){
        try {
            // A null or empty list leaves cache and view untouched; each entry is cached before
            // the view gets the list, and failures are ignored.
            requestDateNoLog(NetService.getInstance().getMsgBubbleList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object msgObj) {
                    BubbleListBean bean = (BubbleListBean) msgObj;
                    if(bean.getData()!=null){
                        if(bean.getData().getMsg_bubble_list()!=null&&bean.getData().getMsg_bubble_list().size()>0){
                            for (int i=0;i<bean.getData().getMsg_bubble_list().size();i++){
                                UserStorage.getInstance().addBubbleCache(bean.getData().getMsg_bubble_list().get(i));
                            }
                            if(iView!=null){
                                iView.refreshBubbleList(bean.getData().getMsg_bubble_list());
                            }
                        }
                    }
                }

                @Override
                public void onFaild(Object msgObj) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            // If building the request throws OpensnsException, only a stack trace is printed.
            e.printStackTrace();
        }
    }

    /***
     * 获取自己的气泡信息
     */
    public void fetchMyBubble(final boolean saveLogs, final String to_type, final String to_id,final MyBubbleListener listener){
        // saveLogs only controls logging of the start and of failures; the listener is called only
        // on success, after every update below.
        try {
            if(saveLogs){
                AsyncBaseLogs.makeLog(getClass(),"开始请求气泡信息");
            }
            requestDateNoLog(NetService.getInstance().getMsgBubbleBySelf(to_type,to_id), new BaseCallBack() {
                @Override
                public void onSuccess(Object msgObj) {
                    BubbleMsgBean bean = (BubbleMsgBean) msgObj;
                    // Both empty means the self lookup: store the returned bubble id and entry, or
                    // reset the id to empty when no bubble comes back. With a chat target this
                    // block is skipped.
                    if(to_type.equals("")&&to_id.equals("")){
                        if(bean.getData()!=null&&bean.getData().getMsg_bubble()!=null){
                            UserStorage.getInstance().setBubbleId(bean.getData().getMsg_bubble().getId()+"");
                            UserStorage.getInstance().addBubbleCache(bean.getData().getMsg_bubble());
                            IMUserCacheManager.refreshSelfBubble( bean.getData().getMsg_bubble().getId()+"");

                        }else {
                            UserStorage.getInstance().setBubbleId("");
                            IMUserCacheManager.refreshSelfBubble("");
                        }
                    }
                    // Block flags are refreshed on every successful response; the block data is
                    // kept only when blockAd or blockNew is set, and cleared otherwise.
                    if(bean.getData()!=null){
                        IMUserCacheManager.getInstance().setBlockMsg(bean.getData().isBlock_msg());
                        if(bean.getData().blockAd||bean.getData().blockNew){
                            IMUserCacheManager.getInstance().setBlockData(bean.getData());
                        }else {
                            IMUserCacheManager.getInstance().setBlockData(null);
                        }
                        // Per-chat rules need both to_type and to_id; if only one is given, just
                        // the flags above change. Type 3 keys by the raw id, type 0 by user_ plus
                        // id, and any other type by girl_ plus id, e.g. type 0 and id 42 give
                        // user_42.
                        if(!TextUtils.isEmpty(to_type)&&!TextUtils.isEmpty(to_id)){
                            if(bean.getData().isBlock_24hour_limit()){
                                BlockMsgBean blockMsgBean = new BlockMsgBean();
                                // Type 1 marks a 24-hour limit record; its text and link fields
                                // are copied from the response.
                                blockMsgBean.setType(1);
                                blockMsgBean.setUrl_txt(bean.getData().getBlock_24hour_limit_url_txt());
                                blockMsgBean.setUrl_type(bean.getData().getBlock_24_hour_limit_url_type()+"");
                                blockMsgBean.setUrl_redirect(bean.getData().getBlock_24_hour_limit_url_redirect());
                                blockMsgBean.setMsg_txt_01(bean.getData().getBlock_24hour_limit_msg());
                                if(to_type.equals("3")){  /**群聊*/
                                    blockMsgBean.setId(to_id);
                                    IMUserCacheManager.getInstance().addGroupRisk(blockMsgBean.getId(),blockMsgBean);
                                }else {     /**私聊*/
                                    if(to_type.equals("0")){    /**男人*/
                                            blockMsgBean.setId("user_" +to_id);
                                    }else {     /**女人*/
                                            blockMsgBean.setId("girl_"+to_id);
                                    }
                                    IMUserCacheManager.getInstance().addUserRisk(blockMsgBean.getId(),blockMsgBean);
                                }
                            }else {
                                // Without the limit, the record under the same key is removed, so
                                // a stale record is cleared once a response no longer reports the
                                // limit.
                                if(to_type.equals("3")){
                                    IMUserCacheManager.getInstance().removeGroupRisk(to_id);
                                }else {     /**私聊*/
                                    String clearId= "";
                                    if(to_type.equals("0")){
                                        clearId= "user_"+ to_id;
                                    }else {
                                        clearId= "girl_"+to_id;
                                    }
                                    IMUserCacheManager.getInstance().removeUserRisk(clearId);
                                }
                            }
                        }
                    }
                    if(listener!=null){
                        listener.refreshMyBubble();
                    }
                }

                @Override
                public void onFaild(Object msgObj) {
                    BaseBean bean = (BaseBean)msgObj;
                    // Failure details are logged only when saveLogs is set and a response body is
                    // present.
                    if(bean!=null&&saveLogs){
                        AsyncBaseLogs.makeLog(getClass(),"请求气泡信息失败："+bean.getCode()+"=="+bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if(saveLogs){
                        AsyncBaseLogs.makeLog(getClass(),"请求气泡信息失败：无网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Ids with a request in flight; the value repeats the key and only membership matters.
     */
    private HashMap<String,String> requestCache = new HashMap<>();

    /***
     * 用户刷新气泡信息
     * @param id
     */
    public void fetchBubbleByID(final String id){
        // Drops a repeat call while the same id is pending, e.g. two calls for 7 before the first
        // answers send one request.
        if(requestCache.containsKey(id)){
            return;
        }
        try {
            // Marked before the request is built, so every exit path below, including the
            // exception, removes it; otherwise the id would stay blocked.
            requestCache.put(id,id);
            requestDateNoLog(NetService.getInstance().getMsgBubbleByID(id), new BaseCallBack() {
                @Override
                public void onSuccess(Object msgObj) {
                    // Removed first so a later call can fetch again even when the response is
                    // empty; the view is told only when a bubble came back and a view is attached.
                    requestCache.remove(id);
                    BubbleMsgBean bean = (BubbleMsgBean) msgObj;
                    if(bean!=null&&bean.getData()!=null&&bean.getData().getMsg_bubble()!=null&&iView!=null){
                        UserStorage.getInstance().addBubbleCache(bean.getData().getMsg_bubble());
                        iView.refreshUserBubble(bean.getData().getMsg_bubble());
                    }
                }

                @Override
                public void onFaild(Object msgObj) {
                    requestCache.remove(id);
                }

                @Override
                public void onNetWorkError(String msg) {
                    requestCache.remove(id);
                }
            });
        } catch (OpensnsException e) {
            requestCache.remove(id);
            e.printStackTrace();
        }
    }




    /**
     * Nothing is held that needs releasing here.
     */
    @Override
    public void onDestroy() {

    }
}
