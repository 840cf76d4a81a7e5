// Stand-in for the Tencent IM SDK (V2) group manager: a group's members are the logged-in user
// once joined, and group attributes are kept per group.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    private final Map<String, Map<String, String>> attributes = new HashMap<>();

    V2TIMGroupManager() {
    }

    /**
     * filter and nextSeq are ignored here, unlike the IM SDK, which filters members by role and
     * pages through them by nextSeq.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() != null && manager.joinedGroups.contains(groupID)) {
            members.add(new V2TIMGroupMemberFullInfo(manager.getLoginUser()));
        }
        V2TIMManager.succeed(callback, new V2TIMGroupMemberInfoResult(members));
    }

    public void setGroupAttributes(String groupID, HashMap<String, String> values, V2TIMCallback callback) {
        Map<String, String> map = attributes.get(groupID);
        if (map == null) {
            map = new HashMap<>();
            attributes.put(groupID, map);
        }
        map.putAll(values);
        V2TIMManager.succeed(callback);
    }

    public void getGroupAttributes(String groupID, List<String> keys,
                                   V2TIMValueCallback<Map<String, String>> callback) {
        Map<String, String> result = new HashMap<>();
        Map<String, String> map = attributes.get(groupID);
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (keys == null || keys.contains(e.getKey())) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    // keys null: all of the group's attributes.
    public void deleteGroupAttributes(String groupID, List<String> keys, V2TIMCallback callback) {
        Map<String, String> map = attributes.get(groupID);
        if (map != null) {
            if (keys == null) {
                map.clear();
            } else {
                map.keySet().removeAll(keys);
            }
        }
        V2TIMManager.succeed(callback);
    }
}
