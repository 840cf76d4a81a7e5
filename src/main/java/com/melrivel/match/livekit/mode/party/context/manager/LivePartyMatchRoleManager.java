/*
 * Tracks one MatchPartyRole per user id. setWheatUserId adds a role only if the id is absent,
 * setWheatUserInfo then fills in its name and head, and clearWheatUserInfo removes it. Lookups
 * scan the list linearly and return "" or false when the id is missing. Separate checks look at id
 * prefixes, at a first-wave counter against a limit of 12, at a role count of six or more, and at
 * whether the current user holds a role.
 */
package com.melrivel.match.livekit.mode.party.context.manager;

import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.MatchPartyRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 麦位用户角色管理
 */
public class LivePartyMatchRoleManager {

    /**
     * Can be replaced wholesale by setRoles; every lookup calls equals on each role's wheatUserId,
     * so each stored role needs a non-null id.
     */
    private List<MatchPartyRole> roles = new ArrayList<>();
    /**
     * Only exposed through its getter; nothing here reads or writes it.
     */
    private HashMap<String, Boolean> userMuteList = new HashMap<>();

    /**
     * Threshold for firstOnWheatNum: after 12 calls to addFirstNum, isHasFirstOnWheatUserId turns
     * true.
     */
    private static final int MAX_FIRST_REFRESH = 12;

    /**
     * Only grows; it goes back to 0 only when the context replaces this manager.
     */
    private int firstOnWheatNum = 0;//第一次第一波上麦人数

    public List<MatchPartyRole> getRoles() {
        return roles;
    }

    public void setRoles(List<MatchPartyRole> roles) {
        this.roles = roles;
    }

    /**
     * 判断是否有某个用户
     */
    public boolean hasUserRole(String uid) {
        // Stops at the first role whose id equals uid.
        boolean hasInfo = false;
        for (int i = 0; i < roles.size(); i++) {
            if (roles.get(i).getWheatUserId().equals(uid)) {
                hasInfo = true;
                break;
            }
        }
        return hasInfo;
    }

    public HashMap<String, Boolean> getUserMuteList() {
        return userMuteList;
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(String uid, String userJson, String headJson) {
        // Updates only the first matching role and does nothing when uid is absent, so the role
        // must be added through setWheatUserId first.
        for (int i = 0; i < roles.size(); i++) {
            //找到该用户时给麦位设置值
            if (roles.get(i).getWheatUserId().equals(uid)) {
                roles.get(i).setWheatUserName(userJson);
                roles.get(i).setWheatUserHead(headJson);
                break;
            }
        }
    }

    /**
     * 设置麦位用户id
     */
    public void setWheatUserId(String wheatUserId) {

        // The presence check keeps each id to one entry when roles are added through this method.
        boolean isHasAdd = hasUserRole(wheatUserId);

        if (!isHasAdd) {//如果没有添加到集合里面才去新添加
            MatchPartyRole role = new MatchPartyRole();
            role.setWheatUserId(wheatUserId);
            roles.add(role);
        }
    }


    /**
     * 获取麦位信息
     */
    public String getWheatUserName(String wheatUserId) {

        // Null or empty list, or no matching id, yields "".
        if (roles == null || roles.size() == 0)
            return "";

        for (int i = 0; i < roles.size(); i++) {
            if (roles.get(i).getWheatUserId().equals(wheatUserId)) {
                return roles.get(i).getWheatUserName();
            }
        }

        return "";
    }

    public String getWheatUserHead(String wheatUserId) {

        if (roles == null || roles.size() == 0)
            return "";

        for (int i = 0; i < roles.size(); i++) {
            if (roles.get(i).getWheatUserId().equals(wheatUserId)) {
                return roles.get(i).getWheatUserHead();
            }
        }

        return "";
    }


    public boolean isWheatUserVip(String wheatUserId) {

        boolean isVip = false;

        if (roles == null || roles.size() == 0)
            return isVip;

        for (int i = 0; i < roles.size(); i++) {
            if (roles.get(i).getWheatUserId().equals(wheatUserId)) {
                return roles.get(i).isWheatUserVip();
            }
        }

        return isVip;
    }

    /**
     * 设置麦位信息
     */
    public void setWheatUserInfo(String uid, String userJson, String headJson) {
        //更新用户信息
        updateUserInfo(uid, userJson, headJson);
    }

    /**
     * 下麦后清除麦位用户信息
     */
    public void clearWheatUserInfo(String uid) {
        // Removes through the iterator so the list can shrink mid-loop, and removes every role
        // with that id, not just the first.
        Iterator<MatchPartyRole> iterator = roles.iterator();
        while (iterator.hasNext()) {
            MatchPartyRole role = iterator.next();
            //如果有人下麦了，根据id删除用户信息
            if (role.getWheatUserId().equals(uid)) {
                iterator.remove();
            }
        }
    }

    public void addFirstNum() {
        firstOnWheatNum++;
    }


    /**
     * Matches ids by the literal prefix "girl_"; isHasWheatUser below does the same with "user_".
     */
    public boolean isHasWheatGirl() {
        for (int i = 0; i < getRoles().size(); i++) {
            if (getRoles().get(i).getWheatUserId().startsWith("girl_")) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasWheatUser() {
        for (int i = 0; i < getRoles().size(); i++) {
            if (getRoles().get(i).getWheatUserId().startsWith("user_")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once addFirstNum has run at least 12 times, for example on the 12th call.
     */
    public boolean isHasFirstOnWheatUserId() {

        if (firstOnWheatNum >= MAX_FIRST_REFRESH) {
            return true;
        }

        return false;
    }


    /**
     * True when six or more roles are held, regardless of their user type.
     */
    public boolean isHasWheatByUserType() {

        if (getRoles() == null) {
            return false;
        }

        if (getRoles().size() >= 6) {
            return true;
        }

        return false;
    }


    /**
     * Compares against the current user's RongYun id from UserStorage.
     */
    public boolean isHasWheatByUserTypeIsMe() {

        if (hasUserRole(UserStorage.getInstance().getRongYunUserId())) {
            return true;
        } else {
            return false;
        }
    }

}
