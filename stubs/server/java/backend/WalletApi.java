package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend.Request;
import backend.Store.Account;
import backend.Store.GiftSent;
import backend.Store.Order;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * Coins: the recharge and VIP price lists, orders (created and answered with the pay parameters,
 * never paid: billing is not rebuilt), gifts (the sender's coins go, the receiver earns them; a
 * room's gift that names no receiver goes to the room's host; a blind box gives one of its gifts,
 * drawn at random, for each one opened),
 * the per-message and per-minute charges, earnings, their exchange for coins and their withdrawal
 * (kept as a request: no transfer is made here); the back key's VIP lucky turn; the pair cards that VIP gives
 * and a returning user takes (each account's own, spent on a blind-date room's mic: RoomExtrasApi).
 */
final class WalletApi {

    /** The reply code that the app reads as "balance too low". */
    static final int BALANCE_LOW = 10000;

    private final Store store;

    WalletApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
        b.on("api/recharge/v2/listV2", this::rechargeList);
        b.on("api/recharge/v2/girlList", this::rechargeList);
        b.on("api/recharge/v2/firstRecharge", this::firstRecharge);
        b.on("api/user/getPayOrderInfo", r -> wechatOrder(r, "recharge", r.get("rechargeid")));
        b.on("api/girlrecharge/wechatPayOrderInfo", r -> wechatOrder(r, "recharge", r.get("rechargeid")));
        b.on("api/groupmember/wxPay", r -> wechatOrder(r, "group", r.get("group_id")));
        b.on("api/vip/wxPay", r -> wechatOrder(r, "vip", r.get("price_id")));
        b.on("api/user/aliPayOrderInfo", r -> alipayForm(r, "recharge", r.get("rechargeid")));
        b.on("api/girlrecharge/aliPayOrderInfo", r -> alipayForm(r, "recharge", r.get("rechargeid")));
        b.on("api/groupmember/aliPay", r -> alipayForm(r, "group", r.get("group_id")));
        b.on("api/vip/aliPay", r -> alipayForm(r, "vip", r.get("price_id")));
        b.on("api/wxwap/pay", r -> wapLink(r, "recharge", r.get("rechargeid")));
        b.on("api/vip/wappay", r -> wapLink(r, "vip", r.get("price_id")));
        b.on("api/qqpay/pay", r -> qqOrder(r, "recharge", r.get("rechargeid")));
        b.on("api/girlrecharge/qqPay", r -> qqOrder(r, "recharge", r.get("rechargeid")));
        b.on("api/vip/qqPay", r -> qqOrder(r, "vip", r.get("price_id")));
        b.on("api/vip/info", this::vipInfo);
        b.on("api/vip/get", r -> r.account() == null ? fail(1001, "请重新登录") : ok(Json.vip(r.account())));
        b.on("api/vip/vipGet", r -> store.byId(r.get("userId", "")) == null ? fail(400, "用户不存在") : ok(Json.vip(store.byId(r.get("userId", "")))));
        b.on("api/vip/takePairCard", this::takeVipCard);
        b.on("api/gift/listGift", r -> ok(giftList(r.account())));
        b.on("api/gift/listRoomGift", r -> ok(giftList(r.account())));
        b.on("api/gift/giftBag", this::giftBag);
        b.on("api/gift/sendGift", r -> sendGift(r, 0, true));
        b.on("api/gift/sendRoomGift", r -> sendGift(r, SocialApi.parse(r.get("roomId", "0")), false));
        b.on("api/user/msgSubScore", r -> messageCharge(r, "girlid"));
        b.on("api/girl/msgSubScore", r -> messageCharge(r, "user_id"));
        b.on("api/balancetoscore/exchange", this::exchange);
        b.on("api/girlscorehistory/income", this::earnings);
        b.on("api/girlusedscorehistory/income", this::earnings);
        b.on("api/girlscorehistory/page", this::earnings);
        b.on("api/girlscorehistory/dayEarn", r -> earnedBy(r, "yyyy-MM-dd"));
        b.on("api/girlscorehistory/weekEarn", r -> earnedBy(r, "yyyy-ww"));
        b.on("api/girlusedscorehistory/monthEarn", r -> earnedBy(r, "yyyy-MM"));
        // a user's earnings lists, and the host's by month, from the same earnings as the lists beside them
        b.on("api/girlusedscorehistory/page", this::earnings);
        b.on("api/girlusedscorehistory/dayEarn", r -> earnedBy(r, "yyyy-MM-dd"));
        b.on("api/girlusedscorehistory/weekEarn", r -> earnedBy(r, "yyyy-ww"));
        b.on("api/girlscorehistory/monthEarn", r -> earnedBy(r, "yyyy-MM"));
        b.on("api/girl/withdrawStatus", this::withdrawStatus);
        b.on("api/girl/account", r -> r.account() == null ? fail(1001, "请重新登录") : ok(Json.obj(
                "ali_account", r.account().setting("ali_account", ""), "ali_name", r.account().setting("ali_name", ""))));
        b.on("api/girl/updateAliAccount", this::setAliAccount);
        b.on("api/girl/withdrawAlipay", this::withdraw);
        b.on("api/vip/vipReward", this::vipReward);
        b.on("api/paircard/getActiveRewardView", this::returningUser);
        b.on("api/paircard/rewardPairCard", this::returningReward);
    }

    // ---- prices ----

    private JsonObject rechargeList(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        // the screen draws the channel icons by position: Alipay, WeChat, then QQ; each price row
        // carries its channel's type, which picks the way the order is paid; itemType 1 is an amount
        // that can be bought (the recharge dialogs draw that type; their own "more" cell is type 4)
        JsonArray channels = new JsonArray();
        String[][] pays = {{"支付宝", "alipay"}, {"微信支付", "wechat"}, {"QQ钱包", "qqpay"}};
        for (String[] p : pays) {
            JsonArray items = new JsonArray();
            for (JsonElement e : store.rechargeItems) {
                JsonObject i = e.getAsJsonObject();
                items.add(Json.obj("id", i.get("id").getAsInt(), "type", p[1], "money", i.get("money").getAsString(),
                        "score", i.get("coin").getAsInt(), "reward_info", "", "first_recharge_info", "",
                        "befor_recharge", 0, "itemType", 1, "select", items.size() == 0));
            }
            channels.add(Json.obj("pay_name", p[0], "type", p[1], "refer", p[1], "recharge_list", items,
                    "select", channels.size() == 0));
        }
        return ok(Json.obj("balance", me.balance, "pay_channel", channels));
    }

    private JsonObject firstRecharge(Request r) {
        JsonArray pays = new JsonArray();
        JsonObject first = store.rechargeItems.get(0).getAsJsonObject();
        int id = first.get("id").getAsInt();
        pays.add(Json.obj("title", first.get("money").getAsString() + "元", "alipay_recharge_id", id,
                "wechat_recharge_id", id, "qq_recharge_id", id, "select", true, "reward", new JsonArray()));
        JsonArray order = new JsonArray();
        order.add("wechat");
        order.add("alipay");
        return ok(Json.obj("banner_img", "", "pay_info", pays, "pay_order", order));
    }

    /** A VIP price entry as the VIP page lists it (VipInfoBean.Prices), with the tip on VIP's pair card for the account. */
    private static JsonObject vipPrice(JsonObject i, boolean selected, Account me) {
        String cardTip = me.vipCardTaken ? "你已领取体验卡，还有" + me.pairCards + "张未使用"
                : "会员可免费领取" + VIP_CARDS + "张相亲体验卡，上麦不花金币";
        return Json.obj("id", i.get("id").getAsInt(), "name", i.get("name").getAsString(),
                "money", i.get("price").getAsString(), "remark", i.get("days").getAsInt() + "天",
                "sale_info", "", "paircard_msg", cardTip, "selected", selected);
    }

    /** The pair cards that VIP gives, taken once (api/vip/takePairCard). */
    static final int VIP_CARDS = 1;
    /** The pair cards that a returning user takes (api/paircard/rewardPairCard). */
    static final int RETURN_CARDS = 1;
    /** vip_pair_card_status once VIP's card is taken (the VIP page reads 2 as taken; 0 before). */
    static final int VIP_CARD_TAKEN = 2;

    /** A VIP takes VIP's pair card, once. */
    private JsonObject takeVipCard(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (!me.vip()) {
            return fail(400, "开通会员后可领取");
        }
        if (me.vipCardTaken) {
            return fail(400, "你已领取体验卡");
        }
        me.vipCardTaken = true;
        me.pairCards += VIP_CARDS;
        return ok();
    }

    private JsonObject vipInfo(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray prices = new JsonArray();
        for (JsonElement e : store.vipItems) {
            prices.add(vipPrice(e.getAsJsonObject(), prices.size() == 0, me));
        }
        JsonArray channels = new JsonArray();
        String[][] pays = {{"微信支付", "wechat"}, {"支付宝", "alipay"}, {"QQ钱包", "qqpay"}};
        for (String[] p : pays) {
            channels.add(Json.obj("pay_name", p[0], "type", p[1], "paying", false, "select", channels.size() == 0));
        }
        return ok(Json.obj("vip_info", Json.vip(me), "prices", prices, "pay_channel", channels, "banner", "",
                "vip_pair_card_status", me.vipCardTaken ? VIP_CARD_TAKEN : 0));
    }

    // ---- orders ----

    /**
     * Creates an unpaid order for the item of the list, or for a month of senior membership of a fan group
     * (kind group, the group's id) that the account is in, at the price its panel shows; null when there is no such item.
     */
    private Order order(Account me, String kind, String itemId, String channel) {
        JsonArray items = kind.equals("vip") ? store.vipItems : store.rechargeItems;
        if (kind.equals("group")) {
            Store.Group g = store.groups.get(SocialApi.parse(itemId));
            items = Json.arr(g != null && g.members.contains(me.id)
                    ? List.of(Json.obj("id", itemId, "money", RoomExtrasApi.seniorMonth(store))) : List.of());
        }
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("id").getAsString().equals(itemId)) {
                Order o = new Order();
                o.orderNo = "D" + System.currentTimeMillis() + store.nextId();
                o.accountId = me.id;
                o.kind = kind;
                o.itemId = itemId;
                o.channel = channel;
                o.price = kind.equals("vip") ? i.get("price").getAsInt() : i.get("money").getAsInt();
                o.time = System.currentTimeMillis();
                store.orders.put(o.orderNo, o);
                return o;
            }
        }
        return null;
    }

    private JsonObject wechatOrder(Request r, String kind, String itemId) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        Order o = order(me, kind, itemId, "wechat");
        if (o == null) {
            return fail(400, "商品不存在");
        }
        return ok(Json.obj("appId", "", "partnerId", "", "prepayId", o.orderNo, "nonceStr", store.newToken(),
                "packageValue", "Sign=WXPay", "timeStamp", String.valueOf(o.time / 1000), "sign", ""));
    }

    /**
     * The Alipay order as the HTML form that the app opens (the reply body is the form itself, as
     * the app reads it); it goes to an unpaid order page.
     */
    private JsonObject alipayForm(Request r, String kind, String itemId) {
        Account me = r.account();
        Order o = me == null ? null : order(me, kind, itemId, "alipay");
        if (o == null) {
            return fail(400, "下单失败");
        }
        return Backend.page("<form action=\"h5/order.html?no=" + o.orderNo + "\" method=\"get\"></form>");
    }

    private JsonObject wapLink(Request r, String kind, String itemId) {
        Account me = r.account();
        Order o = me == null ? null : order(me, kind, itemId, "wap");
        if (o == null) {
            return fail(400, "下单失败");
        }
        return ok(new JsonPrimitive("h5/order.html?no=" + o.orderNo));
    }

    private JsonObject qqOrder(Request r, String kind, String itemId) {
        Account me = r.account();
        Order o = me == null ? null : order(me, kind, itemId, "qq");
        if (o == null) {
            return fail(400, "下单失败");
        }
        return ok(Json.obj("pay_info", Json.obj("appId", "", "bargainorId", "", "nonce", store.newToken(),
                "pubAcc", "", "pubAccHint", "", "serial_number", o.orderNo, "sig", "", "sigType", "HMAC-SHA1",
                "timeStamp", String.valueOf(o.time / 1000), "tokenId", o.orderNo)));
    }

    // ---- gifts ----

    static JsonObject gift(JsonObject g) {
        return gift(g, 0);
    }

    /** A gift as the boards read it; count: how many of it the account holds in its bag (the board marks a held gift with it). */
    static JsonObject gift(JsonObject g, int inBag) {
        return Json.obj("id", g.get("id").getAsInt(), "name", g.get("name").getAsString(), "price", g.get("price").getAsInt(),
                "imgUrl", g.get("picture").getAsString(), "animationUrl", "", "showType", 0, "count", inBag, "viewType", 0,
                "needVip", 0, "needLevel", 0, "needGuard", 0, "isBlind", false);
    }

    private static int inBag(Account a, JsonObject g) {
        Integer n = a == null ? null : a.bag.get(g.get("id").getAsString());
        return n == null ? 0 : n;
    }

    private JsonObject giftList(Account me) {
        List<JsonElement> gifts = new ArrayList<>();
        for (JsonElement e : store.gifts) {
            gifts.add(gift(e.getAsJsonObject(), inBag(me, e.getAsJsonObject())));
        }
        List<JsonElement> blinds = new ArrayList<>();
        for (JsonElement e : store.blinds) {
            blinds.add(gift(e.getAsJsonObject()));
        }
        return Json.obj("gifts", Json.arr(gifts), "gift_blind", Json.arr(blinds), "privilege_gift", new JsonArray(),
                "friend", gifts.get(0));
    }

    /** The gifts that the account holds in its bag (won in the prize games), each with how many. */
    private JsonObject giftBag(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        JsonArray held = new JsonArray();
        for (Map.Entry<String, Integer> e : me.bag.entrySet()) {
            JsonObject g = byId(store.gifts, e.getKey());
            if (g != null && e.getValue() > 0) {
                held.add(Json.obj("count", e.getValue(), "gift", gift(g, e.getValue())));
            }
        }
        return ok(Json.obj("gifts", held));
    }

    /** A gift (or blind box) from the account to toId: in the room, or betweenTwo (a chat, a call, a profile). */
    private JsonObject sendGift(Request r, int roomId, boolean betweenTwo) {
        Account me = r.account();
        Account to = store.byId(r.get("toId", ""));
        Store.Room room = store.rooms.get(roomId);
        if (to == null && room != null) {
            // a gift that names no receiver (toId 0: the matchmaker's own gift button, her card) goes to the room's host
            to = store.accounts.get(room.hostId);
        }
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (to == null || to == me) {
            return fail(400, "收礼人不存在");
        }
        // a blind box (blindId) is bought at its price; each one opened gives one of its gifts
        boolean blind = !r.get("blindId", "").isEmpty();
        JsonObject gift = byId(blind ? store.blinds : store.gifts, r.get(blind ? "blindId" : "giftId", ""));
        if (gift == null) {
            return fail(400, "礼物不存在");
        }
        int count = Math.max(1, r.getInt("count", 1));
        int value = gift.get("price").getAsInt() * count;
        // the gifts held in the bag go first, only the rest is paid in coins; a blind box and a love
        // letter's gift are bought (the letter panel checks the coins for its gift before it sends)
        boolean bought = blind || !r.get("loveLetter", "").isEmpty();
        int fromBag = bought ? 0 : Math.min(count, inBag(me, gift));
        int cost = gift.get("price").getAsInt() * (count - fromBag);
        if (me.balance < cost) {
            return fail(BALANCE_LOW, "余额不足");
        }
        me.balance -= cost;
        if (fromBag > 0) {
            me.bag.put(gift.get("id").getAsString(), inBag(me, gift) - fromBag);
        }
        store.earn(to, value, Store.Earning.GIFT, me, room, me.nickname + "送的" + gift.get("name").getAsString() + "x" + count);
        JsonArray drawn = new JsonArray();
        for (int i = 0; i < (blind ? count : 1); i++) {
            GiftSent g = new GiftSent();
            g.fromId = me.id;
            g.toId = to.id;
            g.giftId = blind ? draw(gift) : gift.get("id").getAsString();
            g.count = blind ? 1 : count;
            g.price = gift.get("price").getAsInt();
            g.roomId = roomId;
            g.time = System.currentTimeMillis();
            g.letter = r.get("loveLetter", "");
            store.giftSent(g);
            if (blind) {
                drawn.add(gift(byId(store.gifts, g.giftId)));
            }
        }
        if (betweenTwo) {
            // a gift between two (a chat, a call, a profile) reaches the receiver as the IM's gift message, which
            // carries what the sender's board gives (content, extra and the gift's jsonString)
            Im.send(to, AccountApi.imId(me), Im.GIFT, Json.obj("content", r.get("content", ""), "extra", r.get("extra", ""),
                    "jsonString", r.get("jsonString", "")));
        }
        // gift_sound_id: the speech clip a sound gift plays; -1 for a plain gift (the rooms read
        // any index from 0 up as a speech gift)
        return ok(Json.obj("balance", me.balance, "intimacy", SocialApi.intimacy(store, me, to),
                "friend_animation", false, "blind_gift_list", drawn, "sound_word", "", "gift_sound_id", -1));
    }

    /** One of the blind box's gifts, drawn at random (its id). */
    private String draw(JsonObject box) {
        JsonArray inside = box.getAsJsonArray("gifts");
        return inside.get(store.random.nextInt(inside.size())).getAsString();
    }

    /** The gift (or blind box) of that id in the list, or null. */
    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- charges ----

    /**
     * A chat message (kept in the chats): free while the receiver asks no price, the sender is a VIP or a host, or
     * the two follow each other (focus status 40, as the chat shows it); else charged.
     */
    private JsonObject messageCharge(Request r, String key) {
        Account me = r.account();
        Account to = store.byId(r.get(key, ""));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        int price = to == null || me.vip() || me.type() == 1
                || SocialApi.focusStatus(store, me, to) == SocialApi.MUTUAL ? 0 : to.textPrice;
        if (me.balance < price) {
            return fail(BALANCE_LOW, "余额不足");
        }
        me.balance -= price;
        if (to != null) {
            store.chats.add(new long[]{me.id, to.id, System.currentTimeMillis()});
        }
        store.earn(to, price, Store.Earning.MESSAGE, me, null, me.nickname + "的私信");
        return ok(Json.obj("balance", me.balance, "vip_status", me.vip() ? 0 : 1, "sub_score", price,
                "msg_price", price, "intimacy", SocialApi.intimacy(store, me, to)));
    }

    // ---- earnings: kept in points (one a coin earned), shown in yuan ----

    /** The earnings page's rate: 1元 = 10积分 (= 10金币, EarningDetailFragment's header, ExchangeBalanceDialog). */
    static final int POINTS_PER_YUAN = 10;

    /** Points as the yuan that the earnings page shows. */
    static double yuan(int points) {
        return points / (double) POINTS_PER_YUAN;
    }

    /**
     * The earnings rows' type in each kind of room (RoomApi's kinds: blind date, exclusive, voice, party), as
     * WalletAdapter labels them: the first of the pair for a gift, the second for a seat's minute; 7-11 and
     * 100/101 show 三人间, 40/41 语音房, 70/71 多人视频.
     */
    private static final int[][] ROOM_ROW_TYPES = {{7, 8}, {100, 101}, {40, 41}, {70, 71}};

    /**
     * An earnings row's score_type and type as WalletAdapter reads them: score_type 0 (a plain +N积分) outside the
     * rooms, 1 in a room with the room's type (ROOM_ROW_TYPES).
     */
    private static int[] rowType(Store.Earning e) {
        if (e.room == null) {
            return new int[]{0, 0};
        }
        int[] pair = ROOM_ROW_TYPES[e.room.kind];
        return new int[]{1, e.kind == Store.Earning.GIFT ? pair[0] : pair[1]};
    }

    /** The rules of the earnings, the text of the page's help bubble: the rate, the withdrawal's least, the exchange. */
    static String earningsRules() {
        return "1元=" + POINTS_PER_YUAN + "积分（每收到1金币记1积分）；收益满" + WITHDRAW_MIN
                + "元可提现到支付宝，满1元可兑换金币（1元=" + POINTS_PER_YUAN + "金币）";
    }

    private JsonObject earnings(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        List<JsonObject> all = new ArrayList<>();
        for (Store.Earning e : store.earningLog) {
            if (e.accountId == me.id) {
                int[] type = rowType(e);
                all.add(0, Json.obj("score", e.coins, "score_type", type[0], "type", type[1], "msg", e.msg,
                        "create_time", Json.time(e.time)));
            }
        }
        return ok(Json.obj("balance", yuan(me.earnings), "at_balance", yuan(me.earnings), "info", earningsRules(),
                "withdrawal_agreement", "",
                "ali_account", me.setting("ali_account", ""), "ali_name", me.setting("ali_name", ""),
                "histroy_page", Json.obj("list", Json.arr(SocialApi.page(all, r)), "lastPage", SocialApi.isLast(all, r),
                        "pageSize", SocialApi.PAGE_SIZE)));
    }

    /** Earnings summed per day, week or month (the pattern names the period), in yuan. */
    private JsonObject earnedBy(Request r, String pattern) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        java.util.Map<String, Integer> sums = new java.util.LinkedHashMap<>();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA);
        for (Store.Earning e : store.earningLog) {
            if (e.accountId == me.id) {
                sums.merge(f.format(new java.util.Date(e.time)), e.coins, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, Integer> e : sums.entrySet()) {
            list.add(Json.obj("day", e.getKey(), "money", String.valueOf(yuan(e.getValue()))));
        }
        String key = pattern.endsWith("dd") ? "day_earn" : pattern.endsWith("ww") ? "week_earn" : "month_earn";
        return ok(Json.obj(key, list));
    }

    private JsonObject withdrawStatus(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        return ok(Json.obj("status", Json.obj("status", 0, "card_status", 0, "sum_min", String.valueOf(WITHDRAW_MIN),
                // eligibility alone: the earnings page asks for the Alipay account itself when none is set
                "can_with_draw", yuan(me.earnings) >= WITHDRAW_MIN)));
    }

    private JsonObject setAliAccount(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (r.get("ali_account", "").isEmpty() || r.get("ali_name", "").isEmpty()) {
            return fail(400, "请填写支付宝账号和姓名");
        }
        me.settings.put("ali_account", r.get("ali_account"));
        me.settings.put("ali_name", r.get("ali_name"));
        return ok();
    }

    /** An exchange of to_score yuan (a whole number, as the dialog sends it): its points leave the earnings for as many coins. */
    private JsonObject exchange(Request r) {
        Account me = r.account();
        int points = r.getInt("to_score", 0) * POINTS_PER_YUAN;
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (points <= 0 || points > me.earnings) {
            return fail(400, "可兑换收益不足");
        }
        me.earnings -= points;
        me.balance += points;
        return ok();
    }

    // ---- withdrawals ----

    /** The least that a withdrawal takes, in yuan (withdrawStatus's sum_min). */
    static final int WITHDRAW_MIN = 100;
    /** The withdrawal requests: {account id, amount in points (a tenth of it in yuan), time}; no transfer is made here, so each stays a request. */
    private final List<long[]> withdrawals = new ArrayList<>();

    /**
     * A withdrawal to the Alipay account that the earnings page set (WithDrawBean): all the earnings, at least
     * WITHDRAW_MIN yuan, leave them for a kept request; the answer holds what is left, in yuan.
     */
    private JsonObject withdraw(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (me.setting("ali_account", "").isEmpty()) {
            return fail(400, "请先设置支付宝账号");
        }
        if (yuan(me.earnings) < WITHDRAW_MIN) {
            return fail(400, "收益满" + WITHDRAW_MIN + "元才可提现");
        }
        withdrawals.add(new long[]{me.id, me.earnings, System.currentTimeMillis()});
        me.earnings = 0;
        return ok(Json.obj("balance", yuan(me.earnings), "at_balance", yuan(me.earnings)));
    }

    // ---- offers: the VIP lucky turn, the returning user's pair card ----

    /** How long an account must have been away for its next login to be a return. */
    static final long AWAY_DAYS = 7;
    /** account id -> 1 took the returning user's pair card, 0 declined it */
    private final java.util.Map<Integer, Integer> returns = new java.util.HashMap<>();

    /**
     * The back key's offer (HomeVipRewardBean): a man without VIP gets the lucky turn (reward_type 1) at the
     * seed's first VIP price; a VIP or a girl gets none (no data).
     */
    private JsonObject vipReward(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (me.type() != 0 || me.vip()) {
            return ok();
        }
        return ok(Json.obj("reward_type", 1, "price", vipPrice(store.vipItems.get(0).getAsJsonObject(), true, me)));
    }

    /** A returning user: one whose login before this one is AWAY_DAYS or more ago, while the offer stands. */
    private boolean returning(Account me) {
        return me.previousLogin > 0 && System.currentTimeMillis() - me.previousLogin >= AWAY_DAYS * 86400000L
                && !returns.containsKey(me.id);
    }

    /** RegressStatusBean: reward 1 for a returning user, else 0. */
    private JsonObject returningUser(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        return ok(Json.obj("reward", returning(me) ? 1 : 0));
    }

    /**
     * The returning user takes (status 1) or declines (0) the pair card, once; a taken card comes with the
     * open blind-date rooms to use it in (RegressRewardBean); no data otherwise.
     */
    private JsonObject returningReward(Request r) {
        Account me = r.account();
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (!returning(me)) {
            return fail(400, "没有可领取的奖励");
        }
        int take = r.getInt("status", 0) == 1 ? 1 : 0;
        returns.put(me.id, take);
        if (take == 0) {
            return ok();
        }
        me.pairCards += RETURN_CARDS;
        JsonArray rooms = new JsonArray();
        for (Store.Room room : store.rooms.values()) {
            Account host = store.accounts.get(room.hostId);
            if (room.kind == RoomApi.VIDEO && !store.blocked(host, me) && !store.blocked(me, host)) {
                rooms.add(RoomApi.room(store, room));
            }
        }
        return ok(Json.obj("has_pair_card", me.pairCards > 0, "pair_room_price", 0, "room_list", rooms));
    }
}
