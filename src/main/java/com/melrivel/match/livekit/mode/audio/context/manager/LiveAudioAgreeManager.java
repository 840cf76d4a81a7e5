/*
 * Keeps the ids of users who have agreed as an ordered list with no nulls and no duplicates.
 * Adding and removing lock on the manager instance, while the lookup reads the list directly.
 */
package com.melrivel.match.livekit.mode.audio.context.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 接听管理器
 */
public class LiveAudioAgreeManager {

    private List<String> agreeUserList = new ArrayList<>();

    /**
     * 通过接听者id
     * @param userId
     */
    public synchronized void addAgreeUserId (String userId){
        if (userId == null) return;
        if (agreeUserList.contains(userId)) return;
        // Walking the iterator to its end and adding there appends the id, the same as add on the
        // list; for example, [a, b] plus c gives [a, b, c].
        ListIterator<String> iterator = agreeUserList.listIterator();
        while (iterator.hasNext()){
            iterator.next();
        }
        iterator.add(userId);
    }


    /**
     * 按照userId 移除邀请列表
     * @param userId
     */
    public synchronized void removeAgreeUserId (String userId){
        if (userId == null) {
            return;
        }
        // Since adds skip duplicates, at most one entry can match, so stopping after the first
        // removal is enough.
        if (agreeUserList.contains(userId)) {
            ListIterator<String> iterator = agreeUserList.listIterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                if (id.equals(userId)) {
                    iterator.remove();
                    return;
                }
            }
        }
    }


    /**
     * 按照 userId查询
     * @param userId
     * @return
     */
    public boolean isHasAgreeByUserId(String userId){
        boolean result = false;

        if (agreeUserList.contains(userId)){
            result = true;
        }

        return result;
    }
}
