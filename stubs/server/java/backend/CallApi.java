package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Request;
import backend.Store.Account;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * One-to-one calls and their billing: the caller's minutes that the balance buys at the host's
 * voice or video price, each started minute charged to the payer and earned by the other side;
 * the hosts who wait in their video chat, girls and users (a new channel when the one with them
 * leaves; the one who joins pays the host's video price), and the home page's popup that offers a
 * user a girl who waits; the pairing history (the calls reported);
 * the daily sign-in, whose reward is coins, and the daily task list that shows it and the tasks done; the pages'
 * banners. A host who turned her call switch off takes no calls, one who turned her video (or his video answering) off
 * no video calls; her video invitations go to users who take them. A user's first random video minutes are free.
 */
final class CallApi {

    private static final int[] SIGN_REWARDS = {10, 10, 20, 20, 30, 30, 50};
    /** The colour of the coin that pictures a day's sign-in reward (its coins) in the sign-in list and its result. */
    static final int COIN_COLOUR = 0xFFB300;

    /** how many of the host's latest posts her (his) video chat's card shows */
    static final int MOMENTS_ON_CARD = 2;

    private final Store store;
    private final SocialApi social;
    /** account id -> [days signed in a row, day number of the last sign-in] */
    private final Map<Integer, long[]> signs = new HashMap<>();
    /** calls placed so far: each gets its own channel */
    private int channels;
    /** host id (a girl's, or a user's who hosts) -> the channel of the video chat while the host waits in it (the Store's) */
    private final Map<Integer, String> waiting;
    /** account id -> her video-pro clip: its URL and review state (0 waiting, 1 passed, 2 failed) */
    private final Map<Integer, Object[]> clips = new HashMap<>();
    /** the call events that both sides report: {user id, girl id, object type (0 voice, 1 video...), status, time} */
    private final List<long[]> callLog = new ArrayList<>();

    CallApi(Store store, SocialApi social) {
        this.store = store;
        this.social = social;
        this.waiting = store.waiting;
    }

    void register(Backend b) {
        b.on("api/user/vedioTime", r -> minutes(r.account(), store.byId(r.get("girlid", "")), true));
        b.on("api/user/callTime", r -> minutes(r.account(), store.byId(r.get("girlid", "")), false));
        b.on("api/user/randomTime", r -> randomMinutes(r.account(), store.byId(r.get("girlid", "")), "1".equals(r.get("type"))));
        b.on("api/girl/vedioTime", r -> userMinutes(r, true));
        b.on("api/girl/callTime", r -> userMinutes(r, false));
        b.on("api/agora/getChannelName", this::channelName);
        b.on("api/channel/videoCall", r -> startCall(r, true));
        b.on("api/channel/voiceCall", r -> startCall(r, false));
        b.on("api/user/videoSubScore", r -> charge(r.account(), store.byId(r.get("girlid", "")), true, r));
        b.on("api/user/callSubScore", r -> charge(r.account(), store.byId(r.get("girlid", "")), false, r));
        b.on("api/user/randomSubScore", this::randomCharge);
        b.on("api/user/waitVideoSubScore", r -> charge(r.account(), store.byId(r.get("girl_id", "")), true, r));
        b.on("api/girl/videoSubScore", r -> charge(r.account(), store.byId(r.get("user_id", "")), true, r));
        b.on("api/girl/callSubScore", r -> charge(r.account(), store.byId(r.get("user_id", "")), false, r));
        b.on("api/girl/isUserPay", this::userCanPay);
        b.on("api/user/isGirlPay", r -> canPay(r.account(), store.byId(r.get("girl_id", "")), videoScore(r)));
        b.on("api/user/getActiveVideoGirl", this::activeGirl);
        b.on("api/user/randomView", this::randomView);
        b.on("api/girl/openWaitVedio", r -> openWait(r, 1));
        // a user hosts his video chat too; a user's lists show the girls who wait, a girl's the users (the app's path says aapi)
        b.on("api/user/openWaitVedio", r -> openWait(r, 0));
        b.on("api/waitvedio/list", r -> waitingHosts(r, 1));
        b.on("aapi/userwaitroom/listWaitUser", r -> waitingHosts(r, 0));
        b.on("api/userwaitroom/waitUserStatus", this::waitUserState);
        // a girl in a user's video chat pays his price, as the user in hers pays her price (api/user/waitVideoSubScore)
        b.on("api/girl/waitVideoSubScore", this::joinerCharge);
        // the host leaves her (his) video chat: it closes
        b.on("api/waitvedio/girlLeft", this::closeWait);
        b.on("api/userwaitroom/createLeft", this::closeWait);
        // the one on the host's video chat left (user_id, girl_id): the host waits on in a new channel
        b.on("api/waitvedio/girlLeftVedio", this::newWait);
        b.on("api/userwaitroom/createLeftVedio", this::newWait);
        b.on("api/user/getWaitVedioGirl", this::waitingGirl);
        b.on("api/waitvedio/waitGirlStatus", this::waitState);
        b.on("api/waitvedio/addVideo", this::addClip);
        b.on("api/waitvedio/checkVideo", this::checkClip);
        b.on("api/sign/list", this::signList);
        b.on("api/sign/reward", this::signReward);
        b.on("api/task/list", this::taskList);
        b.on("api/banner/v2/typeList", this::banners);
        // the banners of the home (index), find (ddBanner), mine (my) and daily task (task) pages: the seed's by page
        for (String page : new String[]{"index", "ddBanner", "my", "task"}) {
            b.on("api/banner/v2/" + page, r -> pageBanners(page));
        }
        b.on("api/pair/history/listV2", this::pairHistory);
        b.on("api/loveletter/getLetter", this::letters);
        b.on("api/loveletter/history", this::letterHistory);
        b.on("api/callhistory/send", this::logCall);
        b.on("api/call/userList", r -> callList(r, false));
        b.on("api/call/girlList", r -> callList(r, true));
        b.on("api/videocover/setCover", r -> cover(r, r.get("momentId", "")));
        b.on("api/videocover/offCover", r -> cover(r, null));
        b.on("api/videocover/getGirl", this::girlCover);
    }

    /** A girl makes one of her video posts the cover that callers see while her call rings, or takes it off. */
    private JsonObject cover(Request r, String postId) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        Store.Post post = postId == null ? null : store.posts.get(SocialApi.parse(postId));
        if (postId != null && (post == null || post.authorId != me.id || post.video.isEmpty())) {
            return fail(400, "动态不存在");
        }
        me.settings.put("cover_post", postId == null ? "" : postId);
        return ok();
    }

    /** The girl's cover: the video of the post she chose (no videoUrl without one). */
    private JsonObject girlCover(Request r) {
        Account girl = store.byId(r.get("girlId", ""));
        if (girl == null) {
            return fail(400, "用户不存在");
        }
        Store.Post post = store.posts.get(SocialApi.parse(girl.setting("cover_post", "")));
        return ok(Json.obj("cover", post == null ? Json.obj() : Json.obj("videoUrl", post.video)));
    }

    private JsonObject logCall(Request r) {
        Account user = store.byId(r.get("user_id", ""));
        Account girl = store.byId(r.get("girl_id", ""));
        if (user == null || girl == null) {
            return fail(400, "用户不存在");
        }
        callLog.add(new long[]{user.id, girl.id, r.getInt("object_type", 0), r.getInt("status", 0), System.currentTimeMillis()});
        return ok();
    }

    /** The caller's call records, one per person called with, the latest first (the friends page's calls tab). */
    private JsonObject callList(Request r, boolean girl) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonElement> all = new ArrayList<>();
        java.util.Set<Long> seen = new java.util.HashSet<>();
        for (int i = callLog.size() - 1; i >= 0; i--) {
            long[] c = callLog.get(i);
            Account other = store.accounts.get((int) c[girl ? 0 : 1]);
            if (c[girl ? 1 : 0] == me.id && seen.add(c[girl ? 0 : 1]) && other != null) {
                all.add(Json.obj("user_id", c[0], "girl_id", c[1], "nick_name", other.nickname, "head_img", other.headImg,
                        "object_type", c[2], "create_time", Json.time(c[4])));
            }
        }
        return ok(Json.obj("page", Json.obj("list", Json.arr(SocialApi.page(all, r)), "lastPage", SocialApi.isLast(all, r))));
    }

    /** The price per minute of a call with the host. */
    private static int price(Account host, boolean video) {
        return host == null ? 0 : video ? host.videoPrice : host.voicePrice;
    }

    private JsonObject minutes(Account payer, Account host, boolean video) {
        if (payer == null) {
            return fail(1001, "请重新登录");
        }
        int price = price(host, video);
        return ok(new JsonPrimitive(price == 0 ? 999 : payer.balance / price));
    }

    /** The random video minutes free to a user who has not had them yet (randomView's freemin; randomSubScore spends them first). */
    static final int RANDOM_FREE_MINUTES = 1;

    /** The free random video minutes that the account has left (a host has none). */
    private static int freeMinutes(Account a) {
        return a.type() == 1 ? 0 : Math.max(0, RANDOM_FREE_MINUTES - Integer.parseInt(a.setting("random_free_used", "0")));
    }

    /** The girl whom a random call reaches now (as api/user/getRandomGirl picks her): the first online host for him. */
    private Account randomHost(Account me) {
        for (Account a : store.accounts.values()) {
            if (a.type() == 1 && a != me && a.online && !store.blocked(me, a) && !store.blocked(a, me)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The random call's figures (HomeRandomBean): the free random video minutes left (freemin: the call is marked
     * 免费 while there are any), and the minutes of random video and voice that they and the balance buy with the
     * girl whom a random call reaches now.
     */
    private JsonObject randomView(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        Account host = randomHost(me);
        return ok(Json.obj("freemin", freeMinutes(me), "video", randomTime(me, host, true), "voice", randomTime(me, host, false)));
    }

    /** The minutes of a random call with the host: a user's free random video minutes first, then what the balance buys. */
    private static int randomTime(Account payer, Account host, boolean video) {
        int price = price(host, video);
        return (video ? freeMinutes(payer) : 0) + (price == 0 ? 999 : payer.balance / price);
    }

    private JsonObject randomMinutes(Account payer, Account host, boolean video) {
        if (payer == null) {
            return fail(1001, "请重新登录");
        }
        return ok(new JsonPrimitive(randomTime(payer, host, video)));
    }

    /** One started minute of a random call: a free random video minute while the user has one (nothing charged), else as any call. */
    private JsonObject randomCharge(Request r) {
        Account payer = r.account();
        Account host = store.byId(r.get("girlid", ""));
        boolean video = "1".equals(r.get("type"));
        if (payer != null && host != null && video && freeMinutes(payer) > 0) {
            payer.settings.put("random_free_used", String.valueOf(RANDOM_FREE_MINUTES - freeMinutes(payer) + 1));
            return ok(Json.obj("isfree", true, "balance", payer.balance, "last_min", randomTime(payer, host, true)));
        }
        return charge(payer, host, video, r);
    }

    private JsonObject userMinutes(Request r, boolean video) {
        Account host = r.account();
        Account user = store.byId(r.get("user_id", ""));
        if (host == null || user == null) {
            return fail(400, "用户不存在");
        }
        int price = price(host, video);
        return ok(Json.obj("last_min", price == 0 ? 999 : user.balance / price));
    }

    /** A new channel for the call that the caller places (type: the app's channel type). */
    private JsonObject channelName(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        return ok(new JsonPrimitive(r.get("type", "call") + "_" + me.id + "_" + ++channels));
    }

    private JsonObject startCall(Request r, boolean video) {
        Account me = r.account();
        Account to = store.byId(r.get("to_id", ""));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (to == null || to == me) {
            return fail(400, "用户不存在");
        }
        if (store.blocked(to, me)) {
            return fail(400, "对方已将你拉黑");
        }
        if (to.type() == 1 && !to.takesCalls() || video && !to.videoOn()) {
            // her call switch (api/girl/updateCall) is off, or the video of the one called (video_status: her video
            // calls, his 视频接听)
            return fail(400, "对方暂时不接听通话");
        }
        Account host = to.type() == 1 ? to : me;
        Account payer = host == to ? me : to;
        if (payer == me && payer.balance < price(host, video)) {
            return fail(WalletApi.BALANCE_LOW, "余额不足");
        }
        return ok();
    }

    /** Charges one started minute to the payer; the host earns it. */
    private JsonObject charge(Account payer, Account other, boolean video, Request r) {
        if (payer == null) {
            return fail(1001, "请重新登录");
        }
        if (other == null) {
            return fail(400, "用户不存在");
        }
        Account host = payer.type() == 1 ? payer : other;
        Account earner = host == payer ? other : host;
        int price = price(host, video);
        if (payer.balance < price) {
            // the call screens read 400 on a per-minute charge as "balance too low: hang up"
            return fail(400, "余额不足");
        }
        payer.balance -= price;
        store.earn(earner, price, Store.Earning.MINUTE, payer, null, "与" + payer.nickname + (video ? "视频" : "语音") + "通话1分钟");
        return ok(Json.obj("isfree", price == 0, "balance", payer.balance,
                "last_min", price == 0 ? 999 : payer.balance / price));
    }

    /** The app's score types: 2 voice, 3 video, 4 random voice, 5 random video or video chat. */
    private static boolean videoScore(Request r) {
        String type = r.get("score_type", "");
        return !"2".equals(type) && !"4".equals(type);
    }

    private JsonObject userCanPay(Request r) {
        return canPay(store.byId(r.get("userid", "")), r.account(), videoScore(r));
    }

    /**
     * The girl whose video call the user's app pops up as incoming: an online girl who sends video invitations
     * (her active_video on), to a user who takes them (his receive_video on), neither blocking the other.
     */
    private JsonObject activeGirl(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        for (Account a : store.accounts.values()) {
            if (a.type() == 1 && me.type() == 0 && a.online && a.activeVideo() && me.receivesVideo()
                    && !store.blocked(a, me) && !store.blocked(me, a)) {
                return ok(Json.obj("view_type", 0, "girl", Json.obj("id", a.id, "username", a.nickname,
                        "headImg", a.headImg, "vedio_url", "", "age", a.age, "videoPrice", a.videoPrice)));
            }
        }
        return fail(400, "暂时没有在线的主播");
    }

    private JsonObject canPay(Account payer, Account host, boolean video) {
        if (payer == null || host == null) {
            return fail(400, "用户不存在");
        }
        return payer.balance >= price(host, video) ? ok() : fail(WalletApi.BALANCE_LOW, "余额不足");
    }

    // ---- video chat: a host (a girl or a user) waits in the channel, one of the other sex joins it ----

    /** The host (a girl, type 1, or a user, type 0) waits in her (his) video chat at her (his) video price. */
    private JsonObject openWait(Request r, int type) {
        Account host = r.account();
        if (host == null || host.type() != type) {
            return fail(400, "用户不存在");
        }
        String channel = waiting.computeIfAbsent(host.id, k -> "wait_" + k + "_" + System.currentTimeMillis());
        return ok(Json.obj("wait_room_channel_name", channel, "price", host.videoPrice));
    }

    /** The price of the call that the host offers: video while her video is on (video_status), else voice. */
    private static int offeredPrice(Account host) {
        return price(host, host.videoOn());
    }

    /**
     * The hosts of the type (1 girls, for a user; 0 users, for a girl) who wait in their video chat, the
     * one who waits longest first, neither blocking the caller; a page of them (WaitVideoListBean /
     * WaitGirlListBean), each with its channel (waitVedio 20), her video_status and the price of what she
     * offers (the video-chat tab shows it beside the voice icon when her video is off).
     */
    private JsonObject waitingHosts(Request r, int type) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<Integer, String> w : waiting.entrySet()) {
            Account host = store.accounts.get(w.getKey());
            if (host == null || host == me || host.type() != type || store.blocked(host, me) || store.blocked(me, host)) {
                continue;
            }
            all.add(Json.obj("id", host.id, "type", host.type(), "itemType", host.type() == 1 ? 0 : 1, "username", host.nickname,
                    "nickname", host.nickname, "headImg", host.headImg, "headimgurl", host.headImg, "age", host.age,
                    "height", host.height, "city", host.city, "province", host.province, "info", host.sign,
                    "status", host.online ? 1 : 0, "price", offeredPrice(host), "videoPrice", host.videoPrice,
                    "videoStatus", host.videoOn() ? 1 : 0,
                    "isFocus", store.follows(me, host), "waitVedio", HomeApi.WAITS_IN_VIDEO_CHAT, "waitChannel", w.getValue(),
                    "appVersion", AccountApi.versionName(host)));
        }
        return ok(Json.obj("list", Json.arr(SocialApi.page(all, r)), "has_next_page", !SocialApi.isLast(all, r)));
    }

    /**
     * A waiting user as a girl's video-chat page loads him: 20 with his channel and price while he waits,
     * 0 otherwise; black 10 when she blocked him, 1 when he blocked her (the page reads 0 as neither); his card as a
     * girl's (waitState).
     */
    private JsonObject waitUserState(Request r) {
        Account me = r.account();
        Account user = store.byId(r.get("user_id", ""));
        if (user == null) {
            return fail(400, "用户不存在");
        }
        String channel = waiting.get(user.id);
        return ok(Json.obj("wait_user_status", channel == null ? 0 : 20, "wait_room_channel_name", channel == null ? "" : channel,
                "price", user.videoPrice, "black", store.blocked(me, user) ? 10 : store.blocked(user, me) ? 1 : 0,
                "isfocus", store.follows(me, user), "user", Json.obj("id", user.id, "height", user.height, "age", user.age,
                        "city", user.city, "username", user.nickname, "headImg", user.headImg,
                        "appVersion", AccountApi.versionName(user)), "info", user.sign, "baseInfo", ProfileApi.baseInfoOf(user),
                "condition", ProfileApi.conditionText(user), "moment", social.latestPosts(user, me, MOMENTS_ON_CARD)));
    }

    /** One started minute of a girl in a user's video chat (user_id): she pays his video price, he earns it; 400 when she cannot. */
    private JsonObject joinerCharge(Request r) {
        Account girl = r.account();
        Account host = store.byId(r.get("user_id", ""));
        if (girl == null) {
            return fail(1001, "请重新登录");
        }
        if (host == null) {
            return fail(400, "用户不存在");
        }
        int price = price(host, true);
        if (girl.balance < price) {
            return fail(400, "余额不足");
        }
        girl.balance -= price;
        store.earn(host, price, Store.Earning.MINUTE, girl, null, "与" + girl.nickname + "视频聊天1分钟");
        return ok(Json.obj("isfree", price == 0, "balance", girl.balance, "last_min", price == 0 ? 999 : girl.balance / price));
    }

    private JsonObject closeWait(Request r) {
        Account a = r.account();
        if (a != null) {
            waiting.remove(a.id);
        }
        return ok();
    }

    /** WaitVideoStateBean: the host's new channel to wait in after the one with her left. */
    private JsonObject newWait(Request r) {
        Account host = r.account();
        if (host == null) {
            return fail(1001, "请重新登录");
        }
        String channel = "wait_" + host.id + "_" + System.currentTimeMillis() + "_" + ++channels;
        waiting.put(host.id, channel);
        return ok(Json.obj("wait_room_channel_name", channel, "price", host.videoPrice));
    }

    /**
     * The home page's waiting-girl popup for a user (HomeRecommendBean): a girl who waits in her
     * video chat (recommend_type 1), neither blocking the other; no data when none waits.
     */
    private JsonObject waitingGirl(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        for (Map.Entry<Integer, String> w : waiting.entrySet()) {
            Account girl = store.accounts.get(w.getKey());
            if (girl == null || girl.type() != 1 || girl == me || store.blocked(girl, me) || store.blocked(me, girl)) {
                continue;
            }
            Object[] clip = clips.get(girl.id);
            return ok(Json.obj("recommend_info", Json.obj("recommend_type", 1, "room_create_id", girl.id, "room_id", 0,
                    "channel_name", w.getValue(), "uid", String.valueOf(girl.id), "name", girl.nickname, "head_img", girl.headImg,
                    "sex", girl.sex, "age", girl.age, "height", girl.height, "region", girl.city, "info", girl.sign,
                    "price", girl.videoPrice, "record_vedio_url", clip != null && (int) clip[1] == 1 ? clip[0] : "",
                    "has_pair_card", me.pairCards > 0)));
        }
        return ok();
    }

    /**
     * 20 while the girl waits in her channel, 0 otherwise; price is her video chat's per minute; black and isfocus as for a
     * user's; her card: base info and conditions as she set them, and her latest posts.
     */
    private JsonObject waitState(Request r) {
        Account me = r.account();
        Account girl = store.byId(r.get("girl_id", ""));
        if (girl == null) {
            return fail(400, "用户不存在");
        }
        String channel = waiting.get(girl.id);
        return ok(Json.obj("wait_girl_status", channel == null ? 0 : 20, "wait_room_channel_name", channel == null ? "" : channel,
                "price", girl.videoPrice, "black", store.blocked(me, girl) ? 10 : store.blocked(girl, me) ? 1 : 0,
                "isfocus", store.follows(me, girl), "girl", Json.obj("height", girl.height, "age", girl.age, "city", girl.city, "appVersion", AccountApi.versionName(girl)),
                "info", girl.sign, "baseInfo", ProfileApi.baseInfoOf(girl), "condition", ProfileApi.conditionText(girl),
                "moment", social.latestPosts(girl, me, MOMENTS_ON_CARD)));
    }

    /**
     * A video-pro clip replaces the account's last one and waits for the staff's review, which
     * never happens here; a clip that holds no video data fails the check at once.
     */
    private JsonObject addClip(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        Store.StoredFile clip = r.files.get("video");
        if (clip == null) {
            return fail(400, "请上传视频");
        }
        clips.put(a.id, new Object[]{clip.url, clip.bytes.length == 0 ? 2 : 0});
        return ok(Json.obj("video_url", clip.url));
    }

    /** The account's clip and its review state; none without a clip. */
    private JsonObject checkClip(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        Object[] clip = clips.get(a.id);
        return ok(clip == null ? Json.obj() : Json.obj("video", Json.obj("status", clip[1], "video_url", clip[0])));
    }

    // ---- daily sign-in ----

    private static long today() {
        return System.currentTimeMillis() / 86400000L;
    }

    private long[] sign(Account a) {
        long[] s = signs.computeIfAbsent(a.id, k -> new long[]{0, -2});
        if (s[1] < today() - 1 || s[0] >= SIGN_REWARDS.length && s[1] < today()) {
            s[0] = 0;
        }
        return s;
    }

    private JsonObject signList(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        long[] s = sign(a);
        JsonArray list = new JsonArray();
        for (int i = 0; i < SIGN_REWARDS.length; i++) {
            list.add(Json.obj("id", i + 1, "toScore", SIGN_REWARDS[i], "sign", i < s[0], "prizeInfo",
                    SIGN_REWARDS[i] + "金币", "imgUrl", coin(), "createTime", "", "modifyTime", ""));
        }
        int next = (int) Math.min(s[0], SIGN_REWARDS.length - 1);
        return ok(Json.obj("today_sign", s[1] == today(), "sign_list", list, "sign_index", list.get(next)));
    }

    /** The daily tasks as the task page reads their task_type: the sign-in (签到), */
    static final int SIGN_TASK = 0;
    /** the complete profile (完善个人资料), */
    static final int PROFILE_TASK = 1;
    /** a post (发布一条动态), */
    static final int POST_TASK = 2;
    /** a friend invited (邀请好友), */
    static final int INVITE_TASK = 3;
    /** and setting a greeting (设置打招呼), done once the account has one. */
    static final int GREETING_TASK = 7;

    /**
     * Task types 0-7 (the page has no row for 5): the sign-in (0) is done once signed today, the profile (1) once
     * it is complete (as the mine page's baseinfo_isok), the post (2) once the account has one, the invitation (3)
     * once a friend it invited has registered (the seed's invitations), the greeting (7) once it has one; the
     * others stay to do.
     */
    private JsonObject taskList(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray list = new JsonArray();
        for (int type = 0; type < 8; type++) {
            if (type == 5) {
                continue;
            }
            list.add(Json.obj("task_type", type, "task_status", taskDone(a, type) ? 1 : -1, "isview", true));
        }
        return ok(Json.obj("task_list", list));
    }

    /** Whether the account has done the daily task of that type (taskList); ImApi pays a task's red packet only then. */
    boolean taskDone(Account a, int type) {
        switch (type) {
            case SIGN_TASK:
                return sign(a)[1] == today();
            case PROFILE_TASK:
                return Json.profileComplete(a);
            case POST_TASK:
                for (Store.Post p : store.posts.values()) {
                    if (p.authorId == a.id) {
                        return true;
                    }
                }
                return false;
            case INVITE_TASK:
                return store.inviters.containsValue(a.id);
            case GREETING_TASK:
                return !store.greetings.getOrDefault(a.id, new ArrayList<>()).isEmpty();
            default:
                return false;
        }
    }

    private JsonObject signReward(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        long[] s = sign(a);
        if (s[1] == today()) {
            return fail(400, "今天已经签到过了");
        }
        int reward = SIGN_REWARDS[(int) s[0]];
        s[0]++;
        s[1] = today();
        a.balance += reward;
        return ok(Json.obj("reward", Json.obj("reward_title", "签到成功", "reward_content", reward + "金币",
                "reward_img", coin())));
    }

    /** The URL of the coin's picture. */
    private String coin() {
        return store.picture(COIN_COLOUR);
    }

    // ---- the banners of the call and chat pages; love letters, each sent as its gift ----

    /** The banners of the show site that the page asks for (type: 1 call, 2 video chat, 3 private chat). */
    private JsonObject banners(Request r) {
        return banners(store, r.getInt("type", 0));
    }

    /** The seed's banners shown on the site (RoomExtrasApi asks for the rooms' one). */
    static JsonObject banners(Store store, int site) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.banners) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("sites")) {
                if (s.getAsInt() == site) {
                    JsonObject banner = e.getAsJsonObject().deepCopy();
                    banner.remove("sites");
                    list.add(banner);
                }
            }
        }
        return ok(Json.obj("banners", list));
    }

    /** The seed's banners that name the page under "pages" (MatchBannerListBean). */
    private JsonObject pageBanners(String page) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.banners) {
            JsonObject banner = e.getAsJsonObject();
            if (banner.has("pages") && banner.getAsJsonArray("pages").contains(new JsonPrimitive(page))) {
                JsonObject shown = banner.deepCopy();
                shown.remove("sites");
                shown.remove("pages");
                list.add(shown);
            }
        }
        return ok(Json.obj("banners", list));
    }

    /**
     * The pairing history (RecordBean): the calls that the caller had, as both sides report them
     * (api/callhistory/send), the latest first, each with the other person (guest_info; no room).
     */
    private JsonObject pairHistory(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonElement> all = new ArrayList<>();
        for (int i = callLog.size() - 1; i >= 0; i--) {
            long[] c = callLog.get(i);
            Account other = store.accounts.get((int) (c[0] == me.id ? c[1] : c[0]));
            if ((c[0] == me.id || c[1] == me.id) && other != null) {
                all.add(Json.obj("create_time", Json.time(c[4]), "object_type", c[2], "guest_info", Json.obj("dto",
                        Json.obj("typeId", other.id, "type", other.type(), "name", other.nickname, "headImg", other.headImg,
                                "age", other.age))));
            }
        }
        return ok(Json.obj("page", Json.obj("list", Json.arr(SocialApi.page(all, r)), "lastPage", SocialApi.isLast(all, r),
                "pageSize", SocialApi.PAGE_SIZE)));
    }

    /** The letter design that is sold as the gift, or null. */
    private JsonObject letterOf(String giftId) {
        for (JsonElement e : store.letters) {
            if (e.getAsJsonObject().get("gift_id").getAsString().equals(giftId)) {
                JsonObject design = e.getAsJsonObject().deepCopy();
                design.remove("gift_id");
                String picture = design.remove("picture").getAsString();
                design.addProperty("bg_img_url", picture);
                design.addProperty("img_url", picture);
                return design;
            }
        }
        return null;
    }

    private JsonObject letters(Request r) {
        if (r.account() == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement g : store.gifts) {
            JsonObject design = letterOf(g.getAsJsonObject().get("id").getAsString());
            if (design != null) {
                list.add(Json.obj("gift", WalletApi.gift(g.getAsJsonObject()), "letter", design));
            }
        }
        return ok(Json.obj("list", list));
    }

    /** The letters that the account sent or received, newest first. */
    private JsonObject letterHistory(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray history = new JsonArray();
        for (Store.GiftSent g : store.giftsSent) {
            JsonObject design = letterOf(g.giftId);
            if (design != null && g.letter != null && !g.letter.isEmpty() && (g.fromId == me.id || g.toId == me.id)) {
                design.addProperty("remark", g.letter);
                history.add(Json.obj("msg", g.letter, "create_time", Json.time(g.time), "letter", design,
                        "from", person(store.byId(String.valueOf(g.fromId))), "to", person(store.byId(String.valueOf(g.toId)))));
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = history.size() - 1; i >= 0; i--) {
            newestFirst.add(history.get(i));
        }
        return ok(Json.obj("history", newestFirst));
    }

    private static JsonObject person(Account a) {
        return Json.obj("name", a.nickname, "headImg", a.headImg, "age", a.age, "type", a.type(), "typeId", a.id);
    }
}
