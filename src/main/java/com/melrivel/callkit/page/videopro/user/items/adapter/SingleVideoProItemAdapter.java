/*
 * Holds one instance of each registered item class and decides which one fills the top layout for
 * loaded data. registerItem builds each item by reflection around the shared store.
 * onVideoProLoadDataSuccess then picks the chat item or the AV item, attaches it and passes it the
 * data, keeping it in beforeItem so the next load can detect sliding away from a joined chat
 * channel. Resume, pause and back reach only the current item, while reset, inline view removal,
 * finish and destroy reach every registered item.
 */
package com.melrivel.callkit.page.videopro.user.items.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.page.videopro.user.SingleVideoProStore;
import com.melrivel.callkit.page.videopro.user.items.abstracts.SingleVideoProItem;
import com.melrivel.callkit.page.videopro.user.items.item.video.SingleVideoProAvItem;
import com.melrivel.callkit.page.videopro.user.items.item.videopro.SingleVideoProChatItem;
import com.melrivel.callkit.proxy.SingleVideoProProxy;
import com.melrivel.common.entity.home.UserListDataBean;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Des:控制SingleVideoProItem显示和创建
 */
public class SingleVideoProItemAdapter implements ISingleVideoProItemLifeCycle {

    /**
     * One instance per item class; registering the same class again replaces the earlier instance.
     */
    private final Map<Class<?>, SingleVideoProItem> items = new HashMap<>();
    private final SingleVideoProStore store;
    /**
     * Item shown by the latest load; it is null until the first successful load, so lifecycle
     * calls before then do nothing.
     */
    private SingleVideoProItem curItem;
    /**
     * Item chosen by the previous load, compared in onVideoProLoadDataSuccess to detect sliding
     * away from the chat item.
     */
    private SingleVideoProItem beforeItem;


    public SingleVideoProItemAdapter(SingleVideoProStore store) {
        this.store = store;
    }

    /**
     * 注册Item
     */
    public void registerItem(Class<?> itemClass, ISingleVideoProItemListener itemListener){

        try {
            // The class must declare a constructor taking exactly a SingleVideoProStore. If it
            // does not, or if the instance is not a SingleVideoProItem, the exception is printed
            // and nothing is registered.
            Constructor<?> constructor = itemClass.getDeclaredConstructor(SingleVideoProStore.class);
            SingleVideoProItem item = (SingleVideoProItem) constructor.newInstance(store);
            item.setItemListener(itemListener);
            items.put(itemClass, item);

        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 重置频道
     */
    public void resetChannelOrViewBeforeConnect() {

        Iterator<Class<?>> cloneIterator = items.keySet().iterator();
        while (cloneIterator.hasNext()) {
            Class<?> key = cloneIterator.next();
            SingleVideoProItem item = items.get(key);
            if (item != null)
                item.resetChannelOrViewBeforeConnect();
        }
    }


    /**
     * 移除view
     */
    public synchronized void removeFromSuperView(ViewGroup topLayout, int type) {
        // Does nothing before any item has been shown. Type 1 detaches the current item from
        // whatever parent holds it, and clears the inner views of all items even when it had no
        // parent; any other type acts only when the item sits in topLayout.
        if (curItem != null) {
            AsyncBaseLogs.makeELog("=======> 移除" + type);
            if (type == 1) {
                if (curItem.getParent() != null && curItem.getParent() instanceof ViewGroup) {
                    ((ViewGroup) curItem.getParent()).removeView(curItem);
                    removeItemInlineView(type);
                } else {
                    removeItemInlineView(type);
                }
            } else {  //仅从指定的父ViewGroup移除
                if(curItem.getParent() == topLayout){
                    if (curItem.getParent() != null && curItem.getParent() instanceof ViewGroup) {
                        ((ViewGroup) curItem.getParent()).removeView(curItem);
                        removeItemInlineView(type);
                    }
                }
            }
        }
    }


    /**
     * 移除内部View
     */
    private void removeItemInlineView(int transToType) {

        Iterator<Class<?>> cloneIterator = items.keySet().iterator();
        while (cloneIterator.hasNext()) {
            Class<?> key = cloneIterator.next();
            SingleVideoProItem item = items.get(key);
            if (item != null)
                item.removeItemInlineView(transToType);
        }
    }

    /**
     * 请求相关直播数据成功
     */
    public boolean onVideoProLoadDataSuccess(final ViewGroup topLayout, UserListDataBean dataBean, boolean isFirst) {

        // A value of 20 selects the chat item, which also becomes the proxy's call listener. Both
        // item classes must already be registered, since the lookup result is used without a
        // check.
        if (dataBean.getWaitVedio() == 20) { //视频直播
            curItem = getItem(SingleVideoProChatItem.class);
            SingleVideoProProxy.getInstance().setCallListener(curItem);
        } else { //非视频直播
            //视频直播滑动  (当前使用Chat && 有加入房间(直播进行中) )
            if (beforeItem == getItem(SingleVideoProChatItem.class) && store.isJoinChannel)  {
                store.isLeaveChannelByVideo = true;   //视频刷播->刷其他
                CallLiveManager.getInstance().leaveSingleVideoProChannel(true);
                return false;
            } else{
                // The proxy listener is cleared so the AV item receives no call events.
                SingleVideoProProxy.getInstance().setCallListener(null);
                curItem = getItem(SingleVideoProAvItem.class);
            }
        }
        // Recorded so the next call can tell whether the previous item was the chat item.
        beforeItem = curItem;
        // A null topLayout skips attaching, but the item still receives the data.
        if (topLayout != null) {
            topLayout.addView(curItem,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }

        curItem.onVideoProLoadDataSuccess(dataBean,isFirst);
        return true;
    }

    /**
     * 从视频直播离开切换普通视频
     */
    public void onLeaveSingleVideoContinueToVideo(ViewGroup topLayout){
        // Shows the AV item for the store's current data with isFirst false, after a chat channel
        // was left. It mirrors the non-chat branch of onVideoProLoadDataSuccess without the
        // joined-channel check.
        store.isLeaveChannelByVideo = false;
        SingleVideoProProxy.getInstance().setCallListener(null);
        curItem = getItem(SingleVideoProAvItem.class);
        beforeItem = curItem;
        if (topLayout != null) {
            topLayout.addView(curItem,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }

        curItem.onVideoProLoadDataSuccess(store.currentDataBean,false);
    }


    //按类型取已注册的Item
    private SingleVideoProItem getItem(Class<?> itemClass) {
        // Returns null for a class that was never registered or whose construction failed.
        return items.get(itemClass);
    }

    public SingleVideoProItem getCurItem() {
        return curItem;
    }

    @Override
    public void onResume() {
        if (curItem != null) curItem.onResume();
    }

    @Override
    public void onPause() {
        if (curItem != null) curItem.onPause();
    }

    @Override
    public void onKeyDownBack() {
        if (curItem != null) curItem.onKeyDownBack();
    }

    @Override
    public void finish() {
        // Finish and destroy reach every registered item, not only the current one, so items not
        // on screen are finished too.
        Iterator<Class<?>> cloneIterator = items.keySet().iterator();
        while (cloneIterator.hasNext()) {
            Class<?> key = cloneIterator.next();
            SingleVideoProItem item = items.get(key);
            if (item != null)
                item.finish();
        }
    }

    @Override
    public void onDestroy() {
        Iterator<Class<?>> cloneIterator = items.keySet().iterator();
        while (cloneIterator.hasNext()) {
            Class<?> key = cloneIterator.next();
            SingleVideoProItem item = items.get(key);
            if (item != null)
                item.onDestroy();
        }
    }

}
