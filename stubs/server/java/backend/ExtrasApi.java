package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Request;
import backend.Store.Account;
import backend.Store.GiftSent;
import backend.Store.Room;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * The smaller parts: ads (none), auto-reply messages, ratings and reports, real-name submissions (their face
 * check never passes), the certification audit (it stays
 * in review: no one reviews here), guards and gift rankings (from the gifts sent; a giver may hide on one), a room's black
 * and kick lists and active people, and red packets in rooms (coins split among who opens them);
 * risk control (an account reported by two people must pass a face check, which no one can pass here),
 * decorations (a guard's border and entry effect, a host's room skin from her guard, VIP bubbles), invitations
 * (who invited whom comes from the seed) with their rewards, account and withdrawals (kept in review), the daily
 * task's rewarded ad and the chat's common phrases (the account's greetings).
 */
final class ExtrasApi {

    /** The least that a sender must have given someone to be their guard. */
    static final int GUARD_SCORE = 520;
    private static final String[] GOOD = {"颜值高", "声音好听", "聊得来"};
    private static final String[] BAD = {"态度差", "不说话", "广告骚扰"};

    private final Store store;
    private final Map<Integer, List<String[]>> replies = new HashMap<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final Map<Integer, String> audits = new HashMap<>();
    private final Map<Integer, String> riskTokens = new HashMap<>();
    /** the last real-name submission of each account: name, ID number, face check token */
    private final Map<Integer, String[]> realNames = new HashMap<>();
    private final Map<Integer, List<Integer>> roomBlack = new HashMap<>();
    private final Map<Integer, List<Integer>> roomKicked = new HashMap<>();
    /** when each kick ends (host id + ":" + kicked id → millis), from its block_type */
    private final Map<String, Long> kickEnds = new HashMap<>();
    /** how long a kick lasts by its block_type, as the rooms tell the kicked (0 this time only, 1 an hour, 2 a day, 3 seven days) */
    static final long[] KICK_SPANS = {0L, 3600000L, 86400000L, 7 * 86400000L};
    private final Map<Integer, Packet> packets = new LinkedHashMap<>();

    private static final class Packet {
        int id;
        int fromId;
        int roomId;
        int roomType;
        int score;
        int count;
        long time;
        final Map<Integer, Integer> taken = new LinkedHashMap<>();
    }

    ExtrasApi(Store store) {
        this.store = store;
        this.greetings = store.greetings;
    }

    void register(Backend b) {
        // no ad is ever filled: the ad requests answer "none", which the app takes as no ad
        for (String ad : new String[]{"api/app/openAd", "api/app/myAd", "api/app/msgAd", "api/pair/AdVedioRecommend"}) {
            b.on(ad, r -> fail(400, "暂无广告"));
        }
        b.on("api/pangleAd/getAd", this::taskAd);
        b.on("api/hellomsg/list", r -> phrases(r, false));
        b.on("api/hellomsg/randomList", r -> phrases(r, true));
        b.on("api/replymsg/listReplyMsg", this::replyList);
        b.on("api/hiinfo/view", r -> greetings(r, false));
        b.on("api/girlhi/view", r -> greetings(r, false));
        b.on("api/hiinfo/addHi", this::addGreeting);
        b.on("api/hiinfo/delHi", this::deleteGreeting);
        b.on("api/girlhi/getHotList", r -> greetings(r, true));
        b.on("api/girlhi/addHi", this::addGreeting);
        b.on("api/girlhi/sayHi", this::useGreeting);
        b.on("api/girlhi/delHi", this::deleteGreeting);
        b.on("api/girlhi/sayHello", this::greetingToSend);
        b.on("api/todayrecommend/sendMsg", this::greetToday);
        b.on("api/friendcenter/index", this::girlCentre);
        b.on("api/friendcenter/indexBar", this::girlCentreBar);
        b.on("api/extinfo/getMatchmakreAI", r -> r.account() == null ? fail(1001, "请重新登录")
                // the app sends status 0 to switch it on, 1 to switch it off (off until set)
                : ok(Json.obj("matchmaker_ai", "0".equals(r.account().setting("matchmaker_ai", "1")))));
        b.on("api/extinfo/updateMatchmakreAI", r -> {
            if (r.account() == null) {
                return fail(1001, "请重新登录");
            }
            r.account().settings.put("matchmaker_ai", r.get("status", "0"));
            return ok();
        });
        // answering a matchmaker match brings the first gift of the list as the system's gift
        b.on("api/pair/matchmakerai/matchGirlReply", r -> {
            if (r.account() == null) {
                return fail(1001, "请重新登录");
            }
            JsonObject gift = store.gifts.get(0).getAsJsonObject();
            return ok(Json.obj("title", "获得红娘赠送的" + gift.get("name").getAsString(),
                    "context", gift.get("price").getAsInt() + "金币", "gift_img", gift.get("picture").getAsString()));
        });
        b.on("api/infoaudit/getVedioShowView", this::videoShow);
        b.on("api/infoaudit/uploadVedio", r -> r.files.isEmpty() ? fail(400, "请上传视频")
                : ok(Json.obj("vedio_url", r.files.values().iterator().next().url)));
        b.on("api/infoaudit/addVedioShow", r -> {
            if (r.account() == null || r.get("vedio_url", "").isEmpty()) {
                return fail(400, "请先上传视频");
            }
            r.account().settings.put("video_show", r.get("vedio_url"));
            return ok();
        });
        b.on("api/replymsg/updateReplyMsg", this::replyEdit);
        b.on("api/replymsg/delReplyMsg", this::replyDelete);
        b.on("api/replymsg/sendMsg", this::replySend);
        b.on("api/replymsg/add", this::replyAdd);
        b.on("api/replymsg/get", this::replyTo);
        b.on("api/feedback/view", r -> tags());
        b.on("api/feedback/viewMoment", r -> tags());
        b.on("api/feedback/add", this::rate);
        b.on("api/user/v2/audit", r -> audit(r, "headimg"));
        b.on("api/girl/auth/audit", r -> audit(r, "headimg"));
        b.on("api/user/v2/auditstatus", this::auditStatus);
        b.on("api/user/uploadAudit", this::uploadAuditImage);
        // the face check of a host's photo is an outside service: it never passes here
        b.on("api/girl/auth/uploadAuditImg", r -> r.files.isEmpty() ? fail(400, "请上传照片") : ok(Json.obj("check", false,
                "img_url", r.files.values().iterator().next().url, "card_img", "", "msg", "人脸核验暂不可用")));
        b.on("api/girl/auth/auditstatus", this::auditStatus);
        b.on("api/gift/getMyGuard", r -> guards(r, true));
        b.on("api/gift/getGuardMe", r -> guards(r, false));
        b.on("api/gift/getOtherGuard", this::otherGuard);
        b.on("api/lover/v2/get", r -> lover(r, false));
        b.on("api/lover/v2/info", r -> lover(r, true));
        b.on("api/gift/giftSort", this::giftSort);
        b.on("api/gift/giftSortHideAdd", r -> hide(r, true));
        b.on("api/gift/giftSortHideDel", r -> hide(r, false));
        b.on("api/vedioroom/totalGiftSort", this::roomGiftSort);
        b.on("api/voiceroom/totalGiftSort", this::roomGiftSort);
        b.on("api/gift/getGuard", this::roomCard);
        b.on("api/pair/addBlack", r -> roomList(r, roomBlack, "joinId", true));
        b.on("api/pair/delBlack", r -> roomList(r, roomBlack, "joinId", false));
        b.on("api/pair/isBlack", this::roomMuted);
        b.on("api/pair/user/sendLike", this::like);
        b.on("api/pair/addBlock", this::kick);
        b.on("api/pair/delBlock", this::unkick);
        b.on("api/pair/listBlack", r -> roomPeople(r, roomBlack));
        b.on("api/pair/listBlock", r -> roomPeople(r, roomKicked));
        b.on("api/pair/listActiveUser", r -> active(r, 0));
        b.on("api/pair/listActiveGirl", r -> active(r, 1));
        b.on("api/redpackage/add", this::sendPacket);
        b.on("api/redpackage/reward", this::openPacket);
        b.on("api/redpackage/packageView", this::packetInfo);
        // risk control: an account that two people reported with a bad tag must pass a face check
        b.on("api/app/startAPP", r -> r.account() == null ? fail(1001, "请重新登录")
                : ok(Json.obj("auth_face_check", reportedBy(r.account()) >= 2)));
        b.on("api/faceid/v3/faceCertification", this::riskFaceToken);
        // real-name check: name and ID number, then a face check against them, which no one can pass here
        b.on("api/faceid/v3/userCertification", this::realName);
        b.on("api/faceid/v3/girlCertification", this::realName);
        b.on("api/faceid/userView", this::realNameView);
        b.on("api/faceid/girlView", this::realNameView);
        b.on("api/faceid/v3/userVerify", r -> fail(400, "人脸核验暂不可用"));
        b.on("api/faceid/v3/girlVerify", r -> fail(400, "人脸核验暂不可用"));
        // the face service that would check the detection data is outside: it never passes here
        b.on("api/faceid/v3/faceVerify", r -> r.account() == null || !r.get("meglive_data", "").equals(riskTokens.get(r.account().id))
                ? fail(400, "认证信息已失效") : fail(400, "人脸核验暂不可用"));
        // decorations: a guard wears the avatar border and entry effect of each host they guard; VIP bubbles need VIP
        b.on("api/headimgborder/list", r -> guardItems(r, "headimg_border"));
        b.on("api/headimgborder/set", r -> wearGuardItem(r, "headimg_border"));
        b.on("api/entersvga/list", r -> guardItems(r, "enter_svga"));
        b.on("api/entersvga/set", r -> wearGuardItem(r, "enter_svga"));
        b.on("api/roomImg/list", this::roomSkins);
        b.on("api/roomImg/set", this::wearRoomSkin);
        b.on("api/msgbubble/list", this::bubbles);
        b.on("api/msgbubble/set", this::wearBubble);
        b.on("api/msgbubble/listAll", this::allBubbles);
        b.on("api/msgbubble/getbyId", r -> bubbleById(r.get("msg_bubble_id", "")));
        // the bubble that the caller wears (a VIP bubble, worn only with VIP); no message limit is kept here
        b.on("api/msgbubble/get", r -> r.account() == null ? fail(1001, "请重新登录")
                : bubbleById(r.account().vip() ? r.account().settings.get("vip_msgbubble") : null));
        // invitations: a friend registers through the shared link outside the app; the seed says who invited whom
        b.on("api/promote/userShare", this::share);
        b.on("api/promote/girlShare", this::share);
        b.on("api/promote/userPromote", this::promote);
        b.on("api/promote/girlPromote", this::promote);
        b.on("api/promote/userPromoteUpdate", this::promoteAccount);
        b.on("api/promote/girlPromoteUpdate", this::promoteAccount);
        b.on("api/promote/invitedList", this::invitedList);
        b.on("api/promote/history", this::rewardHistory);
        b.on("api/promote/userPromoteHistory", this::rewardRemarks);
        b.on("api/promote/girlPromoteHistory", this::rewardRemarks);
        b.on("api/promote/userWithdraw", this::promoteWithdraw);
        b.on("api/promote/girlWithdraw", this::promoteWithdraw);
        // the user's hot greetings and the re-review of a changed avatar, as the host's paths answer them
        b.on("api/hiinfo/getHotList", r -> greetings(r, true));
        b.on("api/hiinfo/sayHi", this::useGreeting);
        b.on("api/user/v2/auditRetry", r -> audit(r, "headimg"));
        b.on("api/girl/auth/auditRetry", r -> audit(r, "headimg"));
        // the matchmaker application's task: MATCHMAKER_MINUTES on blind-date rooms' mics as a guest within MATCHMAKER_DAYS
        b.on("api/girl/auth/auditView", r -> r.account() == null ? fail(1001, "请重新登录")
                : ok(Json.obj("need_min", MATCHMAKER_MINUTES, "current_min", store.micMinutes(r.account(),
                        System.currentTimeMillis() - MATCHMAKER_DAYS * 86400000L))));
        b.on("api/redpackage/redPackageLogList", this::packetLog);
        b.on("api/redpackage/listMyRedPackage", this::sentPackets);
        b.on("api/redpackage/listMyRewardRedPackage", this::openedPackets);
        b.on("api/redpackage/list", this::roomPackets);
    }

    /** The matchmaker application's task (a rule of the stand-in): the minutes on blind-date rooms' mics as a guest ... */
    static final int MATCHMAKER_MINUTES = 600;
    /** ... within the days before (the application page says 30天内). */
    static final long MATCHMAKER_DAYS = 30;

    static JsonObject dto(Account a) {
        return Json.obj("typeId", a.id, "type", a.type(), "name", a.nickname, "headImg", a.headImg, "age", a.age);
    }

    // ---- auto-replies: [id, from, to] ----

    private List<String[]> replies(Account a) {
        return replies.computeIfAbsent(a.id, k -> {
            List<String[]> l = new ArrayList<>();
            l.add(new String[]{"1", "你好", "你好呀，很高兴认识你"});
            l.add(new String[]{"2", "在吗", "在的，刚刚在忙"});
            return l;
        });
    }

    private JsonObject replyList(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray list = new JsonArray();
        for (String[] m : replies(me)) {
            list.add(Json.obj("id", Long.parseLong(m[0]), "from_msg", m[1], "to_msg", m[2]));
        }
        // the auto-reply switch as the account set it (api/opt/updateReplyMsg)
        return ok(Json.obj("list", list, "is_recommended", "true".equals(me.setting("reply_msg", "false"))));
    }

    private JsonObject replyEdit(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        for (String[] m : replies(me)) {
            if (m[0].equals(r.get("msg_id", ""))) {
                m[2] = r.get("to_msg", "");
                return ok();
            }
        }
        return fail(400, "消息不存在");
    }

    private JsonObject replyDelete(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        return replies(me).removeIf(m -> m[0].equals(r.get("msg_id", ""))) ? ok() : fail(400, "消息不存在");
    }

    private JsonObject replySend(Request r) {
        Account me = r.account();
        if (me == null || store.byId(r.get("to_id", "")) == null) {
            return fail(400, "用户不存在");
        }
        for (String[] m : replies(me)) {
            if (m[0].equals(r.get("msg_id", ""))) {
                return ok();
            }
        }
        return fail(400, "消息不存在");
    }

    /** The chat's first answer to an opener (from_msg) is kept as the account's reply to it, replacing an earlier one. */
    private JsonObject replyAdd(Request r) {
        Account me = r.account();
        String from = r.get("from_msg", "");
        String to = r.get("to_msg", "");
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (from.isEmpty() || to.isEmpty()) {
            return fail(400, "消息内容为空");
        }
        replies(me).removeIf(m -> m[1].equals(from));
        replies(me).add(new String[]{String.valueOf(store.nextId()), from, to});
        return ok();
    }

    /** The suggested reply to an opener (ReplyMsgBean): the account's reply kept for that text; none, no msg. */
    private JsonObject replyTo(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        for (String[] m : replies(me)) {
            if (m[1].equals(r.get("from_msg", ""))) {
                return ok(Json.obj("msg", Json.obj("id", Long.parseLong(m[0]), "from_msg", m[1], "to_msg", m[2])));
            }
        }
        return ok(Json.obj());
    }

    // ---- the daily task's rewarded ad ----

    /** The rewarded-video slot of each ad network (numbers, as the second SDK reads its slot id). */
    private static final long[] AD_SLOTS = {945100001L, 6100000001L};

    /**
     * The rewarded ad of the daily ad task as the ad page loads it: the ad network (ad_type 0 the
     * first ad SDK; 1 the second, which the ad page asks for with type 1 when the first filled
     * none), its slot, the reward that a finished view pays and the viewer; the ad SDK stand-ins
     * fill no ad.
     */
    private JsonObject taskAd(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        int network = r.getInt("type", 0) == 1 ? 1 : 0;
        return ok(Json.obj("ad_type", network, "code_id", String.valueOf(AD_SLOTS[network]), "reward_amount", ImApi.TASK_REWARD,
                "reward_name", "金币", "user_id", String.valueOf(me.id), "extra", Json.obj("ad_id", store.nextId())));
    }

    // ---- greetings: [id, name, content, image, voice, voice seconds] ----

    /**
     * The chat's common phrases: the texts of the account's greetings (kept by the greeting pages)
     * and its voice greetings, the hot greetings' texts while the account keeps none of its own (the
     * chat's 常用语 opens only a list that holds some); random (a user's quick messages): the texts in
     * a random order, the hot ones while it keeps no text.
     */
    private JsonObject phrases(Request r, boolean random) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonObject> texts = new ArrayList<>();
        JsonArray voices = new JsonArray();
        for (String[] g : greetings.getOrDefault(me.id, new ArrayList<>())) {
            if (!g[2].isEmpty()) {
                texts.add(Json.obj("msg", g[2]));
            }
            if (!g[4].isEmpty()) {
                voices.add(Json.obj("id", g[0], "name", g[1], "content", g[2], "img_url", g[3], "video_url", g[4],
                        "video_duration", SocialApi.parse(g[5])));
            }
        }
        if (texts.isEmpty() && (random || voices.size() == 0)) {
            for (String[] g : HOT) {
                texts.add(Json.obj("msg", g[2]));
            }
        }
        if (random) {
            java.util.Collections.shuffle(texts);
        }
        return ok(Json.obj("list", Json.arr(texts), "girl_voice", voices));
    }

    private static final String[][] HOT = {{"1", "热门", "你好呀，可以认识一下吗？", "", "", "0"},
            {"2", "热门", "今天过得怎么样？", "", "", "0"}};
    /** the Store's (the daily task list reads them) */
    private final Map<Integer, List<String[]>> greetings;

    private JsonObject greeting(String[] g, Account owner) {
        return Json.obj("id", SocialApi.parse(g[0]), "name", g[1], "content", g[2], "img_url", g[3], "video_url", g[4],
                "video_duration", SocialApi.parse(g[5]), "status", 1, "girl_id", owner == null ? 0 : owner.id,
                "create_time", "", "thumbnail_url", g[3]);
    }

    private JsonObject greetings(Request r, boolean hot) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray mine = new JsonArray();
        for (String[] g : greetings.getOrDefault(me.id, new ArrayList<>())) {
            mine.add(greeting(g, me));
        }
        JsonArray hotList = new JsonArray();
        for (String[] g : HOT) {
            hotList.add(greeting(g, null));
        }
        return ok(Json.obj("hi_infos", mine, "hot_list", hot ? hotList : new JsonArray(), "btn_status", true,
                "btn_msg", "", "hi_url", ""));
    }

    /** The greetings that girls sent from their home lists: {girl id, to id, time}. */
    private final List<long[]> homeGreetings = new ArrayList<>();

    /** The greeting that a girl sends from her home list (to to_id, kept): the first of her own; none set, none to send. */
    private JsonObject greetingToSend(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<String[]> mine = greetings.getOrDefault(me.id, new ArrayList<>());
        if (mine.isEmpty()) {
            return fail(400, "请先设置招呼");
        }
        homeGreetings.add(new long[]{me.id, SocialApi.parse(r.get("to_id", "0")), System.currentTimeMillis()});
        return ok(Json.obj("send_hi_info", greeting(mine.get(0), me)));
    }

    /**
     * Today's recommendation: the user greets each of the chosen people (ids) over the IM, as a text
     * from him. The greeting is the text of his first own greeting (the greeting pages), or, with
     * none kept, the first hot greeting (the plainest rule: the code does not say which).
     */
    private JsonObject greetToday(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String text = HOT[0][2];
        for (String[] g : greetings.getOrDefault(me.id, new ArrayList<>())) {
            if (!g[2].isEmpty()) {
                text = g[2];
                break;
            }
        }
        for (String id : r.get("ids", "").split(",")) {
            Account to = store.byId(id);
            if (to != null && to != me && !store.blocked(to, me) && !store.blocked(me, to)) {
                Im.send(to, AccountApi.imId(me), Im.TEXT, Json.obj("content", text));
            }
        }
        return ok();
    }

    private JsonObject addGreeting(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        Store.StoredFile img = r.files.get("img");
        Store.StoredFile voice = r.files.get("voice");
        if (r.get("content", "").isEmpty() && img == null && voice == null) {
            return fail(400, "招呼内容为空");
        }
        if (r.getInt("voice_duration", 0) > 60) {
            return fail(400, "语音不能超过60秒");
        }
        greetings.computeIfAbsent(me.id, k -> new ArrayList<>()).add(new String[]{String.valueOf(store.nextId()),
                r.get("name", ""), r.get("content", ""), img == null ? "" : img.url, voice == null ? "" : voice.url,
                r.get("voice_duration", "0")});
        return ok();
    }

    /**
     * The greeting that the account sets as the one it greets with (the first of its own, which the home list's and
     * today's greetings send): a hot one (hot_id), taken as its own, or one of its own (info_id, 我的招呼's 发送).
     */
    private JsonObject useGreeting(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<String[]> mine = greetings.computeIfAbsent(me.id, k -> new ArrayList<>());
        String hot = r.get("hot_id", "");
        for (String[] g : hot.isEmpty() ? mine.toArray(new String[0][]) : HOT) {
            if (g[0].equals(hot.isEmpty() ? r.get("info_id", "") : hot)) {
                String[] set = g;
                if (!hot.isEmpty()) {
                    set = g.clone();
                    set[0] = String.valueOf(store.nextId());
                }
                mine.remove(set);
                mine.add(0, set);
                return ok();
            }
        }
        return fail(400, "招呼不存在");
    }

    private JsonObject deleteGreeting(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        return greetings.getOrDefault(me.id, new ArrayList<>()).removeIf(g -> g[0].equals(r.get("info_id", "")))
                ? ok() : fail(400, "招呼不存在");
    }

    // ---- girl centre ----

    /** The centre's tasks besides the post, each done once her day's count reaches its rule: greetings sent from her home list, */
    static final int HOME_HELLO_TASK = 5;
    /** messages sent to users in the chats, */
    static final int REPLY_TASK = 5;
    /** gifts received (a room's like among them), */
    static final int GIFT_TASK = 1;
    /** and minutes of one-to-one calls. */
    static final int CALL_TASK_MINUTES = 5;

    /**
     * The girl centre's web pages (the stand-in's h5 pages), one under each address field of its index: the help of each
     * switch and task, and the guide of each kind of broadcast under 开播.
     */
    private static final String[] GIRL_CENTRE_PAGES = {"hi_info_url", "auto_msg_url", "active_vedio_url",
            "today_recommend_url", "match_maker_ai_url", "send_moment_url", "index_msg_url", "pair_url", "wait_vedio_url",
            "random_url", "pair_exclusive_url", "vedio_room_url", "voice_room_url"};

    /** Whether the time is in today (the day as the sign-in counts it). */
    private static boolean today(long millis) {
        return millis / 86400000L == System.currentTimeMillis() / 86400000L;
    }

    /**
     * A line of the centre (BaseInfo): status as the app reads its switches (0 on or set, 1 off or to do: the hello
     * text shows red), the count and the line's text.
     */
    private static JsonObject line(boolean on, int count, String msg) {
        return Json.obj("is_view", true, "status", on ? 0 : 1, "count", count, "msg", msg);
    }

    /** The four tasks' counts for today: {home greetings, messages to users, gifts received, call minutes}. */
    private int[] todaysTasks(Account me) {
        int[] n = new int[4];
        for (long[] g : homeGreetings) {
            n[0] += g[0] == me.id && today(g[2]) ? 1 : 0;
        }
        for (long[] c : store.chats) {
            Account to = store.accounts.get((int) c[1]);
            n[1] += c[0] == me.id && to != null && to.type() == 0 && today(c[2]) ? 1 : 0;
        }
        for (GiftSent g : store.giftsSent) {
            n[2] += g.toId == me.id && today(g.time) ? g.count : 0;
        }
        for (Store.Earning e : store.earningLog) {
            n[3] += e.kind == Store.Earning.MINUTE && e.room == null && (e.accountId == me.id || e.fromId == me.id)
                    && today(e.time) ? 1 : 0;
        }
        return n;
    }

    private JsonObject girlCentre(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        int hi = greetings.getOrDefault(me.id, new ArrayList<>()).size();
        int posts = 0;
        for (Store.Post p : store.posts.values()) {
            if (p.authorId == me.id) {
                posts++;
            }
        }
        boolean maker = "0".equals(me.setting("matchmaker_ai", "1"));
        boolean today = "true".equals(me.setting("today_recommend", "false"));
        int[] tasks = todaysTasks(me);
        // the switches read status 0 as on (the recommendation is switched by open true or false, the matchmaker and
        // the video invitations as the app sends them: 0 on, 1 off)
        JsonObject d = Json.obj("automsg_status", line("true".equals(me.setting("reply_msg", "false")), replies(me).size(), ""),
                "active_vedio_status", line(me.activeVideo(), 0, me.activeVideo() ? "已开启视频邀请" : "未开启视频邀请"),
                "today_recommend_status", line(today, 0, today ? "已开启，你在今日推荐里" : "未开启，你不在今日推荐里"),
                "hi_info_status", line(hi > 0, hi, hi > 0 ? "已设置" + hi + "条招呼" : "还没有设置招呼"),
                "send_moment_status", posts > 0 ? 1 : 0,
                "index_msg_status", tasks[0] >= HOME_HELLO_TASK ? 1 : 0, "back_msg_status", tasks[1] >= REPLY_TASK ? 1 : 0,
                "gift_sum_status", tasks[2] >= GIFT_TASK ? 1 : 0, "voice_vedio_min_status", tasks[3] >= CALL_TASK_MINUTES ? 1 : 0,
                "base_info_status", me.settings.containsKey("base.marital"), "vedio_show", me.settings.containsKey("video_show"),
                "match_maker_ai_status", line(maker, 0, maker ? "已开启智能排麦" : "未开启智能排麦"));
        String base = System.getProperty(Backend.BASE_URL_PROPERTY, "");
        for (String page : GIRL_CENTRE_PAGES) {
            d.addProperty(page, base + "h5/girl/" + page.substring(0, page.length() - "_url".length()) + ".html");
        }
        return ok(d);
    }

    /**
     * The chat tab's bar for a host (GirlCentreBannerBean): a line for each switch or setting of her
     * centre that is still off or unset (the code gives no texts: the plainest ones); shown (is_view)
     * while there is one.
     */
    private JsonObject girlCentreBar(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String[] texts = {
                "true".equals(me.setting("reply_msg", "false")) ? "" : "自动回复未开启",
                greetings.getOrDefault(me.id, new ArrayList<>()).isEmpty() ? "打招呼未设置" : "",
                me.settings.containsKey("base.marital") ? "" : "资料未完善",
                me.activeVideo() ? "" : "主动视频邀请未开启",
                "0".equals(me.setting("matchmaker_ai", "1")) ? "" : "AI红娘未开启",
                "true".equals(me.setting("today_recommend", "false")) ? "" : "今日推荐未开启"};
        boolean any = false;
        for (String t : texts) {
            any |= !t.isEmpty();
        }
        return ok(Json.obj("automsg_txt", texts[0], "hi_info_txt", texts[1], "base_info_txt", texts[2],
                "activemsg_txt", texts[3], "match_maker_ai_txt", texts[4], "today_recommend_txt", texts[5],
                "friend_task_txt", "", "girl_status_txt", "", "is_view", any));
    }

    private JsonObject videoShow(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        // no audit before a clip is sent; a sent clip (info: its URL) stays in review (status 0): no one reviews here
        JsonObject d = Json.obj("age", me.age, "vedio_price", me.videoPrice);
        if (me.settings.containsKey("video_show")) {
            d.add("audit", Json.obj("status", 0, "info", me.settings.get("video_show"), "extra_json", ""));
        }
        return ok(d);
    }

    // ---- ratings ----

    private JsonObject tags() {
        return ok(Json.obj("good", tagList(GOOD, 1, 1), "bad", tagList(BAD, 2, GOOD.length + 1)));
    }

    private static JsonArray tagList(String[] tags, int type, int firstId) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < tags.length; i++) {
            out.add(Json.obj("id", firstId + i, "tag", tags[i], "type", type, "seq", i, "create_time", "", "modify_time", ""));
        }
        return out;
    }

    private JsonObject rate(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        feedback.add(new String[]{String.valueOf(me.id), r.get("to_type", ""), r.get("to_id", ""), r.get("score", ""),
                r.get("info", ""), r.get("tag_ids", "")});
        return ok();
    }

    // ---- certification ----

    private JsonObject audit(Request r, String key) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String img = r.get(key, "");
        if (img.isEmpty()) {
            return fail(400, "请上传照片");
        }
        audits.put(me.id, img);
        return ok();
    }

    /** The uploaded certification photo's URL, as msg and data. */
    private JsonObject uploadAuditImage(Request r) {
        if (r.files.isEmpty()) {
            return fail(400, "请上传照片");
        }
        String url = r.files.values().iterator().next().url;
        JsonObject reply = ok(new com.google.gson.JsonPrimitive(url));
        reply.addProperty("msg", url);
        return reply;
    }

    /**
     * status 1: a host whose review passed (her approval, as her login's girl status), else -2: never submitted,
     * 0: in review (the app reads 2 as refused).
     */
    private JsonObject auditStatus(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String img = audits.get(me.id);
        return ok(Json.obj("status", me.type() == 1 && me.approved ? 1 : img == null ? -2 : 0, "audit_img", img == null ? "" : img, "card_img", "",
                "qq", "", "wechat", ""));
    }

    /** A name and an ID number (17 digits and a digit or X) start a face check: its token is the answer. */
    private JsonObject realName(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String name = r.get("certName", "").trim();
        String no = r.get("certNo", "").trim().toUpperCase();
        if (name.isEmpty() || !no.matches("\\d{17}[\\dX]")) {
            return fail(400, "请填写正确的姓名和身份证号码");
        }
        String token = "cert" + me.id + "_" + System.nanoTime();
        realNames.put(me.id, new String[]{name, no, token});
        return ok(Json.obj("bizNo", token, "phone", "", "wechat_name", ""));
    }

    /** CertificationBean: no card before a submission; a submitted one waits for its face check (status "0"). */
    private JsonObject realNameView(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String[] sent = realNames.get(me.id);
        JsonObject d = Json.obj("qq", "");
        if (sent != null) {
            d.add("card", Json.obj("id", String.valueOf(me.id), "userId", String.valueOf(me.id), "status", "0",
                    "realName", sent[0], "idcard", sent[1], "bizNo", sent[2], "statusMsg", "待人脸核验"));
        }
        return ok(d);
    }

    /** How many different accounts rated the account with a bad tag. */
    private long reportedBy(Account a) {
        return feedback.stream().filter(f -> f[2].equals(String.valueOf(a.id)) && badTag(f[5])).map(f -> f[0]).distinct().count();
    }

    private static boolean badTag(String tagIds) {
        for (String t : tagIds.split(",")) {
            if (t.matches("\\d+") && Integer.parseInt(t) > GOOD.length) {
                return true;
            }
        }
        return false;
    }

    /** The face check's token, for an account that the risk control holds. */
    private JsonObject riskFaceToken(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (reportedBy(me) < 2) {
            return fail(400, "账号无需验证");
        }
        String token = "risk" + me.id + "_" + System.nanoTime();
        riskTokens.put(me.id, token);
        return ok(Json.obj("bizNo", token, "phone", "", "wechat_name", ""));
    }

    // ---- decorations ----

    private static final long DECORATION_DAYS = 30L * 24 * 3600 * 1000;
    /** The colour of the ring that pictures a guard's avatar border (its placeholder frame). */
    static final int BORDER_COLOUR = 0xFFC107;
    private static final String[][] VIP_BUBBLES = {{"1", "金色气泡"}, {"2", "粉色气泡"}};

    /** The hosts that the account guards, with the time of its last gift to each. */
    private Map<Account, Long> guarded(Account me) {
        Map<Account, Long> out = new LinkedHashMap<>();
        for (Account a : store.accounts.values()) {
            if (guardOf(a) == me) {
                long last = 0;
                for (GiftSent g : store.giftsSent) {
                    if (g.fromId == me.id && g.toId == a.id) {
                        last = Math.max(last, g.time);
                    }
                }
                out.put(a, last);
            }
        }
        return out;
    }

    /** MineBorderInfo / MineJoinInfo rows; the item id is the guarded host's id; status 0 worn, 1 not, 2 expired. */
    private JsonObject guardItems(Request r, String key) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Account, Long> e : guarded(me).entrySet()) {
            Account host = e.getKey();
            long expires = e.getValue() + DECORATION_DAYS;
            int status = expires < System.currentTimeMillis() ? 2 : String.valueOf(host.id).equals(me.settings.get(key)) ? 0 : 1;
            JsonObject use = key.equals("enter_svga")
                    ? Json.obj("id", host.id, "name", host.nickname + "的守护座驾", "img_url", "", "animation_url", "", "view_type", 0)
                    : border(host);
            list.add(Json.obj("status", status, "use_info", use, "obj", Json.obj("id", host.id, "own_girl_id", host.id,
                    key + "_id", host.id, "expire_date", Json.time(expires), "type", 1)));
        }
        return ok(Json.obj("list", list));
    }

    /** The border of the host's guard (AvaterBorder): a ring of its colour round the head. */
    private JsonObject border(Account host) {
        return Json.obj("name", host.nickname + "的守护头像框", "border_img", store.frame(BORDER_COLOUR), "border_img_svg", "");
    }

    /** The border that the account wears (the host it guards, while not expired), as a card sends it; null for none. */
    JsonObject wornBorder(Account a) {
        for (Map.Entry<Account, Long> e : guarded(a).entrySet()) {
            if (String.valueOf(e.getKey().id).equals(a.settings.get("headimg_border"))
                    && e.getValue() + DECORATION_DAYS >= System.currentTimeMillis()) {
                return border(e.getKey());
            }
        }
        return null;
    }

    /** use 0 wears the item (one of the account's, not expired), 1 takes it off. */
    private JsonObject wearGuardItem(Request r, String key) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String id = r.get("set_id", "");
        if ("1".equals(r.get("use", "0"))) {
            me.settings.remove(key, id);
            return ok();
        }
        for (Map.Entry<Account, Long> e : guarded(me).entrySet()) {
            if (String.valueOf(e.getKey().id).equals(id) && e.getValue() + DECORATION_DAYS >= System.currentTimeMillis()) {
                me.settings.put(key, id);
                return ok();
            }
        }
        return fail(400, "装扮不存在或已过期");
    }

    /**
     * MineRoomSkinListBean: a host holds the room skin that her guard's gifts earn her, for 30 days
     * from his last gift to her; the item id is the guard's id; status 0 worn, 1 not, 2 expired.
     */
    private JsonObject roomSkins(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray list = new JsonArray();
        Account guard = guardOf(me);
        if (guard != null) {
            long expires = lastGift(guard, me) + DECORATION_DAYS;
            int status = expires < System.currentTimeMillis() ? 2 : String.valueOf(guard.id).equals(me.settings.get("room_img")) ? 0 : 1;
            list.add(Json.obj("status", status, "use_info", Json.obj("id", guard.id, "name", guard.nickname + "守护的房间背景", "view_img", ""),
                    "obj", Json.obj("id", guard.id, "own_girl_id", me.id, "room_img_id", guard.id, "expire_date", Json.time(expires), "type", 1)));
        }
        return ok(Json.obj("list", list));
    }

    /** use 0 wears the room skin (the one she holds, not expired), 1 takes it off. */
    private JsonObject wearRoomSkin(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String id = r.get("set_id", "");
        if ("1".equals(r.get("use", "0"))) {
            me.settings.remove("room_img", id);
            return ok();
        }
        Account guard = guardOf(me);
        if (guard == null || !String.valueOf(guard.id).equals(id) || lastGift(guard, me) + DECORATION_DAYS < System.currentTimeMillis()) {
            return fail(400, "装扮不存在或已过期");
        }
        me.settings.put("room_img", id);
        return ok();
    }

    /** The time of the last gift from one account to another (0 for none). */
    private long lastGift(Account from, Account to) {
        long last = 0;
        for (GiftSent g : store.giftsSent) {
            if (g.fromId == from.id && g.toId == to.id) {
                last = Math.max(last, g.time);
            }
        }
        return last;
    }

    /** MineBubbleListBean: no bubble is won here (list), the VIP bubbles are open to all to see. */
    private JsonObject bubbles(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray vip = new JsonArray();
        for (String[] b : VIP_BUBBLES) {
            vip.add(Json.obj("status", b[0].equals(me.settings.get("vip_msgbubble")) && me.vip() ? 0 : 1,
                    "use_info", bubble(b),
                    "obj", Json.obj("id", Integer.parseInt(b[0]), "msg_bubble_id", Integer.parseInt(b[0]), "expire_date", "")));
        }
        return ok(Json.obj("list", new JsonArray(), "vip_list", vip));
    }

    /** bubble id -> the URL of its picture: a placeholder of its colour (resources backend/bubble<id>.png), served once saved. */
    private final Map<String, String> bubblePictures = new HashMap<>();

    /** A VIP bubble as the chat draws it (BubbleInfo): its picture on either side of a message and its text colour. */
    private JsonObject bubble(String[] b) {
        String picture = bubblePictures.computeIfAbsent(b[0], id -> {
            try (java.io.InputStream in = ExtrasApi.class.getResourceAsStream("/backend/bubble" + id + ".png")) {
                return store.saveFile("bubble" + id + ".png", "image/png", in.readAllBytes()).url;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        return Json.obj("id", Integer.parseInt(b[0]), "name", b[1], "view_img", picture, "bubble_img_left", picture,
                "bubble_img_right", picture, "font_color", "#333333");
    }

    /** Every bubble there is (BubbleListBean), for the chat to fetch their pictures. */
    private JsonObject allBubbles(Request r) {
        JsonArray all = new JsonArray();
        for (String[] b : VIP_BUBBLES) {
            all.add(bubble(b));
        }
        return ok(Json.obj("msg_bubble_list", all));
    }

    /** The bubble of that id (BubbleMsgBean), which a message's sender wears; an unknown id, no msg_bubble. */
    private JsonObject bubbleById(String id) {
        for (String[] b : VIP_BUBBLES) {
            if (b[0].equals(id)) {
                return ok(Json.obj("msg_bubble", bubble(b)));
            }
        }
        return ok(Json.obj());
    }

    private JsonObject wearBubble(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String id = r.get("vip_msgbubble_id", "");
        if (id.isEmpty()) {
            return fail(400, "装扮不存在或已过期");
        }
        if ("1".equals(r.get("use", "0"))) {
            me.settings.remove("vip_msgbubble", id);
            return ok();
        }
        if (!me.vip()) {
            return fail(400, "开通会员后可佩戴");
        }
        for (String[] b : VIP_BUBBLES) {
            if (b[0].equals(id)) {
                me.settings.put("vip_msgbubble", id);
                return ok();
            }
        }
        return fail(400, "装扮不存在或已过期");
    }

    // ---- invitations ----

    /** What an invited friend's first, second and third day earn the inviter (yuan). */
    private static final String[] INVITE_DAYS = {"0.5", "0.3", "0.2"};

    /** The withdrawals of invitation earnings: {account id, yuan, time}; each waits for a review that no one does here. */
    private final List<Object[]> promoteWithdrawals = new ArrayList<>();

    /** The friends that the account invited, by their registration. */
    private List<Account> invited(Account me) {
        List<Account> out = new ArrayList<>();
        for (Account a : store.accounts.values()) {
            if (Integer.valueOf(me.id).equals(store.inviters.get(a.id))) {
                out.add(a);
            }
        }
        return out;
    }

    /**
     * The invitation earnings: each invited friend's registration day (their first login) earns the inviter
     * day1_str; their later days, recharges (never paid) and certifications (never passed) earn nothing here.
     */
    private java.math.BigDecimal earned(Account me) {
        return new java.math.BigDecimal(INVITE_DAYS[0]).multiply(java.math.BigDecimal.valueOf(invited(me).size()));
    }

    private List<Object[]> withdrawals(Account me) {
        List<Object[]> out = new ArrayList<>();
        for (Object[] w : promoteWithdrawals) {
            if ((int) w[0] == me.id) {
                out.add(0, w);
            }
        }
        return out;
    }

    /** What may be withdrawn: the earnings less what was withdrawn. */
    private java.math.BigDecimal promoteBalance(Account me) {
        java.math.BigDecimal left = earned(me);
        for (Object[] w : withdrawals(me)) {
            left = left.subtract((java.math.BigDecimal) w[1]);
        }
        return left;
    }

    /** The invitation's Alipay account and what may be withdrawn. */
    private JsonObject promoteAccount(Account me) {
        return Json.obj("id", me.id, "type", me.type(), "balance", promoteBalance(me).doubleValue(),
                "ali_account", me.setting("promote_ali_account", ""), "ali_name", me.setting("promote_ali_name", ""));
    }

    /** ShareBean: the rewards shown on the invitation page, the link to share and the account. */
    private JsonObject share(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        // the share card as the room's share sheet shows it too (RoomApi registers the same paths before this)
        String link = System.getProperty(Backend.BASE_URL_PROPERTY, "") + "share/invite?inviter=" + me.id;
        String title = me.nickname + "邀请你来相亲";
        String info = "视频相亲，遇见对的人";
        // the text that 复制链接 copies: the invitation with its link
        String text = title + "，" + info + " " + link;
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (String day : INVITE_DAYS) {
            sum = sum.add(new java.math.BigDecimal(day));
        }
        return ok(Json.obj("auth_matchmaker", "20", "auth_share", "2", "reg_share", "1", "recharge_share", "20%",
                "recharge_share_view", "20%", "day1_str", INVITE_DAYS[0], "day2_str", INVITE_DAYS[1], "day3_str", INVITE_DAYS[2],
                "day_sum_str", sum.toPlainString(), "onelevel", invited(me).size(), "url", link, "qr_imgurl", "",
                "user_imgurl", "", "girl_imgurl", "", "user_text", text, "girl_text", text,
                "share_info", Json.obj("share_type", 0, "img_url", me.headImg, "share_url", link, "title", title, "info", info),
                "account", promoteAccount(me)));
    }

    private JsonObject promote(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        // the withdrawals, newest first; unauth: those waiting for review (all of them: no transfer is made here)
        JsonArray historys = new JsonArray();
        for (Object[] w : withdrawals(me)) {
            historys.add(Json.obj("amount", ((java.math.BigDecimal) w[1]).toPlainString(), "createTime", (long) w[2],
                    "remark", "提现到支付宝，审核中"));
        }
        return ok(Json.obj("account", promoteAccount(me), "historys", historys, "kefu", "", "onelevel", invited(me).size(),
                "unauth", historys.size()));
    }

    /** The friends whom the account invited (ShareInviteBean), a page of them. */
    private JsonObject invitedList(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonObject> all = new ArrayList<>();
        for (Account a : invited(me)) {
            all.add(Json.obj("type_id", a.id, "name", a.nickname, "head_img", a.headImg, "promote_time", Json.time(a.registered)));
        }
        return ok(Json.obj("page", Json.obj("list", Json.arr(SocialApi.page(all, r)), "lastPage", SocialApi.isLast(all, r))));
    }

    /** The invitation rewards, newest first (ShareDetailBean): the friend and what their first day earned. */
    private JsonObject rewardHistory(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray list = new JsonArray();
        for (Account a : invited(me)) {
            list.add(Json.obj("create_time", Json.time(a.registered), "reward", INVITE_DAYS[0], "txt", "好友注册后首日登录",
                    "type_id", a.id, "type_name", a.nickname));
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return ok(Json.obj("history_list", newestFirst));
    }

    /** The same rewards as remarks (DetailBean), with the count of invited friends (onelevel; none of theirs: twolevel). */
    private JsonObject rewardRemarks(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray history = new JsonArray();
        List<Account> friends = invited(me);
        for (int i = friends.size() - 1; i >= 0; i--) {
            Account a = friends.get(i);
            history.add(Json.obj("create_time", Json.time(a.registered),
                    "remark", "好友" + a.nickname + "注册后首日登录，奖励" + INVITE_DAYS[0] + "元"));
        }
        return ok(Json.obj("history", history, "onelevel", String.valueOf(friends.size()), "twolevel", "0"));
    }

    /**
     * A withdrawal of the invitation earnings (WithDrawBean): all that may be withdrawn, at least 1 yuan (as the
     * page says), to the Alipay account set for it; kept as a request in review (no transfer is made here).
     */
    private JsonObject promoteWithdraw(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (me.setting("promote_ali_account", "").isEmpty()) {
            return fail(400, "请先设置支付宝账号");
        }
        java.math.BigDecimal amount = promoteBalance(me);
        if (amount.compareTo(java.math.BigDecimal.ONE) < 0) {
            return fail(400, "提现金额必须大于1元");
        }
        promoteWithdrawals.add(new Object[]{me.id, amount, System.currentTimeMillis()});
        double left = promoteBalance(me).doubleValue();
        return ok(Json.obj("balance", left, "at_balance", left));
    }

    private JsonObject promoteAccount(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        String account = r.get("account", "").trim();
        String name = r.get("accountname", "").trim();
        if (account.isEmpty() || name.isEmpty()) {
            return fail(400, "请填写支付宝账号和姓名");
        }
        me.settings.put("promote_ali_account", account);
        me.settings.put("promote_ali_name", name);
        return ok();
    }

    // ---- guards and rankings ----

    /** Coins that each sender has given the receiver, most first. */
    private Map<Integer, Integer> givers(Account to) {
        Map<Integer, Integer> sums = new HashMap<>();
        for (GiftSent g : store.giftsSent) {
            if (to != null && g.toId == to.id) {
                sums.merge(g.fromId, g.price * g.count, Integer::sum);
            }
        }
        Map<Integer, Integer> sorted = new LinkedHashMap<>();
        sums.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    /** The guard of the account: its top giver, once they gave at least GUARD_SCORE. */
    private Account guardOf(Account a) {
        for (Map.Entry<Integer, Integer> e : givers(a).entrySet()) {
            return e.getValue() >= GUARD_SCORE ? store.accounts.get(e.getKey()) : null;
        }
        return null;
    }

    /** A lover who has given 1314 coins or more is a gold lover (lover_type 1). */
    static final int GOLD_LOVER_SCORE = 1314;
    /** A lover pair lasts 15 days from the last gift. */
    static final long LOVER_DAYS = 15L * 24 * 3600 * 1000;

    /**
     * Lovers: a girl and her guard. to_type 1 asks for a girl's lover (her guard), 0 for a man's
     * (the girl he gives most to among those he guards). detail: the lover card with the gifts he
     * gave her (dearest first), the pair's kind and its end.
     */
    private JsonObject lover(Request r, boolean detail) {
        Account who = store.accounts.get(SocialApi.parse(r.get("to_id", "")));
        if (who == null) {
            return fail(400, "用户不存在");
        }
        Account girl = null;
        Account man = null;
        if ("1".equals(r.get("to_type", "0"))) {
            girl = who;
            man = guardOf(who);
        } else {
            int most = 0;
            for (Account a : store.accounts.values()) {
                Integer given = givers(a).get(who.id);
                if (guardOf(a) == who && given > most) {
                    most = given;
                    girl = a;
                    man = who;
                }
            }
        }
        if (girl == null || man == null) {
            return ok(detail ? Json.obj("gift_info", new JsonArray()) : Json.obj());
        }
        Account other = who == girl ? man : girl;
        JsonObject info = Json.obj("name", other.nickname, "headImg", other.headImg);
        if (!detail) {
            return ok(Json.obj("info", info));
        }
        List<GiftSent> gifts = new ArrayList<>();
        long last = 0;
        for (GiftSent g : store.giftsSent) {
            if (g.fromId == man.id && g.toId == girl.id) {
                gifts.add(g);
                last = Math.max(last, g.time);
            }
        }
        gifts.sort((x, y) -> y.price - x.price);
        JsonArray giftInfo = new JsonArray();
        for (GiftSent g : gifts) {
            giftInfo.add(Json.obj("gift", Json.obj("img_url", store.giftPicture(g.giftId), "id", g.giftId)));
        }
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(last + LOVER_DAYS));
        return ok(Json.obj("gift_info", giftInfo, "love_info", Json.obj("info", info,
                "lover_type", givers(girl).get(man.id) >= GOLD_LOVER_SCORE ? 1 : 0, "lover_end_time", end)));
    }

    /** mine: the people that I guard; else the people who guard me (the guard first). */
    private JsonObject guards(Request r, boolean mine) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray list = new JsonArray();
        JsonObject top = null;
        if (mine) {
            for (Account a : store.accounts.values()) {
                if (guardOf(a) == me) {
                    list.add(dto(a));
                }
            }
        } else {
            Account guard = guardOf(me);
            if (guard != null) {
                top = dto(guard);
            }
            for (Map.Entry<Integer, Integer> e : givers(me).entrySet()) {
                list.add(dto(store.accounts.get(e.getKey())));
            }
        }
        JsonObject d = Json.obj("guards", list);
        if (top != null) {
            d.add("guard", top);
        }
        return ok(d);
    }

    private JsonObject otherGuard(Request r) {
        Account me = r.account();
        Account to = store.byId(r.get("to_id", ""));
        if (to == null) {
            return fail(400, "用户不存在");
        }
        Map<Integer, Integer> givers = givers(to);
        Account guard = guardOf(to);
        int mine = me == null ? 0 : givers.getOrDefault(me.id, 0);
        int guardScore = guard == null ? 0 : givers.get(guard.id);
        JsonObject d = Json.obj("is_guard", guard != null && guard == me, "is_hide", hidden(me, to), "send_gift_score", mine,
                "to_guard_score", guardScore, "needScore", Math.max(GUARD_SCORE, guardScore + 1) - mine, "to_guard", dto(to));
        if (guard != null) {
            d.add("from_guard", dto(guard));
        }
        return ok(d);
    }

    /** My card in the host's room (room_create_id): me, the host, and me as her guard when I am it. */
    private JsonObject roomCard(Request r) {
        Account me = r.account();
        Account host = store.byId(r.get("room_create_id", ""));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (host == null) {
            return fail(400, "用户不存在");
        }
        // the tag on his lines names the host he guards (girl_name); on a girl's lines, her own guard (user_name)
        Account myGuard = guardOf(me);
        JsonObject d = Json.obj("user_name", myGuard == null ? "" : myGuard.nickname, "girl_id", host.id,
                "girl_name", guardOf(host) == me ? host.nickname : "",
                "user_info", Json.obj("name", me.nickname, "headImg", me.headImg, "age", me.age, "province", me.province));
        if (guardOf(host) == me) {
            d.add("guard", Json.obj("liveUserId", AccountApi.imId(me), "name", me.nickname));
        }
        return ok(d);
    }

    private JsonObject giftSort(Request r) {
        Account me = r.account();
        Account to = store.byId(r.get("to_id", ""));
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : givers(to).entrySet()) {
            Account a = store.accounts.get(e.getKey());
            // one who hides on this ranking is listed without name and head (to others)
            boolean anonymous = hidden(a, to);
            all.add(Json.obj("name", anonymous && a != me ? "神秘人" : a.nickname, "headImg", anonymous && a != me ? "" : a.headImg,
                    "age", a.age, "province", a.province,
                    "type", a.type(), "sumscore", e.getValue(), "is_anonymous", anonymous, "is_me", a == me));
        }
        int mine = me == null ? 0 : givers(to).getOrDefault(me.id, 0);
        Account guard = guardOf(to);
        return ok(Json.obj("page", Json.obj("list", Json.arr(SocialApi.page(all, r)), "lastPage", SocialApi.isLast(all, r)),
                "is_hide", hidden(me, to), "guard_score", Json.obj("isGuard", guard != null && guard == me, "sendGiftScore", mine,
                        "needScore", Math.max(0, GUARD_SCORE - mine))));
    }

    // ---- hiding on a gift ranking (api/gift/giftSortHideAdd / Del: to_id's ranking) ----

    /** who hides on whose gift ranking: "giver id>receiver id" */
    private final java.util.Set<String> hides = new java.util.HashSet<>();

    private boolean hidden(Account from, Account to) {
        return from != null && to != null && hides.contains(from.id + ">" + to.id);
    }

    /** The caller hides on to_id's ranking (on) or shows himself there again. */
    private JsonObject hide(Request r, boolean on) {
        Account me = r.account();
        Account to = store.byId(r.get("to_id", ""));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (to == null) {
            return fail(400, "用户不存在");
        }
        if (on) {
            hides.add(me.id + ">" + to.id);
        } else {
            hides.remove(me.id + ">" + to.id);
        }
        return ok();
    }

    private JsonObject roomGiftSort(Request r) {
        int roomId = SocialApi.parse(r.get("roomId", ""));
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        int total = 0;
        for (GiftSent g : store.giftsSent) {
            if (g.roomId == roomId) {
                sums.merge(g.fromId, g.price * g.count, Integer::sum);
                total += g.price * g.count;
            }
        }
        JsonArray rank = new JsonArray();
        sums.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            Account a = store.accounts.get(e.getKey());
            rank.add(Json.obj("nickname", a.nickname, "headimgurl", a.headImg, "age", a.age, "province", a.province,
                    "sum_score", e.getValue()));
        });
        return ok(Json.obj("total_rank", rank, "total_score", total));
    }

    // ---- room black and kick lists ----

    private Room hostRoom(Account host) {
        for (Room room : store.rooms.values()) {
            if (host != null && room.hostId == host.id) {
                return room;
            }
        }
        return null;
    }

    private JsonObject roomList(Request r, Map<Integer, List<Integer>> lists, String key, boolean add) {
        Room room = store.rooms.get(SocialApi.parse(r.get("roomId", "")));
        Account who = store.byId(r.get(key, ""));
        Account me = r.account();
        if (room == null || who == null) {
            return fail(400, "房间或用户不存在");
        }
        if (me == null || room.hostId != me.id) {
            return fail(400, "只有房主可以操作");
        }
        List<Integer> list = lists.computeIfAbsent(room.hostId, k -> new ArrayList<>());
        list.remove((Integer) who.id);
        if (add) {
            list.add(who.id);
            room.mic.remove((Integer) who.id);
        }
        return ok();
    }

    /** A like in a room (MatchZanDialog: "点赞消耗1金币"): one coin from the sender to the girl liked (girlId), counted as a gift. */
    private JsonObject like(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        Room room = store.rooms.get(SocialApi.parse(r.get("roomId", "0")));
        Account to = store.byId(r.get("girlId", ""));
        if (room == null) {
            return fail(400, "房间已关闭");
        }
        if (to == null || to == me) {
            return fail(400, "无法点赞");
        }
        if (me.balance < 1) {
            return fail(WalletApi.BALANCE_LOW, "余额不足");
        }
        me.balance -= 1;
        store.earn(to, 1, Store.Earning.GIFT, me, room, me.nickname + "点赞");
        GiftSent g = new GiftSent();
        g.fromId = me.id;
        g.toId = to.id;
        g.giftId = "9999";
        g.count = 1;
        g.price = 1;
        g.roomId = room.id;
        g.time = System.currentTimeMillis();
        store.giftSent(g);
        return ok(Json.obj("balance", me.balance));
    }

    /** Whether joinId is on the mute list of the host createId: data.black names him, else it is absent. */
    private JsonObject roomMuted(Request r) {
        Account host = store.byId(r.get("createId", ""));
        Account who = store.byId(r.get("joinId", ""));
        boolean muted = host != null && who != null && roomBlack.getOrDefault(host.id, new ArrayList<>()).contains(who.id);
        return ok(muted ? Json.obj("black", String.valueOf(who.id)) : new JsonObject());
    }

    private JsonObject kick(Request r) {
        Room room = store.rooms.get(SocialApi.parse(r.get("room_id", "")));
        Account who = store.byId(r.get("join_id", ""));
        Account me = r.account();
        if (room == null || who == null) {
            return fail(400, "房间或用户不存在");
        }
        if (me == null || room.hostId != me.id) {
            return fail(400, "只有房主可以操作");
        }
        room.members.remove(who.id);
        room.mic.remove((Integer) who.id);
        List<Integer> kicked = roomKicked.computeIfAbsent(room.hostId, k -> new ArrayList<>());
        if (!kicked.contains(who.id)) {
            kicked.add(who.id);
        }
        int type = SocialApi.parse(r.get("block_type", "0"));
        kickEnds.put(room.hostId + ":" + who.id, System.currentTimeMillis() + KICK_SPANS[type >= 0 && type < KICK_SPANS.length ? type : 0]);
        return ok();
    }

    /** The host lets a kicked person back (joinId, joinType 0 user, 1 girl). */
    private JsonObject unkick(Request r) {
        Account me = r.account();
        Account who = store.byId(r.get("joinId", ""));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<Integer> kicked = roomKicked.get(me.id);
        if (who == null || kicked == null || !kicked.remove((Integer) who.id)) {
            return fail(400, "该用户不在踢出列表中");
        }
        return ok();
    }

    private JsonObject roomPeople(Request r, Map<Integer, List<Integer>> lists) {
        Account me = r.account();
        JsonArray list = new JsonArray();
        for (int id : me == null ? new ArrayList<Integer>() : lists.getOrDefault(me.id, new ArrayList<>())) {
            JsonObject dto = dto(store.accounts.get(id));
            // the kick list wraps each person with the end of their ban
            Long end = kickEnds.get(me.id + ":" + id);
            list.add(lists == roomKicked ? Json.obj("info", dto, "end_time", end == null ? "" : String.valueOf(end)) : dto);
        }
        return ok(Json.obj("list", list));
    }

    /** The room's men (type 0, user_list) or women (1, girl_list) but its host, as the active lists read them. */
    private JsonObject active(Request r, int type) {
        Room room = store.rooms.get(SocialApi.parse(r.get("roomId", "")));
        JsonArray list = new JsonArray();
        if (room != null) {
            for (int id : room.members) {
                Account a = store.accounts.get(id);
                if (a.type() == type && id != room.hostId) {
                    list.add(RoomApi.member(a));
                }
            }
        }
        return ok(Json.obj(type == 1 ? "girl_list" : "user_list", list));
    }

    // ---- red packets ----

    private JsonObject packet(Packet p) {
        int left = p.score;
        for (int s : p.taken.values()) {
            left -= s;
        }
        Account from = store.accounts.get(p.fromId);
        return Json.obj("id", p.id, "room_id", p.roomId, "room_type", p.roomType, "from_id", from.id,
                "from_type", from.type(), "red_score", p.score, "red_count", p.count,
                "last_red_score", left, "last_red_count", p.count - p.taken.size(),
                "status", p.taken.size() < p.count ? 0 : 1, "redType", 0, "create_time", Json.time(p.time),
                "start_time", Json.time(p.time), "send_package_dto", dto(from));
    }

    private JsonObject sendPacket(Request r) {
        Account me = r.account();
        int score = r.getInt("red_score", 0);
        int count = r.getInt("red_count", 0);
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (count <= 0 || score < count) {
            return fail(400, "红包金额或个数无效");
        }
        if (me.balance < score) {
            return fail(WalletApi.BALANCE_LOW, "余额不足");
        }
        me.balance -= score;
        Packet p = new Packet();
        p.id = store.nextId();
        p.fromId = me.id;
        p.roomId = r.getInt("room_id", 0);
        p.roomType = r.getInt("room_type", 0);
        p.score = score;
        p.count = count;
        p.time = System.currentTimeMillis();
        packets.put(p.id, p);
        return ok(Json.obj("balance", me.balance, "red_package", packet(p), "send_package_dto", dto(me)));
    }

    /** The room's packets (room_id, room_type) that still have shares and that I have not opened. */
    private JsonObject roomPackets(Request r) {
        Account me = r.account();
        JsonArray list = new JsonArray();
        for (Packet p : packets.values()) {
            if (p.roomId == r.getInt("room_id", 0) && p.roomType == r.getInt("room_type", 0) && p.taken.size() < p.count
                    && (me == null || !p.taken.containsKey(me.id))) {
                list.add(Json.obj("red_package", packet(p), "dto", dto(store.accounts.get(p.fromId))));
            }
        }
        return ok(Json.obj("list", list));
    }

    /** Each opener takes an even share; the last one takes what is left. */
    private JsonObject openPacket(Request r) {
        Account me = r.account();
        Packet p = packets.get(SocialApi.parse(r.get("red_package_id", "")));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (p == null) {
            return fail(400, "红包不存在");
        }
        if (p.taken.containsKey(me.id)) {
            return fail(400, "你已经抢过这个红包了");
        }
        if (p.taken.size() >= p.count) {
            return fail(400, "红包已经被抢完了");
        }
        int left = p.score;
        for (int s : p.taken.values()) {
            left -= s;
        }
        int share = p.taken.size() == p.count - 1 ? left : p.score / p.count;
        p.taken.put(me.id, share);
        me.balance += share;
        return ok(Json.obj("balance", me.balance, "reward_score", share));
    }

    private JsonObject packetInfo(Request r) {
        Account me = r.account();
        Packet p = packets.get(SocialApi.parse(r.get("red_package_id", "")));
        if (p == null) {
            return fail(400, "红包不存在");
        }
        JsonObject d = Json.obj("red_package", packet(p), "send_package_dto", dto(store.accounts.get(p.fromId)));
        if (me != null && p.taken.containsKey(me.id)) {
            d.add("my_reward", Json.obj("score", p.taken.get(me.id), "create_time", Json.time(p.time)));
        }
        return ok(d);
    }

    private JsonObject packetLog(Request r) {
        Packet p = packets.get(SocialApi.parse(r.get("red_package_id", "")));
        if (p == null) {
            return fail(400, "红包不存在");
        }
        int best = 0;
        int sum = 0;
        for (int s : p.taken.values()) {
            best = Math.max(best, s);
            sum += s;
        }
        JsonArray log = new JsonArray();
        for (Map.Entry<Integer, Integer> e : p.taken.entrySet()) {
            log.add(Json.obj("dto", dto(store.accounts.get(e.getKey())), "is_best", e.getValue() == best,
                    "log", Json.obj("package_id", p.id, "score", e.getValue(), "create_time", Json.time(p.time))));
        }
        return ok(Json.obj("red_score", p.score, "reward_score", sum, "reward_count", p.taken.size(),
                "send_dto", dto(store.accounts.get(p.fromId)), "log_list", log));
    }

    private JsonObject sentPackets(Request r) {
        Account me = r.account();
        List<JsonObject> all = new ArrayList<>();
        for (Packet p : packets.values()) {
            if (me != null && p.fromId == me.id) {
                all.add(0, packet(p));
            }
        }
        return ok(Json.obj("list", Json.arr(SocialApi.page(all, r)), "has_next_page", !SocialApi.isLast(all, r)));
    }

    private JsonObject openedPackets(Request r) {
        Account me = r.account();
        List<JsonObject> all = new ArrayList<>();
        for (Packet p : packets.values()) {
            if (me != null && p.taken.containsKey(me.id)) {
                all.add(0, Json.obj("red_package_dto", dto(store.accounts.get(p.fromId)), "reward",
                        Json.obj("package_id", p.id, "score", p.taken.get(me.id), "create_time", Json.time(p.time))));
            }
        }
        return ok(Json.obj("list", Json.arr(SocialApi.page(all, r)), "has_next_page", !SocialApi.isLast(all, r)));
    }
}
