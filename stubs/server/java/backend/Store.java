package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend's state, in memory: accounts and their profiles, SMS codes, follows and
 * black lists, posts with likes and comments, balances, orders (created, never paid), gifts sent,
 * visits, rooms with the guests' times on the blind-date mics, the pair cards held, the hosts
 * waiting in their video chat and the greetings set. A small seed of accounts and the gift (with a blind box) and price lists come from seed.json.
 */
public final class Store {

    /** A 1x1 PNG, served for the seed accounts' avatars. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** The side in pixels of a placeholder picture (picture()). */
    private static final int PICTURE_SIZE = 96;
    /** The width in pixels of a placeholder frame's ring (frame()), about the margin that a seat's avatar border leaves round the head. */
    private static final int FRAME_WIDTH = 8;

    private final Backend backend;
    final SecureRandom random = new SecureRandom();
    private int nextId = 10001;

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> follows = new HashSet<>();
    final Set<String> blacks = new HashSet<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final List<int[]> visits = new ArrayList<>();
    final List<GiftSent> giftsSent = new ArrayList<>();
    /** group chats by id (ImApi), each a host's fan group in her rooms */
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    /** the rooms that people reported entering: [account id, room id, host id, room kind, time] */
    final List<long[]> joins = new ArrayList<>();
    /** earnings as they came, the latest last */
    final List<Earning> earningLog = new ArrayList<>();
    /** the chat messages that the senders' apps reported for their charge (msgSubScore): {from id, to id, time} */
    final List<long[]> chats = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** the placeholder pictures stored so far (picture(), frame()): file name -> URL */
    private final Map<String, String> pictures = new HashMap<>();
    /** host id (a girl's, or a user's who hosts) -> the channel of the video chat while the host waits in it (CallApi) */
    final Map<Integer, String> waiting = new LinkedHashMap<>();
    /** the guests' times on the blind-date rooms' mics that ended: {account id, from, to (millis), host id} */
    final List<long[]> micTimes = new ArrayList<>();
    /** the guests on the blind-date rooms' mics now: "room id:account id" -> {account id, since, host id} */
    private final Map<String, long[]> seated = new HashMap<>();
    /** each account's greetings (ExtrasApi's greeting pages): account id -> [id, name, content, image, voice, voice seconds] */
    final Map<Integer, List<String[]>> greetings = new HashMap<>();
    /** who invited whom (seed.json's invitations): invited account id -> inviter id; friends register outside the app */
    final Map<Integer, Integer> inviters = new HashMap<>();
    /** gift list, recharge and VIP price lists from seed.json; each gift's and blind box's picture URL under "picture" */
    JsonArray gifts;
    /** blind boxes: each sold at its price, and each opened one gives one of its gifts (ids under "gifts") */
    JsonArray blinds;
    JsonArray rechargeItems;
    /** the feed's topics (id, name under "topics", content, picture URL under "picture") from seed.json */
    JsonArray topics;
    /** love letter designs (each sold as one gift; picture URL under "picture") and the banners of each show site */
    JsonArray letters;
    JsonArray banners;
    JsonArray vipItems;
    /** the GIF search's pictures (keyword, and each a placeholder GIF of one colour, its URL under "gif") from seed.json */
    JsonArray gifs;

    private Store(Backend backend) {
        this.backend = backend;
    }

    static Store seeded(Backend backend) {
        Store store = new Store(backend);
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("accounts")) {
                JsonObject o = e.getAsJsonObject();
                Account a = store.newAccount(o.get("phone").getAsString());
                a.sex = o.get("sex").getAsInt();
                a.nickname = o.get("nickname").getAsString();
                a.age = o.get("age").getAsInt();
                a.city = o.get("city").getAsString();
                a.province = o.get("province").getAsString();
                a.sign = o.get("sign").getAsString();
                a.height = o.get("height").getAsInt();
                a.online = o.get("online").getAsBoolean();
                a.balance = o.get("balance").getAsInt();
                // the seed's hosts passed the review before this run (a host registered here is never reviewed)
                a.approved = a.sex == 1;
                StoredFile avatar = store.saveFile("avatar" + a.id + ".png", "image/png", PLACEHOLDER_PNG);
                a.headImg = avatar.url;
                // optional: the VIP days left, and how long ago the account last logged in before this run
                a.vipUntil = o.has("vip_days") ? System.currentTimeMillis() + o.get("vip_days").getAsLong() * 86400000L : 0;
                a.lastLogin = o.has("away_days") ? System.currentTimeMillis() - o.get("away_days").getAsLong() * 86400000L : 0;
            }
            for (JsonElement e : seed.getAsJsonArray("invitations")) {
                JsonObject i = e.getAsJsonObject();
                store.inviters.put(store.byPhone(i.get("invited").getAsString()).id, store.byPhone(i.get("inviter").getAsString()).id);
            }
            // the system account (the app's Constants.SYSTEM_USER, user_58959) that sends the visitor notices
            Account system = new Account();
            system.id = 58959;
            system.nickname = "系统通知";
            system.token = store.newToken();
            system.headImg = store.saveFile("avatar" + system.id + ".png", "image/png", PLACEHOLDER_PNG).url;
            store.accounts.put(system.id, system);
            store.gifts = seed.getAsJsonArray("gifts");
            store.blinds = seed.getAsJsonArray("blind");
            store.rechargeItems = seed.getAsJsonArray("recharge");
            store.topics = seed.getAsJsonArray("topics");
            store.letters = seed.getAsJsonArray("letters");
            store.banners = seed.getAsJsonArray("banners");
            for (JsonElement e : store.banners) {
                // the banner's picture: a placeholder of its own colour (its "file"), so that the banners tell apart
                String file = e.getAsJsonObject().remove("file").getAsString();
                String image;
                try (java.io.InputStream png = Store.class.getResourceAsStream("/backend/" + file)) {
                    image = store.saveFile(file, "image/png", png.readAllBytes()).url;
                }
                e.getAsJsonObject().addProperty("image_path", image);
                e.getAsJsonObject().addProperty("pair_image_path", image);
            }
            // a gift's, a blind box's, a love letter design's and a topic's picture: a placeholder of its own "colour"
            for (JsonArray list : new JsonArray[]{store.gifts, store.blinds, store.letters, store.topics}) {
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("picture", store.picture(Integer.parseInt(o.remove("colour").getAsString().substring(1), 16)));
                }
            }
            store.vipItems = seed.getAsJsonArray("vip");
            store.gifs = seed.getAsJsonArray("gifs");
            for (JsonElement e : store.gifs) {
                String file = e.getAsJsonObject().get("file").getAsString();
                try (java.io.InputStream gif = Store.class.getResourceAsStream("/backend/" + file)) {
                    e.getAsJsonObject().addProperty("gif", store.saveFile(file, "image/gif", gif.readAllBytes()).url);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    // ---- accounts ----

    Account newAccount(String phone) {
        Account a = new Account();
        a.id = nextId++;
        a.phone = phone;
        a.token = newToken();
        a.registered = System.currentTimeMillis();
        a.nickname = "用户" + a.id;
        accounts.put(a.id, a);
        return a;
    }

    public Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    Account byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    /** The wealth that a level takes: the level page's LV goes up by one for each so many coins given in gifts. */
    static final int WEALTH_PER_LEVEL = 1000;

    /** The coins that the account has given in gifts: its wealth (财富值). */
    int wealth(Account a) {
        int spent = 0;
        for (GiftSent g : giftsSent) {
            if (g.fromId == a.id) {
                spent += g.price * g.count;
            }
        }
        return spent;
    }

    /** A gift given: kept, and its giver's level follows his wealth at once (the my page and the cards read it). */
    void giftSent(GiftSent g) {
        giftsSent.add(g);
        Account from = accounts.get(g.fromId);
        if (from != null) {
            from.level = 1 + wealth(from) / WEALTH_PER_LEVEL;
        }
    }

    Account byId(String id) {
        try {
            return accounts.get(Integer.parseInt(id.replace("user_", "").replace("girl_", "").trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Issues a new 4-digit code for the phone; only the last one issued is accepted. */
    String issueSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        Backend.deliverSms(phone, code);
        return code;
    }

    boolean takeSmsCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        if (issued != null && issued.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    // ---- relations ----

    boolean follows(Account from, Account to) {
        return from != null && to != null && follows.contains(from.id + ">" + to.id);
    }

    boolean blocked(Account from, Account to) {
        return from != null && to != null && blacks.contains(from.id + ">" + to.id);
    }

    List<Account> followed(Account from) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (follows(from, a)) {
                out.add(a);
            }
        }
        return out;
    }

    List<Account> followers(Account to) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (follows(a, to)) {
                out.add(a);
            }
        }
        return out;
    }

    // ---- files ----

    StoredFile saveFile(String name, String contentType, byte[] bytes) {
        String id = newToken().substring(0, 12) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        StoredFile f = new StoredFile();
        f.contentType = contentType;
        f.bytes = bytes;
        f.url = backend == null ? "files/" + id : backend.baseUrl() + "files/" + id;
        files.put(id, f);
        return f;
    }

    /** The URL of the stored placeholder picture of the colour (0xRRGGBB): one solid circle of it on a clear square, stored once. */
    String picture(int rgb) {
        return picture(String.format("%06x.png", rgb), rgb, false);
    }

    /** The URL of the stored placeholder avatar frame of the colour (0xRRGGBB): a ring of it round a clear middle, stored once. */
    String frame(int rgb) {
        return picture(String.format("frame%06x.png", rgb), rgb, true);
    }

    private String picture(String name, int rgb, boolean ring) {
        return pictures.computeIfAbsent(name, n -> {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(PICTURE_SIZE, PICTURE_SIZE,
                    java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new java.awt.Color(rgb));
            if (ring) {
                g.setStroke(new java.awt.BasicStroke(FRAME_WIDTH));
                g.drawOval(FRAME_WIDTH / 2, FRAME_WIDTH / 2, PICTURE_SIZE - FRAME_WIDTH, PICTURE_SIZE - FRAME_WIDTH);
            } else {
                g.fillOval(0, 0, PICTURE_SIZE, PICTURE_SIZE);
            }
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return saveFile(n, "image/png", png.toByteArray()).url;
        });
    }

    /** The picture URL of the gift or blind box of that id in the seed's lists; empty for none. */
    String giftPicture(String id) {
        for (JsonArray list : new JsonArray[]{gifts, blinds}) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject().get("picture").getAsString();
                }
            }
        }
        return "";
    }

    StoredFile file(String id) {
        synchronized (this) {
            return files.get(id);
        }
    }

    /**
     * Credits the points (one a coin) that the account earned from a gift, a minute (a call's or a seat's in a room)
     * or a paid message, from the account who paid them, in the room (null: outside the rooms); msg says what
     * earned them, as the earnings list shows it.
     */
    void earn(Account a, int coins, int kind, Account from, Room room, String msg) {
        if (a != null && coins > 0) {
            a.earnings += coins;
            Earning e = new Earning();
            e.accountId = a.id;
            e.coins = coins;
            e.kind = kind;
            e.fromId = from == null ? 0 : from.id;
            e.room = room;
            e.time = System.currentTimeMillis();
            e.msg = msg;
            earningLog.add(e);
        }
    }

    int nextId() {
        return nextId++;
    }

    // ---- the blind-date rooms' mics ----

    /**
     * Keeps the guests' times on the blind-date (video and exclusive) rooms' mics: called after each
     * request (Backend), so that every path that seats a guest, takes one off, or closes the room counts.
     * A seat that ended loses its pair card (Room.cardSeats).
     */
    void keepSeats() {
        long now = System.currentTimeMillis();
        Set<String> seatedNow = new HashSet<>();
        for (Room room : rooms.values()) {
            if (room.kind != RoomApi.VIDEO && room.kind != RoomApi.EXCLUSIVE) {
                continue;
            }
            for (int id : room.mic) {
                if (id != room.hostId) {
                    String key = room.id + ":" + id;
                    seatedNow.add(key);
                    seated.putIfAbsent(key, new long[]{id, now, room.hostId});
                }
            }
        }
        for (java.util.Iterator<Map.Entry<String, long[]>> it = seated.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, long[]> seat = it.next();
            if (!seatedNow.contains(seat.getKey())) {
                micTimes.add(new long[]{seat.getValue()[0], seat.getValue()[1], now, seat.getValue()[2]});
                Room room = rooms.get(Integer.parseInt(seat.getKey().substring(0, seat.getKey().indexOf(':'))));
                if (room != null) {
                    room.cardSeats.remove((int) seat.getValue()[0]);
                }
                it.remove();
            }
        }
    }

    /**
     * The whole minutes that the account sat on the blind-date rooms' mics as a guest since the time given
     * (millis), the seat that it holds now too.
     */
    int micMinutes(Account a, long since) {
        long now = System.currentTimeMillis();
        long millis = 0;
        List<long[]> all = new ArrayList<>(micTimes);
        for (long[] seat : seated.values()) {
            all.add(new long[]{seat[0], seat[1], now});
        }
        for (long[] t : all) {
            if (t[0] == a.id && t[2] > since) {
                millis += t[2] - Math.max(t[1], since);
            }
        }
        return (int) (millis / 60000);
    }

    /**
     * The people that the account sat with on the blind-date rooms' mics, the latest first, each once: a
     * guest's hosts and a host's guests, the seats held now first.
     */
    List<Integer> micPartners(Account a) {
        List<long[]> all = new ArrayList<>(micTimes);
        for (long[] seat : seated.values()) {
            all.add(new long[]{seat[0], seat[1], Long.MAX_VALUE, seat[2]});
        }
        all.sort((x, y) -> Long.compare(y[2], x[2]));
        Set<Integer> partners = new java.util.LinkedHashSet<>();
        for (long[] t : all) {
            if (t[0] == a.id) {
                partners.add((int) t[3]);
            } else if (t[3] == a.id) {
                partners.add((int) t[0]);
            }
        }
        return new ArrayList<>(partners);
    }

    // ---- records ----

    /** One earning: points (one a coin) that the account earned, by kind, from whom, in which room, when, and what for. */
    static final class Earning {
        static final int GIFT = 1;
        static final int MINUTE = 2;
        static final int MESSAGE = 3;
        int accountId;
        int coins;
        /** GIFT, MINUTE (a call's or a room seat's) or MESSAGE */
        int kind;
        /** who paid it (0: none) */
        int fromId;
        /** the room it came in, null outside the rooms */
        Room room;
        long time;
        String msg;
    }

    /** An account: a user (sex 0) or a girl host (sex 1); sex -1 until chosen. */
    public static final class Account {
        public int id;
        public String phone;
        public String token;
        public int sex = -1;
        public String nickname;
        public String headImg = "";
        public int age;
        public String sign = "";
        public String city = "";
        public String province = "";
        public int height;
        public boolean online;
        /** a host's review passed (the app's girl status 1), apart from whether she is online */
        public boolean approved;
        public int balance;
        public int earnings;
        public long vipUntil;
        public int level = 1;
        public long registered;
        /** the times of the current login and of the one before it (0: none), which a returning user's offers read */
        public long lastLogin;
        public long previousLogin;
        public int videoPrice = 60;
        public int voicePrice = 30;
        public int textPrice = 0;
        /** the ref that the account's app sent at its latest login or start (channel_versionName_versionCode), "" if none */
        public String appRef = "";
        /** the pair cards (a free seat on a blind-date room's mic) that the account holds, unused */
        public int pairCards;
        /** whether the VIP has taken the pair card that VIP gives (api/vip/takePairCard, once) */
        public boolean vipCardTaken;
        /** values the app sets through its switches and forms, by the app's parameter name */
        public final Map<String, String> settings = new HashMap<>();
        public final List<String> album = new ArrayList<>();
        /** the gifts held in the account's bag (won in the prize games), by gift id, in the order first won */
        public final Map<String, Integer> bag = new java.util.LinkedHashMap<>();

        /** The login data type: 1 for a girl host, 0 otherwise. */
        public int type() {
            return sex == 1 ? 1 : 0;
        }

        public boolean vip() {
            return vipUntil > System.currentTimeMillis();
        }

        String setting(String key, String fallback) {
            String v = settings.get(key);
            return v == null ? fallback : v;
        }

        /** The app's switches (active_video, receive_video, iscall) read 0 as on and 1 as off. */
        static final String ON = "0";
        static final String OFF = "1";
        /** A host sends no video invitations until she switches them on (her centre lists it as a task). */
        static final String ACTIVE_VIDEO_DEFAULT = OFF;
        /** A user takes video invitations until he switches them off (the app's own default). */
        static final String RECEIVE_VIDEO_DEFAULT = ON;
        /** A host takes calls until she switches them off. */
        static final String ISCALL_DEFAULT = ON;
        /** video_status (a host's video calls, a user's 视频接听) reads 1 as on and 0 as off, on until switched off. */
        static final String VIDEO_ON = "1";
        static final String VIDEO_STATUS_DEFAULT = VIDEO_ON;

        /** Her video invitations go out (api/girl/updateActiveVideo). */
        boolean activeVideo() {
            return ON.equals(setting("active_video", ACTIVE_VIDEO_DEFAULT));
        }

        /** He takes video invitations (api/user/updateReceiveVideo). */
        boolean receivesVideo() {
            return ON.equals(setting("receive_video", RECEIVE_VIDEO_DEFAULT));
        }

        /** Video calls are on: a host's (she offers them) or a user's (he answers them), api/girl|user/updateVideoStatus. */
        boolean videoOn() {
            return VIDEO_ON.equals(setting("video_status", VIDEO_STATUS_DEFAULT));
        }

        /** She takes calls (api/girl/updateCall). */
        boolean takesCalls() {
            return ON.equals(setting("iscall", ISCALL_DEFAULT));
        }
    }

    static final class Post {
        int id;
        int authorId;
        String text = "";
        final List<String> images = new ArrayList<>();
        String video = "";
        String topic = "";
        long time;
        final Set<Integer> likes = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    /** A group chat: its owner's fan group in her rooms too. */
    static final class Group {
        int id;
        String name;
        int ownerId;
        boolean onHome;
        final Set<Integer> members = new java.util.LinkedHashSet<>();
        final Set<Integer> black = new java.util.LinkedHashSet<>();
    }

    static final class Comment {
        int id;
        int authorId;
        int replyToId;
        String text;
        long time;
    }

    /** A recharge or VIP order: created with its price, never paid (billing is not rebuilt). */
    static final class Order {
        String orderNo;
        int accountId;
        String kind;
        String itemId;
        String channel;
        int price;
        long time;
        boolean paid;
    }

    static final class Room {
        int id;
        int hostId;
        /** 0 video blind date, 1 exclusive, 2 voice, 3 party */
        int kind;
        String title = "";
        long created;
        final Set<Integer> members = new java.util.LinkedHashSet<>();
        final List<Integer> mic = new ArrayList<>();
        final Set<Integer> applicants = new java.util.LinkedHashSet<>();
        /** the men whose seat on this room's mic a pair card paid (until they leave it) */
        final Set<Integer> cardSeats = new HashSet<>();
        /** party rooms: the seats as the host's app last wrote them (JSON of seat to IM user id) */
        String vedioIndex = "";
        /** voice rooms: KTV open, and the songs picked, the head one singing */
        boolean ktv;
        final List<int[]> songs = new ArrayList<>();
        /** the lines typed on the room's screen: {sender id, block (0 sent, 1 sensitive words, 2 sender banned), text} */
        final List<String[]> messages = new ArrayList<>();
    }

    static final class GiftSent {
        int fromId;
        int toId;
        String giftId;
        int count;
        int price;
        int roomId;
        long time;
        /** the text of the love letter that came with the gift, or empty */
        String letter;
    }

    public static final class StoredFile {
        public String contentType;
        public byte[] bytes;
        public String url;
    }
}
