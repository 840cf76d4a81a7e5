/*
 * Keeps one match room record (channel, master id, room id, room type, save time) as JSON in app
 * preferences under "app_match_wheat", mirrored in a static field. getInstance loads it once when
 * first created. The getter reloads it while the field is null, addMatchWheat overwrites both
 * copies, and clearMatchWheat removes both.
 */
package com.melrivel.callkit.manager.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melrivel.common.entity.match.MatchRoomCache;
import com.melrivel.common.util.AppSPUtils;

public class MatchLiveManager {

    private static MatchLiveManager mInstance;
    private static MatchRoomCache roomCache;

    public static synchronized MatchLiveManager getInstance(){
        if(mInstance == null){
            mInstance = new MatchLiveManager();
            initCache();
        }
        return mInstance;
    }

    private static void initCache(){
        String jsonData = (String) AppSPUtils.get("app_match_wheat","");
        if(!TextUtils.isEmpty(jsonData)){
            // A parse failure is swallowed and leaves the cache null.
            try{
                roomCache = JSON.parseObject(jsonData,MatchRoomCache.class);
            }catch (Exception e){
            }
        }
    }

    public MatchRoomCache getMatchWheatCache(){
        if(roomCache == null){
            initCache();
        }
        return roomCache;
    }

    public void addMatchWheat(String channel,String masterId,String roomId, String roomType){
        if(roomCache == null) roomCache = new MatchRoomCache();
        roomCache.setChannel(channel);
        roomCache.setMasterId(masterId);
        roomCache.setRoomId(roomId);
        roomCache.setRoomType(roomType);
        roomCache.setSaveTime(System.currentTimeMillis());
        AppSPUtils.put("app_match_wheat",JSON.toJSONString(roomCache));
    }

    public void clearMatchWheat(){
        roomCache = null;
        AppSPUtils.remove("app_match_wheat");
    }

}
