/*
 * Tracks who is in a voice room as ordered lists of user ids: ordinary listeners, users on the
 * mic, muted users, animation entries and users already seated on the mic, plus two maps of invite
 * times. Callers seed the listener list through initRoomUser, then move users with the add and
 * remove pairs and query state with the contains-based checks. The getters return the field
 * objects themselves, so changes made through them show up here. The two maps are guarded by
 * locking on each map object, while the listener add and remove pair locks on the manager.
 */
package com.melrivel.match.livekit.mode.audio.context.manager;

import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class LiveAudioUserManager {
    /**
     * Cap on mic seats: isVoiceMax reports full once the mic list holds 16 or more ids, and
     * addAutoInviteUser refuses new entries then.
     */
    public static final int MAX_SIZE = 16;

    private List<String> voiceUserList = new ArrayList<>();
    private List<String> normalUserList = new ArrayList<>();
    private List<String> muteUserList = new ArrayList<>();
    private List<String> anmationList = new ArrayList<>();

    private List<String> firstUserList = new ArrayList<>();

    /**
     * Maps a user id to its automatic mic invite time in milliseconds; addAutoInviteUser
     * overwrites per id and clearAutoInviteList empties it.
     */
    private HashMap<String,Long> autoInviteList = new HashMap<>();
    /**
     * Maps a user id to the time of its last invite; canAutoInvite reads it to enforce the
     * ten-second gap.
     */
    private HashMap<String,Long> historyInviteList = new HashMap<>();

    public HashMap<String, Long> getHistoryInviteList() {
        return historyInviteList;
    }

    public HashMap<String, Long> getAutoInviteList() {
        return autoInviteList;
    }

    public List<String> getVoiceUserList() {
        return voiceUserList;
    }

    public List<String> getNormalUserList() {
        return normalUserList;
    }

    public List<String> getMuteUserList() {
        return muteUserList;
    }

    public List<String> getAnmationList() {
        return anmationList;
    }

    //初始化房间用户列表
    public void initRoomUser(List<String> userList,String masterUserId){
        // Each id goes through addRoomUser, so nulls, the master, duplicates and ids already on
        // the mic are dropped instead of added.
        for (String userId : userList) {
            addRoomUser(userId,masterUserId);
        }
    }

    //添加房间已上麦的用户
    public void addFirstUser(String userId){
        if (userId == null) return;
        if (firstUserList.contains(userId)){
            return;
        }
        // Walking the iterator to the end makes the add below append, so ids keep the order in
        // which they arrived.
        ListIterator<String> listIterator = firstUserList.listIterator();
        while (listIterator.hasNext()) {
            listIterator.next();
        }
        listIterator.add(userId);
    }

    //添加静音用户
    public void addMuteUser(String userId){
        if (userId == null) return;
        if (muteUserList.contains(userId)){
            return;
        }
        ListIterator<String> listIterator = muteUserList.listIterator();
        while (listIterator.hasNext()) {
            listIterator.next();
        }
        listIterator.add(userId);
    }

    //删除静音用户
    public void removeMuteUser(String userId){
        if (userId == null) return;
        // Removes only the first match; the contains check skips the walk when the id is absent.
        if (muteUserList.contains(userId)){
            ListIterator<String> listIterator = muteUserList.listIterator();
            while (listIterator.hasNext()) {
                String tempId = listIterator.next();
                if (tempId.equals(userId)){
                    listIterator.remove();
                    return;
                }
            }
        }
    }

    //添加普通用户
    public synchronized void addRoomUser(String userId,String masterUserId){
        if (userId == null) return;
        // An id on the mic is not added as a listener, though addVoiceUser itself does not take an
        // id out of the listener list.
        if (voiceUserList.contains(userId)){
            return;
        }
        if (normalUserList.contains(userId)){
            return;
        }
        if (userId.equals(masterUserId)){
            return;
        }
        ListIterator<String> listIterator = normalUserList.listIterator();
        while (listIterator.hasNext()) {
            listIterator.next();
        }
        listIterator.add(userId);
    }

    //删除普通用户
    public synchronized boolean removeRoomUser(String userId){
        if (userId == null) return false;
        // Returns true whenever the id was in the list, and false for a null or absent id.
        if (normalUserList.contains(userId)){
            ListIterator<String> listIterator = normalUserList.listIterator();
            while (listIterator.hasNext()) {
                String tempId = listIterator.next();
                if (tempId.equals(userId)){
                    listIterator.remove();
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    //添加麦上用户
    public void addVoiceUser(String userId,String masterUserId){
        if (userId == null) return;
        if (voiceUserList.contains(userId)){
            return;
        }
        // The master is kept out of the mic list, so isVoiceMax counts only the other seats.
        if (userId.equals(masterUserId)){
            return;
        }
        ListIterator<String> listIterator = voiceUserList.listIterator();
        while (listIterator.hasNext()) {
            listIterator.next();
        }
        listIterator.add(userId);
    }

    //删除麦上用户
    public boolean removeVoiceUser(String userId){
        if (userId == null) return false;
        if (voiceUserList.contains(userId)){
            ListIterator<String> listIterator = voiceUserList.listIterator();
            while (listIterator.hasNext()) {
                String tempId = listIterator.next();
                if (tempId.equals(userId)){
                    listIterator.remove();
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    //更新动画列表
    public void refreshAnimationList(List<String> animationList){
        // Copies the elements instead of keeping the caller's list, so later changes to the
        // argument are not seen here; a null argument makes addAll throw.
        anmationList.clear();
        anmationList.addAll(animationList);
    }

    //用户是否在麦上
    public boolean isUserOnWheatByUserId(String wheatId){
        return voiceUserList.contains(wheatId);
    }

    //麦上人数是否已最大
    public boolean isVoiceMax() {
        return voiceUserList.size() >= MAX_SIZE;
    }

    //判断是否被静音
    public boolean isMuteByUser(String userId) {
        return muteUserList.contains(userId);
    }

    //判断是否是已上麦的用户
    public boolean isHasOnWheatByUser(String userId) {
        return firstUserList.contains(userId);
    }

    //10秒内是否有邀请过
    public boolean canAutoInvite(String userId){
        synchronized (historyInviteList) {
            Long time = historyInviteList.get(userId);
            // Ten seconds is 10000 ms: an invite stored 4000 ms ago gives 4000 < 10000, so false;
            // one stored 12000 ms ago gives true. A missing id or a stored 0 allows inviting at
            // once.
            return time == null
                    || time == 0
                    || System.currentTimeMillis() - time >= 1000*10;
        }
    }

    //清空自动连麦的数据
    public void clearAutoInviteList(){
        synchronized (autoInviteList){
            autoInviteList.clear();
        }
    }

    //添加邀请列表
    public void addAutoInviteUser(String userId,long time,int onOff){
        // onOff 0 means automatic mic is off and any other value counts as on; both checks run
        // before the map lock is taken.
        if (onOff == 0){
            LiveLog.E("没有开启自动连麦功能，不插入自动连麦列表");
            return;
        }
        if (isVoiceMax()) {
            LiveLog.E("不满足上麦条件，不插入自动连麦列表");
            return;
        }
        synchronized (autoInviteList) {
            // Whatever was stored before, the id ends up mapped to the new time.
            if (autoInviteList.get(userId) != null && autoInviteList.get(userId) != 0) {
                autoInviteList.remove(userId);
            }
            autoInviteList.put(userId, time);
        }
    }

    //添加历史邀请用户
    public void addHistoryInviteUser(String userId,long time){
        synchronized (historyInviteList){
            if (historyInviteList.get(userId) != null && historyInviteList.get(userId) != 0) {
                historyInviteList.remove(userId);
            }
            historyInviteList.put(userId, time);
        }
    }

    //清除历史邀请用户
    public void leftDeleteHistoryInviteUser(String userId){
        if (userId == null) return;
        synchronized (historyInviteList){
            // Only positive times are removed; an entry holding 0 or a negative time stays in the
            // map.
            if (historyInviteList.get(userId) != null && historyInviteList.get(userId) > 0) {
                historyInviteList.remove(userId);
            }
        }
    }

}
