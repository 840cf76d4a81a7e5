package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.Backend.Request;
import backend.Store.Account;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * Accounts: SMS-code login and registration, the sex choice, tokens, the own profile and its
 * settings, phone and sex changes.
 */
final class AccountApi {

    /** The parameter under which the app sends its ref at login and start; others' views of the account answer it. */
    static final String APP_REF = "ref";

    /** The version name that the account's app runs, as others' views answer it: the middle of its ref; "" before its app sent one. */
    static String versionName(Account a) {
        int code = a.appRef.lastIndexOf('_');
        return code <= 0 ? "" : a.appRef.substring(a.appRef.lastIndexOf('_', code - 1) + 1, code);
    }

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
        b.on("api/userphone/sendSms", r -> sendCode(r));
        b.on("api/config/sendChangePhoneSms", r -> sendCode(r));
        b.on("api/userchoice/sendSms", r -> sendCode(r));
        b.on("api/retrieveAccount/sendSms", r -> sendCode(r));
        b.on("api/userphone/login", this::phoneLogin);
        // one-tap carrier login and WeChat login are not available here
        b.on("api/userphone/oneClicklogin", r -> fail(400, "本机号码登录不可用"));
        b.on("api/wechat/login", r -> fail(400, "微信登录不可用"));
        b.on("api/userchoice/isChoice", this::isChoice);
        b.on("api/userchoice/doChoice", this::doChoice);
        b.on("api/userchoice/uploadHeadImg", this::uploadHeadImg);
        b.on("api/user/getRYunToken", this::rongToken);
        b.on("api/girl/getRYunToken", this::rongToken);
        b.on("api/app/isReview", r -> ok(Json.obj("isReview", false)));
        // the server's clock: the envelope's serverTime
        b.on("api/app/time", r -> ok());
        b.on("api/openinstall/startCheck", r -> ok(Json.obj("ie", false)));
        b.on("api/user/my", this::my);
        b.on("api/girl/my", this::my);
        b.on("api/user/updateNickname", r -> update(r, "nickname"));
        b.on("api/girl/updateUsername", r -> update(r, "username"));
        b.on("api/user/updateInfo", r -> update(r, "info"));
        b.on("api/girl/updateInfo", r -> update(r, "info"));
        b.on("api/config/updatePhone", r -> changePhone(r));
        b.on("api/retrieveAccount/updatePhone", r -> changePhone(r));
        // the ID-card check is an outside service that is not available here
        b.on("api/userchoice/changeSex", r -> fail(400, "实名认证不可用"));
        b.on("api/userchoice/changeSexByPhone", this::changeSexByPhone);
    }

    private JsonObject sendCode(Request r) {
        String phone = r.get("phone");
        if (phone == null || phone.length() != 11) {
            return fail(400, "手机号格式不正确");
        }
        store.issueSmsCode(phone);
        return ok();
    }

    /** Logs in the account of the phone, creating it on its first login; only the issued code passes. */
    private JsonObject phoneLogin(Request r) {
        String phone = r.get("phone");
        if (phone == null || !store.takeSmsCode(phone, r.get("code"))) {
            return fail(400, "验证码错误");
        }
        Account a = store.byPhone(phone);
        boolean first = a == null;
        if (first) {
            a = store.newAccount(phone);
        }
        // the login before this one, which a returning user's offers read (WalletApi)
        a.previousLogin = a.lastLogin;
        a.lastLogin = System.currentTimeMillis();
        a.appRef = r.get(APP_REF, a.appRef);
        return login(a, first);
    }

    static JsonObject login(Account a, boolean first) {
        JsonObject data = new JsonObject();
        data.addProperty("type", a.type());
        if (a.type() == 1) {
            data.add("girl", Json.userBean(a));
        } else {
            data.add("user", Json.userBean(a));
        }
        data.addProperty("isfirst", first);
        data.addProperty("isbindWechat", false);
        data.addProperty("auditImage", a.headImg);
        data.addProperty("go_pair_room", false);
        JsonObject reply = ok(data);
        reply.addProperty("rongYunUserId", imId(a));
        reply.addProperty("rongYunToken", imToken(a));
        reply.addProperty("state", "1");
        reply.addProperty("realState", "0");
        reply.addProperty("agoraToken", "agora-" + a.token);
        return reply;
    }

    private JsonObject isChoice(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        return ok(Json.obj("status", a.sex < 0 ? 0 : 1));
    }

    private JsonObject doChoice(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        int sex = r.getInt("type", -1);
        if (sex != 0 && sex != 1) {
            return fail(400, "请选择性别");
        }
        a.sex = sex;
        a.age = r.getInt("age", a.age);
        String name = r.get("name");
        if (name != null && !name.isEmpty()) {
            a.nickname = name;
        }
        String img = r.get("img_url");
        if (img != null && !img.isEmpty()) {
            a.headImg = img;
        }
        return login(a, false);
    }

    /** The register avatar: data is a JSON text whose url is the stored image. */
    private JsonObject uploadHeadImg(Request r) {
        Store.StoredFile img = r.files.get("img");
        if (img == null) {
            return fail(400, "没有图片");
        }
        return ok(new JsonPrimitive(Json.obj("url", img.url).toString()));
    }

    private JsonObject rongToken(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        return ok(new JsonPrimitive(imToken(a)));
    }

    /** The account's IM user id, as the app forms it: user_ or girl_ and the id. */
    static String imId(Account a) {
        return (a.type() == 1 ? "girl_" : "user_") + a.id;
    }

    /** The IM token that the IM stand-in accepts: the IM user id, "@", the account's token. */
    static String imToken(Account a) {
        return imId(a) + "@" + a.token;
    }

    private JsonObject my(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        return ok(Json.mine(a));
    }

    /** The name (under nickname or username, as the user's and the girl's pages send it) or the signature (info). */
    private JsonObject update(Request r, String field) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        String value = r.get(field, "");
        if (!field.equals("info")) {
            if (value.isEmpty()) {
                return fail(400, "昵称不能为空");
            }
            a.nickname = value;
        } else {
            a.sign = value;
        }
        return ok();
    }

    private JsonObject changePhone(Request r) {
        Account a = r.get("retrieve_account_id") != null ? store.byId(r.get("retrieve_account_id")) : r.account();
        String phone = r.get("phone");
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (phone == null || !store.takeSmsCode(phone, r.get("code"))) {
            return fail(400, "验证码错误");
        }
        if (store.byPhone(phone) != null && store.byPhone(phone) != a) {
            return fail(400, "该手机号已绑定其他账号");
        }
        a.phone = phone;
        return ok();
    }

    private JsonObject changeSexByPhone(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        String phone = r.get("phone");
        if (phone == null || !phone.equals(a.phone) || !store.takeSmsCode(phone, r.get("code"))) {
            return fail(400, "验证码错误");
        }
        a.sex = a.sex == 1 ? 0 : 1;
        a.token = store.newToken();
        return ok();
    }
}
