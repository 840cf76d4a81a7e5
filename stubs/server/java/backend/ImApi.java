package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend.Request;
import backend.Store.Account;
import backend.Store.Group;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * The chat side: group chats (one seeded group of 小雨 with 阿杰 in it; join, leave, details,
 * members, removal with or without the group's black list, rename, showing on the owner's home,
 * recommended groups) and the task red packets (each task's reward once per account).
 */
final class ImApi {

    static final int TASK_REWARD = 20;
    static final int JOIN_SCORE = 20;

    private final Store store;
    /** the groups, kept in the Store (the rooms show their host's group as her fan group) */
    private final Map<Integer, Group> groups;
    /** account id -> task types whose reward was taken */
    private final Map<Integer, Set<Integer>> rewardsTaken = new java.util.HashMap<>();

    ImApi(Store store) {
        this.store = store;
        this.groups = store.groups;
        Account owner = store.byPhone("13800000001");
        Account member = store.byPhone("13800000004");
        if (owner != null && member != null) {
            Group g = new Group();
            g.id = 1;
            g.name = "杭州交友群";
            g.ownerId = owner.id;
            g.members.add(owner.id);
            g.members.add(member.id);
            groups.put(g.id, g);
        }
    }

    void register(Backend b) {
        b.on("api/task/getReward", r -> reward(r, false));
        b.on("api/task/reward", r -> reward(r, true));
        b.on("api/group/userList", this::myGroups);
        b.on("api/group/girlList", this::myGroups);
        b.on("api/group/randomList", this::otherGroups);
        b.on("api/group/info", this::info);
        b.on("api/group/userJoinGroup", this::join);
        b.on("api/group/girlJoinGroup", this::join);
        b.on("api/group/userLeftGroup", this::leave);
        b.on("api/group/girlLeftGroup", this::leave);
        b.on("api/group/listMembers", this::members);
        b.on("api/group/delMembers", this::removeMembers);
        b.on("api/group/blackList", this::blackList);
        b.on("api/group/delBlack", this::unblack);
        b.on("api/group/updateGroupName", this::rename);
        b.on("api/opt/updateGroupViewInIndex", this::showOnHome);
    }

    // ---- task red packets ----

    private JsonObject reward(Request r, boolean take) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        int type = r.getInt("task_type", 0);
        Set<Integer> taken = rewardsTaken.computeIfAbsent(me.id, k -> new HashSet<>());
        if (take) {
            if (!taken.add(type)) {
                return fail(400, "奖励已领取");
            }
            me.balance += TASK_REWARD;
        }
        return ok(Json.obj("reward", take || !taken.contains(type), "score", TASK_REWARD, "task_type", type,
                "reward_score", take ? TASK_REWARD : 0));
    }

    // ---- groups ----

    private JsonObject info(Group g) {
        return info(store, g);
    }

    /** A group as the group lists and the rooms (GroupInfo) show it. */
    static JsonObject info(Store store, Group g) {
        Account owner = store.accounts.get(g.ownerId);
        return Json.obj("id", g.id, "groupName", g.name, "group_name", g.name, "groupImg", owner.headImg,
                "group_img", owner.headImg, "createId", g.ownerId, "create_id", g.ownerId,
                "masterName", owner.nickname, "countMember", g.members.size());
    }

    static JsonObject member(Group g, Account a) {
        JsonObject join = Json.obj("id", a.id, "join_id", a.id, "join_type", a.type());
        join.addProperty("group_id", g.id);
        return Json.obj("memberinfo", join, "blackinfo", join,
                "detail", Json.obj("id", a.id, "name", a.nickname, "headimg", a.headImg, "age", a.age,
                        "info", a.sign, "join_type", a.type(), "region", a.city));
    }

    private List<JsonObject> members(Group g, Set<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            out.add(member(g, store.accounts.get(id)));
        }
        return out;
    }

    private Group group(Request r, String key) {
        return groups.get(r.getInt(key, 0));
    }

    private JsonObject myGroups(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.contains(me.id)) {
                list.add(info(g));
            }
        }
        return ok(Json.obj("group", Json.arr(list)));
    }

    private JsonObject otherGroups(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (!g.members.contains(me.id) && !g.black.contains(me.id)) {
                list.add(info(g));
            }
        }
        return ok(Json.obj("group", Json.arr(list)));
    }

    private JsonObject info(Request r) {
        Account me = r.account();
        Group g = group(r, "groupId");
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (g == null) {
            return fail(400, "群组不存在");
        }
        return ok(Json.obj("group", info(g), "groupcount", g.members.size(), "is_index_view", g.onHome,
                "isin", g.members.contains(me.id), "joinScore", JOIN_SCORE, "members", Json.arr(members(g, g.members))));
    }

    private JsonObject join(Request r) {
        Account me = r.account();
        Group g = group(r, "groupId");
        if (me == null || g == null) {
            return fail(400, "群组不存在");
        }
        if (g.black.contains(me.id)) {
            return fail(400, "你已被移出该群");
        }
        if (!g.members.contains(me.id)) {
            if (me.type() == 0) {
                if (me.balance < JOIN_SCORE) {
                    return fail(WalletApi.BALANCE_LOW, "余额不足");
                }
                me.balance -= JOIN_SCORE;
            }
            g.members.add(me.id);
        }
        return ok();
    }

    private JsonObject leave(Request r) {
        Account me = r.account();
        Group g = group(r, "groupId");
        if (me == null || g == null) {
            return fail(400, "群组不存在");
        }
        if (me.id == g.ownerId) {
            return fail(400, "群主不能退出群组");
        }
        g.members.remove(me.id);
        return ok();
    }

    private JsonObject members(Request r) {
        Group g = group(r, "groupId");
        if (g == null) {
            return fail(400, "群组不存在");
        }
        List<JsonObject> all = members(g, g.members);
        int page = Math.max(1, r.getInt("page", 1));
        int from = Math.min(all.size(), (page - 1) * SocialApi.PAGE_SIZE);
        int to = Math.min(all.size(), from + SocialApi.PAGE_SIZE);
        return ok(Json.obj("page", Json.obj("list", Json.arr(all.subList(from, to)), "lastPage", to >= all.size(),
                "pageSize", SocialApi.PAGE_SIZE)));
    }

    /** Only the owner manages the group. */
    private Group owned(Request r, String key) {
        Account me = r.account();
        Group g = group(r, key);
        return me != null && g != null && g.ownerId == me.id ? g : null;
    }

    private JsonObject removeMembers(Request r) {
        Group g = owned(r, "groupId");
        if (g == null) {
            return fail(400, "只有群主可以移出成员");
        }
        for (String id : r.get("memberIds", "").split(",")) {
            int member;
            try {
                member = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (member != g.ownerId && g.members.remove(member) && "1".equals(r.get("is_black", "0"))) {
                g.black.add(member);
            }
        }
        return ok();
    }

    private JsonObject blackList(Request r) {
        Group g = owned(r, "group_id");
        if (g == null) {
            return fail(400, "只有群主可以查看");
        }
        return ok(Json.obj("black_list", Json.arr(members(g, g.black)), "lastPage", true, "pageSize", SocialApi.PAGE_SIZE));
    }

    private JsonObject unblack(Request r) {
        Group g = owned(r, "group_id");
        if (g == null) {
            return fail(400, "只有群主可以操作");
        }
        g.black.remove(r.getInt("join_id", 0));
        return ok();
    }

    private JsonObject rename(Request r) {
        Group g = owned(r, "groupId");
        String name = r.get("groupName", "").trim();
        if (g == null) {
            return fail(400, "只有群主可以修改群名称");
        }
        if (name.isEmpty()) {
            return fail(400, "群名称不能为空");
        }
        g.name = name;
        return ok();
    }

    private JsonObject showOnHome(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        for (Group g : groups.values()) {
            if (g.ownerId == me.id) {
                g.onHome = Boolean.parseBoolean(r.get("open", "false"));
            }
        }
        return ok();
    }
}
