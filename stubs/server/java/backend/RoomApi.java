package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Request;
import backend.Store.Account;
import backend.Store.Room;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * Live rooms: a girl host opens a video blind-date room (or an exclusive one), a voice room or a
 * party room; people join, apply for the mic, go on it and leave; the lists, searches and
 * "where is this person" lookups show the rooms that are open. The server's own notices go to a
 * room's RTM channel (Rtm): a man's application in a blind-date room (118), the end of a blind-date
 * room when its host leaves it (HOST_LEFT), and in a voice room's KTV the song to sing when the head
 * of the queue changes (400 a new one, 403 cut).
 */
final class RoomApi {

    static final int VIDEO = 0;
    static final int EXCLUSIVE = 1;
    static final int VOICE = 2;
    static final int PARTY = 3;
    /** The notice that a blind-date room's host has left: the room has ended for those still in it. */
    static final int HOST_LEFT = 309;

    private final Store store;
    /**
     * How many words the search page's history keeps (the page itself keeps ten), and how many people
     * each of its lists (mic partners, rooms watched, followed hosts) shows.
     */
    static final int RECENT = 10;

    /** each account's search words, the latest first */
    private final java.util.Map<Integer, List<String>> searches = new java.util.HashMap<>();

    RoomApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
        registerKept(b);
        b.on("api/pair/girl/isMatchmaker", r -> ok(Json.obj("isMatchmaker", r.account() != null && r.account().type() == 1 ? 1 : 0)));
        b.on("api/pair/girl/createRoom", r -> create(r, r.getInt("type", 0) == 1 ? EXCLUSIVE : VIDEO));
        b.on("api/voiceroom/createRoom", r -> create(r, VOICE));
        b.on("api/vedioroom/createRoom", r -> create(r, PARTY));
        b.on("api/pair/v2/listRoom", r -> list(r, VIDEO, EXCLUSIVE));
        b.on("api/voiceroom/listRoom", r -> list(r, VOICE, VOICE));
        b.on("api/vedioroom/listRoom", this::partyList);
        b.on("api/pair/girl/roomInfo", this::info);
        b.on("api/pair/roomInfo", this::info);
        b.on("api/voiceroom/roomInfo", this::info);
        b.on("api/pair/user/apply", this::apply);
        b.on("api/pair/girl/apply", this::apply);
        b.on("api/voiceroom/apply", this::apply);
        b.on("api/vedioroom/apply", this::apply);
        b.on("api/pair/user/agreeOnVedio", r -> onMic(r, true));
        b.on("api/pair/girl/agreeOnVedio", r -> onMic(r, true));
        b.on("api/voiceroom/agreeOnVoice", r -> onMic(r, true));
        b.on("api/vedioroom/agreeOnVedio", r -> onMic(r, true));
        b.on("api/pair/user/leftVedioPay", r -> onMic(r, false));
        b.on("api/voiceroom/leftVoice", r -> onMic(r, false));
        b.on("api/vedioroom/leftVoice", r -> onMic(r, false));
        b.on("api/pair/girl/leftRoom", this::leave);
        b.on("api/vedioroom/leftRoom", this::leave);
        b.on("api/pair/roomData", this::counts);
        b.on("api/vedioroom/roomData", this::counts);
        b.on("api/pair/listJoinUser", this::members);
        b.on("api/pair/canOnVedio", this::canGoOnMic);
        b.on("api/pair/v2/search", this::search);
        b.on("api/pair/searchhistory/viewV2", this::history);
        b.on("api/pair/searchhistory/clearHistory", r -> {
            if (r.account() != null) {
                searches.remove(r.account().id);
            }
            return ok();
        });
        b.on("api/pair/v2/inRoom", r -> where(store.byId(r.get("typeId", ""))));
        b.on("api/focus/userFocusInRoom", this::followedInRooms);
        b.on("api/pair/user/randomRoom", r -> anyRoom());
        b.on("api/pair/girl/randomRoom", r -> anyRoom());
        b.on("api/pair/user/getLoginRoom", r -> anyRoom());
        b.on("api/pair/v2/guessList", this::guesses);
        b.on("api/vedioroom/roomInfo", this::info);
        b.on("api/voiceroom/leftRoom", this::leave);
        b.on("api/vedioroom/getRoomVedioIndex", r -> {
            Room room = room(r);
            return ok(Json.obj("room_info", Json.obj("vedio_index", room == null ? "" : room.vedioIndex)));
        });
        b.on("api/vedioroom/updateVedioIndex", r -> {
            Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
            if (room == null) {
                return fail(400, "房间已关闭");
            }
            if (r.account() == null || r.account().id != room.hostId) {
                return fail(400, "只有房主可以排麦");
            }
            room.vedioIndex = r.get("vedio_index", "");
            return ok();
        });
        b.on("api/voiceroom/openKtv", r -> ktv(r, true));
        b.on("api/voiceroom/closeKtv", r -> ktv(r, false));
        b.on("api/ktvsong/list", this::songs);
        b.on("api/ktvsong/hotList", this::songs);
        b.on("api/ktvsong/mySongList", this::songs);
        b.on("api/ktvsong/select", this::pick);
        b.on("api/ktvsong/selectList", this::picked);
        b.on("api/ktvsong/getMusic", this::music);
        b.on("api/ktvsong/cut", r -> unpick(r));
        b.on("api/ktvsong/remove", r -> unpick(r));
        for (String kind : new String[]{"pair", "voiceroom", "vedioroom"}) {
            b.on("api/" + kind + "/autoInviteUser", r -> auto(r, 0));
        }
        b.on("api/pair/autoOnVideo", r -> auto(r, 1));
        b.on("api/vedioroom/autoOnVideo", r -> auto(r, 1));
        b.on("api/vedioroom/angelStatus", this::angel);
        b.on("api/message/addRoomMsg", this::roomMessage);
        b.on("api/gift/getRoomGuard", this::entrant);
        b.on("api/pair/addApplyUser", this::invited);
        b.on("api/pair/matchmakerGiftSort", r -> giftSort(r, true));
        b.on("api/voiceroom/giftSort", r -> giftSort(r, false));
        b.on("api/vedioroom/giftSort", r -> giftSort(r, false));
        b.on("api/pair/girl/agreeInvite", this::agreeInvite);
        b.on("api/pair/user/agreeInvite", this::agreeInvite);
        b.on("api/pair/girl/listRoom", r -> list(r, VIDEO, EXCLUSIVE));
        b.on("api/pair/user/listRoom", r -> list(r, VIDEO, EXCLUSIVE));
        b.on("api/pair/v2/focusList", this::followedRooms);
        b.on("api/pair/addJoin", this::joined);
        b.on("api/pair/recommendInfo", this::recommended);
        b.on("api/user/getRecommendGirl", this::recommendedRoom);
    }

    /**
     * The home page's room popup for a user (HomeRecommendBean): an open blind-date room whose host
     * turned today's recommendation on (recommend_type 0), neither blocking the other; no data when none.
     */
    private JsonObject recommendedRoom(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        for (Room room : store.rooms.values()) {
            Account host = store.accounts.get(room.hostId);
            if (room.kind != VIDEO || host == me || !"true".equals(host.setting("today_recommend", "false"))
                    || store.blocked(host, me) || store.blocked(me, host)) {
                continue;
            }
            return ok(Json.obj("recommend_info", Json.obj("recommend_type", 0, "room_id", room.id, "channel_name", channel(room),
                    "room_create_id", host.id, "uid", String.valueOf(host.id), "name", host.nickname, "head_img", host.headImg,
                    "sex", host.sex, "age", host.age, "height", host.height, "region", host.city, "info", host.sign,
                    "price", host.videoPrice, "has_pair_card", me.pairCards > 0)));
        }
        return ok();
    }

    /** The home page's floating hint: how many blind-date rooms (room_type 1: exclusive ones) are open, and the first hosts. */
    private JsonObject recommended(Request r) {
        int kind = r.getInt("room_type", 0) == 1 ? EXCLUSIVE : VIDEO;
        JsonArray hosts = new JsonArray();
        int count = 0;
        for (Room room : store.rooms.values()) {
            Account host = store.accounts.get(room.hostId);
            if (room.kind == kind && host != r.account()) {
                count++;
                if (hosts.size() < 3) {
                    hosts.add(Json.obj("head_img", host.headImg, "name", host.nickname));
                }
            }
        }
        return ok(Json.obj("count", count, "list", hosts));
    }

    /**
     * A person setting out for the room (room_id): refused when the room is closed; the room's page
     * enters him. The join is logged (the right-side room list's records, RoomExtrasApi).
     */
    private JsonObject joined(Request r) {
        Account me = r.account();
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        store.joins.add(new long[]{me.id, room.id, room.hostId, room.kind, System.currentTimeMillis()});
        return ok();
    }

    /**
     * Who gave most in the room (roomId): to its host (matchmaker), else to toId, or to anyone in the
     * room when no toId is given; sum_score is what that person (or the room) got there.
     */
    private JsonObject giftSort(Request r, boolean toHost) {
        Room room = room(r);
        Account to = room == null ? null : toHost ? store.accounts.get(room.hostId) : store.byId(r.get("toId", ""));
        java.util.Map<Integer, Integer> sums = new java.util.HashMap<>();
        int total = 0;
        for (Store.GiftSent g : store.giftsSent) {
            if (room != null && g.roomId == room.id && (to == null || g.toId == to.id)) {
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
        return ok(Json.obj("sort_list", list, "sum_score", total));
    }

    /** The invited one agrees (roomId): off the room's apply list, into the room and onto its mic. */
    private JsonObject agreeInvite(Request r) {
        Account me = r.account();
        Room room = room(r);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        room.applicants.remove(me.id);
        room.members.add(me.id);
        if (!room.mic.contains(me.id)) {
            room.mic.add(me.id);
        }
        return ok();
    }

    /** The rooms of the people I follow (LoveBean), each with its host. */
    private JsonObject followedRooms(Request r) {
        Account me = r.account();
        JsonArray list = new JsonArray();
        for (Room room : store.rooms.values()) {
            Account host = store.accounts.get(room.hostId);
            for (int id : room.members) {
                if (store.follows(me, store.accounts.get(id))) {
                    list.add(Json.obj("guess_type", 0, "room_info", room(store, room), "dto",
                            Json.obj("age", host.age, "headImg", host.headImg, "name", host.nickname, "province", host.province)));
                    break;
                }
            }
        }
        return ok(Json.obj("list", list));
    }

    /** The host puts the men she invites (userids, by comma) on her room's apply list. */
    private JsonObject invited(Request r) {
        Account me = r.account();
        Room room = room(r);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (room.hostId != me.id) {
            return fail(400, "只有房主可以邀请");
        }
        for (String id : r.get("userids", "").split(",")) {
            Account invited = store.byId(id);
            if (invited != null) {
                room.applicants.add(invited.id);
            }
        }
        return ok();
    }

    /** A person entering a room as the room's screen greets him (to_id): his name, head, age and province. */
    private JsonObject entrant(Request r) {
        Account who = store.byId(r.get("to_id", ""));
        if (who == null) {
            return fail(400, "用户不存在");
        }
        return ok(Json.obj("user_name", who.nickname, "user_info", Json.obj("name", who.nickname, "headImg", who.headImg,
                "age", who.age, "province", who.province)));
    }

    /** Keeps a line that a member typed on the room's screen, with its block state (room_id, block, msg). */
    private JsonObject roomMessage(Request r) {
        Account me = r.account();
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        room.messages.add(new String[]{String.valueOf(me.id), r.get("block", "0"), r.get("msg", "")});
        return ok();
    }

    /** Party rooms whose host opened the angel round (angel_status 1). */
    private final java.util.Set<Integer> angels = new java.util.HashSet<>();

    private JsonObject angel(Request r) {
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        if (room == null || room.kind != PARTY) {
            return fail(400, "房间已关闭");
        }
        if (r.account() == null || r.account().id != room.hostId) {
            return fail(400, "只有房主可以开启天使场");
        }
        if ("1".equals(r.get("angel_status", ""))) {
            angels.add(room.id);
        } else {
            angels.remove(room.id);
        }
        return ok();
    }

    /** Each host's room switches {auto invite, auto on mic} (1 on); her next room keeps them. */
    private final java.util.Map<Integer, int[]> autos = new java.util.HashMap<>();

    private int[] autos(int hostId) {
        return autos.computeIfAbsent(hostId, k -> new int[2]);
    }

    /** The host sets a switch of her open room (more menu). */
    private JsonObject auto(Request r, int which) {
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (r.account() == null || r.account().id != room.hostId) {
            return fail(400, "只有房主可以设置");
        }
        autos(room.hostId)[which] = "1".equals(r.get("auto_status", "0")) ? 1 : 0;
        return ok();
    }

    /** The song book: id, code, name, singer. */
    static final String[][] SONGS = {
            {"1", "S001", "月亮代表我的心", "邓丽君"},
            {"2", "S002", "甜蜜蜜", "邓丽君"},
            {"3", "S003", "小幸运", "田馥甄"},
            {"4", "S004", "后来", "刘若英"},
    };
    private int nextPick = 1;

    private static JsonObject song(String[] s) {
        return Json.obj("id", Long.parseLong(s[0]), "song_code", s[1], "name", s[2], "singer", s[3], "type", 1);
    }

    /** The voice room that the caller hosts (openKtv/closeKtv name no room). */
    private Room hosted(Account me) {
        for (Room room : store.rooms.values()) {
            if (me != null && room.hostId == me.id && room.kind == VOICE) {
                return room;
            }
        }
        return null;
    }

    private JsonObject ktv(Request r, boolean open) {
        Room room = hosted(r.account());
        if (room == null) {
            return fail(400, "只有房主可以开启KTV");
        }
        room.ktv = open;
        if (!open) {
            room.songs.clear();
        }
        return ok();
    }

    private JsonObject songs(Request r) {
        String q = r.get("param", "");
        List<JsonObject> all = new ArrayList<>();
        for (String[] s : SONGS) {
            if (q.isEmpty() || s[2].contains(q) || s[3].contains(q)) {
                all.add(song(s));
            }
        }
        return ok(Json.obj("list", Json.arr(SocialApi.page(all, r)), "has_next_page", !SocialApi.isLast(all, r)));
    }

    /** songs entries: [select id, song index, account id] */
    private JsonObject pick(Request r) {
        Account me = r.account();
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        int song = SocialApi.parse(r.get("music_id", "")) - 1;
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null || !room.ktv) {
            return fail(400, "KTV未开启");
        }
        if (song < 0 || song >= SONGS.length) {
            return fail(400, "歌曲不存在");
        }
        int[] head = room.songs.isEmpty() ? null : room.songs.get(0);
        room.songs.add(new int[]{nextPick++, song, me.id});
        headChanged(room, head);
        return ok();
    }

    /**
     * Tells the room's channel when the song at the head of its queue (the one sung) changed from
     * before: 400 a new song to sing where none was, 403 the song was cut (select_id: the next, 0 for none).
     */
    private static void headChanged(Room room, int[] before) {
        int[] head = room.songs.isEmpty() ? null : room.songs.get(0);
        if (head == before) {
            return;
        }
        Rtm.send(channel(room), Json.obj("type", before == null ? 400 : 403, "select_id", head == null ? 0 : head[0]));
    }

    private JsonObject picked(Request r) {
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        JsonArray list = new JsonArray();
        if (room != null) {
            for (int[] p : room.songs) {
                list.add(Json.obj("select_id", p[0], "song", song(SONGS[p[1]]), "info", singer(store.accounts.get(p[2]))));
            }
        }
        return ok(Json.obj("count", list.size(), "list", list));
    }

    private static JsonObject singer(Account a) {
        return Json.obj("type", a.type(), "typeId", a.id, "headImg", a.headImg, "name", a.nickname);
    }

    private int[] pickById(String selectId) {
        int id = SocialApi.parse(selectId);
        for (Room room : store.rooms.values()) {
            for (int[] p : room.songs) {
                if (p[0] == id) {
                    return p;
                }
            }
        }
        return null;
    }

    /** A picked song with what the singer's app loads: the lyric and the track, kept as files. */
    private JsonObject music(Request r) {
        int[] p = pickById(r.get("select_id", ""));
        if (p == null) {
            return fail(400, "歌曲已切换");
        }
        String[] s = SONGS[p[1]];
        String lyric = store.saveFile(s[1] + ".lrc", "text/plain",
                ("[00:00.00]" + s[2] + " - " + s[3] + "\n[00:05.00]" + s[2] + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8)).url;
        String track = store.saveFile(s[1] + ".mp3", "audio/mpeg", new byte[]{0, 0, 0, 0}).url;
        JsonObject song = song(s);
        song.addProperty("select_id", p[0]);
        return ok(Json.obj("singer_info", singer(store.accounts.get(p[2])), "music", song,
                "music_ext", Json.obj("lyricType", 0, "lyric", lyric, "expiryTime", 0, "playUrl", track, "mp4_url", "")));
    }

    private JsonObject unpick(Request r) {
        int[] p = pickById(r.get("select_id", ""));
        for (Room room : store.rooms.values()) {
            int[] head = room.songs.isEmpty() ? null : room.songs.get(0);
            if (room.songs.remove(p)) {
                headChanged(room, head);
            }
        }
        return ok();
    }

    private JsonObject create(Request r, int kind) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (me.type() != 1) {
            return fail(400, "只有红娘可以开房间");
        }
        for (Room old : new ArrayList<>(store.rooms.values())) {
            if (old.hostId == me.id) {
                store.rooms.remove(old.id);
            }
        }
        Room room = new Room();
        room.id = store.nextId();
        room.hostId = me.id;
        room.kind = kind;
        room.title = r.get("roomName", me.nickname + "的房间");
        room.created = System.currentTimeMillis();
        room.members.add(me.id);
        room.mic.add(me.id);
        store.rooms.put(room.id, room);
        return ok(Json.obj("channel_name", channel(room),
                "room", Json.obj("id", room.id, "name", room.title, "auto_onvedio", autos(me.id)[1], "auto_invite_user", autos(me.id)[0])));
    }

    static String channel(Room room) {
        return "room_" + room.id;
    }

    /** A room as the lists and the room screens show it. */
    static JsonObject room(Store store, Room room) {
        Account host = store.accounts.get(room.hostId);
        JsonArray join = new JsonArray();
        JsonArray heads = new JsonArray();
        for (int id : room.members) {
            Account a = store.accounts.get(id);
            join.add(Json.obj("headImg", a.headImg, "join_id", a.id, "join_type", a.type()));
            heads.add(Json.obj("head_img", a.headImg));
        }
        int type = room.kind == EXCLUSIVE ? 1 : 0;
        // the man on the guest seat (0 when the seat is free)
        int guest = 0;
        for (int id : room.mic) {
            if (store.accounts.get(id).type() == 0) {
                guest = id;
                break;
            }
        }
        return Json.obj("id", room.id, "room_id", room.id, "name", room.title, "type", type,
                "room_type", room.kind == EXCLUSIVE ? 1 : 0, "status", 0, "createId", host.id, "create_id", host.id,
                "createIdType", host.type(), "userId", 0, "user_id", guest, "girlId", host.id, "girl_id", host.id,
                "channel_name", channel(room), "hostName", host.nickname, "hostHeadImg", host.headImg,
                "headImg", host.headImg, "createTime", room.created, "modifyTime", room.created,
                "joinCount", room.members.size(), "currentOnVoice", room.mic.size(), "clickNum", room.members.size(),
                "isVisible", true, "isEnding", false, "join", heads,
                "extInfo", Json.obj("name", host.nickname, "headImg", host.headImg, "headimg", host.headImg,
                        "nick_name", host.nickname, "age", host.age, "height", host.height,
                        "channel_name", channel(room), "hostName", host.nickname, "hostHeadImg", host.headImg,
                        "hostRegion", host.city, "create_head_img", host.headImg, "join", join));
    }

    /** The room that the account is in, or null. */
    static Room roomWith(Store store, Account a) {
        for (Room room : store.rooms.values()) {
            if (a != null && room.members.contains(a.id)) {
                return room;
            }
        }
        return null;
    }

    /**
     * The room that a post's author or a home card's person is in (DynamicBean.RoomInfo): room_type in the
     * app's numbering (0 a blind-date room, its type 1 when exclusive; 1 a voice room; 3 a party), as the
     * chat's and the right-side list's rooms send it; room_id 0 when they are in none.
     */
    static JsonObject roomOf(Store store, Account a) {
        Room room = roomWith(store, a);
        if (room == null) {
            return Json.obj("room_id", 0, "type", 0, "room_type", 0, "create_id", 0, "channel_name", "");
        }
        return Json.obj("room_id", room.id, "type", room.kind == EXCLUSIVE ? 1 : 0,
                "room_type", room.kind == VOICE ? 1 : room.kind == PARTY ? 3 : 0,
                "create_id", room.hostId, "channel_name", channel(room));
    }

    /** The profile's pairRoom, voiceRoom and vedioRoom: the room of that kind that they are in. */
    static void putRooms(Store store, Account a, JsonObject profile) {
        Room room = roomWith(store, a);
        if (room == null) {
            return;
        }
        String key = room.kind == VOICE ? "voiceRoom" : room.kind == PARTY ? "vedioRoom" : "pairRoom";
        JsonObject o = Json.obj("id", room.id, "createId", room.hostId, "name", room.title,
                "extInfo", Json.obj("channel_name", channel(room)));
        if (key.equals("pairRoom")) {
            o.addProperty("type", room.kind == EXCLUSIVE ? 1 : 0);
        }
        profile.add(key, o);
    }

    private JsonObject list(Request r, int kind, int kind2) {
        List<JsonObject> all = new ArrayList<>();
        for (Room room : store.rooms.values()) {
            if (room.kind == kind || room.kind == kind2) {
                all.add(room(store, room));
            }
        }
        return ok(Json.obj("page", Json.obj("list", Json.arr(SocialApi.page(all, r)), "lastPage",
                SocialApi.isLast(all, r), "pageSize", SocialApi.PAGE_SIZE)));
    }

    /** The friends' rooms (MatchFriendFragment): party rooms (room_type 3) and voice rooms (room_type 1). */
    private JsonObject partyList(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (Room room : store.rooms.values()) {
            if (room.kind == PARTY || room.kind == VOICE) {
                JsonObject o = room(store, room);
                o.addProperty("room_type", room.kind == PARTY ? 3 : 1);
                o.addProperty("current_on_voice", room.mic.size());
                all.add(o);
            }
        }
        return ok(Json.obj("list", Json.arr(SocialApi.page(all, r)), "is_last_page", SocialApi.isLast(all, r)));
    }

    private Room room(Request r) {
        return room(store, r);
    }

    /** The room that the request names (roomId); RoomExtrasApi's paths name it so too. */
    static Room room(Store store, Request r) {
        return store.rooms.get(SocialApi.parse(r.get("roomId", "")));
    }

    private JsonObject info(Request r) {
        Account me = r.account();
        Room room = room(r);
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (me != null) {
            for (Room other : store.rooms.values()) {
                if (other != room) {
                    other.members.remove(me.id);
                    other.mic.remove((Integer) me.id);
                }
            }
            room.members.add(me.id);
        }
        Account host = store.accounts.get(room.hostId);
        JsonArray onMic = new JsonArray();
        for (int id : room.mic) {
            Account a = store.accounts.get(id);
            onMic.add(Json.obj("head_img", a.headImg));
        }
        JsonObject info = room(store, room);
        info.addProperty("auto_invite_user", autos(room.hostId)[0]);
        info.addProperty("auto_onvedio", autos(room.hostId)[1]);
        info.addProperty("angel_status", angels.contains(room.id) ? 1 : 0);
        JsonObject d = Json.obj("room_info", info, "report_url", "",
                "create_info", Json.obj("channel_name", channel(room), "headimg", host.headImg,
                        "nick_name", host.nickname, "min_guest_percent", 0, "max_guest_percent", 100, "room_percent", 0));
        kept(room, d);
        if (r.path.startsWith("api/voiceroom/")) {
            d.add("ban_list", banList(room));
            // whether the host has the KTV open (1) or not (0): who enters then sees the lyrics and may pick songs
            d.getAsJsonObject("room_info").addProperty("ktv_status", room.ktv ? 1 : 0);
        } else {
            d.add("on_vedio_list", onMic);
            d.addProperty("price", host.videoPrice);
            d.addProperty("pair_room_link", false);
            d.addProperty("sole_channel_name", channel(room));
            d.addProperty("angel_rule_url", "");
            d.addProperty("sticker_data_url", "");
            if (room.kind == PARTY) {
                d.getAsJsonObject("room_info").addProperty("vedio_index", room.vedioIndex);
            }
        }
        RoomExtrasApi.putFanGroup(store, host, d);
        return ok(d);
    }

    private JsonObject apply(Request r) {
        Account me = r.account();
        Room room = room(r);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        room.members.add(me.id);
        room.applicants.add(me.id);
        if (r.path.equals("api/pair/user/apply")) {
            // the server tells the room that a man applies (118; the host's page lets him on at once with auto mic on)
            JsonObject notice = Json.obj("type", 118, "userId", AccountApi.imId(me), "userName", me.nickname, "userHead", me.headImg,
                    "extra", Json.obj("dto", Json.obj("type", me.type(), "typeId", me.id, "name", me.nickname, "headImg", me.headImg,
                            "appVersion", AccountApi.versionName(me)),
                            "vip_info", Json.vip(me)).toString());
            Rtm.send(channel(room), notice);
        }
        return ok();
    }

    /**
     * The caller goes on the mic (his page calls it as it seats him, whatever agree_type it sends;
     * declining has its own paths), or takes himself off it.
     */
    private JsonObject onMic(Request r, boolean on) {
        Account me = r.account();
        Room room = room(r);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (!on) {
            room.mic.remove((Integer) me.id);
            return ok();
        }
        room.applicants.remove(me.id);
        room.members.add(me.id);
        if (!room.mic.contains(me.id)) {
            room.mic.add(me.id);
        }
        return ok();
    }

    private JsonObject leave(Request r) {
        Account me = r.account();
        Room room = room(r);
        if (me == null || room == null) {
            return ok();
        }
        if (room.hostId == me.id) {
            store.rooms.remove(room.id);
            if (room.kind == VIDEO) {
                Rtm.send(channel(room), Json.obj("type", HOST_LEFT));
            }
        } else {
            room.members.remove(me.id);
            room.mic.remove((Integer) me.id);
            room.applicants.remove(me.id);
        }
        return ok();
    }

    private JsonObject counts(Request r) {
        Room room = room(r);
        int applyGirl = 0;
        int applyUser = 0;
        int joinGirl = 0;
        int joinUser = 0;
        // the head of the latest applicant of each side, on the host's count of applicants
        String girlHead = "";
        String userHead = "";
        if (room != null) {
            for (int id : room.applicants) {
                if (store.accounts.get(id).type() == 1) {
                    applyGirl++;
                    girlHead = store.accounts.get(id).headImg;
                } else {
                    applyUser++;
                    userHead = store.accounts.get(id).headImg;
                }
            }
            for (int id : room.members) {
                if (store.accounts.get(id).type() == 1) {
                    joinGirl++;
                } else {
                    joinUser++;
                }
            }
        }
        return ok(Json.obj("apply_girl", applyGirl, "apply_user", applyUser, "join_girl", joinGirl, "join_user", joinUser,
                "apply_user_headimg", userHead, "apply_girl_headimg", girlHead,
                "room_data", Json.obj("apply_count", applyGirl + applyUser, "join_count", joinGirl + joinUser,
                        "on_vedio_count", room == null ? 0 : room.mic.size())));
    }

    /** Whether the user can pay for the host's video minutes: status 0 yes, 1 balance too low. */
    private JsonObject canGoOnMic(Request r) {
        Account host = r.account();
        Account user = store.byId(r.get("user_id", ""));
        if (host == null) {
            return fail(1001, "请重新登录");
        }
        if (user == null) {
            return fail(400, "用户不存在");
        }
        return ok(Json.obj("status", user.balance >= host.videoPrice ? 0 : 1));
    }

    /** The login type of the men, whom the host's men's list (listJoinUser) shows; the women are listJoinGirl's. */
    static final int MEN = 0;

    /**
     * The room's men as its 房间用户 list of men shows them: the applicants, then the others; each once, and
     * neither the host nor the women (whom she lets on as girls).
     */
    private JsonObject members(Request r) {
        Room room = room(r);
        JsonArray joined = new JsonArray();
        JsonArray applied = new JsonArray();
        if (room != null) {
            for (int id : room.members) {
                Account a = store.accounts.get(id);
                if (id != room.hostId && a.type() == MEN && !room.applicants.contains(id)) {
                    joined.add(member(a));
                }
            }
            for (int id : room.applicants) {
                Account a = store.accounts.get(id);
                if (id != room.hostId && a.type() == MEN) {
                    applied.add(member(a));
                }
            }
        }
        return ok(Json.obj("user_list", joined, "apply_user_list", applied));
    }

    static JsonObject member(Account a) {
        return Json.obj("id", a.id, "nickname", a.nickname, "username", a.nickname, "headImg", a.headImg,
                "headimgurl", a.headImg, "age", a.age, "city", a.city, "province", a.province, "ref", a.appRef,
                "appVersion", AccountApi.versionName(a));
    }

    private JsonObject search(Request r) {
        String q = r.get("param", "").trim();
        if (!q.isEmpty() && r.account() != null) {
            List<String> words = searches.computeIfAbsent(r.account().id, id -> new ArrayList<>());
            words.remove(q);
            words.add(0, q);
            if (words.size() > RECENT) {
                words.remove(RECENT);
            }
        }
        JsonArray people = new JsonArray();
        JsonArray rooms = new JsonArray();
        JsonArray partyRooms = new JsonArray();
        JsonArray voiceRooms = new JsonArray();
        for (Account a : store.accounts.values()) {
            if (!q.isEmpty() && a.sex >= 0 && (a.nickname.contains(q) || String.valueOf(a.id).equals(q))) {
                people.add(Json.obj("typeId", a.id, "type", a.type(), "name", a.nickname, "headImg", a.headImg,
                        "age", a.age, "info", a.sign));
            }
        }
        for (Room room : store.rooms.values()) {
            if (!q.isEmpty() && (room.title.contains(q) || store.accounts.get(room.hostId).nickname.contains(q))) {
                JsonObject o = room(store, room);
                if (room.kind == PARTY || room.kind == VOICE) {
                    o.addProperty("room_type", room.kind == PARTY ? 3 : 1);
                }
                (room.kind == PARTY ? partyRooms : room.kind == VOICE ? voiceRooms : rooms).add(o);
            }
        }
        return ok(Json.obj("dto_list", people, "room_list", rooms, "vedio_room_list", partyRooms, "voice_room_list", voiceRooms));
    }

    /**
     * The search page before a search: his words; pair_list, the people he sat with on the blind-date
     * mics; aways_go, the hosts of the rooms he entered (api/pair/addJoin); guess_list, the people he
     * follows who host a room now. The latest first.
     */
    private JsonObject history(Request r) {
        Account me = r.account();
        JsonArray words = new JsonArray();
        JsonArray partners = new JsonArray();
        JsonArray watched = new JsonArray();
        JsonArray followed = new JsonArray();
        if (me != null) {
            for (String word : searches.getOrDefault(me.id, new ArrayList<>())) {
                words.add(Json.obj("search_word", word));
            }
            for (int id : store.micPartners(me)) {
                if (partners.size() < RECENT && store.accounts.containsKey(id)) {
                    partners.add(shown(store.accounts.get(id)));
                }
            }
            java.util.Set<Long> hosts = new java.util.HashSet<>();
            for (int i = store.joins.size() - 1; i >= 0 && watched.size() < RECENT; i--) {
                long[] j = store.joins.get(i);
                if (j[0] == me.id && j[2] != me.id && hosts.add(j[2]) && store.accounts.containsKey((int) j[2])) {
                    watched.add(shown(store.accounts.get((int) j[2])));
                }
            }
            for (Room room : store.rooms.values()) {
                Account host = store.accounts.get(room.hostId);
                if (followed.size() < RECENT && store.follows(me, host)) {
                    followed.add(shown(host));
                }
            }
        }
        return ok(Json.obj("aways_go", watched, "guess_list", followed, "pair_list", partners, "search_history", words));
    }

    /**
     * A person on the search page's lists (MatchFocusRoomBean): the person, and the room that they host
     * now in the app's numbering (room_type 0 a blind-date room, its type 1 when exclusive; 1 a voice
     * room; 3 a party); without one a tap opens their page.
     */
    private JsonObject shown(Account a) {
        JsonObject o = Json.obj("dto", Json.obj("typeId", a.id, "type", a.type(), "name", a.nickname, "headImg", a.headImg,
                "age", a.age));
        for (Room room : store.rooms.values()) {
            if (room.hostId == a.id) {
                o.add("room_info", Json.obj("id", room.id, "room_id", room.id, "create_id", a.id, "name", room.title,
                        "room_type", room.kind == VOICE ? 1 : room.kind == PARTY ? 3 : 0, "type", room.kind == EXCLUSIVE ? 1 : 0,
                        "channel_name", channel(room), "hostName", a.nickname, "hostHeadImg", a.headImg));
                break;
            }
        }
        return o;
    }

    /**
     * Whether the person is in a room now (MatchIsPairingBean): the room's kind as the private chat's
     * room bar reads it (0 a blind-date or exclusive video room, 3 a party, 2 a voice room); no
     * channel when in none.
     */
    private JsonObject where(Account a) {
        Room room = roomWith(store, a);
        if (room == null) {
            return ok(Json.obj("inType", 0));
        }
        Account host = store.accounts.get(room.hostId);
        return ok(Json.obj("inType", room.kind == VOICE ? 2 : room.kind == PARTY ? 3 : 0,
                "channel", Json.obj("roomId", room.id, "roomType", room.kind == EXCLUSIVE ? 1 : 0,
                        "type", room.kind == EXCLUSIVE ? 1 : 0, "channel_name", channel(room), "createId", host.id,
                        "name", room.title, "hostName", host.nickname, "hostHeadImg", host.headImg,
                        "headImg", host.headImg, "age", host.age, "autoWheat", false)));
    }

    private JsonObject followedInRooms(Request r) {
        Account me = r.account();
        JsonArray list = new JsonArray();
        for (Room room : store.rooms.values()) {
            for (int id : room.members) {
                Account followed = store.accounts.get(id);
                if (store.follows(me, followed)) {
                    // dto: the followed person in the room, whose head and name the followed row shows
                    list.add(Json.obj("room_info", room(store, room), "dto",
                            Json.obj("age", followed.age, "headImg", followed.headImg, "name", followed.nickname)));
                    break;
                }
            }
        }
        return ok(Json.obj("jsonList", list));
    }

    /** The love recommendations (LoveBean): every open room but the caller's own, each with its host. */
    private JsonObject guesses(Request r) {
        JsonArray list = new JsonArray();
        for (Room room : store.rooms.values()) {
            Account host = store.accounts.get(room.hostId);
            if (r.account() != null && host.id == r.account().id) {
                continue;
            }
            list.add(Json.obj("guess_type", 0, "room_info", room(store, room), "dto",
                    Json.obj("age", host.age, "headImg", host.headImg, "name", host.nickname, "province", host.province)));
        }
        return ok(Json.obj("list", list));
    }

    /** An open blind-date room; with none open the answer still succeeds, without a room (the app then says there is none). */
    private JsonObject anyRoom() {
        for (Room room : store.rooms.values()) {
            if (room.kind == VIDEO) {
                return ok(Json.obj("room", room(store, room), "vedio", ""));
            }
        }
        return ok(Json.obj("vedio", ""));
    }

    // ---- what the rooms' own writes keep for the room's next load: cross-room links, declines,
    // leaving the mic, the voice room's mutes, the party room's guest share, whom the exclusive room
    // lets in, the host's invitations, her moving someone onto the voice mic, a guest's sex change ----

    /** A cross-room link: asked by the host of room "from" of the host of room "to"; agreed (millis) once she accepts. */
    private static final class Link {
        int from;
        int to;
        long asked;
        long agreed;
    }

    /** The time to answer a link request (a rule of this stand-in: the app counts down what the server says). */
    static final int LINK_ASK_SECONDS = 30;
    /** How long a link lasts: the app's own LiveVideoMatchCrossManager.crossTime. */
    static final int LINK_SECONDS = 600;

    private final List<Link> links = new ArrayList<>();
    /** per voice room: who is muted (api/voiceroom/ban/*), as its room info's ban_list */
    private final java.util.Map<Integer, java.util.Set<Integer>> bans = new java.util.HashMap<>();
    /** per party room: the guests' share of the gifts in percent (room_info.guest_percent) */
    private final java.util.Map<Integer, Integer> guestShares = new java.util.HashMap<>();
    /** per exclusive room: {girl_enter_status, user_enter_status} as its host set them (its seats read 1 as "not let in") */
    private final java.util.Map<Integer, int[]> enterEffects = new java.util.HashMap<>();

    private void registerKept(Backend b) {
        b.on("api/pair/link/list", this::linkable);
        b.on("api/pair/link/addLink", this::askLink);
        b.on("api/pair/link/listLink", this::linkAsks);
        b.on("api/pair/link/agreeLink", this::agreeLink);
        b.on("api/pair/link/roomLinkInfo", this::linkInfo);
        b.on("api/pair/link/leftLink", this::endLink);
        b.on("api/pair/roomInfoById", this::roomOfHost);
        b.on("api/pair/user/disagreeOnVedio", this::decline);
        b.on("api/pair/girl/disagreeOnVedio", this::decline);
        b.on("api/vedioroom/disagreeOnVedio", this::decline);
        b.on("api/voiceroom/disagreeOnVedio", this::decline);
        b.on("api/pair/girl/leftVedio", r -> onMic(r, false));
        b.on("api/voiceroom/ban/add", r -> mute(r, r.account(), true, false));
        b.on("api/voiceroom/ban/remove", r -> mute(r, r.account(), false, false));
        b.on("api/voiceroom/ban/masterAdd", r -> mute(r, store.byId(r.get("joinId", "")), true, true));
        b.on("api/voiceroom/ban/masterRemove", r -> mute(r, store.byId(r.get("joinId", "")), false, true));
        b.on("api/vedioroom/updateGuestPercent", this::guestShare);
        b.on("api/pair/updateRoomEnter", this::enterEffects);
        b.on("api/pair/addApplyGirl", this::invitedAll);
        b.on("api/vedioroom/addApply", this::invitedAll);
        b.on("api/voiceroom/toVoice", this::toVoice);
        b.on("api/userchoice/changeSexByRoom", this::sexByRoom);
    }

    /** What the room's own writes keep, in its room info (d: the reply's data). */
    private void kept(Room room, JsonObject d) {
        JsonObject info = d.getAsJsonObject("room_info");
        info.addProperty("guest_percent", guestShares.getOrDefault(room.id, 0));
        int[] enter = enterEffects.getOrDefault(room.id, new int[2]);
        info.addProperty("girl_enter_status", enter[0]);
        info.addProperty("user_enter_status", enter[1]);
        // the share that the host splits with her guests: all of it (guests 0 to 100)
        d.getAsJsonObject("create_info").addProperty("room_percent", 100);
    }

    /** The room that the account hosts, or null. */
    private Room hostedBy(Account a) {
        for (Room room : store.rooms.values()) {
            if (a != null && room.hostId == a.id) {
                return room;
            }
        }
        return null;
    }

    /** The guest on the room's mic when there is exactly one (a cross-room link needs one), else null. */
    private Account onlyGuest(Room room) {
        Account guest = null;
        for (int id : room.mic) {
            if (id != room.hostId) {
                if (guest != null) {
                    return null;
                }
                guest = store.accounts.get(id);
            }
        }
        return guest;
    }

    /** A room to link with (MatchCrossInfo): its host, its guest, the asking room and the time left to answer. */
    private JsonObject crossInfo(Room room, Room from, int countdown) {
        Account host = store.accounts.get(room.hostId);
        Account guest = onlyGuest(room);
        JsonObject o = Json.obj("link_room_id", room.id, "from_room_id", from.id, "countdown_ss", countdown,
                "host_id", AccountApi.imId(host), "host_name", host.nickname, "host_head_img", host.headImg,
                "host_age", String.valueOf(host.age), "host_province", host.province, "id", "", "name", "", "head_img", "",
                "age", "", "province", "", "sex", 0);
        if (guest != null) {
            o.addProperty("id", AccountApi.imId(guest));
            o.addProperty("name", guest.nickname);
            o.addProperty("head_img", guest.headImg);
            o.addProperty("age", String.valueOf(guest.age));
            o.addProperty("province", guest.province);
            o.addProperty("sex", guest.type());
        }
        return o;
    }

    /** Seconds left to answer the request, 0 when none is waiting. */
    private static int asking(Link link) {
        long left = LINK_ASK_SECONDS - (System.currentTimeMillis() - link.asked) / 1000;
        return link.agreed == 0 && left > 0 ? (int) left : 0;
    }

    /** Seconds left of an agreed link, 0 when it is over. */
    private static int linked(Link link) {
        long left = LINK_SECONDS - (System.currentTimeMillis() - link.agreed) / 1000;
        return link.agreed != 0 && left > 0 ? (int) left : 0;
    }

    private Link link(int from, int to) {
        for (Link link : links) {
            if (link.from == from && link.to == to) {
                return link;
            }
        }
        return null;
    }

    /**
     * The rooms that the host of roomId may ask for a link (link_room): the other blind-date rooms
     * with one guest on the mic, of the other sex than the one guest on hers (none while her mic
     * does not hold exactly one guest), each with the time left on her request to it.
     */
    private JsonObject linkable(Request r) {
        Room mine = room(r);
        Account myGuest = mine == null ? null : onlyGuest(mine);
        JsonArray list = new JsonArray();
        for (Room room : store.rooms.values()) {
            Account guest = onlyGuest(room);
            if (myGuest != null && room != mine && room.kind == VIDEO && guest != null && guest.type() != myGuest.type()) {
                Link asked = link(mine.id, room.id);
                list.add(crossInfo(room, mine, asked == null ? 0 : asking(asked)));
            }
        }
        return ok(Json.obj("link_room", list, "linked_room", new JsonArray()));
    }

    /** The host asks the host of linkRoomId for a link; she has LINK_ASK_SECONDS to answer. */
    private JsonObject askLink(Request r) {
        Room mine = hostedBy(r.account());
        Room other = store.rooms.get(SocialApi.parse(r.get("linkRoomId", "")));
        if (mine == null) {
            return fail(400, "只有房主可以连麦");
        }
        if (other == null || other == mine) {
            return fail(400, "房间已关闭");
        }
        Link link = link(mine.id, other.id);
        if (link == null) {
            link = new Link();
            link.from = mine.id;
            link.to = other.id;
            links.add(link);
        }
        link.asked = System.currentTimeMillis();
        link.agreed = 0;
        return ok(Json.obj("countdown_ss", LINK_ASK_SECONDS));
    }

    /** The requests that reached roomId and wait for an answer (linked_room), each as the asking room. */
    private JsonObject linkAsks(Request r) {
        Room mine = room(r);
        JsonArray list = new JsonArray();
        for (Link link : links) {
            Room from = store.rooms.get(link.from);
            if (mine != null && link.to == mine.id && from != null && asking(link) > 0) {
                list.add(crossInfo(from, from, asking(link)));
            }
        }
        return ok(Json.obj("link_room", new JsonArray(), "linked_room", list));
    }

    /** The host accepts the request of fromRoomId while it waits: the two rooms are linked for LINK_SECONDS. */
    private JsonObject agreeLink(Request r) {
        Room mine = hostedBy(r.account());
        Link link = mine == null ? null : link(SocialApi.parse(r.get("fromRoomId", "")), mine.id);
        if (link == null || asking(link) == 0 || !store.rooms.containsKey(link.from)) {
            return fail(400, "邀请已失效");
        }
        link.agreed = System.currentTimeMillis();
        return ok();
    }

    /** The link between roomId and the room of its host linkGirlId: the time left, 0 when they are not linked. */
    private JsonObject linkInfo(Request r) {
        Room mine = room(r);
        Room other = hostedBy(store.byId(r.get("linkGirlId", "")));
        for (Link link : links) {
            if (mine != null && other != null && linked(link) > 0
                    && (link.from == mine.id && link.to == other.id || link.from == other.id && link.to == mine.id)) {
                return ok(Json.obj("from_room_id", link.from, "link_room_id", link.to, "countdown_ss", linked(link)));
            }
        }
        return ok(Json.obj("from_room_id", 0, "link_room_id", 0, "countdown_ss", 0));
    }

    /** The host ends the link of her room with the room of linkGirlId. */
    private JsonObject endLink(Request r) {
        Room mine = hostedBy(r.account());
        Room other = hostedBy(store.byId(r.get("linkGirlId", "")));
        if (mine != null && other != null) {
            links.removeIf(l -> l.from == mine.id && l.to == other.id || l.from == other.id && l.to == mine.id);
        }
        return ok();
    }

    /** The room that hostId hosts, as the room info gives it; no data when she hosts none (the caller reads nothing then). */
    private JsonObject roomOfHost(Request r) {
        Room room = hostedBy(store.byId(r.get("hostId", "")));
        if (room == null) {
            return ok();
        }
        Account host = store.accounts.get(room.hostId);
        return ok(Json.obj("room_info", room(store, room), "create_info", Json.obj("channel_name", channel(room),
                "headimg", host.headImg, "nick_name", host.nickname)));
    }

    /** The invited one declines going on the mic: off the room's apply list, still in the room. */
    private JsonObject decline(Request r) {
        Account me = r.account();
        Room room = room(r);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        room.applicants.remove(me.id);
        return ok();
    }

    /** A voice room's mute: of oneself, or (byHost) of joinId by the host; a muted one stays muted on her next load. */
    private JsonObject mute(Request r, Account who, boolean on, boolean byHost) {
        Account me = r.account();
        Room room = room(r);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (who == null) {
            return fail(400, "用户不存在");
        }
        if (byHost && room.hostId != me.id) {
            return fail(400, "只有房主可以禁麦");
        }
        java.util.Set<Integer> muted = bans.computeIfAbsent(room.id, k -> new java.util.LinkedHashSet<>());
        if (on) {
            muted.add(who.id);
        } else {
            muted.remove(who.id);
        }
        return ok();
    }

    private JsonArray banList(Room room) {
        JsonArray list = new JsonArray();
        for (int id : bans.getOrDefault(room.id, java.util.Collections.emptySet())) {
            Account a = store.accounts.get(id);
            list.add(Json.obj("join_id", a.id, "join_type", a.type(), "headImg", a.headImg));
        }
        return list;
    }

    /** The party room's host sets her guests' share (percent, 0 to 100). */
    private JsonObject guestShare(Request r) {
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        int percent = r.getInt("percent", -1);
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (r.account() == null || r.account().id != room.hostId) {
            return fail(400, "只有房主可以设置");
        }
        if (percent < 0 || percent > 100) {
            return fail(400, "分成比例不正确");
        }
        guestShares.put(room.id, percent);
        return ok();
    }

    /** The exclusive room's host sets whom it lets in (girl_enter, user_enter; an absent one stays as it was). */
    private JsonObject enterEffects(Request r) {
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (r.account() == null || r.account().id != room.hostId) {
            return fail(400, "只有房主可以设置");
        }
        int[] enter = enterEffects.computeIfAbsent(room.id, k -> new int[2]);
        enter[0] = r.getInt("girl_enter", enter[0]);
        enter[1] = r.getInt("user_enter", enter[1]);
        return ok();
    }

    /** The host puts the women (girlids) and men (userids, by comma) she invites on her room's apply list. */
    private JsonObject invitedAll(Request r) {
        Account me = r.account();
        Room room = room(r);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (room.hostId != me.id) {
            return fail(400, "只有房主可以邀请");
        }
        for (String id : (r.get("girlids", "") + "," + r.get("userids", "")).split(",")) {
            Account invited = store.byId(id);
            if (invited != null) {
                room.applicants.add(invited.id);
            }
        }
        return ok();
    }

    /** The voice room's host moves typeId onto the mic: seated as the agree paths seat one. */
    private JsonObject toVoice(Request r) {
        Room room = room(r);
        Account who = store.byId(r.get("typeId", ""));
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (r.account() == null || r.account().id != room.hostId) {
            return fail(400, "只有房主可以抱麦");
        }
        if (who == null) {
            return fail(400, "用户不存在");
        }
        room.applicants.remove(who.id);
        room.members.add(who.id);
        if (!room.mic.contains(who.id)) {
            room.mic.add(who.id);
        }
        return ok();
    }

    /** A woman in room_id takes the host's offer to become a man: the account's sex is 0 from now on (she logs in again). */
    private JsonObject sexByRoom(Request r) {
        Account me = r.account();
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (room == null || !room.members.contains(me.id) || room.hostId == me.id || me.sex != 1) {
            return fail(400, "无法修改性别");
        }
        me.sex = 0;
        // as the sex change by phone: the old session ends
        me.token = store.newToken();
        return ok();
    }
}
