package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Request;
import backend.Store.Account;
import backend.Store.Comment;
import backend.Store.Post;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * Other people and what they post: profiles (each view of the profile page is a visit), follows, the black list,
 * remarks, intimacy, posts with their likes and comments, and the like and comment notices.
 */
final class SocialApi {

    static final int PAGE_SIZE = 20;
    /**
     * The from of a profile fetch by the profile page (UserDetailPresenter, GirlDetailPresenter): only that
     * is a visit; the chat, calls, rooms' cards, comments and greetings fetch with 1.
     */
    static final String FROM_PROFILE_PAGE = "0";

    private final Store store;
    /** the guards' decorations: the border that a card shows */
    private final ExtrasApi extras;
    private final Map<String, String> remarks = new HashMap<>();
    /** notices per account: [kind 1 like / 2 comment, from account, post, time, read, index of its text] */
    private final Map<Integer, List<long[]>> notices = new HashMap<>();
    private final List<String> noticeTexts = new ArrayList<>();

    SocialApi(Store store, ExtrasApi extras) {
        this.store = store;
        this.extras = extras;
    }

    void register(Backend b) {
        b.on("api/user/getGirl", r -> profile(r, "girlid", true));
        b.on("api/girl/getUser", r -> profile(r, "userid", false));
        b.on("api/agora/userinfo", this::card);
        b.on("api/channel/videoBtnView", r -> callButtons(r, true));
        b.on("api/channel/voiceBtnView", r -> callButtons(r, false));
        b.on("api/user/getGirlPairInfo", r -> pairInfo(r, store.byId(r.get("girlid", ""))));
        b.on("api/girl/getUserPairInfo", r -> pairInfo(r, store.byId(r.get("userid", ""))));
        b.on("api/user/focusAdd", r -> follow(r, "girlid", true));
        b.on("api/girl/focusAdd", r -> follow(r, "userid", true));
        b.on("api/user/focusDel", r -> follow(r, "girlid", false));
        b.on("api/girl/focusDel", r -> follow(r, "userid", false));
        b.on("api/user/focusList", r -> people(r, true));
        b.on("api/girl/focusList", r -> people(r, true));
        b.on("api/user/focusMeList", r -> people(r, false));
        b.on("api/girl/focusMeList", r -> people(r, false));
        b.on("api/focus/focusStatus", this::focusStatus);
        b.on("api/black/add", r -> black(r, true));
        b.on("api/black/delBlack", r -> black(r, false));
        b.on("api/black/isBlack", this::isBlack);
        b.on("api/black/listBlack", this::listBlack);
        b.on("api/remarkinfo/addOrUpdate", this::setRemark);
        b.on("api/remarkinfo/get", this::remark);
        b.on("api/user/getIntimacy", this::intimacy);
        b.on("api/visit/getList", this::visits);
        b.on("api/moment/userAdd", this::addPost);
        b.on("api/moment/girlAdd", this::addPost);
        b.on("api/moment/userListMoments", r -> posts(r, null, false));
        b.on("api/moment/girlListMoments", r -> posts(r, null, false));
        b.on("api/moment/listCesMoments", this::hotPosts);
        b.on("api/moment/focusListMoments", this::followedPosts);
        b.on("api/moment/getUserListMoments", r -> posts(r, store.byId(r.get("userid", "")), false));
        b.on("api/moment/getGirlListMoments", r -> posts(r, store.byId(r.get("girlid", "")), false));
        b.on("api/moment/userListMineMoments", r -> posts(r, r.account(), false));
        b.on("api/moment/girlListMineMoments", r -> posts(r, r.account(), false));
        b.on("api/moment/listTopicMoments", r -> posts(r, null, true));
        b.on("api/moment/addview", this::topics);
        b.on("api/moment/indexview", this::topics);
        b.on("api/moment/info", this::postDetail);
        b.on("api/moment/getLast", this::lastPost);
        b.on("api/moment/userDel", this::deletePost);
        b.on("api/moment/girlDel", this::deletePost);
        b.on("api/moment/like/userAdd", r -> like(r, true));
        b.on("api/moment/like/girlAdd", r -> like(r, true));
        b.on("api/moment/like/userDel", r -> like(r, false));
        b.on("api/moment/like/girlDel", r -> like(r, false));
        b.on("api/moment/comment/list", this::comments);
        b.on("api/moment/comment/add", this::addComment);
        b.on("api/moment/comment/del", this::deleteComment);
        b.on("api/moment/msg_notify/count", this::noticeCount);
        b.on("api/moment/msg_notify/list", this::noticeList);
        b.on("api/moment/msg_notify/read", this::noticeRead);
    }

    // ---- people ----

    private JsonObject profile(Request r, String key, boolean girl) {
        Account me = r.account();
        Account a = store.byId(r.get(key, ""));
        if (a == null) {
            return fail(400, "用户不存在");
        }
        if (me != null && me != a && FROM_PROFILE_PAGE.equals(r.get("from"))) {
            store.visits.add(new int[]{me.id, a.id, (int) (System.currentTimeMillis() / 1000)});
            visitNotice(a, me);
        }
        // status is the account's standing (the detail pages show 1 or 3 of a user, 10 of a girl, as banned): no one
        // is banned here. pairRoom, vedioRoom and voiceRoom only for the room they are in (the pages show a tip for any).
        JsonObject d = Json.obj("id", a.id, "info", a.sign, "status", 0,
                "isfocus", store.follows(me, a), "focus_status", focusStatus(store, me, a),
                "msg_price", a.textPrice, "ref", a.appRef, "ip_location_country", "中国", "ip_location_region", a.province,
                "ip_location_city", a.city);
        RoomApi.putRooms(store, a, d);
        if (girl) {
            d.addProperty("username", a.nickname);
            d.addProperty("headImg", a.headImg);
            d.addProperty("age", a.age);
            // price is her voice call's price (the profile shows it as 语音通话, the chat's voice invitation charges it)
            d.addProperty("price", a.voicePrice);
            d.addProperty("videoPrice", a.videoPrice);
            d.addProperty("videoStatus", a.videoOn() ? 1 : 0);
            d.addProperty("vedio_url", a.setting("video_show", ""));
            d.addProperty("waitVedio", store.waiting.containsKey(a.id) ? HomeApi.WAITS_IN_VIDEO_CHAT : 0);
        } else {
            d.addProperty("nickname", a.nickname);
            d.addProperty("headimgurl", a.headImg);
            d.add("vip", Json.obj("status", a.vip() ? 0 : 1));
        }
        return ok(d);
    }

    /**
     * The visitor notice that the system account sends the viewed account over the IM
     * (RecentVisitorMessage): count, the visits that it has had, and time; its extra, which the chat
     * tab's visitor row reads, has the same count (sum), the visitor's avatar and the time.
     */
    private void visitNotice(Account viewed, Account visitor) {
        int count = 0;
        for (int[] v : store.visits) {
            if (v[1] == viewed.id) {
                count++;
            }
        }
        long now = System.currentTimeMillis();
        JsonObject extra = Json.obj("head_img", visitor.headImg, "sum", count, "time", Json.time(now), "msg", "");
        Im.send(viewed, Im.SYSTEM, Im.VISITOR, Json.obj("count", count, "time", now, "extra", extra.toString()));
    }

    /** The card that a room or call shows for a person (UserCardBean), with the border that the person wears. */
    private JsonObject card(Request r) {
        Account me = r.account();
        Account a = store.byId(r.get("to_id", ""));
        if (a == null) {
            return fail(400, "用户不存在");
        }
        JsonObject d = Json.obj("id", a.id, "name", a.nickname, "headimg", a.headImg, "age", a.age, "region", a.city,
                "isGirl", a.type() == 1, "isfocus", store.follows(me, a), "level", a.level, "idcard_status", 0,
                "videoView", true, "marital", "", "ref", a.appRef, "version", AccountApi.versionName(a));
        JsonObject border = extras.wornBorder(a);
        if (border != null) {
            d.add("avatar_border", border);
        }
        return ok(d);
    }

    /**
     * Whether the chat and profile offer a call to to_id, as the call itself is taken (CallApi.startCall): one of the
     * other sex, neither side blocking, a host who takes calls; video only while the host's video and the video
     * of the one called are on (video_status: her video calls, his 视频接听).
     */
    private JsonObject callButtons(Request r, boolean video) {
        Account me = r.account();
        Account a = store.byId(r.get("to_id", ""));
        if (me == null || a == null) {
            return fail(400, "用户不存在");
        }
        Account host = a.type() == 1 ? a : me;
        boolean open = a.type() != me.type() && !store.blocked(a, me) && !store.blocked(me, a)
                && (a.type() != 1 || a.takesCalls());
        JsonObject d = Json.obj("anti_fraud_url", "", "make_friend_url", "");
        if (video) {
            open &= host.videoOn() && a.videoOn();
            d.addProperty("video_btn", open);
            d.addProperty("invite_vedio_btn", open);
            d.addProperty("my_video_price", me.videoPrice);
            d.addProperty("to_video_price", a.videoPrice);
        } else {
            d.addProperty("voice_btn", open);
            d.addProperty("my_voice_price", me.voicePrice);
            d.addProperty("to_voice_price", a.voicePrice);
        }
        return ok(d);
    }

    /** Another person's basic info and latest post (DetailPersonInfo). */
    private JsonObject pairInfo(Request r, Account a) {
        if (a == null) {
            return fail(400, "用户不存在");
        }
        JsonObject d = Json.obj("baseInfo", Json.obj("id", a.id, "type", a.type(), "type_id", a.id, "name", a.nickname,
                "age", a.age, "height", a.height, "voiceUrl", a.setting("voice", ""), "marital",
                SocialApi.parse(a.setting("base.marital", "0")), "income", SocialApi.parse(a.setting("base.income", "0"))),
                "condition", ProfileApi.conditionText(a));
        Post last = null;
        for (Post p : store.posts.values()) {
            if (p.authorId == a.id) {
                last = p;
            }
        }
        if (last != null) {
            d.add("moment", post(last, r.account()));
        }
        return ok(d);
    }

    /** A person as the follow lists show them (FocusBean). */
    static JsonObject person(Account a) {
        return Json.obj("id", a.id, "age", a.age, "headImg", a.headImg, "headimgurl", a.headImg,
                "info", a.sign, "nickname", a.nickname, "username", a.nickname);
    }

    private JsonObject follow(Request r, String key, boolean add) {
        Account me = r.account();
        Account a = store.byId(r.get(key, ""));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (a == null || a == me) {
            return fail(400, "用户不存在");
        }
        if (add) {
            store.follows.add(me.id + ">" + a.id);
        } else {
            store.follows.remove(me.id + ">" + a.id);
        }
        return ok();
    }

    private JsonObject people(Request r, boolean followed) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<Account> all = followed ? store.followed(me) : store.followers(me);
        List<JsonObject> page = new ArrayList<>();
        for (Account a : page(all, r)) {
            page.add(person(a));
        }
        return ok(Json.obj("list", Json.arr(page), "lastPage", isLast(all, r), "pageSize", PAGE_SIZE));
    }

    private JsonObject black(Request r, boolean add) {
        Account me = r.account();
        Account a = store.byId(r.get("to_id", ""));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (a == null || a == me) {
            return fail(400, "用户不存在");
        }
        if (add) {
            store.blacks.add(me.id + ">" + a.id);
            store.follows.remove(me.id + ">" + a.id);
        } else {
            store.blacks.remove(me.id + ">" + a.id);
        }
        return ok();
    }

    /** The focus status of two who follow each other: the chat is free between them. */
    static final int MUTUAL = 40;

    private JsonObject focusStatus(Request r) {
        Account me = r.account();
        Account a = store.byId(r.get("focus_id", ""));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        return ok(Json.obj("focus_status", focusStatus(store, me, a)));
    }

    /**
     * The follow state between the two, as the chat title and bar, the detail pages and the profiles' focus_status
     * read it: 20 the user follows the girl, 10 the girl follows the user, MUTUAL both, 0 neither (no one is a
     * companion here).
     */
    static int focusStatus(Store store, Account me, Account a) {
        Account user = me != null && me.type() == 1 ? a : me;
        Account girl = user == me ? a : me;
        boolean up = store.follows(user, girl);
        boolean down = store.follows(girl, user);
        return up && down ? MUTUAL : up ? 20 : down ? 10 : 0;
    }

    private JsonObject isBlack(Request r) {
        Account me = r.account();
        Account a = store.byId(r.get("to_id", ""));
        return ok(Json.obj("black", Json.obj("from_black", store.blocked(me, a))));
    }

    private JsonObject listBlack(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<Account> all = new ArrayList<>();
        for (Account a : store.accounts.values()) {
            if (store.blocked(me, a)) {
                all.add(a);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Account a : page(all, r)) {
            list.add(Json.obj("typeId", a.id, "type", a.type(), "name", a.nickname, "headImg", a.headImg, "age", a.age));
        }
        return ok(Json.obj("page", Json.obj("list", Json.arr(list), "lastPage", isLast(all, r), "pageSize", PAGE_SIZE)));
    }

    private JsonObject setRemark(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        // one remark per person (type_id); type is where it was written (the girl's page writes 1 and reads 0)
        remarks.put(me.id + ">" + r.get("type_id", ""), r.get("remark", ""));
        return ok();
    }

    private JsonObject remark(Request r) {
        Account me = r.account();
        String remark = me == null ? null : remarks.get(me.id + ">" + r.get("type_id", ""));
        return ok(Json.obj("remark_info", Json.obj("remark", remark == null ? "" : remark)));
    }

    private JsonObject intimacy(Request r) {
        return ok(Json.obj("intimacy", intimacy(store, r.account(), store.byId(r.get("girl_id", "")))));
    }

    /** The coins that two people have spent on gifts to each other. */
    static int intimacy(Store store, Account a, Account b) {
        int sum = 0;
        for (Store.GiftSent g : store.giftsSent) {
            if (a != null && b != null && (g.fromId == a.id && g.toId == b.id || g.fromId == b.id && g.toId == a.id)) {
                sum += g.price * g.count;
            }
        }
        return sum;
    }

    private JsonObject visits(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        Map<Integer, int[]> last = new java.util.LinkedHashMap<>();
        for (int i = store.visits.size() - 1; i >= 0; i--) {
            int[] v = store.visits.get(i);
            if (v[1] == me.id && !last.containsKey(v[0])) {
                last.put(v[0], v);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (int[] v : last.values()) {
            Account a = store.accounts.get(v[0]);
            list.add(Json.obj("typeId", a.id, "type", a.type(), "name", a.nickname, "headImg", a.headImg,
                    "age", a.age, "info", a.sign, "modifyTime", Json.time(v[2] * 1000L)));
        }
        List<JsonObject> page = page(list, r);
        return ok(Json.obj("list", Json.arr(page), "has_next_page", !isLast(list, r),
                "vip_info", Json.obj("status", me.vip() ? 0 : 1)));
    }

    // ---- posts ----

    private JsonObject addPost(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        Post p = new Post();
        p.id = store.nextId();
        p.authorId = me.id;
        p.text = r.get("info", "");
        p.topic = r.get("topic_id", "");
        p.time = System.currentTimeMillis();
        for (Map.Entry<String, Store.StoredFile> f : r.files.entrySet()) {
            if (f.getKey().startsWith("vedio")) {
                p.video = f.getValue().url;
            } else {
                p.images.add(f.getValue().url);
            }
        }
        if (p.text.isEmpty() && p.images.isEmpty() && p.video.isEmpty()) {
            return fail(400, "动态内容为空");
        }
        if (postsToday(me) >= POSTS_A_DAY) {
            // the words that the app's send (DynamicSendManager) reads as the day's limit reached
            return fail(400, "每天最多只能发" + POSTS_A_DAY + "条动态");
        }
        store.posts.put(p.id, p);
        return ok();
    }

    /** The posts that an account may make in a day. */
    static final int POSTS_A_DAY = 5;

    private int postsToday(Account me) {
        String today = java.time.LocalDate.now().toString();
        int sentToday = 0;
        for (Post p : store.posts.values()) {
            if (p.authorId == me.id && java.time.Instant.ofEpochMilli(p.time).atZone(java.time.ZoneId.systemDefault())
                    .toLocalDate().toString().equals(today)) {
                sentToday++;
            }
        }
        return sentToday;
    }

    /** The send page's topics, and whether today's posts (five a day) leave room for another. */
    private JsonObject topics(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : store.topics) {
            JsonObject t = e.getAsJsonObject();
            list.add(Json.obj("id", t.get("id").getAsInt(), "topics", t.get("topics").getAsString(), "img_url", "",
                    "new_img_url", "", "itemType", 0));
        }
        return ok(Json.obj("add_moment", postsToday(me) < POSTS_A_DAY, "topics", list));
    }

    /** A field (topics: its name, content: its text) of the topic with that id; empty for none. */
    private String topic(String id, String field) {
        for (JsonElement e : store.topics) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(id)) {
                return t.get(field).getAsString();
            }
        }
        return "";
    }

    /** The author's latest posts, newest first and at most that many, as the lists show them. */
    JsonArray latestPosts(Account author, Account viewer, int most) {
        List<Post> all = new ArrayList<>();
        for (Post p : store.posts.values()) {
            if (p.authorId == author.id) {
                all.add(0, p);
            }
        }
        JsonArray list = new JsonArray();
        for (Post p : all.subList(0, Math.min(most, all.size()))) {
            list.add(post(p, viewer));
        }
        return list;
    }

    /** A post as the lists show it (DynamicBean.ListData). */
    private JsonObject post(Post p, Account viewer) {
        Account a = store.accounts.get(p.authorId);
        JsonArray imgs = new JsonArray();
        for (String url : p.images) {
            imgs.add(Json.obj("img_url", url));
        }
        JsonObject o = Json.obj("id", p.id, "type", a.type(), "typeId", a.id, "name", a.nickname,
                "head_img", a.headImg, "age", a.age, "height", a.height, "province", a.province, "maritalStr", "",
                "info", p.text, "createTime", Json.time(p.time), "topic", topic(p.topic, "topics"), "topicId", parse(p.topic),
                "like", viewer != null && p.likes.contains(viewer.id), "likeCount", p.likes.size(),
                "commentsCount", p.comments.size(), "clickNum", 0, "visible", true, "imgs", imgs,
                "video_cover", Json.obj("momentId", p.id, "videoUrl", p.video, "videoImg", "", "toCover", 0),
                "roomInfo", RoomApi.roomOf(store, a));
        return o;
    }

    private JsonObject posts(Request r, Account author, boolean byTopic) {
        Account me = r.account();
        List<Post> all = new ArrayList<>();
        for (Post p : store.posts.values()) {
            Account a = store.accounts.get(p.authorId);
            if ((author == null || p.authorId == author.id) && (!byTopic || p.topic.equals(r.get("topic_id", "")))
                    && !store.blocked(me, a) && !store.blocked(a, me)) {
                all.add(0, p);
            }
        }
        return ok(Json.obj("moments", pageOfPosts(all, r, me),
                "topic", Json.obj("content", topic(r.get("topic_id", ""), "content"), "newImgUrl", topic(r.get("topic_id", ""), "picture"),
                        "blurImgUrl", "")));
    }

    private JsonObject pageOfPosts(List<Post> all, Request r, Account me) {
        List<JsonObject> list = new ArrayList<>();
        for (Post p : page(all, r)) {
            list.add(post(p, me));
        }
        return Json.obj("list", Json.arr(list), "firstPage", r.getInt("page", 1) <= 1,
                "lastPage", isLast(all, r), "totalRow", all.size());
    }

    /** The hot list: every post, most liked first, paged under moments like the other lists (DynamicBean). */
    private JsonObject hotPosts(Request r) {
        Account me = r.account();
        List<Post> all = new ArrayList<>(store.posts.values());
        all.sort((x, y) -> y.likes.size() - x.likes.size());
        return ok(Json.obj("moments", pageOfPosts(all, r, me)));
    }

    private JsonObject followedPosts(Request r) {
        Account me = r.account();
        List<Post> all = new ArrayList<>();
        for (Post p : store.posts.values()) {
            if (store.follows(me, store.accounts.get(p.authorId))) {
                all.add(0, p);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Post p : page(all, r)) {
            list.add(post(p, me));
        }
        return ok(Json.obj("moments", Json.arr(list), "has_next_page", !isLast(all, r)));
    }

    private JsonObject postDetail(Request r) {
        Post p = store.posts.get(parse(r.get("moment_id", "")));
        if (p == null) {
            return fail(400, "动态已删除");
        }
        JsonObject o = post(p, r.account());
        // the detail uses snake-case names for the counters and the author
        o.add("create_time", o.remove("createTime"));
        o.add("like_count", o.remove("likeCount"));
        o.add("comments_count", o.remove("commentsCount"));
        o.add("type_id", o.remove("typeId"));
        o.add("topic_id", o.remove("topicId"));
        o.add("marital_str", o.remove("maritalStr"));
        o.add("video_cover", Json.obj("video_url", p.video, "video_img", ""));
        o.addProperty("status", 1);
        o.remove("clickNum");
        o.remove("visible");
        return ok(Json.obj("moment", o));
    }

    private JsonObject lastPost(Request r) {
        Account a = store.byId(r.get("type_id", ""));
        Post last = null;
        for (Post p : store.posts.values()) {
            if (a != null && p.authorId == a.id) {
                last = p;
            }
        }
        if (last == null) {
            return ok(Json.obj());
        }
        JsonArray imgs = new JsonArray();
        for (String url : last.images) {
            imgs.add(Json.obj("img_url", url));
        }
        return ok(Json.obj("moment", Json.obj("id", last.id, "type_id", a.id, "name", a.nickname, "info", last.text,
                "create_time", last.time / 1000, "imgs", imgs, "video_cover", Json.obj("video_url", last.video, "video_img", ""))));
    }

    private JsonObject deletePost(Request r) {
        Account me = r.account();
        Post p = store.posts.get(parse(r.get("momentId", "")));
        if (p == null || me == null || p.authorId != me.id) {
            return fail(400, "不能删除这条动态");
        }
        store.posts.remove(p.id);
        return ok();
    }

    private JsonObject like(Request r, boolean add) {
        Account me = r.account();
        Post p = store.posts.get(parse(r.get("momentId", "")));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (p == null) {
            return fail(400, "动态已删除");
        }
        if (add && p.likes.add(me.id) && p.authorId != me.id) {
            notice(p.authorId, 1, me.id, p.id, LIKE_NOTICE_WORD);
        } else if (!add) {
            p.likes.remove(me.id);
        }
        return ok();
    }

    /** A comment's status: 0 shows its text to all (the post's comments read any other as 该评论被系统屏蔽); none is screened here. */
    static final int COMMENT_SHOWN = 0;

    private JsonObject comment(Comment c) {
        Account a = store.accounts.get(c.authorId);
        Comment parent = null;
        for (Post p : store.posts.values()) {
            for (Comment x : p.comments) {
                if (x.id == c.replyToId) {
                    parent = x;
                }
            }
        }
        return Json.obj("id", c.id, "info", c.text, "type", a.type(), "type_id", a.id, "status", COMMENT_SHOWN, "item_type", 0,
                "create_time", Json.time(c.time), "ext_info", Json.obj("name", a.nickname, "head_img", a.headImg),
                "parent_type_id", parent == null ? 0 : parent.authorId,
                "parent_name", parent == null ? "" : store.accounts.get(parent.authorId).nickname);
    }

    private JsonObject comments(Request r) {
        Post p = store.posts.get(parse(r.get("moment_id", "")));
        if (p == null) {
            return fail(400, "动态已删除");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Comment c : page(p.comments, r)) {
            list.add(comment(c));
        }
        return ok(Json.obj("comments", Json.obj("list", Json.arr(list), "last_page", isLast(p.comments, r))));
    }

    private JsonObject addComment(Request r) {
        Account me = r.account();
        Post p = store.posts.get(parse(r.get("moment_id", "")));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (p == null) {
            return fail(400, "动态已删除");
        }
        String text = r.get("info", "").trim();
        if (text.isEmpty()) {
            return fail(400, "评论内容为空");
        }
        Comment c = new Comment();
        c.id = store.nextId();
        c.authorId = me.id;
        c.replyToId = parse(r.get("parent_id", "0"));
        c.text = text;
        c.time = System.currentTimeMillis();
        p.comments.add(c);
        if (p.authorId != me.id) {
            notice(p.authorId, 2, me.id, p.id, text);
        }
        return ok(Json.obj("comment", comment(c)));
    }

    private JsonObject deleteComment(Request r) {
        Account me = r.account();
        int id = parse(r.get("comment_id", ""));
        for (Post p : store.posts.values()) {
            for (Comment c : p.comments) {
                if (c.id == id && me != null && (c.authorId == me.id || p.authorId == me.id)) {
                    p.comments.remove(c);
                    return ok();
                }
            }
        }
        return fail(400, "不能删除这条评论");
    }

    /**
     * A like notice's words (comment_info): the interaction notices show comment_info under the name for every kind,
     * so a like says the app's word for it, 赞, as a comment notice says the comment.
     */
    static final String LIKE_NOTICE_WORD = "赞";

    private void notice(int to, int kind, int from, int post, String text) {
        notices.computeIfAbsent(to, k -> new ArrayList<>()).add(new long[]{kind, from, post, System.currentTimeMillis(), 0, noticeTexts.size()});
        noticeTexts.add(text);
    }

    private JsonObject noticeCount(Request r) {
        Account me = r.account();
        int unread = 0;
        for (long[] n : me == null ? new ArrayList<long[]>() : notices.getOrDefault(me.id, new ArrayList<>())) {
            if (n[4] == 0) {
                unread++;
            }
        }
        return ok(Json.obj("unread", unread));
    }

    private JsonObject noticeList(Request r) {
        Account me = r.account();
        List<long[]> all = new ArrayList<>(me == null ? new ArrayList<>() : notices.getOrDefault(me.id, new ArrayList<>()));
        java.util.Collections.reverse(all);
        List<JsonObject> list = new ArrayList<>();
        for (long[] n : page(all, r)) {
            Account from = store.accounts.get((int) n[1]);
            Post p = store.posts.get((int) n[2]);
            list.add(Json.obj("id", all.indexOf(n) + 1, "msg_type", n[0], "moment_id", n[2], "obj_id", n[2],
                    "type", from.type(), "type_id", from.id, "status", n[4], "create_time", n[3],
                    "moment_senduser_type", me.type(), "moment_senduser_type_id", me.id, "comment_info", noticeTexts.get((int) n[5]),
                    "ext_info", Json.obj("notify_name", from.nickname, "notify_head_img", from.headImg,
                            "moment_info", p == null ? "" : p.text,
                            "moment_img", p == null || p.images.isEmpty() ? "" : p.images.get(0),
                            "moment_status", p == null ? 0 : 1)));
        }
        return ok(Json.obj("notify", Json.obj("list", Json.arr(list), "page_number", r.getInt("page", 1),
                "total_row", all.size(), "first_page", r.getInt("page", 1) <= 1, "last_page", isLast(all, r),
                "total_page", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
    }

    private JsonObject noticeRead(Request r) {
        Account me = r.account();
        if (me != null) {
            for (long[] n : notices.getOrDefault(me.id, new ArrayList<>())) {
                n[4] = 1;
            }
        }
        return ok();
    }

    // ---- paging ----

    static <T> List<T> page(List<T> all, Request r) {
        int page = Math.max(1, r.getInt("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static boolean isLast(List<?> all, Request r) {
        return Math.max(1, r.getInt("page", 1)) * PAGE_SIZE >= all.size();
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
