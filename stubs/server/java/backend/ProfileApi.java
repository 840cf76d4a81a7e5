package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Backend.Request;
import backend.Store.Account;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * The own profile's forms and switches: basic info, partner conditions, chat prices, the call,
 * pairing, greeting and level switches, location, adolescent password, the album and a new avatar
 * (kept in review: no one reviews here); with the job and city lists that the forms pick from; the
 * bound phone, the privacy page's registration time and pages, an unverified girl's answer about her sex;
 * and a person's pair card in a room (the same base info and conditions), which the room's host may edit.
 */
final class ProfileApi {

    private static final String[][] JOBS = {{"IT", "程序员", "产品经理"}, {"教育", "教师", "培训师"}, {"医疗", "医生", "护士"},
            {"其他", "自由职业", "学生"}};
    private static final String[][] CITIES = {{"浙江", "杭州", "宁波"}, {"四川", "成都", "绵阳"}, {"广东", "深圳", "广州"},
            {"江苏", "南京", "苏州"}, {"北京", "北京"}, {"上海", "上海"}};
    /** Texts that the voice introduction page offers to read aloud, one after another ("\\n" as the app receives it). */
    private static final String[] VOICE_TEXTS = {"大家好，我是一个爱笑的人。\\n喜欢旅行和美食，希望遇见聊得来的你。",
            "周末我喜欢去爬山，\\n也喜欢在家看一部老电影。", "我相信真诚是最好的开场白，\\n你愿意听听我的故事吗？"};
    private static final String[] BASE_KEYS = {"marital", "income", "job_id", "m_change", "house", "cohabit"};
    private static final String[] CONDITION_KEYS = {"offsite", "min_age", "max_age", "min_height", "max_height",
            "min_edu", "income", "m_change", "from_province", "from_city"};

    private final Store store;

    ProfileApi(Store store) {
        this.store = store;
    }

    void register(Backend b) {
        b.on("api/pair/user/getBaseInfo", this::baseInfo);
        b.on("api/pair/girl/getBaseInfo", this::baseInfo);
        b.on("api/pair/user/updateBaseInfo", this::updateBaseInfo);
        b.on("api/pair/girl/updateBaseInfo", this::updateBaseInfo);
        b.on("api/pair/user/getMarriageCondition", this::condition);
        b.on("api/pair/girl/getMarriageCondition", this::condition);
        b.on("api/pair/user/updateMarriageCondition", this::updateCondition);
        b.on("api/pair/girl/updateMarriageCondition", this::updateCondition);
        b.on("api/price/info", this::prices);
        b.on("api/price/update", this::setPrice);
        b.on("api/girl/updateVideoStatus", r -> flag(r, "video_status", true));
        b.on("api/user/updatePair", r -> flag(r, "pair", true));
        b.on("api/girl/updatePair", r -> flag(r, "pair", true));
        b.on("api/user/updateReceiveVideo", r -> flag(r, "receive_video", false));
        b.on("api/girl/updateActiveVideo", r -> flag(r, "active_video", false));
        b.on("api/opt/updateHomeAccost", r -> flag(r, "accost", "open"));
        b.on("api/user/isViewEntry", this::homeSwitches);
        b.on("api/opt/updateReplyMsg", r -> flag(r, "reply_msg", "open"));
        b.on("api/opt/updateTodayRecommend", r -> flag(r, "today_recommend", "open"));
        b.on("api/opt/updateLevelView", r -> flag(r, "level_view", "open"));
        b.on("api/opt/levelViewConfig", this::level);
        b.on("api/teen/setPwd", this::setTeenPassword);
        b.on("api/teen/checkPwd", this::checkTeenPassword);
        b.on("api/app/updateLocation", this::location);
        b.on("api/user/openApp", this::location);
        b.on("api/girl/openApp", this::location);
        // a new avatar waits for review (no one reviews here): head_img is it, absent when none waits
        b.on("api/user/addImgAudit", this::newAvatar);
        b.on("api/girl/addImgAudit", this::newAvatar);
        b.on("api/user/auditList", this::avatarInReview);
        b.on("api/girl/auditList", this::avatarInReview);
        b.on("api/infoaudit/voiceInfo", this::voiceText);
        b.on("api/infoaudit/addVoice", this::addVoice);
        b.on("api/photoinfo/myList", r -> album(r.account(), true));
        b.on("api/photoinfo/list", r -> album(store.byId(r.get("to_id", "")), false));
        b.on("api/photoinfo/add", this::addPhoto);
        b.on("api/photoinfo/del", this::deletePhoto);
        b.on("api/jobinfo/list", r -> ok(Json.obj("jobinfo", jobs())));
        b.on("api/city/list", this::cities);
        b.on("api/config/view", r -> r.account() == null ? fail(1001, "请重新登录")
                : ok(Json.obj("phone", Json.obj("phone", r.account().phone == null ? "" : r.account().phone))));
        b.on("api/opt/config", this::privacy);
        // the host's call switch (iscall: 0 takes calls, 1 not, as the mine page reads it) and her prices
        b.on("api/girl/updateCall", r -> flag(r, "iscall", true));
        b.on("api/girl/updateVideoPrice", r -> price(r, true));
        b.on("api/girl/updateVoicePrice", r -> price(r, false));
        b.on("api/user/updateVideoStatus", r -> flag(r, "video_status", true));
        b.on("api/userchoice/changeSexByUnAuthGirl", this::unAuthGirlSex);
        b.on("api/pair/viewPairInfo", this::pairCard);
        b.on("api/pair/updateBaseInfo", r -> editPairCard(r, "base.", BASE_KEYS));
        b.on("api/pair/updateMarriageCondition", r -> editPairCard(r, "condition.", CONDITION_KEYS));
    }

    // ---- a person's pair card in a room (viewPairInfo): base info and conditions, which the host may edit ----

    /** The texts of the coded values, in the order of the app's pickers (arrays mine_marriage, mine_money, ...). */
    private static final String[] MARITAL = {"未婚", "离异", "丧偶", "不选"};
    private static final String[] INCOME = {"2000以下", "2000-4000", "4000-6000", "6000-10000", "10000-20000", "20000以上"};
    private static final String[] EDUCATION = {"不限", "初中及以下", "高中及中专", "大专", "本科", "硕士及以上"};
    private static final String[] OFFSITE = {"接受", "不接受"};
    private static final String[] HOUSE = {"已购房", "与父母同住", "租房", "其他"};
    private static final String[] COHABIT = {"能", "看情况", "不能"};

    /**
     * Whether the caller may edit the person's card: she hosts the room that the person is in, and
     * the person lets the matchmaker change it (m_change 0, the default, in his own settings).
     */
    private boolean mayEdit(Account me, Account who, String prefix) {
        Store.Room room = RoomApi.roomWith(store, who);
        return me != null && room != null && room.hostId == me.id && who != me
                && "0".equals(who.setting(prefix + "m_change", "0"));
    }

    /** A coded value as set (-1 when not set, which the card shows as 未设置). */
    private static int code(Account a, String key) {
        return SocialApi.parse(a.setting(key, "-1"));
    }

    private static String text(String[] texts, int code) {
        return code >= 0 && code < texts.length ? texts[code] : "";
    }

    /**
     * A person's conditions in one line, as a profile's 择偶条件 shows them (DetailPersonInfo.condition):
     * the ages, heights, lowest education, income and home place that they set; null before they set any.
     */
    static String conditionText(Account a) {
        if (!a.settings.containsKey("marriage_condition")) {
            return null;
        }
        StringBuilder line = new StringBuilder();
        String[][] ranges = {{"min_age", "max_age", "岁"}, {"min_height", "max_height", "cm"}};
        for (String[] range : ranges) {
            String min = a.setting("condition." + range[0], "0");
            String max = a.setting("condition." + range[1], "");
            if (!min.isEmpty() && !"0".equals(min)) {
                line.append(' ').append(min).append(max.isEmpty() || "0".equals(max) ? "" : "-" + max).append(range[2]);
            }
        }
        String[] coded = {text(EDUCATION, code(a, "condition.min_edu")), text(INCOME, code(a, "condition.income")),
                a.setting("condition.from_province", "") + a.setting("condition.from_city", "")};
        for (String part : coded) {
            if (!part.isEmpty()) {
                line.append(' ').append(part);
            }
        }
        return line.toString().trim();
    }

    /** A person's height and coded base info with their texts, as the cards read them (UserListDataBean.BaseInfo). */
    private static JsonObject baseFields(Account who) {
        int marital = code(who, "base.marital");
        int income = code(who, "base.income");
        int job = code(who, "base.job_id");
        int house = code(who, "base.house");
        int cohabit = code(who, "base.cohabit");
        return Json.obj("height", who.height, "marital", marital, "maritalStr", text(MARITAL, marital),
                "income", income, "incomeStr", text(INCOME, income), "jobId", job, "jobStr", jobName(String.valueOf(job)),
                "house", house, "houseStr", text(HOUSE, house), "cohabit", cohabit, "cohabitStr", text(COHABIT, cohabit));
    }

    /** A person's base info as a video chat's card shows it (baseFields); null before they set any of it. */
    static JsonObject baseInfoOf(Account who) {
        for (String k : BASE_KEYS) {
            if (!k.equals("m_change") && who.settings.containsKey("base." + k)) {
                return baseFields(who);
            }
        }
        return null;
    }

    /**
     * The card of type_id: his base info and conditions as he (or a host) set them; change_sex_btn
     * when the caller hosts the room that this woman is in (she may offer to make her a man).
     */
    private JsonObject pairCard(Request r) {
        Account me = r.account();
        Account who = store.byId(r.get("type_id", ""));
        if (who == null) {
            return fail(400, "用户不存在");
        }
        JsonObject base = baseFields(who);
        base.addProperty("mChange", mayEdit(me, who, "base.") ? 0 : 1);
        int offsite = code(who, "condition.offsite");
        int edu = code(who, "condition.min_edu");
        int wage = code(who, "condition.income");
        JsonObject condition = Json.obj("offsite", offsite, "offsiteStr", text(OFFSITE, offsite),
                "minAge", SocialApi.parse(who.setting("condition.min_age", "0")), "maxAge", SocialApi.parse(who.setting("condition.max_age", "0")),
                "minHeight", SocialApi.parse(who.setting("condition.min_height", "0")), "maxHeight", SocialApi.parse(who.setting("condition.max_height", "0")),
                "minEdu", edu, "eduStr", text(EDUCATION, edu), "income", wage, "incomeStr", text(INCOME, wage),
                "mChange", mayEdit(me, who, "condition.") ? 0 : 1);
        Store.Room room = RoomApi.roomWith(store, who);
        boolean sexButton = me != null && room != null && room.hostId == me.id && who != me && who.sex == 1;
        return ok(Json.obj("base_info", base, "condition", condition, "change_sex_btn", sexButton));
    }

    /** The host edits the card of type_id in her room (the fields sent; height and age are the profile's own). */
    private JsonObject editPairCard(Request r, String prefix, String[] keys) {
        Account me = r.account();
        Account who = store.byId(r.get("type_id", ""));
        if (me == null) {
            return fail(1001, "请重新登录");
        }
        if (who == null) {
            return fail(400, "用户不存在");
        }
        if (!mayEdit(me, who, prefix)) {
            return fail(400, "不允许修改");
        }
        if (prefix.equals("base.")) {
            who.height = r.getInt("height", who.height);
            who.age = r.getInt("age", who.age);
        }
        for (String k : keys) {
            if (r.get(k) != null && !k.equals("m_change")) {
                who.settings.put(prefix + k, r.get(k));
            }
        }
        return ok();
    }

    /** The uploaded avatar (img) becomes the account's avatar in review; data is its URL. */
    private JsonObject newAvatar(Request r) {
        Account a = r.account();
        Store.StoredFile img = r.files.get("img");
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (img == null) {
            return fail(400, "没有图片");
        }
        a.settings.put("audit_head_img", img.url);
        return ok(new com.google.gson.JsonPrimitive(img.url));
    }

    private JsonObject avatarInReview(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        JsonObject d = Json.obj("diry_list", new JsonArray());
        if (a.settings.containsKey("audit_head_img")) {
            d.add("head_img", Json.obj("img_url", a.settings.get("audit_head_img")));
        }
        return ok(d);
    }

    private JsonObject baseInfo(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        JsonObject info = Json.obj("id", a.id, "type", a.type(), "type_id", a.id, "name", a.nickname, "age", a.age,
                "height", a.height, "jobStr", jobName(a.setting("base.job_id", "")), "voiceUrl", a.setting("voice", ""),
                "voiceDuration", Integer.parseInt(a.setting("voice_duration", "0")),
                "maritalStr", "", "houseStr", "", "cohabitStr", "");
        for (String k : BASE_KEYS) {
            info.addProperty(k.equals("job_id") ? "jobId" : k.equals("m_change") ? "mChange" : k,
                    SocialApi.parse(a.setting("base." + k, "0")));
        }
        // voice_audit: the introduction waiting for review (status 0), absent when none waits
        JsonObject reply = Json.obj("baseInfo", info, "identity_verification", false, "location", a.city);
        if (a.settings.containsKey("voice_audit")) {
            reply.add("voice_audit", Json.obj("status", 0, "info", a.setting("voice_audit", ""),
                    "voice_duration", Integer.parseInt(a.setting("voice_audit_duration", "0")), "extraJson", "{}"));
        }
        return ok(reply);
    }

    /** The next text to read aloud: each request ("换一换") moves on to the following one. */
    private JsonObject voiceText(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        int next = Integer.parseInt(a.setting("voice_text", "-1")) + 1;
        a.settings.put("voice_text", String.valueOf(next));
        return ok(Json.obj("info", VOICE_TEXTS[next % VOICE_TEXTS.length]));
    }

    /** A recorded introduction goes to review; it replaces one that is still waiting. */
    private JsonObject addVoice(Request r) {
        Account a = r.account();
        Store.StoredFile voice = r.files.get("voice");
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (voice == null || voice.bytes.length == 0) {
            return fail(400, "请先录制语音");
        }
        a.settings.put("voice_audit", voice.url);
        a.settings.put("voice_audit_duration", String.valueOf(r.getInt("voice_duration", 0)));
        return ok();
    }

    private JsonObject updateBaseInfo(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (!r.get("name", "").isEmpty()) {
            a.nickname = r.get("name");
        }
        a.age = r.getInt("age", a.age);
        a.height = r.getInt("height", a.height);
        for (String k : BASE_KEYS) {
            if (r.get(k) != null) {
                a.settings.put("base." + k, r.get(k));
            }
        }
        return ok();
    }

    private JsonObject condition(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        JsonObject c = new JsonObject();
        for (String k : CONDITION_KEYS) {
            String v = a.setting("condition." + k, k.startsWith("from_") || k.startsWith("max_") ? "" : "0");
            if (k.startsWith("from_") || k.startsWith("max_")) {
                c.addProperty(k, v);
            } else {
                c.addProperty(k, SocialApi.parse(v));
            }
        }
        return ok(Json.obj("condition", c));
    }

    private JsonObject updateCondition(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        for (String k : CONDITION_KEYS) {
            if (r.get(k) != null) {
                a.settings.put("condition." + k, r.get(k));
            }
        }
        a.settings.put("marriage_condition", "1");
        return ok();
    }

    private JsonObject prices(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        return ok(Json.obj("txt_price", a.textPrice, "voice_price", a.voicePrice, "video_price", a.videoPrice,
                "identity_verification", false));
    }

    /** price_type as the chat-price page sends it: 0 text, 10 voice, 20 video. */
    private JsonObject setPrice(Request r) {
        Account a = r.account();
        int price = r.getInt("price", -1);
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (price < 0) {
            return fail(400, "价格无效");
        }
        switch (r.getInt("price_type", 0)) {
            case 0:
                a.textPrice = price;
                break;
            case 10:
                a.voicePrice = price;
                break;
            case 20:
                a.videoPrice = price;
                break;
            default:
                return fail(400, "价格类型无效");
        }
        return ok();
    }

    /** Stores a switch under the parameter's name; withData answers its new value as data. */
    private JsonObject flag(Request r, String key, boolean withData) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        String v = r.get(key, "0");
        a.settings.put(key, v);
        return withData ? ok(new com.google.gson.JsonPrimitive(SocialApi.parse(v))) : ok();
    }

    private JsonObject flag(Request r, String key, String param) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        a.settings.put(key, r.get(param, "false"));
        return ok();
    }

    /**
     * The entry switches of AppAction that are on: the turntable in calls and rooms (lottery), the chat list's
     * room bar (chat_room), a user's quick messages (quick_msg), the intimacy in the chat and before a call
     * (intimacy_show, intimacy_call), the square's sign-in (dynamic_sign), the find tab's random-call refresh
     * (view_entry), the nearby list (index_nearby) and the video live entry (ad_vedio).
     */
    static final String[] ENTRIES_ON = {"lottery", "chat_room", "quick_msg", "intimacy_show", "intimacy_call",
            "dynamic_sign", "view_entry", "index_nearby", "ad_vedio"};
    /** The switches that stay off: the grey home (index_gray) and the report of the whole app list (add_all_app_list). */
    static final String[] SWITCHES_OFF = {"index_gray", "add_all_app_list"};

    /** The home switches (AppAction); the greeting switch is the one that the account sets (updateHomeAccost). */
    private JsonObject homeSwitches(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        JsonObject d = Json.obj("home_accost", Boolean.parseBoolean(a.setting("accost", "false")), "report_app_pag", new JsonArray());
        for (String entry : ENTRIES_ON) {
            d.addProperty(entry, true);
        }
        for (String off : SWITCHES_OFF) {
            d.addProperty(off, false);
        }
        return ok(d);
    }

    private JsonObject level(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        int spent = store.wealth(a);
        return ok(Json.obj("level", a.level, "level_view", Boolean.parseBoolean(a.setting("level_view", "true")),
                "used", spent, "sub", Store.WEALTH_PER_LEVEL - spent % Store.WEALTH_PER_LEVEL));
    }

    private JsonObject setTeenPassword(Request r) {
        Account a = r.account();
        String pwd = r.get("teen_pwd", "");
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (pwd.length() < 4 || !pwd.equals(r.get("verify_teen_pwd", ""))) {
            return fail(400, "两次输入的密码不一致");
        }
        a.settings.put("teen_pwd", pwd);
        return ok();
    }

    private JsonObject checkTeenPassword(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (!r.get("teen_pwd", "").equals(a.setting("teen_pwd", null))) {
            return fail(400, "密码错误");
        }
        a.settings.remove("teen_pwd");
        return AccountApi.login(a, false);
    }

    private JsonObject location(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        a.appRef = r.get(AccountApi.APP_REF, a.appRef);
        if (!r.get("city", "").isEmpty()) {
            a.city = r.get("city");
            a.province = r.get("region", a.province);
        }
        return ok(Json.obj("location", a.city));
    }

    private JsonObject album(Account a, boolean mine) {
        if (a == null) {
            return fail(400, "用户不存在");
        }
        JsonArray photos = new JsonArray();
        for (int i = 0; i < a.album.size(); i++) {
            photos.add(photo(a, i));
        }
        return ok(Json.obj("photo_infos", photos));
    }

    private static JsonObject photo(Account a, int i) {
        String[] p = a.album.get(i).split(" ", 2);
        return Json.obj("id", p[0], "img_url", p[1], "seq", i, "status", 1, "type", a.type(),
                "type_id", String.valueOf(a.id), "isHead", false, "isAdd", false);
    }

    /** Adds a photo, or replaces update_img_id's, and answers it; the album keeps "id url" entries. */
    private JsonObject addPhoto(Request r) {
        Account a = r.account();
        Store.StoredFile img = r.files.get("img");
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (img == null) {
            return fail(400, "没有图片");
        }
        String replace = r.get("update_img_id", "");
        String entry = store.nextId() + " " + img.url;
        for (int i = 0; i < a.album.size(); i++) {
            if (!replace.isEmpty() && a.album.get(i).startsWith(replace + " ")) {
                a.album.set(i, entry);
                return ok(Json.obj("photo_info", photo(a, i)));
            }
        }
        a.album.add(entry);
        return ok(Json.obj("photo_info", photo(a, a.album.size() - 1)));
    }

    private JsonObject deletePhoto(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        String id = r.get("del_photo_id", "");
        return a.album.removeIf(e -> e.startsWith(id + " ")) ? ok() : fail(400, "照片不存在");
    }

    private static JsonArray jobs() {
        JsonArray out = new JsonArray();
        int id = 1;
        for (String[] group : JOBS) {
            JsonArray childs = new JsonArray();
            for (int i = 1; i < group.length; i++) {
                childs.add(Json.obj("id", id++, "name", group[i]));
            }
            out.add(Json.obj("name", group[0], "childs", childs));
        }
        return out;
    }

    private static String jobName(String id) {
        int n = 1;
        for (String[] group : JOBS) {
            for (int i = 1; i < group.length; i++, n++) {
                if (String.valueOf(n).equals(id)) {
                    return group[i];
                }
            }
        }
        return "";
    }

    private JsonObject cities(Request r) {
        Account a = r.account();
        JsonArray list = new JsonArray();
        for (String[] p : CITIES) {
            JsonArray city = new JsonArray();
            for (int i = 1; i < p.length; i++) {
                city.add(p[i]);
            }
            list.add(Json.obj("name", p[0], "city", city));
        }
        // the city searched in, once chosen, else the caller's own
        return ok(Json.obj("list", list, "from_province", a == null ? "" : a.setting("condition.from_province", a.province),
                "from_city", a == null ? "" : a.setting("condition.from_city", a.city)));
    }

    /**
     * The privacy page (ConfigBean): when the account registered, and the pages of the personal data
     * kept and of the SDKs used (the stand-in's h5 pages); its switches are the system's permissions.
     */
    private JsonObject privacy(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        String base = System.getProperty(Backend.BASE_URL_PROPERTY, "");
        return ok(Json.obj("create_time", Json.time(a.registered), "user_info_url", base + "h5/privacy/user_info.html",
                "sdk_url", base + "h5/privacy/sdk.html"));
    }

    /** The host's video or voice price from the mine page's picker (price), read back by api/girl/my and api/price/info. */
    private JsonObject price(Request r, boolean video) {
        Account a = r.account();
        int price = r.getInt("price", -1);
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (price < 0) {
            return fail(400, "价格无效");
        }
        if (video) {
            a.videoPrice = price;
        } else {
            a.voicePrice = price;
        }
        return ok();
    }

    /** An unverified girl answers who she is (change_type 0: a man, so the account becomes a user's; 1: she stays). */
    private JsonObject unAuthGirlSex(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail(1001, "请重新登录");
        }
        if (a.type() != 1) {
            return fail(400, "只有女生可以修改");
        }
        if ("0".equals(r.get("change_type", ""))) {
            a.sex = 0;
        }
        return ok();
    }
}
