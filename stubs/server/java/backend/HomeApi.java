package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Request;
import backend.Store.Account;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * The home, find and chat-tab lists of people: for a user the girl hosts, for a girl host the
 * users, each as the accounts of the state hold them (online first; same city, nearby, followed
 * and searched by name), never anyone on either side's black list; the home's scrolling strip of the
 * latest gifts, and whom the back key offers (for a user the girl of his unread chat, else the open blind-date
 * rooms and waiting girls, else an online girl; a room for a girl).
 */
final class HomeApi {

    /** waitVedio of a host who waits in her video chat, as the lists read it (CallApi's waitGirlStatus answers the same) */
    static final int WAITS_IN_VIDEO_CHAT = 20;

    private final Store store;

    HomeApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
        b.on("api/user/v2/sameCityGirl", this::sameCity);
        b.on("api/girl/v2/sameCityUser", r -> sameCity(r, "user_"));
        b.on("api/waitvedio/indexListV2", r -> ok(Json.obj("page", page(r, others(r, false)))));
        b.on("api/userwaitroom/list", r -> hasNext(r, others(r, false)));
        b.on("api/waitvedio/listWaitAndVideoGirl", this::videoGirls);
        b.on("api/focus/girlActiveFocusList", r -> ok(Json.obj("list", cards(followedOnline(r)))));
        b.on("api/focus/userActiveFocusList", r -> ok(Json.obj("list", cards(followedOnline(r)))));
        b.on("api/user/nearBy", this::nearBy);
        b.on("api/user/searchGirl", this::search);
        b.on("api/user/getRandomGirl", this::randomGirl);
        b.on("api/user/girlList", r -> ok(Json.obj("list", page(r, others(r, false)).get("list"))));
        b.on("api/girl/userListV2", r -> ok(Json.obj("page", page(r, others(r, false)))));
        b.on("api/todayrecommend/getList", this::todayRecommend);
        b.on("api/scrollingAd/list", this::scrollingAds);
        b.on("api/user/getLeftRecommendGirlV2", this::leftGirl);
        b.on("api/girl/getLeftRecommendUser", this::leftRoom);
    }

    /** The people that the caller's lists show: the other sex, not blocked, online ones first. */
    private List<Account> others(Request r, boolean onlineOnly) {
        Account me = r.account();
        List<Account> out = new ArrayList<>();
        for (Account a : store.accounts.values()) {
            if (a == me || a.sex < 0 || (me != null && a.type() == me.type())
                    || store.blocked(me, a) || store.blocked(a, me) || (onlineOnly && !a.online)) {
                continue;
            }
            out.add(a);
        }
        out.sort((x, y) -> Boolean.compare(y.online, x.online));
        return out;
    }

    /**
     * A person as the home lists show them: price is the voice call's (the video-chat tab shows it beside the
     * voice icon when video is off), modifyTime when last seen (now while online, else the last login: the
     * lists show 在线 and the dot for a time within ten minutes), waitVedio while the host waits in her video
     * chat, and the room they are in (pairRoom, voiceRoom or vedioRoom, and roomInfo).
     */
    private JsonObject card(Account a, Account viewer) {
        JsonObject card = Json.obj("itemType", 0, "id", a.id, "type", a.type(), "nickname", a.nickname, "username", a.nickname,
                "headimgurl", a.headImg, "headImg", a.headImg, "age", a.age, "height", a.height, "city", a.city,
                "province", a.province, "info", a.sign, "status", a.online ? 1 : 0, "iscall", a.online ? 1 : 0,
                "price", a.voicePrice, "videoPrice", a.videoPrice,
                "videoStatus", a.videoOn() ? 1 : 0, "isFocus", store.follows(viewer, a),
                "focusStatus", store.follows(viewer, a) ? 1 : 0, "distance", "", "ip_location_city", a.city,
                "ip_location_region", a.province, "roomInfo", RoomApi.roomOf(store, a),
                "modifyTime", a.online ? System.currentTimeMillis() : a.lastLogin,
                "waitVedio", store.waiting.containsKey(a.id) ? WAITS_IN_VIDEO_CHAT : 0, "appVersion", AccountApi.versionName(a));
        RoomApi.putRooms(store, a, card);
        return card;
    }

    /** The video-pro list (SingleVideoProAvItem): it shows the card's price as the video call's and calls at it. */
    private JsonObject videoGirls(Request r) {
        JsonObject reply = hasNext(r, others(r, true));
        for (com.google.gson.JsonElement card : reply.getAsJsonObject("data").getAsJsonArray("list")) {
            card.getAsJsonObject().add("price", card.getAsJsonObject().get("videoPrice"));
        }
        return reply;
    }

    /** Today's recommendation for a user: the girls who turned it on (api/opt/updateTodayRecommend). */
    private JsonObject todayRecommend(Request r) {
        JsonArray list = new JsonArray();
        for (Account a : others(r, false)) {
            if ("true".equals(a.setting("today_recommend", "false"))) {
                list.add(Json.obj("id", a.id, "name", a.nickname, "head_img", a.headImg));
            }
        }
        return ok(Json.obj("list", list));
    }

    private JsonArray cards(List<Account> people) {
        JsonArray out = new JsonArray();
        for (Account a : people) {
            out.add(card(a, null));
        }
        return out;
    }

    private JsonObject page(Request r, List<Account> all) {
        JsonArray list = new JsonArray();
        for (Account a : SocialApi.page(all, r)) {
            list.add(card(a, r.account()));
        }
        return Json.obj("list", list, "lastPage", SocialApi.isLast(all, r), "pageSize", SocialApi.PAGE_SIZE);
    }

    private JsonObject hasNext(Request r, List<Account> all) {
        JsonObject page = page(r, all);
        return ok(Json.obj("list", page.get("list"), "has_next_page", !SocialApi.isLast(all, r)));
    }

    private JsonObject sameCity(Request r) {
        return sameCity(r, "girl_");
    }

    /**
     * The people of the other sex in the city that the caller searches in (set on the city page,
     * else the caller's own); prefix names the list for a user's (girl_) or a girl's (user_) home.
     */
    private JsonObject sameCity(Request r, String prefix) {
        Account me = r.account();
        String city = me == null ? "" : me.setting("condition.from_city", me.city);
        List<Account> all = new ArrayList<>();
        for (Account a : others(r, false)) {
            if (city.isEmpty() || city.equals(a.city)) {
                all.add(a);
            }
        }
        return ok(Json.obj(prefix + "list", page(r, all), prefix + "from_city", city,
                prefix + "from_province", me == null ? "" : me.setting("condition.from_province", me.province)));
    }

    private List<Account> followedOnline(Request r) {
        List<Account> out = new ArrayList<>();
        for (Account a : store.followed(r.account())) {
            if (a.online) {
                out.add(a);
            }
        }
        return out;
    }

    /** Five people near the caller: the same city first. */
    private JsonObject nearBy(Request r) {
        Account me = r.account();
        List<Account> all = others(r, false);
        all.sort((x, y) -> Boolean.compare(me != null && me.city.equals(y.city), me != null && me.city.equals(x.city)));
        JsonArray list = new JsonArray();
        for (Account a : all.subList(0, Math.min(5, all.size()))) {
            list.add(Json.obj("typeId", a.id, "type", a.type(), "name", a.nickname, "headImg", a.headImg));
        }
        return ok(Json.obj("dtolist", list));
    }

    private JsonObject search(Request r) {
        String q = r.get("param", "").trim();
        JsonArray list = new JsonArray();
        for (Account a : others(r, false)) {
            if (!q.isEmpty() && (a.nickname.contains(q) || String.valueOf(a.id).equals(q))) {
                list.add(Json.obj("id", a.id, "nickname", a.nickname, "username", a.nickname,
                        "headImg", a.headImg, "headimgurl", a.headImg));
            }
        }
        return ok(list);
    }

    /** An online girl for a random call, not the one just skipped. */
    private JsonObject randomGirl(Request r) {
        String skipped = r.get("girlid", "");
        for (Account a : others(r, true)) {
            if (a.type() == 1 && !String.valueOf(a.id).equals(skipped)) {
                return ok(Json.obj("id", a.id));
            }
        }
        return fail(400, "暂时没有在线的主播");
    }

    /** How many of the latest gifts the home's scrolling strip shows. */
    private static final int SCROLLING_GIFTS = 10;

    /**
     * The home's scrolling strip (HomeScrollAdBean): the latest gifts sent, newest first, as "X 送给 Y",
     * neither side blocking the caller (a room's like, which is no gift of the list, is left out);
     * each links to a page of the gift.
     */
    private JsonObject scrollingAds(Request r) {
        Account me = r.account();
        JsonArray list = new JsonArray();
        for (int i = store.giftsSent.size() - 1; i >= 0 && list.size() < SCROLLING_GIFTS; i--) {
            Store.GiftSent g = store.giftsSent.get(i);
            Account from = store.accounts.get(g.fromId);
            Account to = store.accounts.get(g.toId);
            String gift = giftName(g.giftId);
            if (gift == null || store.blocked(me, from) || store.blocked(from, me) || store.blocked(me, to) || store.blocked(to, me)) {
                continue;
            }
            list.add(Json.obj("from_dto", scrollPerson(from), "to_dto", scrollPerson(to), "info", Json.obj("id", i + 1,
                    "from_id", from.id, "from_type", from.type(), "to_id", to.id, "to_type", to.type(), "activity_type", 0,
                    "activity_link", System.getProperty(Backend.BASE_URL_PROPERTY, "") + "h5/gift.html?id=" + g.giftId,
                    "scrolling_text", from.nickname + " 送给 " + to.nickname + " " + gift + "x" + g.count, "button_icon", "",
                    "button_content", "去看看", "head_view_type", 0, "create_time", Json.time(g.time), "modify_time", Json.time(g.time))));
        }
        return ok(Json.obj("list", list, "status", list.size() > 0 ? 1 : 0));
    }

    private static JsonObject scrollPerson(Account a) {
        return Json.obj("name", a.nickname, "headImg", a.headImg, "typeId", a.id, "type", a.type(), "province", a.province);
    }

    /** The name of the gift of that id in the seed's list, or null. */
    private String giftName(String id) {
        for (com.google.gson.JsonElement e : store.gifts) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** The back key's offers (HomeRecommendBean.type, as MainActivity.onLeftRecommend reads it): a girl to chat with, */
    static final int LEFT_GIRL = 2;
    /** one blind-date room with its host (room_info), */
    static final int LEFT_ROOM = 5;
    /** or a list to choose from (recommend_list: rooms, OFFER_ROOM, and girls who wait, OFFER_WAITING_GIRL), */
    static final int LEFT_LIST = 1;
    /** given that many rooms and waiting girls at least. */
    static final int LEFT_LIST_LEAST = 2;
    /** What the back key offers a girl host: another host's blind-date room to join (recommend_info). */
    static final int LEFT_ROOM_TO_JOIN = 0;
    /** An offer's recommend_type (HomeLeftMatchRecommendListDialog reads it): a blind-date room, */
    static final int OFFER_ROOM = 0;
    /** or a girl who waits in her video chat. */
    static final int OFFER_WAITING_GIRL = 1;

    /**
     * What keeps a user from leaving, neither side blocking: the girl of his unread chat (unread_girl_id) when
     * she is one; else the open blind-date rooms and the girls who wait in their video chat, as a list when
     * there are two or more, the room when it is the one; else an online girl; no data when none.
     */
    private JsonObject leftGirl(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        for (String id : r.get("unread_girl_id", "").split(",")) {
            Account a = id.isEmpty() ? null : store.byId(id);
            if (a != null && a.type() == 1 && !store.blocked(a, me) && !store.blocked(me, a)) {
                return girlToChat(a);
            }
        }
        List<Store.Room> rooms = new ArrayList<>();
        for (Store.Room room : store.rooms.values()) {
            Account host = store.accounts.get(room.hostId);
            if (room.kind == RoomApi.VIDEO && host != me && !store.blocked(host, me) && !store.blocked(me, host)) {
                rooms.add(room);
            }
        }
        JsonArray offers = new JsonArray();
        for (Store.Room room : rooms) {
            offers.add(roomOffer(room, me));
        }
        for (java.util.Map.Entry<Integer, String> w : store.waiting.entrySet()) {
            Account girl = store.accounts.get(w.getKey());
            if (girl != null && girl.type() == 1 && girl != me && !store.blocked(girl, me) && !store.blocked(me, girl)) {
                offers.add(Json.obj("recommend_type", OFFER_WAITING_GIRL, "room_create_id", girl.id, "room_id", 0, "channel_name", w.getValue(),
                        "uid", String.valueOf(girl.id), "name", girl.nickname, "head_img", girl.headImg, "sex", girl.sex,
                        "age", girl.age, "height", girl.height, "region", girl.city, "info", girl.sign, "price", girl.videoPrice,
                        "record_vedio_url", "", "has_pair_card", me.pairCards > 0));
            }
        }
        if (offers.size() >= LEFT_LIST_LEAST) {
            return ok(Json.obj("type", LEFT_LIST, "recommend_list", offers, "has_pair_card", me.pairCards > 0));
        }
        if (rooms.size() == 1) {
            return ok(Json.obj("type", LEFT_ROOM, "room_info", RoomApi.room(store, rooms.get(0)), "has_pair_card", me.pairCards > 0));
        }
        for (Account girl : others(r, true)) {
            if (girl.type() == 1) {
                return girlToChat(girl);
            }
        }
        return ok();
    }

    private static JsonObject girlToChat(Account girl) {
        return ok(Json.obj("type", LEFT_GIRL, "girl_info", Json.obj("typeId", girl.id, "name", girl.nickname,
                "headImg", girl.headImg, "age", girl.age, "province", girl.province)));
    }

    /** A blind-date room as the back key offers it (OFFER_ROOM). */
    private JsonObject roomOffer(Store.Room room, Account me) {
        Account host = store.accounts.get(room.hostId);
        return Json.obj("recommend_type", OFFER_ROOM, "room_id", room.id, "channel_name", RoomApi.channel(room), "room_create_id", host.id,
                "uid", String.valueOf(host.id), "name", host.nickname, "head_img", host.headImg, "sex", host.sex, "age", host.age,
                "height", host.height, "region", host.city, "info", host.sign, "price", host.videoPrice, "has_pair_card", me.pairCards > 0);
    }

    /**
     * What keeps a girl from leaving (LEFT_ROOM_TO_JOIN): an open blind-date room
     * of another host, neither side blocking; no data when none is open.
     */
    private JsonObject leftRoom(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        for (Store.Room room : store.rooms.values()) {
            Account host = store.accounts.get(room.hostId);
            if (room.kind != RoomApi.VIDEO || host == me || store.blocked(host, me) || store.blocked(me, host)) {
                continue;
            }
            return ok(Json.obj("type", LEFT_ROOM_TO_JOIN, "recommend_info", roomOffer(room, me)));
        }
        return ok();
    }
}
