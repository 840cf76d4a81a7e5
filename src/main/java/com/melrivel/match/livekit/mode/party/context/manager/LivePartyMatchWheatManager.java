/*
 * Keeps seat and audience bookkeeping for a party room. Seats live in a map from position 0 to 5
 * to user id; getFreeWheatNum picks the lowest empty position, and the seat methods refuse a user
 * who is already seated or a full room. The room user and loading lists only grow at the end and
 * shrink by the first match, under a lock on the list itself. Auto invites are queued only when
 * the autoWheat flag is set and isCanWheat passes, while the history map timestamps later attempts
 * for a 10-second wait in canAutoInvite.
 */
package com.melrivel.match.livekit.mode.party.context.manager;

import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.match.livelog.LiveLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * 联麦连麦管理
 */

public class LivePartyMatchWheatManager {

    /**
     * Add, remove and bulk-add lock on this list; isHasUser reads it without the lock.
     */
    private List<String> mUserList = new ArrayList<>();//房间用户列表
    private List<String> loadingUserList = new ArrayList<>();

    /**
     * Both invite maps go from user id to a millisecond timestamp; a stored 0 counts as no entry
     * in canAutoInvite.
     */
    private HashMap<String, Long> autoInviteList = new HashMap<>();//自动连麦列表
    private HashMap<String, Long> historyInviteList = new HashMap<>();//历史自动连麦列表

    private List<String> mDownWheatUserList = new ArrayList<>();//下麦用户列表集合

    /**
     * Keys are seat positions; a position with no entry or an empty id counts as free.
     */
    private HashMap<Integer, String> hasUserIdList = new HashMap<>();//有用户的id麦位集合

    public List<String> getUserList() {
        return mUserList;
    }

    public List<String> getLoadingUserList() {
        return loadingUserList;
    }

    public HashMap<String, Long> getAutoInviteList() {
        return autoInviteList;
    }

    public HashMap<String, Long> getHistoryInviteList() {
        return historyInviteList;
    }

    public HashMap<Integer, String> getHasUserIdList() {
        return hasUserIdList;
    }

    public void setHasUserIdList(HashMap<Integer, String> hasUserIdList) {
        this.hasUserIdList = hasUserIdList;
    }

    /**
     * Counts map entries, so a seat stored with an empty id is counted here while getFreeWheatNum
     * still treats it as free.
     */
    public int getUserWheatSize() {
        return hasUserIdList.size();
    }


    public void loadingAddUser(String id) {

        if (id == null)
            return;


        synchronized (loadingUserList) {

            // Walking the iterator to the end and then adding appends the id; duplicates are not
            // filtered.
            ListIterator<String> listIterator = loadingUserList.listIterator();

            while (listIterator.hasNext()) {
                listIterator.next();
            }

            listIterator.add(id);
        }

    }


    public void loadingDeleteUser(String id) {

        if (id == null) {
            return;
        }

        synchronized (loadingUserList) {
            ListIterator<String> listIterator = loadingUserList.listIterator();

            // Removes only the first occurrence of id.
            while (listIterator.hasNext()) {
                String user = listIterator.next();
                if (user.equals(id)) {
                    listIterator.remove();
                    break;
                }
            }
        }
    }



    /**
     * Also used by addAutoInviteUser as its gate.
     */
    public boolean isCanWheat(String wheatUserId) {
        AsyncBaseLogs.makeELog(getClass(), "判断是否有空闲麦位：" + hasUserIdList.size() + "===" + hasUserIdList.containsValue(wheatUserId));
        // True only with a free seat among 0..5 and the user not already seated.
        return hasUserIdList != null && getFreeWheatNum() != -1 && !hasUserIdList.containsValue(wheatUserId);
    }

    public boolean isHasUserWheatByPosition(int wheatPosition) {

        // TextUtils.isEmpty is true for null, so a position with no map entry reads as unoccupied.
        if (!TextUtils.isEmpty(hasUserIdList.get(wheatPosition))) {
            return true;
        }
        return false;
    }

    /**
     * Returns the lowest free position among 0 to 5, or -1 when all six are filled; for example,
     * with 0, 1 and 3 taken it returns 2. Keys above 5 are never checked.
     */
    public int getFreeWheatNum() {

        for (int i = 0; i < 6; i++) {
            if (TextUtils.isEmpty(hasUserIdList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public void setHasUserWheatId(String wheatUserId) {
        //设置用户麦位
        if (isHasWheatUser(wheatUserId)) {
            AsyncBaseLogs.makeELog("用户已在麦上===setHasUserWheatId");
            return;
        }

        if (getFreeWheatNum() == -1) {
            AsyncBaseLogs.makeELog("没有空闲麦位===setHasUserWheatId");
            return;
        }

        AsyncBaseLogs.makeELog("设置用户麦位setHasUserWheatId：" + wheatUserId + "===" + getFreeWheatNum());
        // getFreeWheatNum runs again here but gives the same position, since the map has not
        // changed since the check above.
        hasUserIdList.put(getFreeWheatNum(), wheatUserId);
    }


    /**
     * The requested position is used only if it is empty; otherwise the user goes to the lowest
     * free position, so with 0, 1 and 2 taken, asking for 2 places the user at 3.
     */
    public void addUserWheatId(String wheatUserId, int wheatPosition) {
        //设置用户麦位
        if (isHasWheatUser(wheatUserId)) {
            LiveLog.W(getClass(), "用户已在麦上");
            return;
        }


        if (getFreeWheatNum() == -1) {
            LiveLog.W(getClass(), "没有空闲的麦位");
            return;
        }

        //判断麦位上有人了，则移动该人到其他麦位不占用有的麦位
        if (!TextUtils.isEmpty(hasUserIdList.get(wheatPosition))) {
            LiveLog.W(getClass(), "该麦位已有用户，移到下一个空闲位置上：" + hasUserIdList.get(wheatPosition));
            hasUserIdList.put(getFreeWheatNum(), wheatUserId);
        } else {
            AsyncBaseLogs.makeELog("设置用户麦位addUserWheatId：" + wheatUserId + "===" + wheatPosition);
            hasUserIdList.put(wheatPosition, wheatUserId);
        }
    }


    public boolean isHasWheatUser(String wheatUserId) {
        return hasUserIdList.containsValue(wheatUserId);
    }


    public void initUserList(List<String> userList) {
        synchronized (mUserList) {
            mUserList.addAll(userList);
        }
    }


    /**
     * Removes every seat holding userId, which leaves those positions free; userId must be
     * non-null because equals is called on it.
     */
    public void clearUserOnWheat(String userId) {

        Iterator<Map.Entry<Integer, String>> iterator = hasUserIdList.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<Integer, String> node = iterator.next();

            if (userId.equals(node.getValue())) {
                AsyncBaseLogs.makeELog("清除麦上信息：" + node.getValue());
                iterator.remove();
            }
        }

    }


    public boolean isHasUser(String userId) {
        return mUserList.contains(userId);
    }

    public List<String> getDownWheatUserList() {
        return mDownWheatUserList;
    }


    /**
     * Appends the joining id to the end of the room user list, as loadingAddUser does for its
     * list.
     */
    public void joinAddUserProfile(String id) {
        if (id == null)
            return;

        synchronized (mUserList) {

            ListIterator<String> listIterator = mUserList.listIterator();

            while (listIterator.hasNext()) {
                listIterator.next();
            }

            listIterator.add(id);
        }

    }

    /**
     * 根据用户id删除离开的用户
     *
     * @param id
     */
    public void leftDeleteUserProfile(String id) {

        if (id == null) {
            return;
        }

        // Removes only the first matching id.
        synchronized (mUserList) {
            ListIterator<String> listIterator = mUserList.listIterator();

            while (listIterator.hasNext()) {
                String user = listIterator.next();
                if (user.equals(id)) {
                    listIterator.remove();
                    break;
                }
            }

        }
    }

    public void clearAutoInviteList() {
        synchronized (autoInviteList) {
            autoInviteList.clear();
        }
    }


    /**
     * Skips the user when autoWheat is 0 or when isCanWheat fails (no free seat, or already
     * seated); otherwise the entry ends up holding the latest timestamp.
     */
    public void addAutoInviteUser(String userId, long timestamp, int autoWheat) {

        if (autoWheat == 0) {
            LiveLog.E("没有开启自动连麦功能，不插入自动连麦列表");
            return;
        }

        if (!isCanWheat(userId)) {
            LiveLog.E("不满足上麦条件，不插入自动连麦列表");
            return;
        }


        synchronized (autoInviteList) {
            if (autoInviteList.get(userId) != null && autoInviteList.get(userId) != 0) {
                autoInviteList.remove(userId);
            }
            autoInviteList.put(userId, timestamp);
        }
    }


    /**
     * Same replace-with-latest rule as the auto list, but with no gating.
     */
    public void addHistoryInviteUser(String userId, long timestamp) {
        synchronized (historyInviteList) {

            if (historyInviteList.get(userId) != null && historyInviteList.get(userId) != 0) {
                historyInviteList.remove(userId);
            }

            historyInviteList.put(userId, timestamp);
        }
    }


    /**
     * Removes the entry only when its stored timestamp is positive.
     */
    public void leftDeleteHistoryInviteUser(String userId) {

        if (userId == null) {
            return;
        }

        synchronized (historyInviteList) {
            if (historyInviteList.get(userId) != null && historyInviteList.get(userId) > 0) {
                historyInviteList.remove(userId);
            }
        }
    }

    /**
     * True with no history, a stored 0, or at least 10 000 ms since the stored time; for example,
     * stored at t and checked at t+9 000 gives false, and at t+10 000 gives true.
     */
    public boolean canAutoInvite(String userId) {

        Long time;
        synchronized (historyInviteList) {
            time = historyInviteList.get(userId);
        }
        if (time == null || time == 0) {
            return true;
        } else {
            long currentTimestamp = System.currentTimeMillis();
            if ((currentTimestamp - time) >= 10 * 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the key of the last matching entry seen in iteration, or 0 when the name is not
     * seated, which cannot be told apart from seat 0.
     */
    public int getUserPosition(String wheatName) {

        Set<Integer> set = hasUserIdList.keySet();

        int position = 0;

        for (Integer obj : set) {
            if (hasUserIdList.get(obj).equals(wheatName)) {
                position = obj;
            }
        }

        return position;
    }

    /**
     * Same search over a caller-supplied map, but returns -1 when anchorId is not found.
     */
    public int getUserPosition(String anchorId, HashMap<Integer, String> useridList) {

        Set<Integer> set = useridList.keySet();
        int position = -1;
        for (Integer obj : set) {
            if (useridList.get(obj).equals(anchorId)) {
                position = obj;
            }
        }
        return position;
    }

}
