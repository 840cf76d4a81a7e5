package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import backend.Backend.Request;
import backend.Store.Account;
import backend.Store.GiftSent;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * The prize games. The turntable (roulette): a spin takes one ticket; tickets come from sending
 * the ticket gift (add_count_gift, the first gift of the list), one a gift; too few tickets answer
 * 20720 with the two texts of the "get more tickets" dialog. Every spin moves the lucky counters
 * (to 100 and to 1000, then they start again). The lucky draws (lucky_draw_id "1" the treasure
 * wheel, "2" the fish game): a draw costs use_score coins from the balance and moves the lucky
 * count (to 200, then it starts again). The prizes of a game come round in turn, so a draw's
 * prize is known. Wins are kept per account (newest first) and, for everyone, in the game's
 * ticker; the won gifts go into the winner's bag. The fish game's pond takes four fish a side (fish_site 0 left, 1 right).
 */
final class GameApi {

    static final int TURN_LIMIT = 20720;
    /** The turntable's rules, a page that its 规则 opens (rule_info is the page's address). */
    static final String TURN_RULE = "送出转盘礼物得抽奖券，一张券转一次";
    static final String TURN_RULE_PAGE = "api/roulette/rule";
    /** The turntable's wheel holds eight prizes; a test may name more with this system property (a draw still gives one of the first eight). */
    static final String TURN_PRIZES_PROPERTY = "duochat.turnPrizes";
    static final int DRAW_SCORE = 20;
    private static final String[] DRAWS = {"1", "2"};
    private static final String[] FISH = {"小丑鱼", "金鱼", "河豚", "海星", "章鱼", "鲸鱼"};
    /** The colours of the eight prizes of a game, in turn: each prize's picture is a placeholder of its own. */
    private static final int[] PRIZE_COLOURS = {0xE53935, 0xFB8C00, 0xFDD835, 0x43A047, 0x00ACC1, 0x1E88E5, 0x3949AB, 0x8E24AA};
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Store store;
    private final Map<String, String> images = new HashMap<>();
    /** per account: tickets used, spins made (for the lucky counters) */
    private final Map<Integer, int[]> turns = new HashMap<>();
    /** per game and account: draws made */
    private final Map<String, Integer> draws = new HashMap<>();
    /** per game ("turn" or a lucky_draw_id) and account: the wins, newest first */
    private final Map<String, LinkedList<JsonObject>> records = new HashMap<>();
    /** per game: everyone's wins, newest first, for the ticker */
    private final Map<String, LinkedList<String[]>> ticker = new HashMap<>();

    GameApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
        b.on("api/roulette/info", this::turnInfo);
        b.on("api/roulette/reward", this::turnReward);
        b.on("api/roulette/rewardHistory", r -> history(r, "turn"));
        b.on(TURN_RULE_PAGE, r -> Backend.page("<html><head><meta charset=\"utf-8\"><title>规则</title></head><body><p>"
                + TURN_RULE + "</p></body></html>"));
        b.on("api/luckydraw/list", this::drawList);
        b.on("api/luckydraw/info", this::drawInfo);
        b.on("api/luckydraw/reward", this::drawReward);
        b.on("api/luckydraw/rewardHistory", r -> history(r, r.get("lucky_draw_id", "")));
    }

    /** A stored placeholder file for the name (the fish animations), made once. */
    private String image(String name) {
        String url = images.get(name);
        if (url == null) {
            url = store.saveFile(name, "application/octet-stream", PNG).url;
            images.put(name, url);
        }
        return url;
    }

    // ---- turntable ----

    private int[] turnState(Account a) {
        int[] s = turns.get(a.id);
        if (s == null) {
            s = new int[2];
            turns.put(a.id, s);
        }
        return s;
    }

    private int tickets(Account a) {
        String ticketGift = store.gifts.get(0).getAsJsonObject().get("id").getAsString();
        int got = 0;
        for (GiftSent g : store.giftsSent) {
            if (g.fromId == a.id && ticketGift.equals(g.giftId)) {
                got += g.count;
            }
        }
        return got - turnState(a)[0];
    }

    /** The gift of a game's prize i (from 0); the turntable's gives turnPrizeCount(i) of it, a draw's one. */
    private JsonObject prizeGift(int i) {
        return store.gifts.get(i % store.gifts.size()).getAsJsonObject();
    }

    private static int turnPrizeCount(int i) {
        return i % 3 + 1;
    }

    private JsonObject turnPrize(int i) {
        return Json.obj("id", i + 1, "type", 1, "img_url", store.picture(PRIZE_COLOURS[i % PRIZE_COLOURS.length]),
                "prize_info", prizeGift(i).get("name").getAsString() + "x" + turnPrizeCount(i));
    }

    private JsonObject turnInfo(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonElement> prizes = new ArrayList<>();
        for (int i = 0; i < Integer.getInteger(TURN_PRIZES_PROPERTY, 8); i++) {
            prizes.add(turnPrize(i));
        }
        int spins = turnState(me)[1];
        return ok(Json.obj("my", Json.obj("roulette_count", tickets(me)),
                "rule_info", System.getProperty(Backend.BASE_URL_PROPERTY, "") + TURN_RULE_PAGE,
                "prizes", Json.arr(prizes),
                "roulette_history", tickerOf("turn", "user_name", "remark"),
                "roulette_count_100", spins % 100, "roulette_count_1000", spins % 1000,
                "add_count_gift", WalletApi.gift(store.gifts.get(0).getAsJsonObject())));
    }

    private JsonObject turnReward(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        int count = Math.max(1, r.getInt("count", 1));
        if (tickets(me) < count) {
            JsonObject reply = fail(TURN_LIMIT, "抽奖券不足");
            reply.add("data", Json.obj("txt01", "抽奖券不足", "txt02", "还差" + (count - tickets(me)) + "张抽奖券"));
            return reply;
        }
        int[] s = turnState(me);
        List<JsonElement> won = new ArrayList<>();
        List<JsonElement> rewards = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int k = s[1] % 8;
            JsonObject p = turnPrize(k);
            s[0]++;
            s[1]++;
            won.add(p);
            rewards.add(Json.obj("name", p.get("prize_info").getAsString(), "fish_name", "", "count", turnPrizeCount(k),
                    "img_url", p.get("img_url").getAsString()));
            toBag(me, prizeGift(k), turnPrizeCount(k));
            win("turn", me, p.get("prize_info").getAsString());
        }
        record("turn", me, "转盘" + count + "连抽", rewards);
        return ok(Json.obj("prizes", Json.arr(won), "lottery_hundred", s[1] % 100, "lottery_thousand", s[1] % 1000,
                "count", count, "txt01", "", "txt02", ""));
    }

    // ---- lucky draws ----

    private JsonObject drawPrize(String drawId, int i) {
        JsonObject g = prizeGift(i);
        boolean fish = "2".equals(drawId);
        int id = Integer.parseInt(drawId) * 100 + i + 1;
        return Json.obj("id", id, "img_url", store.picture(PRIZE_COLOURS[i % PRIZE_COLOURS.length]), "to_score", g.get("price").getAsInt(),
                "prize_type", 1, "prize_info", "", "name", g.get("name").getAsString(), "type", 1,
                "fish_url", fish ? store.picture(PRIZE_COLOURS[i % PRIZE_COLOURS.length]) : "",
                "fish_svga_url", fish ? image("fish" + id + ".svga") : "",
                "fish_name", fish ? FISH[i % FISH.length] : "", "count", 1,
                "fish_svga_width", "120", "fish_svga_height", "80", "fish_site", i % 2);
    }

    private List<JsonElement> drawPrizes(String drawId) {
        List<JsonElement> prizes = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            prizes.add(drawPrize(drawId, i));
        }
        return prizes;
    }

    private JsonObject drawLook(String drawId) {
        String p = "draw" + drawId + "_";
        return Json.obj("id", Integer.parseInt(drawId), "back_big_img_url", image(p + "big.png"),
                "back_small_img_url", image(p + "small.png"), "one_img_url", image(p + "one.png"),
                "ten_img_url", image(p + "ten.png"), "nor_img_url", image(p + "nor.png"), "sel_img_url", image(p + "sel.png"),
                "luck_icon", image(p + "luck.png"), "luck_num_url", image(p + "num.png"), "rule_img_url", image(p + "rule.png"),
                "luck_num_color", "#FFFFFF", "top_img_url", image(p + "top.png"), "luck_seek_color", "#FFC107",
                "luck_seek_back_color", "#33000000", "gift_color", "#FFFFFF", "top_btn_color", "#FF5F00",
                "history_color", "#FFFFFF", "history_icon", image(p + "history.png"));
    }

    private static boolean known(String drawId) {
        for (String d : DRAWS) {
            if (d.equals(drawId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject drawList(Request r) {
        List<JsonElement> list = new ArrayList<>();
        for (String d : DRAWS) {
            list.add(Json.obj("info", drawLook(d), "prizes", Json.arr(drawPrizes(d))));
        }
        return ok(Json.obj("list", Json.arr(list)));
    }

    private int drawCount(String drawId, Account a) {
        Integer n = draws.get(drawId + "/" + a.id);
        return n == null ? 0 : n;
    }

    private JsonObject drawInfo(Request r) {
        Account me = r.account();
        String drawId = r.get("lucky_draw_id", "");
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (!known(drawId)) {
            return fail(400, "宝箱不存在");
        }
        JsonArray history = new JsonArray();
        for (JsonElement e : tickerOf(drawId, "name", "remark")) {
            JsonObject t = e.getAsJsonObject();
            history.add(Json.obj("dto", Json.obj("name", t.get("name").getAsString()),
                    "history", Json.obj("remark", t.get("remark").getAsString())));
        }
        List<JsonElement> prizes = drawPrizes(drawId);
        return ok(Json.obj("use_score", DRAW_SCORE, "roulette_history", history,
                "prize100", prizes.get(prizes.size() - 2), "prize500", prizes.get(prizes.size() - 1),
                "prizes", Json.arr(prizes), "lucky_count", drawCount(drawId, me) % 200, "info", drawLook(drawId)));
    }

    private JsonObject drawReward(Request r) {
        Account me = r.account();
        String drawId = r.get("lucky_draw_id", "");
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (!known(drawId)) {
            return fail(400, "宝箱不存在");
        }
        int count = Math.max(1, r.getInt("count", 1));
        if (me.balance < DRAW_SCORE * count) {
            return fail(WalletApi.BALANCE_LOW, "余额不足");
        }
        me.balance -= DRAW_SCORE * count;
        int made = drawCount(drawId, me);
        List<JsonElement> won = new ArrayList<>();
        List<JsonElement> rewards = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            JsonObject p = drawPrize(drawId, (made + i) % 8);
            won.add(p);
            rewards.add(Json.obj("name", p.get("name").getAsString(), "fish_name", p.get("fish_name").getAsString(),
                    "count", 1, "img_url", p.get("img_url").getAsString()));
            toBag(me, prizeGift((made + i) % 8), 1);
            win(drawId, me, p.get("name").getAsString());
        }
        draws.put(drawId + "/" + me.id, made + count);
        record(drawId, me, ("2".equals(drawId) ? "垂钓" : "宝箱") + count + "次", rewards);
        return ok(Json.obj("prizes", Json.arr(won), "balance", me.balance, "lucky_count", (made + count) % 200));
    }

    // ---- records ----

    /** A won prize goes into the winner's bag, from which the gift boards send it. */
    private static void toBag(Account a, JsonObject gift, int count) {
        a.bag.merge(gift.get("id").getAsString(), count, Integer::sum);
    }

    private void win(String game, Account a, String what) {
        LinkedList<String[]> t = ticker.get(game);
        if (t == null) {
            t = new LinkedList<>();
            ticker.put(game, t);
        }
        t.addFirst(new String[]{a.nickname, what});
        if (t.size() > 20) {
            t.removeLast();
        }
    }

    private JsonArray tickerOf(String game, String nameKey, String remarkKey) {
        JsonArray out = new JsonArray();
        LinkedList<String[]> t = ticker.get(game);
        if (t != null) {
            for (String[] w : t) {
                out.add(Json.obj(nameKey, w[0], remarkKey, w[1]));
            }
        }
        return out;
    }

    private void record(String game, Account a, String remark, List<JsonElement> rewards) {
        String key = game + "/" + a.id;
        LinkedList<JsonObject> list = records.get(key);
        if (list == null) {
            list = new LinkedList<>();
            records.put(key, list);
        }
        list.addFirst(Json.obj("create_time", Json.time(System.currentTimeMillis()), "remark", remark,
                "rewards", Json.arr(rewards)));
    }

    private JsonObject history(Request r, String game) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        LinkedList<JsonObject> list = records.get(game + "/" + me.id);
        return ok(Json.obj("list", list == null ? new JsonArray() : Json.arr(list)));
    }
}
