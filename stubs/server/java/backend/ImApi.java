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
 * recommended groups) and the task red packets (each done task's reward once per account); the chat's
 * GIF search (the seed's GIFs) and its switch, the rooms that the chat list and a group chat show
 * (a girl's, the group owner's, one to join) and the companion card (no one is a companion here).
 */
final class ImApi {

    static final int TASK_REWARD = 20;
    static final int JOIN_SCORE = 20;

    private final Store store;
    /** the groups, kept in the Store (the rooms show their host's group as her fan group) */
    private final Map<Integer, Group> groups;
    /** the daily task list, which says whether a task is done */
    private final CallApi tasks;
    /** account id -> task types whose reward was taken */
    private final Map<Integer, Set<Integer>> rewardsTaken = new java.util.HashMap<>();

    ImApi(Store store, CallApi tasks) {
        this.store = store;
        this.tasks = tasks;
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
        b.on("api/message/gifSearch", this::gifSearch);
        b.on("api/message/gifSearchStatus", r -> gifSwitch(r, false));
        b.on("api/message/gifSearchStatusSet", r -> gifSwitch(r, true));
        b.on("api/user/getGirlListStatus", this::girlsInRooms);
        b.on("api/pair/user/randomMsgRoom", this::roomToJoin);
        b.on("api/group/materInPair", this::ownerInRoom);
        b.on("api/group/materInPairOrVoice", this::ownerInRoomBar);
        b.on("api/companion/info", this::companion);
    }

    // ---- GIF search ----

    /** The GIFs (GifInfoBean) whose keyword holds the typed one, each as it is (origin) and as the row shows it (thumb). */
    private JsonObject gifSearch(Request r) {
        String key = r.get("keyword", "").trim().toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> gifs = new ArrayList<>();
        for (com.google.gson.JsonElement e : store.gifs) {
            JsonObject g = e.getAsJsonObject();
            if (!key.isEmpty() && g.get("keyword").getAsString().toLowerCase(java.util.Locale.ROOT).contains(key)) {
                JsonObject picture = Json.obj("gif", g.get("gif").getAsString(), "w", GIF_SIZE, "h", GIF_SIZE);
                gifs.add(Json.obj("origin", picture, "thumb", picture));
            }
        }
        return ok(Json.obj("gifs", Json.arr(gifs)));
    }

    /** The side of the seed's GIFs. */
    private static final int GIF_SIZE = 64;

    /** The GIF search switch (GifStatusBean): on until switched off (as the app's own default); the app sends open 0 for on, 1 off. */
    private JsonObject gifSwitch(Request r, boolean set) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (set) {
            me.settings.put("gif_search", String.valueOf(r.getInt("open", 1) == 0));
        }
        return ok(Json.obj("gif_search", Boolean.parseBoolean(me.setting("gif_search", "true"))));
    }

    // ---- rooms that the chats show ----

    /**
     * The listed girls (girlids) who are in a blind-date or voice room now (GirlStatusBean), which a
     * tap on the chat row's avatar joins: room_type 0 video (type 1 exclusive), 1 voice; a party room
     * is left out (the chat list opens none).
     */
    private JsonObject girlsInRooms(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : r.get("girlids", "").split(",")) {
            Account girl = store.byId(id);
            Store.Room room = girl == null ? null : RoomApi.roomWith(store, girl);
            if (room != null && room.kind != RoomApi.PARTY) {
                list.add(Json.obj("girl_id", girl.id, "room_id", room.id, "channel_name", RoomApi.channel(room),
                        "create_id", room.hostId, "type", room.kind == RoomApi.EXCLUSIVE ? 1 : 0,
                        "room_type", room.kind == RoomApi.VOICE ? 1 : 0));
            }
        }
        return ok(Json.obj("girl_status", Json.arr(list)));
    }

    /**
     * The chat tab's room card for a user (ChatMatchBean): a blind-date room that someone else hosts
     * (the card opens it as one), the newest (the plainest of "random"); none, no room.
     */
    private JsonObject roomToJoin(Request r) {
        Account me = r.account();
        Store.Room pick = null;
        for (Store.Room room : store.rooms.values()) {
            Account host = store.accounts.get(room.hostId);
            if (room.kind == RoomApi.VIDEO && me != null && host != me && !store.blocked(me, host) && !store.blocked(host, me)) {
                pick = room;
            }
        }
        return ok(pick == null ? Json.obj() : Json.obj("room", RoomApi.room(store, pick)));
    }

    /** inType as a group chat's bar reads it: 0 a blind-date room, 3 a party room, 2 any other (voice). */
    private static int inType(Store.Room room) {
        return room.kind == RoomApi.VOICE ? 2 : room.kind == RoomApi.PARTY ? 3 : 0;
    }

    /** Whether the group's owner is in a room now (MaterInPairBean): inPair and the room; not, inPair false. */
    private JsonObject ownerInRoom(Request r) {
        Group g = group(r, "groupId");
        Account owner = g == null ? null : store.accounts.get(g.ownerId);
        Store.Room room = owner == null ? null : RoomApi.roomWith(store, owner);
        if (room == null) {
            return ok(Json.obj("inPair", false, "inType", 0));
        }
        return ok(Json.obj("inPair", true, "inType", inType(room), "pairRoom", RoomApi.room(store, room),
                "girlName", owner.nickname, "girlHeadImg", owner.headImg));
    }

    /** The group chat's 'owner is live' bar (MatchIsPairingBean): the owner's room as its channel; not in one, no channel. */
    private JsonObject ownerInRoomBar(Request r) {
        Group g = group(r, "groupId");
        Account owner = g == null ? null : store.accounts.get(g.ownerId);
        Store.Room room = owner == null ? null : RoomApi.roomWith(store, owner);
        if (room == null) {
            return ok(Json.obj("inType", 0));
        }
        Account host = store.accounts.get(room.hostId);
        return ok(Json.obj("inType", inType(room), "channel", Json.obj("roomId", room.id,
                "roomType", room.kind == RoomApi.EXCLUSIVE ? 1 : 0, "type", room.kind == RoomApi.EXCLUSIVE ? 1 : 0,
                "channel_name", RoomApi.channel(room), "createId", host.id, "name", owner.nickname,
                "headImg", owner.headImg, "hostName", host.nickname, "hostHeadImg", host.headImg, "age", owner.age,
                "autoWheat", false)));
    }

    /**
     * The companion card (PartnerInfoBean) read as none: no companion status (the card offers to
     * open one) and no price list, since no one is a companion here and the state sells none.
     */
    private JsonObject companion(Request r) {
        return ok(Json.obj("list", new com.google.gson.JsonArray()));
    }

    // ---- task red packets ----

    private JsonObject reward(Request r, boolean take) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        int type = r.getInt("task_type", 0);
        Set<Integer> taken = rewardsTaken.computeIfAbsent(me.id, k -> new HashSet<>());
        boolean done = tasks.taskDone(me, type);
        if (take) {
            if (!done) {
                return fail(400, "任务未完成");
            }
            if (!taken.add(type)) {
                return fail(400, "奖励已领取");
            }
            me.balance += TASK_REWARD;
        }
        return ok(Json.obj("reward", take || done && !taken.contains(type), "score", TASK_REWARD, "task_type", type,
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
        return group(store, r, key);
    }

    /** The group that the request names under key; RoomExtrasApi's paths too. */
    static Group group(Store store, Request r, String key) {
        return store.groups.get(r.getInt(key, 0));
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
