/*
 * Fills a pair of TextViews with a group's owner name and member count, trying three sources in
 * order: an in-memory tag cache, the local GroupManager record, and a network group-detail
 * request. Three maps on the singleton hold the state, all keyed by group id: the bound views, the
 * pending request Subscription, and the [name, count] strings. A successful request writes to any
 * views still bound to that id, to GroupManager and to the tag cache; the updateCache overloads
 * patch existing cache entries, and onRecycle clears all three maps. Name text passes through
 * getEmotion so that [/u<hex>] escapes become characters.
 */
package com.garsatix.manager.im.datamanager.group;

import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.db.bean.GroupModel;
import com.garsatix.manager.im.datamanager.group.event.IMGroupUpdateEvent;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.group.GroupDetailBean;
import com.melrivel.common.entity.group.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @describe 群信息(群主名称、群人数)异步加载到UI
 */
public class GroupAsynDataUtil extends BasePresenter {

    public static GroupAsynDataUtil instance;

    /**
     * Holds one views list per group; a later bind for the same group replaces the earlier pair.
     */
    private HashMap<String,List<TextView>> cacheTextViewDatas=new HashMap<>();//绑定更新UI的组件,在list中0是名字textview，1是人数textview

    /**
     * An entry exists while a request for that group is pending; each callback removes it, and
     * isHaveToRequest relies on it to avoid duplicate requests.
     */
    private ConcurrentHashMap<String, Subscription> cacheRequestDatas=new ConcurrentHashMap<>();//缓存正在进行的群详情请求

    private HashMap<String,List<String>> cacheTagDatas=new HashMap<>();//拼接网络数据，0是群主名字，1是群人数

    public static GroupAsynDataUtil getInstance(){
        synchronized (GroupAsynDataUtil.class){
            if(instance==null){
                instance=new GroupAsynDataUtil();
            }
        }
        return instance;
    }

    /**
     * These three getters recreate their field if it is null, so callers that use them never see
     * null.
     */
    private HashMap<String,List<TextView>> getCacheTextViewDatas(){
        if(cacheTextViewDatas==null){
            cacheTextViewDatas=new HashMap<>();
        }
        return cacheTextViewDatas;
    }

    private ConcurrentHashMap<String, Subscription> getCacheRequestDatas() {
        if(cacheRequestDatas==null){
            cacheRequestDatas=new ConcurrentHashMap<>();
        }
        return cacheRequestDatas;
    }

    private HashMap<String,List<String>> getCacheTagDatas(){
        if(cacheTagDatas==null){
            cacheTagDatas=new HashMap<>();
        }
        return cacheTagDatas;
    }

    /**
     * 加载网络数据展示到UI
     * @param mNameTextView 群主名称
     * @param mCountTextView 群成员数
     * @param groupId 目标群id
     */
    public void loadTagDataInto(final TextView mNameTextView, final TextView mCountTextView, final String groupId){
        // The scan runs before binding, so it finds the group this name view was last bound to;
        // that binding and its pending request are disposed and dropped.
        String findKey=isEqTextView(mNameTextView,mCountTextView,groupId);
        // An empty key means this name view is not bound to any group; for example, a view moving
        // from group "12" to "34" cancels and drops the "12" entries and then binds to "34".
        if(findKey.length()>0){
            Subscription mSubscription=getSubscription(findKey);
            if(mSubscription!=null&&!mSubscription.isDisposed()){
                mSubscription.dispose();
            }
            // Dropping the entry lets a later bind of that group start a new request.
            getCacheRequestDatas().remove(findKey);
            getCacheTextViewDatas().remove(findKey);
        }
        addTextViewCache(mNameTextView,mCountTextView,groupId);
        // Reads the field directly rather than through its getter.
        List<String> dataStrs=getDataList(groupId);
        if(dataStrs!=null){
            mNameTextView.setVisibility(View.VISIBLE);
            mNameTextView.setText(getEmotion(dataStrs.get(0)));
            mCountTextView.setVisibility(View.VISIBLE);
            // The count shows with a suffix, so "25" displays as "25人".
            mCountTextView.setText(dataStrs.get(1)+"人");
        }else{
            // getSqlDataList also puts its result into the tag cache, so the next bind for this
            // group is served from memory.
            List<String> sqlStrs=getSqlDataList(groupId);
            if(sqlStrs!=null){
                mNameTextView.setVisibility(View.VISIBLE);
                mNameTextView.setText(getEmotion(sqlStrs.get(0)));
                mCountTextView.setVisibility(View.VISIBLE);
                mCountTextView.setText(sqlStrs.get(1)+"人");
            }else{
                // The views stay hidden until a response arrives; a request starts only if none is
                // pending for this group.
                mNameTextView.setVisibility(View.GONE);
                mCountTextView.setVisibility(View.GONE);
                if(!isHaveToRequest(groupId)){
                    fetchGroupInfoToServer(groupId);
                }
            }
        }
    }

    /**
     * Index 0 is the name view and index 1 the count view; every reader of this list depends on
     * that order.
     */
    private void addTextViewCache(TextView mNameTextView, TextView mCountTextView,String groupId){
        List<TextView> listTextViews=new ArrayList<>();
        listTextViews.add(mNameTextView);
        listTextViews.add(mCountTextView);
        getCacheTextViewDatas().put(groupId,listTextViews);
    }

    /**
     * Compares only the name view, by reference; the count view and groupId are ignored, and "" is
     * returned when nothing matches.
     */
    private String isEqTextView(TextView mNameTextView, TextView mCountTextView,String groupId){
        String findKey="";
        for(Map.Entry<String,List<TextView>> cacheTextViewData: getCacheTextViewDatas().entrySet()){
            List<TextView> cacheList=cacheTextViewData.getValue();
            if(cacheList.get(0)==mNameTextView){
                findKey=cacheTextViewData.getKey();
                return findKey;
            }
        }
        return findKey;
    }

    private List<String> getDataList(String groupId){
        return cacheTagDatas.get(groupId);
    }

    private Subscription getSubscription(String findKey){
        return cacheRequestDatas.get(findKey);
    }

    /**
     * Accepts a GroupModel only when its display name is non-empty; the member count is copied as
     * returned.
     */
    private List<String> getSqlDataList(String groupId) {
        if (groupId != null) {
            GroupModel mModel = GroupManager.getInstance().getGroupByID(groupId);
            if (mModel != null) {
                if (StringUtils.isNotEmpty(mModel.getDisplayName())) {
                    List<String> tagStrs = new ArrayList<>();
                    tagStrs.add(mModel.getDisplayName());
                    tagStrs.add(mModel.getMemberCount());
                    getCacheTagDatas().put(groupId,tagStrs);
                    return tagStrs;
                }
            }
        }
        return null;
    }

    /**
     * Equivalent to a key lookup by equals on the request map.
     */
    private boolean isHaveToRequest(String groupId){
        for(Map.Entry<String,Subscription> cacheData: getCacheRequestDatas().entrySet()){
            if(cacheData.getKey().equals(groupId)){
                return true;
            }
        }
        return false;
    }

    private void fetchGroupInfoToServer(final String groupsId) {
        Subscription mSubscription;
        try{
            // The returned Subscription is stored after the call so that loadTagDataInto can
            // dispose it if the name view is rebound.
            mSubscription=requestDateNoLog(NetService.getInstance().groupDetail(groupsId), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    GroupDetailBean mData = (GroupDetailBean) data;
                    GroupInfo group = mData.getData().getGroup();
                    // Views and cache entries use the id from the response, as a string, while the
                    // pending entry is removed under the requested groupsId.
                    String groupid="" + group.getId();
                    String masterName = group.getMasterName();

                    String groupCount = String.valueOf(mData.getData().getGroupcount());
                    List<TextView> listTextViews=getCacheTextViewDatas().get(groupid);
                    if(listTextViews!=null){
                        TextView mNameTextView=listTextViews.get(0);
                        TextView mCountTextView=listTextViews.get(1);

                        mNameTextView.setVisibility(View.VISIBLE);
                        mNameTextView.setText(getEmotion(masterName));
                        mCountTextView.setVisibility(View.VISIBLE);
                        mCountTextView.setText(groupCount+"人");
                    }

                    GroupManager.getInstance().refreshGroupMasterNameAndCount(groupid, masterName, groupCount);
                    List<String> tagStrs=new ArrayList<>();
                    tagStrs.add(masterName);
                    tagStrs.add(groupCount);
                    getCacheTagDatas().put(groupid,tagStrs);

                    // Clearing the pending entry on success, failure and network error lets a
                    // later bind request again.
                    getCacheRequestDatas().remove(groupsId);
                }

                @Override
                public void onFaild(Object mData) {
                    getCacheRequestDatas().remove(groupsId);
                }

                @Override
                public void onNetWorkError(String message) {
                    getCacheRequestDatas().remove(groupsId);
                }
            });
            if(mSubscription!=null){
                getCacheRequestDatas().put(groupsId,mSubscription);
            }
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    /**
     * 无缓存的更新
     * @param groupId
     */
    public void updateTagDataInto(final String groupId){
        // Always sends a request, whatever the caches hold or whatever is pending, and does not
        // record it in the request map; on success it also posts IMGroupUpdateEvent, and failures
        // are ignored.
        try{
            requestDateNoLog(NetService.getInstance().groupDetail(groupId), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    GroupDetailBean mData = (GroupDetailBean) data;
                    GroupInfo group = mData.getData().getGroup();
                    String groupid="" + group.getId();
                    String masterName = group.getMasterName();
                    String groupCount = String.valueOf(mData.getData().getGroupcount());
                    List<TextView> listTextViews=getCacheTextViewDatas().get(groupid);
                    if(listTextViews!=null){
                        TextView mNameTextView=listTextViews.get(0);
                        TextView mCountTextView=listTextViews.get(1);

                        mNameTextView.setVisibility(View.VISIBLE);
                        mNameTextView.setText(getEmotion(masterName));
                        mCountTextView.setVisibility(View.VISIBLE);
                        mCountTextView.setText(groupCount+"人");
                    }
                    GroupManager.getInstance().refreshGroupMasterNameAndCount(groupid, masterName, groupCount);
                    List<String> tagStrs=new ArrayList<>();
                    tagStrs.add(masterName);
                    tagStrs.add(groupCount);
                    getCacheTagDatas().put(groupid,tagStrs);

                    EventBusUtil.postEventByEventBus(new IMGroupUpdateEvent(), "IMGroupUpdateEvent");
                }

                @Override
                public void onFaild(Object mData) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        }catch (OpensnsException e){
            e.printStackTrace();
        }
    }

    /**
     * 更新缓存中的群主和群人数
     * @param groupId 目标群id
     */
    public void updateCache(String groupId,String max,int groupCount){
        // Replaces only entries that exist and have at least two items, so groups not already
        // cached are never added; for example, ["Ann","5"] with ("Bob", 6) becomes ["Bob","6"].
        // Bound views are not touched, so the change appears on the next loadTagDataInto.
        if(StringUtils.isEmpty(groupId)){
            return;
        }
        if (cacheTagDatas != null) {
            List<String> dataStrs=getDataList(groupId);
            if(dataStrs!=null&&dataStrs.size()>1){
                List<String> tagStrs=new ArrayList<>();
                tagStrs.add(max);
                tagStrs.add(""+groupCount);
                cacheTagDatas.put(groupId,tagStrs);
            }
        }
    }

    /**
     * 更新缓存,只更新人数
     * @param groupId 目标群id
     */
    public void updateCache(String groupId,int groupCount){
        if(StringUtils.isEmpty(groupId)){
            return;
        }
        // Keeps the cached name and replaces the count, so ["Ann","5"] with 7 becomes ["Ann","7"].
        List<String> dataStrs=getDataList(groupId);
        if(dataStrs!=null&&dataStrs.size()>1){
            List<String> tagStrs=new ArrayList<>();
            tagStrs.add(dataStrs.get(0));
            tagStrs.add(""+groupCount);
            cacheTagDatas.put(groupId,tagStrs);
        }

    }

    /**
     * 更新缓存,只更新群主
     * @param groupId 目标群id
     */
    public void updateCache(String groupId,String max){
        if(StringUtils.isEmpty(groupId)){
            return;
        }
        // Keeps the cached count and replaces the name.
        List<String> dataStrs=getDataList(groupId);
        if(dataStrs!=null&&dataStrs.size()>1){
            List<String> tagStrs=new ArrayList<>();
            tagStrs.add(max);
            tagStrs.add(dataStrs.get(1));
            cacheTagDatas.put(groupId,tagStrs);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 回收已经生成的,不管是否被解绑
     */
    public void onRecycle(){
        // Pending requests are not disposed; a later success finds no bound views and skips the
        // UI, but it still updates GroupManager and refills the tag cache.
        cacheTextViewDatas.clear();
        cacheRequestDatas.clear();
        cacheTagDatas.clear();
    }

    /**
     * 表情转换,把[/uXXXX]替换为对应字符
     */
    private String getEmotion(String str) {
        // Replaces each "[/u<hex>]" with that code point, so "[/u1F600]" becomes a two-char
        // surrogate pair. str must be non-null. Hex beyond int range, or above 0x10FFFF, is kept as written.
        Pattern patternEmoji = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcherEmoji = patternEmoji.matcher(str);
        StringBuffer sb = new StringBuffer();

        while (matcherEmoji.find()) {
            String image;
            try {
                // Both parseInt overflow (NumberFormatException) and an out-of-range code point in
                // toChars are IllegalArgumentException subtypes, so the single catch handles both.
                int value = Integer.parseInt(matcherEmoji.group(1), 16);
                char[] chars = Character.toChars(value);
                // quoteReplacement stops a "$" or "\" in the text from being read as a group
                // reference by appendReplacement.
                image = Matcher.quoteReplacement(String.valueOf(chars));
            } catch (IllegalArgumentException e) {
                image = Matcher.quoteReplacement(matcherEmoji.group());
            }
            matcherEmoji.appendReplacement(sb, image);
        }
        // Copies the text after the last match, or the whole string when nothing matched.
        matcherEmoji.appendTail(sb);

        return sb.toString();
    }
}
