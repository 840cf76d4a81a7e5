/*
 * Serializable, cloneable model for one gift. It holds the id, price, name and image, timestamps,
 * display and layout types, and flags for selection, image refresh and blind-box status. It also
 * carries sticker, banner, animation and sound fields, plus VIP, level and guard requirements.
 * Every field is read and written through plain accessors with no checks, and clone makes a
 * field-by-field copy.
 */
package com.android.baselibrary.bean.gifts.item;

import java.io.Serializable;

/**
 * Implementing Cloneable lets the clone override call Object.clone without it throwing;
 * Serializable lets instances pass through default Java serialization.
 */
public class GiftItemBean implements Serializable , Cloneable{

    /**
     * Read through getGiftId but written through setId.
     */
    private int id;
    private int price;
    private String imgUrl;
    private String name;
    private int showType;
    private long createTime;
    private long modifyTime;
    /**
     * Plain state flags with no logic attached; they change only through their setters.
     */
    private boolean isSelected;
    private boolean isRefreshImage;

    /**
     * Set to true by GiftNewBean.getGiftAndBlind on each item it splices in among the regular
     * gifts; otherwise false by default.
     */
    private boolean isBlind;
    private String girlHeadFrame;//头像框
    private String girlNameTxt;//女方名字
    private String userHeadFrame; //用户头像框
    private String userNameTxt;//用户名字
    /**
     * Any int is accepted; no set of allowed values is enforced here.
     */
    private int viewType;//布局类型

    /**
     * Stored as given; nothing here keeps it positive or non-zero.
     */
    private int count;

    private String stickerDataUrl;
    private String stickerImgUrl;
    /**
     * Like the sticker URLs above it, stored exactly as set, with no meaning enforced in this
     * class.
     */
    private int stickerSs;

    private String bannerImg;
    private String infoImg;

    private String animationUrl;

    /**
     * Defaults to 0 when no value is supplied, as do playSound and the three need fields below.
     */
    private int headViewType =0;


    private int playSound =0;
    private String soundGiftTxt;
    /**
     * Paired with soundGiftTxt; both are plain values and neither depends on playSound here.
     */
    private int soundGift;

    /**
     * All three default to 0, so a gift built without these values reads 0 from each getter.
     */
    private int needVip=0;//需要VIP
    private int needLevel=0;//需要等级
    private int needGuard=0;//需要守护


    public int getNeedVip() {
        return needVip;
    }

    public void setNeedVip(int needVip) {
        this.needVip = needVip;
    }

    public int getNeedLevel() {
        return needLevel;
    }

    public void setNeedLevel(int needLevel) {
        this.needLevel = needLevel;
    }

    public int getNeedGuard() {
        return needGuard;
    }

    public void setNeedGuard(int needGuard) {
        this.needGuard = needGuard;
    }

    public void setSoundGift(int soundGift) {
        this.soundGift = soundGift;
    }

    public int getSoundGift() {
        return soundGift;
    }

    public void setSoundGiftTxt(String soundGiftTxt) {
        this.soundGiftTxt = soundGiftTxt;
    }

    public String getSoundGiftTxt() {
        return soundGiftTxt;
    }

    public void setPlaySound(int playSound) {
        this.playSound = playSound;
    }

    public int getPlaySound() {
        return playSound;
    }

    public int getHeadViewType() {
        return headViewType;
    }

    public void setHeadViewType(int headViewType) {
        this.headViewType = headViewType;
    }

    public boolean isBlind() {
        return isBlind;
    }

    public void setBlind(boolean blind) {
        isBlind = blind;
    }

    public String getInfoImg() {
        return infoImg;
    }

    public void setInfoImg(String infoImg) {
        this.infoImg = infoImg;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public boolean isRefreshImage() {
        return isRefreshImage;
    }

    public void setRefreshImage(boolean refreshImage) {
        isRefreshImage = refreshImage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the id field; no getId accessor exists, so the id is read only through this name.
     */
    public int getGiftId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPrice() {
        return price;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Returns Object, so callers must cast the result back to GiftItemBean.
     */
    @Override
    public Object clone() {
        GiftItemBean giftItemBean = null;
        try{
            // Object.clone copies every field value. All fields are primitives or immutable
            // strings, so the copy can be changed without touching the original.
            giftItemBean = (GiftItemBean) super.clone();
        }catch(CloneNotSupportedException e) {
            // The class implements Cloneable, so this is not expected to run; if it did, the
            // message is printed and null is returned.
            System.out.println(e.toString());
        }
        return giftItemBean;
    }
}
