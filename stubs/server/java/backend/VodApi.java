package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Request;
import backend.Store.Account;
import backend.Store.Post;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * The full-screen short-video feed (GirlCoverActivity): for a user the video posts of the girls,
 * for a girl those of the users, newest first, each with its author as the feed's card shows them
 * (code 400 when there is none); and one author's card with the follow state between the two.
 */
final class VodApi {

    private final Store store;

    VodApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
        b.on("api/pairrecordvod/girlVodList", r -> videos(r, 1));
        b.on("api/pairrecordvod/userVodList", r -> videos(r, 0));
        b.on("api/focus/focusInfo", this::card);
    }

    private JsonObject videos(Request r, int authorType) {
        List<Post> posts = new ArrayList<>(store.posts.values());
        posts.sort((x, y) -> Long.compare(y.time, x.time));
        JsonArray list = new JsonArray();
        for (Post p : posts) {
            Account author = store.accounts.get(p.authorId);
            if (p.video.isEmpty() || author == null || author.type() != authorType
                    || store.blocked(r.account(), author) || store.blocked(author, r.account())) {
                continue;
            }
            JsonObject vod = Json.obj("vod_id", p.id, "vod_url", p.video, "dto", dto(r.account(), author));
            putRoom(vod, author);
            list.add(vod);
        }
        // no video to show: the feed reads code 400 as "no data" (its message shows on the empty page)
        return list.size() == 0 ? fail(400, "暂时没有视频") : ok(Json.obj("list", list));
    }

    private JsonObject card(Request r) {
        Account a = store.byId(r.get("type_id", ""));
        if (a == null) {
            return fail(400, "用户不存在");
        }
        JsonObject card = Json.obj("dto", dto(r.account(), a));
        putRoom(card, a);
        return ok(card);
    }

    /**
     * The room that the author is in, as the card's way in: a blind-date room (exclusive or not) as pair_room
     * (VodBean.CoverRoom), any room as room_info (DynamicBean.RoomInfo); neither when they are in none.
     */
    private void putRoom(JsonObject o, Account author) {
        Store.Room room = RoomApi.roomWith(store, author);
        if (room == null) {
            return;
        }
        if (room.kind == RoomApi.VIDEO || room.kind == RoomApi.EXCLUSIVE) {
            Account host = store.accounts.get(room.hostId);
            o.add("pair_room", Json.obj("id", room.id, "create_id", host.id, "name", room.title,
                    "type", room.kind == RoomApi.EXCLUSIVE ? 1 : 0, "ext_info", Json.obj("channel_name", RoomApi.channel(room),
                            "hostName", host.nickname, "hostHeadImg", host.headImg)));
        }
        o.add("room_info", RoomApi.roomOf(store, author));
    }

    /** VodBean.DtoBean; focusStatus 20 the user follows the girl, 10 the girl follows the user, 40 both. */
    private JsonObject dto(Account viewer, Account a) {
        Account user = a.type() == 0 ? a : viewer;
        Account girl = a.type() == 0 ? viewer : a;
        boolean userFollows = store.follows(user, girl);
        boolean girlFollows = store.follows(girl, user);
        int focus = userFollows && girlFollows ? 40 : userFollows ? 20 : girlFollows ? 10 : 0;
        return Json.obj("typeId", a.id, "type", a.type(), "name", a.nickname, "headImg", a.headImg, "age", a.age,
                "height", a.height, "province", a.province, "maritalStr", "", "focusStatus", focus);
    }
}
