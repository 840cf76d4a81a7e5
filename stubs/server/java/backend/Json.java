package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;

import backend.Store.Account;

/**
 * JSON building and the views of an account that several replies share, under the field names of
 * the app's beans.
 */
final class Json {

    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** The login data's user or girl (UserBean); a girl's status is her review (1 passed), which the app keeps as her girl status. */
    static JsonObject userBean(Account a) {
        JsonObject o = obj("id", a.id, "username", a.nickname, "headImg", a.headImg, "balance", a.balance,
                "status", a.type() == 1 ? (a.approved ? 1 : 0) : a.online ? 1 : 0, "pay", a.balance > 0);
        o.addProperty(a.type() == 1 ? "girlToken" : "userToken", a.token);
        return o;
    }

    /** VipStatusBean.Data: status 1 while a VIP, with the end date. */
    static JsonObject vip(Account a) {
        // the app reads status 0 as VIP
        return obj("status", a.vip() ? 0 : 1, "vip", obj("vip_end_date", a.vip() ? date(a.vipUntil) : ""));
    }

    static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    static String date(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    /** Whether the account's profile counts as complete (the mine page's baseinfo_isok, the daily task 1). */
    static boolean profileComplete(Account a) {
        return !a.settings.isEmpty();
    }

    /** MineBean.Data: the own page. */
    static JsonObject mine(Account a) {
        return obj("active_video", a.activeVideo() ? 0 : 1, "receive_video", a.receivesVideo() ? 0 : 1,
                "video_price", a.videoPrice, "voice_price", a.voicePrice, "video_status", a.setting("video_status", "1"),
                "israndom", 0, "isbindWechat", false, "balance", a.balance,
                "iscall", a.takesCalls() ? 0 : 1,
                "username", a.nickname, "nickname", a.nickname, "headImg", a.headImg, "headimgurl", a.headImg,
                "kefu", "", "age", a.age, "province", a.province, "info", a.sign,
                "head_img_default", a.headImg.isEmpty(), "audit_head_img", a.setting("audit_head_img", ""), "vip_info", vip(a),
                "is_matchmaker", 0, "level", a.level, "baseinfo_isok", profileComplete(a),
                "marriage_condition_isok", a.settings.containsKey("marriage_condition"),
                "pair", SocialApi.parse(a.setting("pair", "0")), "recharge_balance", a.setting("recharge_balance", "0"));
    }
}
