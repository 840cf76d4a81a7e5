/*
 * Keeps the per-room queues and caches used for wheat invitations: an ordered list of queued user
 * ids, maps from user id to a timestamp for current auto invites and past invites, the
 * wheatCacheUser map, a list of users off the wheat, and the id and version seen on each seat.
 * Mutating methods lock on the collection they touch, and the getters hand out the live
 * collections themselves, so outside code that changes them shares this state. addAutoInviteUser
 * reads the user seat id, and canAutoInvite reads the history map that addHistoryInviteUser fills.
 */
package com.melrivel.match.livekit.mode.video.context.manager;

import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class LiveVideoMatchWheatManager {

    /** 接麦排序 */
    private List<String> mUserList = new ArrayList<>();
    /** 自动连麦列表 */
    private HashMap<String, Long> autoInviteList = new HashMap<>();
    /** 历史自动连麦列表 */
    private HashMap<String, Long> historyInviteList = new HashMap<>();

    /*** 嘉宾弹窗管理 ***/
    public HashMap<String, Integer> wheatCacheUser = new HashMap<>();
    /** 已下麦名单 */
    private List<String> mDownWheatUserList = new ArrayList<>();

    /** 麦位上用户 */
    private String hasUserWheatId = "";
    /** 麦位上版本 */
    private int userWheatVersion = -1;

    /** 麦位上女用户 */
    private String hasGirlWheatId = "";
    /** 麦位上版本 */
    private int girlWheatVersion = -1;

    public List<String> getUserList() {
        return mUserList;
    }

    public HashMap<String, Long> getAutoInviteList() {
        return autoInviteList;
    }

    public HashMap<String, Long> getHistoryInviteList() {
        return historyInviteList;
    }

    public void setHasUserWheatId(String hasUserWheatId) {
        this.hasUserWheatId = hasUserWheatId;
    }

    public String getHasUserWheatId() {
        return this.hasUserWheatId;
    }

    public void setUserWheatVersion(int userWheatVersion) {
        this.userWheatVersion = userWheatVersion;
    }

    public int getUserWheatVersion() {
        return userWheatVersion;
    }

    public void setHasGirlWheatId(String hasGirlWheatId) {
        this.hasGirlWheatId = hasGirlWheatId;
    }

    public String getHasGirlWheatId() {
        return hasGirlWheatId;
    }

    public void setGirlWheatVersion(int girlWheatVersion) {
        this.girlWheatVersion = girlWheatVersion;
    }

    public int getGirlWheatVersion() {
        return girlWheatVersion;
    }

    /**
     * Appends without clearing, so a second call adds the ids again and duplicates are kept.
     */
    public void initUserList(List<String> userList) {
        synchronized (mUserList) {
            mUserList.addAll(userList);
        }
    }

    public void clearUserOnWheat() {
        setHasUserWheatId("");
        setUserWheatVersion(-1);
    }

    public void clearGirlOnWheat() {
        setHasGirlWheatId("");
        setGirlWheatVersion(-1);
    }

    /**
     *  是否含有用户 在用户列表中
     */
    public boolean isHasUser(String userId){

        return mUserList.contains(userId);
    }

    /**
     * 获取下麦用户名单
     */
    public List<String> getDownWheatUserList() {
        return mDownWheatUserList;
    }

    /**
     *  添加排序用户
     * @param userId
     */
    public void joinAddUserProfile(final String userId) {
        if (userId == null) {
            return;
        }
        // Walks the iterator to the end and inserts there, which appends the id; an id already
        // queued is added a second time.
        synchronized (mUserList) {
            ListIterator<String> it = mUserList.listIterator();
            while (it.hasNext()){
                it.next();
            }
            it.add(userId);
        }
    }

    /**
     *
     * @param userId 删除一个排序人员
     */
    public void leftDeleteUserProfile(final String userId) {
        if (userId == null) {
            return;
        }
        // Only the first matching entry is removed, so a duplicated id stays queued once more.
        synchronized (mUserList) {
            ListIterator<String> it = mUserList.listIterator();
            while (it.hasNext()){
                String str = it.next();
                if (str.equals(userId)){
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * 清空
     */
    public void clearAutoInviteList() {
        synchronized (autoInviteList) {
            autoInviteList.clear();
        }
    }

    /*** 添加自动连麦人员 ***/
    public void addAutoInviteUser(String userId, long time, int autoSwitch){
        // An autoSwitch of 0 or a non-empty user seat id means the user is not recorded at all.
        if(autoSwitch==0){
            LiveLog.E("没有开启自动连麦功能，不插入自动连麦列表");
            return;
        }

        // 男嘉宾不为0也未满足条件
        if(getHasUserWheatId() != null && getHasUserWheatId().length() > 0) {
            LiveLog.E("麦位上已有男嘉宾，不插入自动连麦列表");
            return;
        }

        // After this block the map holds the newest time for userId, whatever it held before.
        synchronized (autoInviteList) {
            if(autoInviteList.get(userId) != null && autoInviteList.get(userId) != 0){
                autoInviteList.remove(userId);
            }
            autoInviteList.put(userId, time);
        }
    }

    /*** 添加历史邀请人员 ***/
    public void addHistoryInviteUser(String userId, long time){
        synchronized (historyInviteList) {
            if(historyInviteList.get(userId) != null && historyInviteList.get(userId) != 0){
                historyInviteList.remove(userId);
            }
            historyInviteList.put(userId, time);
        }
    }

    /*** 删除历史自动连麦 ****/
    public void leftDeleteHistoryInviteUser(String userId) {
        if (userId == null) {
            return;
        }

        synchronized (historyInviteList) {
            // Only a positive stored time is removed; an entry of 0 or below stays in the map.
            if(historyInviteList.get(userId) != null && historyInviteList.get(userId) > 0){
                historyInviteList.remove(userId);
            }
        }
    }

    /**
     *  判断是否满足连麦条件
     * @param userId
     * @return
     */
    public boolean canAutoInvite(String userId) {

        Long time;
        synchronized (historyInviteList) {
            time = historyInviteList.get(userId);
        }
        // A user may be auto invited when there is no history, the stored time is 0, or at least
        // 10,000 ms have passed; e.g. a time stored 4 s ago gives 4000 and false, while 12 s ago
        // gives true.
        if(time == null
                || time == 0
                || (System.currentTimeMillis() - time>=10*1000)) {
            return true;
        }

        return false;
    }

    /*** 是否含有  想要连麦的人员 ***/
    public boolean hasWheatUserCache(String userId){

        if(wheatCacheUser.containsKey(userId)){
            return true;
        }

        return false;
    }

    /*** 添加 想要连麦的人员 ***/
    public void addWheatUserCache(String userId){

        synchronized (wheatCacheUser) {
            // The stored value is always 0; only the presence of the key matters to
            // hasWheatUserCache.
            wheatCacheUser.put(userId, 0);
        }
    }

    /**
     *  删除 想要连麦的人员
     * @param userId
     */
    public void removeWheatUserCache(String userId) {
        if (userId == null) {
            return;
        }

        synchronized (wheatCacheUser) {
            if(wheatCacheUser.containsKey(userId)){
                wheatCacheUser.remove(userId);
            }
        }
    }
}
