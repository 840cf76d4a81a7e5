package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

import backend.Backend.Request;
import backend.Store.Account;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * One-to-one calls and their billing: the caller's minutes that the balance buys at the host's
 * voice or video price, each started minute charged to the payer and earned by the other side;
 * the daily sign-in, whose reward is coins, and the daily task list that shows it.
 */
final class CallApi {

    private static final int[] SIGN_REWARDS = {10, 10, 20, 20, 30, 30, 50};

    private final Store store;
    /** account id -> [days signed in a row, day number of the last sign-in] */
    private final Map<Integer, long[]> signs = new HashMap<>();
    /** girl id -> the channel of her video chat while she waits in it */
    private final Map<Integer, String> waiting = new HashMap<>();

    CallApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
        b.on("api/user/vedioTime", r -> minutes(r.account(), store.byId(r.get("girlid", "")), true));
        b.on("api/user/callTime", r -> minutes(r.account(), store.byId(r.get("girlid", "")), false));
        b.on("api/user/randomTime", r -> minutes(r.account(), store.byId(r.get("girlid", "")), !"1".equals(r.get("type"))));
        b.on("api/girl/vedioTime", r -> userMinutes(r, true));
        b.on("api/girl/callTime", r -> userMinutes(r, false));
        b.on("api/channel/videoCall", r -> startCall(r, true));
        b.on("api/channel/voiceCall", r -> startCall(r, false));
        b.on("api/user/videoSubScore", r -> charge(r.account(), store.byId(r.get("girlid", "")), true, r));
        b.on("api/user/callSubScore", r -> charge(r.account(), store.byId(r.get("girlid", "")), false, r));
        b.on("api/user/randomSubScore", r -> charge(r.account(), store.byId(r.get("girlid", "")), !"1".equals(r.get("type")), r));
        b.on("api/user/waitVideoSubScore", r -> charge(r.account(), store.byId(r.get("girl_id", "")), true, r));
        b.on("api/girl/videoSubScore", r -> charge(r.account(), store.byId(r.get("user_id", "")), true, r));
        b.on("api/girl/callSubScore", r -> charge(r.account(), store.byId(r.get("user_id", "")), false, r));
        b.on("api/girl/isUserPay", this::userCanPay);
        b.on("api/user/isGirlPay", r -> canPay(r.account(), store.byId(r.get("girl_id", "")), !"1".equals(r.get("score_type"))));
        b.on("api/user/randomView", r -> ok(Json.obj("freemin", 0, "video", 1, "voice", 1)));
        b.on("api/girl/openWaitVedio", this::openWait);
        b.on("api/waitvedio/girlLeftVedio", r -> {
            Account a = r.account();
            if (a != null) {
                waiting.remove(a.id);
            }
            return ok();
        });
        b.on("api/waitvedio/waitGirlStatus", this::waitState);
        b.on("api/sign/list", this::signList);
        b.on("api/sign/reward", this::signReward);
        b.on("api/task/list", this::taskList);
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

    private JsonObject userMinutes(Request r, boolean video) {
        Account host = r.account();
        Account user = store.byId(r.get("user_id", ""));
        if (host == null || user == null) {
            return fail(400, "用户不存在");
        }
        int price = price(host, video);
        return ok(Json.obj("last_min", price == 0 ? 999 : user.balance / price));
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
        store.earn(earner, price, 2);
        return ok(Json.obj("isfree", price == 0, "balance", payer.balance,
                "last_min", price == 0 ? 999 : payer.balance / price));
    }

    private JsonObject userCanPay(Request r) {
        return canPay(store.byId(r.get("userid", "")), r.account(), !"1".equals(r.get("score_type")));
    }

    private JsonObject canPay(Account payer, Account host, boolean video) {
        if (payer == null || host == null) {
            return fail(400, "用户不存在");
        }
        return payer.balance >= price(host, video) ? ok() : fail(WalletApi.BALANCE_LOW, "余额不足");
    }

    // ---- video chat: a girl waits in her channel, a user joins it ----

    private JsonObject openWait(Request r) {
        Account girl = r.account();
        if (girl == null || girl.type() != 1) {
            return fail(400, "用户不存在");
        }
        String channel = waiting.computeIfAbsent(girl.id, k -> "wait_" + k + "_" + System.currentTimeMillis());
        return ok(Json.obj("wait_room_channel_name", channel, "price", girl.videoPrice));
    }

    /** 20 while the girl waits in her channel, 0 otherwise. */
    private JsonObject waitState(Request r) {
        Account girl = store.byId(r.get("girl_id", ""));
        if (girl == null) {
            return fail(400, "用户不存在");
        }
        String channel = waiting.get(girl.id);
        return ok(Json.obj("wait_girl_status", channel == null ? 0 : 20, "wait_room_channel_name", channel == null ? "" : channel,
                "girl", Json.obj("height", girl.height, "age", girl.age, "city", girl.city), "info", girl.sign));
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
                    SIGN_REWARDS[i] + "金币", "imgUrl", "", "createTime", "", "modifyTime", ""));
        }
        int next = (int) Math.min(s[0], SIGN_REWARDS.length - 1);
        return ok(Json.obj("today_sign", s[1] == today(), "sign_list", list, "sign_index", list.get(next)));
    }

    /** Task types 0-7 (the page has no row for 5): the sign-in (0) is done once signed today; the others stay to do. */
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
            boolean done = type == 0 && sign(a)[1] == today();
            list.add(Json.obj("task_type", type, "task_status", done ? 1 : -1, "isview", true));
        }
        return ok(Json.obj("task_list", list));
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
                "reward_img", "")));
    }
}
