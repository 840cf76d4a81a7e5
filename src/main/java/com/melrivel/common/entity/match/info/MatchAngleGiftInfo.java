/*
 * Holds the data for one gift animation event as a plain mutable bean. It carries a reward level,
 * a sound setting, an SVGA resource and paired sender and receiver display fields: head frame,
 * name text, name and head image. Each setter stores its argument as given and each getter returns
 * the stored value, with no checks or conversions. The int fields therefore read 0 and the strings
 * read null until they are set.
 */
package com.melrivel.common.entity.match.info;

/**
 *  天使贵族礼物返回的每次的数据
 */
public class MatchAngleGiftInfo {

    /**
     * An integer level with no range check in this class, so any int is accepted; it reads 0 when
     * never set.
     */
    private int reward_level;

    /**
     * Kept as an int, not a boolean, and the class gives its values no meaning; any int, including
     * 0 when unset, is stored and returned unchanged.
     */
    private int angel_svga_playsound;

    private String angel_svga_url; //svga资源

    private String angel_svga_from_head_frame;//送礼人头像框

    private String angel_svga_to_head_frame;//收礼人头像框

    /**
     * The _name_txt fields and the plain _name fields below are separate values, and setting one
     * never fills the other, so a caller that needs both must set both.
     */
    private String angel_svga_from_name_txt;

    private String angel_svga_to_name_txt;

    private String angel_svga_from_name;

    private String angel_svga_to_name;

    private String angel_svga_from_headimg;//送礼人头像

    private String angel_svga_to_headimg;//收礼人头像

    /**
     * Each accessor below touches only its own field and has no side effects, so calls may come in
     * any order.
     */
    public void setReward_level(int reward_level) {
        this.reward_level = reward_level;
    }

    public int getReward_level() {
        return reward_level;
    }

    public void setAngel_svga_playsound(int angel_svga_playsound) {
        this.angel_svga_playsound = angel_svga_playsound;
    }

    public int getAngel_svga_playsound() {
        return angel_svga_playsound;
    }

    public void setAngel_svga_url(String angel_svga_url) {
        this.angel_svga_url = angel_svga_url;
    }

    public String getAngel_svga_url() {
        return angel_svga_url;
    }

    public String getAngel_svga_from_head_frame() {
        return angel_svga_from_head_frame;
    }

    public void setAngel_svga_from_head_frame(String angel_svga_from_head_frame) {
        this.angel_svga_from_head_frame = angel_svga_from_head_frame;
    }

    public String getAngel_svga_to_head_frame() {
        return angel_svga_to_head_frame;
    }

    public void setAngel_svga_to_head_frame(String angel_svga_to_head_frame) {
        this.angel_svga_to_head_frame = angel_svga_to_head_frame;
    }

    public String getAngel_svga_from_name_txt() {
        return angel_svga_from_name_txt;
    }

    public void setAngel_svga_from_name_txt(String angel_svga_from_name_txt) {
        this.angel_svga_from_name_txt = angel_svga_from_name_txt;
    }

    public String getAngel_svga_to_name_txt() {
        return angel_svga_to_name_txt;
    }

    public void setAngel_svga_to_name_txt(String angel_svga_to_name_txt) {
        this.angel_svga_to_name_txt = angel_svga_to_name_txt;
    }

    public String getAngel_svga_from_name() {
        return angel_svga_from_name;
    }

    public void setAngel_svga_from_name(String angel_svga_from_name) {
        this.angel_svga_from_name = angel_svga_from_name;
    }

    public String getAngel_svga_to_name() {
        return angel_svga_to_name;
    }

    public void setAngel_svga_to_name(String angel_svga_to_name) {
        this.angel_svga_to_name = angel_svga_to_name;
    }

    public String getAngel_svga_from_headimg() {
        return angel_svga_from_headimg;
    }

    public void setAngel_svga_from_headimg(String angel_svga_from_headimg) {
        this.angel_svga_from_headimg = angel_svga_from_headimg;
    }

    public String getAngel_svga_to_headimg() {
        return angel_svga_to_headimg;
    }

    public void setAngel_svga_to_headimg(String angel_svga_to_headimg) {
        this.angel_svga_to_headimg = angel_svga_to_headimg;
    }
}
