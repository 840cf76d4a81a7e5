/*
 * A singleton front end for chat bubbles that doubles as the view of its own BubblePresenter, so
 * each fetch it starts comes back through its refresh methods. A bubble list result and a
 * single-bubble result both queue the left and right images on BubbleDownQueue. getBubbleLocalPath
 * later reads those images back from the app cache directory. getBubbleId reads a sender's bubble
 * id from message user extras. init runs the caller's own bubble lookup.
 */
package com.garsatix.manager.im.datamanager.bubble;

import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garsatix.manager.im.datamanager.bubble.iview.IBubbleView;
import com.garsatix.manager.im.datamanager.bubble.iview.MyBubbleListener;
import com.garsatix.manager.im.datamanager.bubble.presenter.BubblePresenter;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.melrivel.common.entity.conversation.BubbleInfo;
import com.melrivel.common.event.BubbleRefreshEvent;

import io.rong.imkit.model.UIMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IBubbleView so presenter results land here; the loading and error hooks at the end
 * are left empty.
 */
public class IMBubbleManager implements IBubbleView{

    public static IMBubbleManager instance;

    private Map<String,Integer> cacheMapList = new HashMap<>();

    private BubblePresenter mPresenter;

    /**
     * Creates the single instance lazily while holding the class lock, so concurrent first calls
     * share one object; the field is public and can also be read directly.
     */
    public static IMBubbleManager getInstance(){
        synchronized (IMBubbleManager.class){
            if(instance ==null){
                instance = new IMBubbleManager();
            }
        }
        return instance;
    }


    public void init(){
        if(instance==null){
            getInstance();
        }
        // Empty target type and id make the presenter run the caller's own bubble lookup, with
        // logging on and no listener to notify.
        updateBubbleBySelf(true,"","",null);
    }

    /**
     * Built on first use and wired back to this object, so presenter results arrive in
     * refreshBubbleList and refreshUserBubble.
     */
    private BubblePresenter getPresenter(){
        if(mPresenter==null){
            mPresenter = new BubblePresenter();
            mPresenter.setIView(this);
        }
        return mPresenter;
    }

    /***
     * 更新用户气泡信息
     * @param to_type
     * @param to_id
     */
    public void updateBubbleBySelf(boolean isInit,String to_type,String to_id,MyBubbleListener listener){
        // isInit only switches request logging on in the presenter; empty to_type and to_id fetch
        // the caller's own bubble, while both non-empty also update the block record for that
        // chat.
        getPresenter().fetchMyBubble(isInit,to_type,to_id,listener);
    }

    /***
     * 更新气泡列表信息
     */
    public void fetchBubbleList(){
        getPresenter().fetchBubbleList();
    }

    public void downBubbleByID(String id){
        // The presenter drops a repeat call for an id whose request is still pending; a result
        // ends in refreshUserBubble.
        getPresenter().fetchBubbleByID(id);
    }

    /***
     * 从消息发送者的扩展信息中获取气泡ID
     * @param userBean
     * @return 气泡ID，没有时返回null
     */
    public String getBubbleId(UIMessage userBean){
        if(userBean!=null&&userBean.getMessage()!=null&&userBean.getMessage().getContent()!=null&&userBean.getMessage().getContent().getUserInfo()!=null
                &&!TextUtils.isEmpty(userBean.getMessage().getContent().getUserInfo().getExtra())
                &&userBean.getMessage().getContent().getUserInfo().getExtra().length()>0){
            // Malformed extra JSON makes Gson throw, and that is treated as no bubble id.
            IMUserExtraBean extra;
            try {
                extra = new Gson().fromJson(userBean.getMessage().getContent().getUserInfo().getExtra(),IMUserExtraBean.class);
            } catch (JsonParseException e) {
                return null;
            }
            if(extra!=null&&!TextUtils.isEmpty(extra.getMsg_bubble_id())){
                return extra.getMsg_bubble_id();
            }
        }
        return null;
    }



    /**
     * Resolved once at class load from the application cache directory, so BaseApplication must
     * already exist when this class is first used.
     */
    private static String rootPath = BaseApplication.getInstance().getCacheDir()+"/bubble";
    /**
     * Looks up an image already on disk; any type other than LEFT_BUBBLE maps to right.png. For
     * bubble 12 on the left the path is the cache dir, then bubble/12, then the system string,
     * then left.png, and null comes back if that file is not there.
     */
    public String getBubbleLocalPath(String bubbleId,int type){
        String fileName = "right.png";
        if(type==BubbleType.LEFT_BUBBLE){
             fileName = "left.png";
        }
        String sourcePath = rootPath+"/"+bubbleId+"/"+ BubbleDownUtil.getSystemString()+"/"+fileName;
        File file = new File(sourcePath);
        if(file.exists()){
            return file.getAbsolutePath();
        }
        return null;
    }



    /***
     * 下载气泡列表
     * @param bubbleList
     */
    private void downBubbleFile(List<BubbleInfo> bubbleList){
        // Queues two downloads per bubble, keyed by id plus side, e.g. bubble 12 gives tasks
        // 12left and 12right.
        for (int i=0;i<bubbleList.size();i++){
             BubbleDownQueue.getInstance().addDownTask(bubbleList.get(i).getId(),bubbleList.get(i).getId()+"left",bubbleList.get(i).getBubble_img_left(),"left");
             BubbleDownQueue.getInstance().addDownTask(bubbleList.get(i).getId(),bubbleList.get(i).getId()+"right",bubbleList.get(i).getBubble_img_right(),"right");
        }
    }

    /***
     * 刷新气泡列表
     */
    @Override
    public void refreshBubbleList(List<BubbleInfo> bubbleInfos) {
        AsyncBaseLogs.makeLog(getClass(),"获取气泡列表成功");
        downBubbleFile(bubbleInfos);
    }

    /***
     * 刷新他人气泡信息
     * @param info
     */
    @Override
    public void refreshUserBubble(BubbleInfo info) {
        // Registers a completion callback on the shared queue before queuing. A finished download
        // posts a BubbleRefreshEvent carrying the number the queue reports, while failures and
        // timeouts post nothing.
        BubbleDownQueue.getInstance().setBubbleDownQueueCallBack(new BubbleDownQueue.BubbleDownQueueCallBack() {
            @Override
            public void finishDownLoad(int downLoadQuery, File downFile, Map<String, String> headerMap) {
                BubbleRefreshEvent event =new BubbleRefreshEvent();
                event.setId(String.valueOf(downLoadQuery));
                EventBusUtil.postEventByEventBus(event,"BubbleRefreshEvent");
            }

            @Override
            public void failedDownload(File downFile, Map<String, String> headerMap) {

            }

            @Override
            public void timeOutToTen(File downFile, Map<String, String> headerMap) {

            }
        });
        BubbleDownQueue.getInstance().addDownTask(info.getId(),info.getId()+"left",info.getBubble_img_left(),"left");
        BubbleDownQueue.getInstance().addDownTask(info.getId(),info.getId()+"right",info.getBubble_img_right(),"right");

    }

    /**
     * The loading and error hooks do nothing, so presenter UI calls have no visible effect here.
     */
    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void showNetError(String code, int errorType) {

    }
}
