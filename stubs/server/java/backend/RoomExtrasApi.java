package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Request;
import backend.Store.Account;
import backend.Store.Group;
import backend.Store.Room;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * What the room screens show around the mic and the seats: a man's charge as he goes on a
 * blind-date room's mic and each minute on an exclusive room's seat, or the pair card that pays his seat,
 * the host's group chat as her fan group, who is in the room, who gave most to a seat, the other
 * open rooms to go to (the idle popup, the right-side list with the rooms one entered, the leave
 * dialog), the mic-off permission, the room's black list for its history lines, the share
 * reward and the room banners.
 */
final class RoomExtrasApi {

    /**
     * An exclusive room's minute when its room info sets no price (sole_pair_room_score, which the
     * stand-in's room info leaves out): the app counts 20 coins (LiveExclusiveDeductionDispatchImp)
     * and lets in only a man with 20 (MatchDispatchManager).
     */
    static final int EXCLUSIVE_MINUTE = 20;
    /**
     * The banners' show site for the rooms, which ask with no site (the seed's sites 1 to 3 are the
     * call and chat screens'): a rule of the stand-in. The seed has no banner for it.
     */
    static final int ROOM_SITE = 0;

    private final Store store;

    RoomExtrasApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
        b.on("api/pair/user/createPrepaid", this::prepaid);
        b.on("api/pair/v2/subOnlineScore", this::exclusiveMinute);
        b.on("api/pair/user/getUnUseCard", this::unusedCards);
        b.on("api/pair/isPairCard", this::onCard);
        b.on("api/group/listMembersInPair", this::fanGroup);
        b.on("api/group/listHeadImg", this::fanHeads);
        b.on("api/groupmember/groupLevel", this::seniorLevel);
        b.on("api/pair/listJoinGirl", this::girlsIn);
        b.on("api/vedioroom/listJoin", this::partyIn);
        b.on("api/pair/girlGiftSort", r -> ok(ranks(RoomApi.room(store, r), store.byId(r.get("girlId", "")))));
        b.on("api/pair/userGiftSortInRoom", r -> ok(ranks(RoomApi.room(store, r), store.byId(r.get("userId", "")))));
        b.on("api/voiceroom/girlGift", this::heat);
        b.on("api/pair/getRecommend", this::recommend);
        b.on("api/pair/leftRoomList", this::roomsToGo);
        b.on("api/roomjoinlog/getRecommendList", this::rightSide);
        b.on("api/roomjoinlog/getJoinRoom", this::joinLog);
        // every one may turn his own mic off (the rooms' own default before they ask)
        b.on("api/pair/stopVoice", r -> r.account() == null ? fail(1001, "请重新登录") : ok(Json.obj("stop_voice", true)));
        b.on("api/pair/checkBlack", this::blacks);
        // a share earns no reward here (no rule for one is known): no line for the room's screen
        b.on("api/share/reward", r -> ok(Json.obj("content", "")));
        b.on("api/banner/v2/pair", r -> CallApi.banners(store, ROOM_SITE));
    }

    // ---- charges ----

    /** The name of a pair card (MatchPairCardBean.pair_card). */
    static final String PAIR_CARD = "相亲体验卡";

    /** The caller's unused pair cards (MatchPairCardBean): no data when he holds none, as the rooms read "no card". */
    private JsonObject unusedCards(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        return me.pairCards > 0 ? ok(Json.obj("pair_card", PAIR_CARD, "pair_card_count", me.pairCards)) : ok();
    }

    /** Whether the man userId sits on roomId's mic on a pair card: type 1 (his seat shows 体验卡上麦), else 0. */
    private JsonObject onCard(Request r) {
        Room room = RoomApi.room(store, r);
        Account man = store.byId(r.get("userId", ""));
        return ok(Json.obj("type", room != null && man != null && room.mic.contains(man.id) && room.cardSeats.contains(man.id) ? 1 : 0));
    }

    /**
     * Whether a pair card pays the man's seat on the room's mic: it does once one did, else one of his
     * cards is spent on it now (the rooms offer 免费相亲 to one who holds a card).
     */
    private static boolean cardPays(Room room, Account man) {
        if (room.cardSeats.contains(man.id)) {
            return true;
        }
        if (man.pairCards > 0) {
            man.pairCards--;
            room.cardSeats.add(man.id);
            return true;
        }
        return false;
    }

    /**
     * A man goes on a blind-date room's mic (roomId): a pair card of his pays the seat, else he pays the
     * host's price once (the room info's price, what the apply button shows) and she earns it; the reply
     * gives his balance.
     */
    private JsonObject prepaid(Request r) {
        Account me = r.account();
        Room room = RoomApi.room(store, r);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (!room.mic.contains(me.id)) {
            return fail(400, "未在麦上");
        }
        Account host = store.accounts.get(room.hostId);
        if (cardPays(room, me)) {
            return ok(Json.obj("balance", me.balance));
        }
        if (me.balance < host.videoPrice) {
            return fail(WalletApi.BALANCE_LOW, "余额不足");
        }
        me.balance -= host.videoPrice;
        store.earn(host, host.videoPrice, Store.Earning.MINUTE, me, room, me.nickname + "上麦");
        return ok(Json.obj("balance", me.balance));
    }

    /**
     * One started minute of a man on an exclusive room's seat (roomId; girlId the woman on the
     * other seat, else the host): free on a seat that a pair card of his pays, else he pays
     * EXCLUSIVE_MINUTE, she earns it; 10000 when his balance is too low (the room ends the date).
     * The reply gives his balance.
     */
    private JsonObject exclusiveMinute(Request r) {
        Account me = r.account();
        Room room = RoomApi.room(store, r);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null || room.kind != RoomApi.EXCLUSIVE) {
            return fail(400, "房间已关闭");
        }
        if (!room.mic.contains(me.id)) {
            return fail(400, "未在麦上");
        }
        Account girl = store.byId(r.get("girlId", ""));
        Account earner = girl != null && room.mic.contains(girl.id) ? girl : store.accounts.get(room.hostId);
        if (cardPays(room, me)) {
            return ok(Json.obj("balance", me.balance));
        }
        if (me.balance < EXCLUSIVE_MINUTE) {
            return fail(WalletApi.BALANCE_LOW, "余额不足");
        }
        me.balance -= EXCLUSIVE_MINUTE;
        store.earn(earner, EXCLUSIVE_MINUTE, Store.Earning.MINUTE, me, room, me.nickname + "专属连麦1分钟");
        return ok(Json.obj("balance", me.balance));
    }

    // ---- the host's fan group: her group chat ----

    /** The room info's group (GroupInfo): the host's own group chat, left out when she has none. */
    static void putFanGroup(Store store, Account host, JsonObject roomInfo) {
        for (Group g : store.groups.values()) {
            if (g.ownerId == host.id) {
                roomInfo.add("group", ImApi.info(store, g));
                return;
            }
        }
    }

    /**
     * The group's panel in a room (groupId): its members, whether the caller is one, the fee to
     * join (what api/group/userJoinGroup takes), and for a member the senior membership on offer.
     * No one is senior: its payment is never completed here (level_status none).
     */
    private JsonObject fanGroup(Request r) {
        Account me = r.account();
        Group g = ImApi.group(store, r, "groupId");
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (g == null) {
            return fail(400, "群组不存在");
        }
        JsonArray members = new JsonArray();
        for (int id : g.members) {
            members.add(ImApi.member(g, store.accounts.get(id)));
        }
        JsonArray channels = new JsonArray();
        String[][] pays = {{"微信支付", "wechat"}, {"支付宝", "alipay"}};
        for (String[] p : pays) {
            channels.add(Json.obj("pay_name", p[0], "type", p[1], "paying", false, "select", channels.size() == 0));
        }
        return ok(Json.obj("isjoin", g.members.contains(me.id), "group_count", g.members.size(), "list", members,
                "group_price", ImApi.JOIN_SCORE, "pay_level", seniorMonth(store), "pay_channel", channels));
    }

    /**
     * A month of senior group membership, in yuan. The code gives no price and the stand-in has no
     * price list for it (its orders, WalletApi's, are never paid either): a rule of its own, the VIP month's price.
     */
    static int seniorMonth(Store store) {
        return store.vipItems.get(0).getAsJsonObject().get("price").getAsInt();
    }

    /** The heads of the group's members (the room's nav bar). */
    private JsonObject fanHeads(Request r) {
        Group g = ImApi.group(store, r, "groupId");
        JsonArray heads = new JsonArray();
        if (g != null) {
            for (int id : g.members) {
                heads.add(Json.obj("head_img", store.accounts.get(id).headImg));
            }
        }
        return ok(Json.obj("page", heads));
    }

    /** The caller's senior membership of the group (group_id): never senior (see fanGroup), status 1 for a member, none otherwise. */
    private JsonObject seniorLevel(Request r) {
        Account me = r.account();
        Group g = ImApi.group(store, r, "group_id");
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (g == null || !g.members.contains(me.id)) {
            return ok(Json.obj());
        }
        return ok(Json.obj("vip_info", Json.obj("status", 1, "keep_day", 0)));
    }

    // ---- who is in the room ----

    /** The women in a blind-date room (roomId) but its host: girl_list, and apply_girl_list those who applied. */
    private JsonObject girlsIn(Request r) {
        Room room = RoomApi.room(store, r);
        JsonArray in = new JsonArray();
        JsonArray applied = new JsonArray();
        if (room != null) {
            for (int id : room.members) {
                Account a = store.accounts.get(id);
                if (a.type() == 1 && id != room.hostId) {
                    (room.applicants.contains(id) ? applied : in).add(RoomApi.member(a));
                }
            }
        }
        return ok(Json.obj("girl_list", in, "apply_girl_list", applied));
    }

    /**
     * The people in a party room (roomId) but its host, those who applied first: status 5 applied
     * (allow button), 2 on the mic (no button: the stand-in's value of a state the list shows
     * none for), 0 the others (invite button).
     */
    private JsonObject partyIn(Request r) {
        Room room = RoomApi.room(store, r);
        List<JsonObject> applied = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        if (room != null) {
            for (int id : room.members) {
                Account a = store.accounts.get(id);
                if (id == room.hostId) {
                    continue;
                }
                int status = room.applicants.contains(id) ? 5 : room.mic.contains(id) ? 2 : 0;
                JsonObject row = Json.obj("status", status, "dto", Json.obj("typeId", a.id, "type", a.type(),
                        "name", a.nickname, "headImg", a.headImg, "age", a.age, "province", a.province, "vip_info", Json.vip(a)));
                (status == 5 ? applied : others).add(row);
            }
        }
        applied.addAll(others);
        return ok(Json.obj("list", Json.arr(applied)));
    }

    // ---- seats: who gave most ----

    /** MatchSortListBean.Data: who gave the person most in the room, and what the person got there. */
    private JsonObject ranks(Room room, Account to) {
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        int total = 0;
        for (Store.GiftSent g : store.giftsSent) {
            if (room != null && to != null && g.roomId == room.id && g.toId == to.id) {
                sums.merge(g.fromId, g.price * g.count, Integer::sum);
                total += g.price * g.count;
            }
        }
        JsonArray list = new JsonArray();
        sums.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            Account a = store.accounts.get(e.getKey());
            list.add(Json.obj("nickname", a.nickname, "headimgurl", a.headImg, "age", a.age, "province", a.province,
                    "sum_score", e.getValue()));
        });
        return Json.obj("sort_list", list, "sum_score", total);
    }

    /** A woman on a voice room's seat (roomId, girlId): her name and head, and what she got there. */
    private JsonObject heat(Request r) {
        Account girl = store.byId(r.get("girlId", ""));
        if (girl == null) {
            return fail(400, "用户不存在");
        }
        int got = ranks(RoomApi.room(store, r), girl).get("sum_score").getAsInt();
        return ok(Json.obj("girl_gift", Json.obj("username", girl.nickname, "head_img", girl.headImg, "sum_score", got)));
    }

    // ---- other rooms to go to ----

    /** Whether the caller may be shown the host's room: not his own, neither blocking the other. */
    private boolean offered(Account me, Room room) {
        Account host = store.accounts.get(room.hostId);
        return me == null || host.id != me.id && !store.blocked(host, me) && !store.blocked(me, host);
    }

    /**
     * The room that a guest who has idled in a room (room_id; "0" from the daily tasks) is offered:
     * the first other open blind-date room, its host as the one recommended (recommend_type 0);
     * no data when there is none.
     */
    private JsonObject recommend(Request r) {
        Account me = r.account();
        int current = SocialApi.parse(r.get("room_id", ""));
        for (Room room : store.rooms.values()) {
            if (room.kind != RoomApi.VIDEO || room.id == current || !offered(me, room)) {
                continue;
            }
            Account host = store.accounts.get(room.hostId);
            return ok(Json.obj("room", RoomApi.room(store, room), "channel_name", RoomApi.channel(room), "recommend_type", 0,
                    "recommend_info", Json.obj("name", host.nickname, "head_img", host.headImg, "headImg", host.headImg,
                            "sex", host.sex, "age", host.age, "height", host.height,
                            "host_name", host.nickname, "host_head_img", host.headImg)));
        }
        return ok();
    }

    /** The leave dialog's rooms: the open blind-date rooms of others, each with its host. */
    private JsonObject roomsToGo(Request r) {
        JsonArray list = new JsonArray();
        for (Room room : store.rooms.values()) {
            if (room.kind == RoomApi.VIDEO && offered(r.account(), room)) {
                Account host = store.accounts.get(room.hostId);
                list.add(Json.obj("id", room.id, "ext_info", Json.obj("name", host.nickname, "headImg", host.headImg,
                        "info", host.sign, "sex", host.sex)));
            }
        }
        return ok(Json.obj("list", list));
    }

    /** A room as the right-side list shows it (RecordData): the room, with status 1 once closed, and its host. */
    private JsonObject record(Account me, int roomId, int hostId, int kind, long time) {
        Account host = store.accounts.get(hostId);
        Account user = me != null && me.type() == 0 ? me : host;
        Account girl = user == host ? me : host;
        boolean up = store.follows(user, girl);
        boolean down = store.follows(girl, user);
        return Json.obj("max_time", time,
                "room_info", Json.obj("room_id", roomId, "create_id", hostId, "name", host.nickname, "head_img", host.headImg,
                        "age", host.age, "channel_name", "room_" + roomId, "room_status", store.rooms.containsKey(roomId) ? 0 : 1,
                        "room_type", kind == RoomApi.VOICE ? 1 : kind == RoomApi.PARTY ? 3 : 0, "type", kind == RoomApi.EXCLUSIVE ? 1 : 0),
                "dto", Json.obj("typeId", hostId, "type", host.type(), "name", host.nickname, "headImg", host.headImg, "age", host.age,
                        "focusStatus", up && down ? 40 : up ? 20 : down ? 10 : 0));
    }

    /** The rooms that the caller reported entering (api/pair/addJoin), the latest first, one record each. */
    private List<JsonObject> joinedRooms(Account me) {
        List<JsonObject> out = new ArrayList<>();
        java.util.Set<Long> seen = new java.util.HashSet<>();
        for (int i = store.joins.size() - 1; i >= 0; i--) {
            long[] j = store.joins.get(i);
            if (me != null && j[0] == me.id && seen.add(j[1])) {
                out.add(record(me, (int) j[1], (int) j[2], (int) j[3], j[4]));
            }
        }
        return out;
    }

    /** The right-side list's first page: the other open rooms (room_id is the one the caller is in) and the rooms he entered. */
    private JsonObject rightSide(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        int current = SocialApi.parse(r.get("room_id", ""));
        JsonArray rooms = new JsonArray();
        for (Room room : store.rooms.values()) {
            if (room.id != current && offered(me, room)) {
                rooms.add(record(me, room.id, room.hostId, room.kind, room.created));
            }
        }
        return ok(Json.obj("recommend_list", rooms, "join_log_list", Json.arr(joinedRooms(me)), "has_next_page", false));
    }

    /** The right-side list's records tab: the rooms the caller entered, by page. */
    private JsonObject joinLog(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonObject> all = joinedRooms(me);
        return ok(Json.obj("join_log_list", Json.arr(SocialApi.page(all, r)), "has_next_page", !SocialApi.isLast(all, r)));
    }

    // ---- the room's history lines, banners ----

    /**
     * Of the senders of a room's history lines (userIds, girlIds: ids by comma), those whom the
     * room's host (createId) or the caller blocked; black_type 0 a user, 1 a girl.
     */
    private JsonObject blacks(Request r) {
        Account me = r.account();
        Account host = store.byId(r.get("createId", ""));
        JsonArray black = new JsonArray();
        String[][] lists = {r.get("userIds", "").split(","), r.get("girlIds", "").split(",")};
        for (int type = 0; type < 2; type++) {
            for (String id : lists[type]) {
                Account a = store.byId(id);
                if (a != null && (store.blocked(host, a) || store.blocked(me, a))) {
                    black.add(Json.obj("black_id", a.id, "black_type", type));
                }
            }
        }
        return ok(Json.obj("black", black));
    }
}
