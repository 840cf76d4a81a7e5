/*
 * Plain data holder for one gift event, filled by Gson from a message's JSON and read by the chat
 * gift item renderer. Gson sets the private fields directly, so each field name is the JSON key it
 * reads, and the getters and setters play no part in parsing. Counts and prices are kept as
 * strings and parsed only when a total is shown. clone gives a shallow copy whose object fields
 * are shared with the original.
 */
package com.melrivel.gifts.message;

import com.android.baselibrary.bean.gifts.GiftLuckyBean;
import com.melrivel.common.entity.conversation.LoveLetter;

public class GiftSendBean implements Cloneable {

    /**
     * Sticker URLs are kept as plain strings with no parsing or validation in this class.
     */
    private String stickerImgUrl;
    private String stickerDataUrl;
    /**
     * Sender and receiver identities. The two names are passed to the letter dialog when a letter
     * gift bubble is tapped.
     */
    private String sendUid;
    private String sendName;
    private String receiverUid;
    private String receiverName;
    private String giftId;
    private String giftName;
    /**
     * Count is a string. The renderer places it verbatim in the label and parses it together with
     * giftPrice for the total, so non-numeric text still displays but yields an unknown price.
     */
    private String giftCount;
    private String giftImage;
    private String code;
    private String giftPrice;
    /**
     * Letter body and details are passed to the letter dialog, and are used only when isLetter is
     * true.
     */
    private String letterText;
    /**
     * This is an object reference, so clone shares it rather than copying it.
     */
    private LoveLetter letterInfo;
    private String soundGiftTxt;
    private String animationUrl;
    /**
     * Display strings for name decorations. Colors are held as strings and sizes as ints further
     * down, all stored unparsed.
     */
    private String girlHeadFrame;
    private String girlNameTxt;
    private String girlNameColor;
    private String userHeadFrame;
    private String userNameTxt;
    private String userNameColor;
    private String blindName;
    private String sendImage;
    private String receiverImage;
    /**
     * Snake_case names are matched literally as JSON keys under Gson's default naming, so renaming
     * a field silently stops its value from loading.
     */
    private String lucky_gift_image;
    private String lucky_gift_name;
    private String gift_lucky_svga_frame_img;
    private String gift_lucky_svga_frame_txt;
    private String gift_lucky_svga_front_color;
    private String gift_lucky_svga_url;
    /**
     * Gson reads these from keys that keep the is prefix, e.g. "isPartner", even though the
     * setters drop it, as in setPartner. A missing key leaves the value false.
     */
    private boolean isPartner;
    private boolean isLetter;
    private boolean isCircle;
    private boolean isLucky;
    private boolean isBlind;
    /**
     * A missing JSON key leaves these ints at 0.
     */
    private int showType;
    private int viewType;
    private int showCount;
    private int stickerSs;
    private int soundGift;
    private int playSound;
    private int girlNameSize;
    private int userNameSize;
    private int giftSoundId;
    private int gift_lucky_svga_front_size;
    /**
     * Starts at 0, and it stays 0 when the JSON has no addPlayTime key, because Gson runs the
     * no-argument constructor.
     */
    private long addPlayTime = 0;
    private String sendRoomId;

    /**
     * Another object reference that clone shares between copy and original.
     */
    private GiftLuckyBean luckyGift;
    private int luckyIndex = 0;//幸运礼物抽中的下标

    public boolean isLucky() {
        return isLucky;
    }

    public void setLucky(boolean lucky) {
        isLucky = lucky;
    }

    public String getGift_lucky_svga_url() {
        return gift_lucky_svga_url;
    }

    public void setGift_lucky_svga_url(String gift_lucky_svga_url) {
        this.gift_lucky_svga_url = gift_lucky_svga_url;
    }

    public String getGift_lucky_svga_frame_img() {
        return gift_lucky_svga_frame_img;
    }

    public void setGift_lucky_svga_frame_img(String gift_lucky_svga_frame_img) {
        this.gift_lucky_svga_frame_img = gift_lucky_svga_frame_img;
    }

    public String getGift_lucky_svga_frame_txt() {
        return gift_lucky_svga_frame_txt;
    }

    public void setGift_lucky_svga_frame_txt(String gift_lucky_svga_frame_txt) {
        this.gift_lucky_svga_frame_txt = gift_lucky_svga_frame_txt;
    }

    public int getGift_lucky_svga_front_size() {
        return gift_lucky_svga_front_size;
    }

    public void setGift_lucky_svga_front_size(int gift_lucky_svga_front_size) {
        this.gift_lucky_svga_front_size = gift_lucky_svga_front_size;
    }

    public String getGift_lucky_svga_front_color() {
        return gift_lucky_svga_front_color;
    }

    public void setGift_lucky_svga_front_color(String gift_lucky_svga_front_color) {
        this.gift_lucky_svga_front_color = gift_lucky_svga_front_color;
    }

    public String getLucky_gift_image() {
        return lucky_gift_image;
    }

    public void setLucky_gift_image(String lucky_gift_image) {
        this.lucky_gift_image = lucky_gift_image;
    }

    public String getLucky_gift_name() {
        return lucky_gift_name;
    }

    public void setLucky_gift_name(String lucky_gift_name) {
        this.lucky_gift_name = lucky_gift_name;
    }

    public void setLuckyIndex(int luckyIndex) {
        this.luckyIndex = luckyIndex;
    }

    public int getLuckyIndex() {
        return luckyIndex;
    }

    /**
     * Stores the reference as given; no copy is made.
     */
    public void setLuckyGift(GiftLuckyBean luckyGift) {
        this.luckyGift = luckyGift;
    }

    public GiftLuckyBean getLuckyGift() {
        return luckyGift;
    }

    public void setGiftSoundId(int giftSoundId) {
        this.giftSoundId = giftSoundId;
    }

    public int getGiftSoundId() {
        return giftSoundId;
    }

    public int getSoundGift() {
        return soundGift;
    }

    public void setSoundGift(int soundGift) {
        this.soundGift = soundGift;
    }

    public String getSoundGiftTxt() {
        return soundGiftTxt;
    }

    public void setSoundGiftTxt(String soundGiftTxt) {
        this.soundGiftTxt = soundGiftTxt;
    }

    public void setPlaySound(int playSound) {
        this.playSound = playSound;
    }

    public int getPlaySound() {
        return playSound;
    }

    /**
     * Setting this to true makes the chat bubble show only the gift name, without the count
     * prefix.
     */
    public void setPartner(boolean partner) {
        isPartner = partner;
    }

    public boolean isPartner() {
        return isPartner;
    }

    public LoveLetter getLetterInfo() {
        return letterInfo;
    }

    public void setLetterInfo(LoveLetter letterInfo) {
        this.letterInfo = letterInfo;
    }

    public String getLetterText() {
        return letterText;
    }

    public void setLetterText(String letterText) {
        this.letterText = letterText;
    }

    /**
     * Decides whether tapping the gift bubble opens the letter dialog.
     */
    public boolean isLetter() {
        return isLetter;
    }

    public void setLetter(boolean letter) {
        isLetter = letter;
    }

    public String getUserNameColor() {
        return userNameColor;
    }

    public void setUserNameColor(String userNameColor) {
        this.userNameColor = userNameColor;
    }

    public String getGirlNameColor() {
        return girlNameColor;
    }

    public void setGirlNameColor(String girlNameColor) {
        this.girlNameColor = girlNameColor;
    }

    public int getUserNameSize() {
        return userNameSize;
    }

    public void setUserNameSize(int userNameSize) {
        this.userNameSize = userNameSize;
    }

    public int getGirlNameSize() {
        return girlNameSize;
    }

    public void setGirlNameSize(int girlNameSize) {
        this.girlNameSize = girlNameSize;
    }

    public void setAddPlayTime(long addPlayTime) {
        this.addPlayTime = addPlayTime;
    }

    public long getAddPlayTime() {
        return addPlayTime;
    }

    public boolean isBlind() {
        return isBlind;
    }

    public void setBlind(boolean blind) {
        isBlind = blind;
    }

    public String getBlindName() {
        return blindName;
    }

    public void setBlindName(String blindName) {
        this.blindName = blindName;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public String getStickerDataUrl() {
        return stickerDataUrl;
    }

    public void setStickerDataUrl(String stickerDataUrl) {
        this.stickerDataUrl = stickerDataUrl;
    }

    public String getStickerImgUrl() {
        return stickerImgUrl;
    }

    public void setStickerImgUrl(String stickerImgUrl) {
        this.stickerImgUrl = stickerImgUrl;
    }

    public int getStickerSs() {
        return stickerSs;
    }

    public void setStickerSs(int stickerSs) {
        this.stickerSs = stickerSs;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getGirlHeadFrame() {
        return girlHeadFrame;
    }

    public void setGirlHeadFrame(String girlHeadFrame) {
        this.girlHeadFrame = girlHeadFrame;
    }

    public String getGirlNameTxt() {
        return girlNameTxt;
    }

    public void setGirlNameTxt(String girlNameTxt) {
        this.girlNameTxt = girlNameTxt;
    }

    public String getUserHeadFrame() {
        return userHeadFrame;
    }

    public void setUserHeadFrame(String userHeadFrame) {
        this.userHeadFrame = userHeadFrame;
    }

    public String getUserNameTxt() {
        return userNameTxt;
    }

    public void setUserNameTxt(String userNameTxt) {
        this.userNameTxt = userNameTxt;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSendImage() {
        return sendImage;
    }

    public void setSendImage(String sendImage) {
        this.sendImage = sendImage;
    }

    public String getReceiverImage() {
        return receiverImage;
    }

    public void setReceiverImage(String receiverImage) {
        this.receiverImage = receiverImage;
    }

    /**
     * Returned as the raw string. The renderer's total calculation becomes null for anything that
     * is not a plain integer.
     */
    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    /**
     * The raw string is shown verbatim in the bubble label, between the direction prefix and the
     * gift name.
     */
    public String getGiftCount() {
        return giftCount;
    }

    public String getGiftId() {
        return giftId;
    }

    /**
     * Image URL handed to the Glide helper for the bubble's image view.
     */
    public String getGiftImage() {
        return giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    /**
     * Receiver and sender names reach the letter dialog through these getters.
     */
    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getSendRoomId() {
        return sendRoomId;
    }

    public void setSendRoomId(String sendRoomId) {
        this.sendRoomId = sendRoomId;
    }

    /**
     * Shallow copy via Object.clone. Primitives and string references are copied, but letterInfo
     * and luckyGift point to the same objects as in the original, so changing them through the
     * copy also changes the source.
     */
    @Override
    public Object clone() {
        GiftSendBean stu = null;
        try{
            // Cannot throw here because the class implements Cloneable, so stu is not null in
            // practice; the catch only satisfies the checked exception.
            stu = (GiftSendBean) super.clone();//浅复制
        }catch(CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        // Returned as Object, so callers must cast it to GiftSendBean.
        return stu;
    }
}
