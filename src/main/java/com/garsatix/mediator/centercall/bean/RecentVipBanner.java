/*
 * Holds one banner item for the VIP promotion. It keeps a layout type that picks one of five fixed
 * Chinese title and content strings, plus the names of an SVGA animation and an image.
 * getBannerTitle and getBannerContent map layoutType 0 to 4 to their text, and any other value
 * falls back to the visitor-record text of type 0.
 */
package com.garsatix.mediator.centercall.bean;

/**
 *
 *   最近访客
 *   开通VIP  免费聊天 免费相亲 在线优质
 *
 */
public class RecentVipBanner {
    /**
     * Layout type codes. The getters below compare against the literal values 0 to 4 rather than
     * these names, so renumbering a constant would break the text mapping.
     */
    public static final int ITEM_HISTORY = 0;
    public static final int ITEM_CHAT = 1;
    public static final int ITEM_MATCH = 2;
    public static final int ITEM_VIP = 3;
    public static final int ITEM_MATE = 4;

    private int layoutType;
    private String svgaName;
    private String imageName;

    public RecentVipBanner(int layoutType, String svgaName,String imageName){
        this.layoutType = ITEM_HISTORY;
        this.layoutType = layoutType;
        this.svgaName = svgaName;
        this.imageName = imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setSvgaName(String svgaName) {
        this.svgaName = svgaName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getSvgaName() {
        return svgaName;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * 获取标题
     * @return
     */
    public String getBannerTitle(){
        // For example, layoutType 3 returns the VIP badge title. An unknown value such as 7 falls
        // through every branch to the type 0 title below.
        if(layoutType == 0){
            return "访客记录";
        }else if(layoutType == 1){
            return "免费聊天";
        }else if(layoutType == 2){
            return "免费相亲";
        }else if(layoutType == 3){
            return  "尊贵标识";
        }else if(layoutType == 4){
            return  "在线优先匹配";
        }
        return "访客记录";
    }

    /**
     * 获取内容
     * @return
     */
    public String getBannerContent(){
        // Uses the same 0 to 4 mapping as getBannerTitle, so a title and its content always come
        // from the same type.
        if(layoutType == 0){
            return "看看谁在关注我，更容易在一起！";
        }else if(layoutType == 1){
            return "免费畅聊  更易脱单！";
        }else if(layoutType == 2){
            return "每天1张相亲卡免费上麦";
        }else if(layoutType == 3){
            return "VIP专属标识，让您脱颖而出";
        }else if(layoutType == 4){
            return "优先匹配精选优质女嘉宾";
        }else{
            return "看看谁在关注我，更容易在一起！";
        }
    }


}
