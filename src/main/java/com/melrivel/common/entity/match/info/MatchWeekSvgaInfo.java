/*
 * Plain data holder with no logic. Each of its seven fields is read and written only through its
 * own getter and setter, and a new instance has every String and dto null and zx_username_size 0.
 */
package com.melrivel.common.entity.match.info;

public class MatchWeekSvgaInfo {
    private String svga;
    private String content;
    /**
     * Nested MatchNewUserBean held by reference; getDto returns the same object that was set.
     */
    private MatchNewUserBean dto;
    private String zx_headimg_frame;
    private String zx_username_frame;
    private String zx_username_color;
    /**
     * The only numeric field among the zx_ values, which are otherwise Strings. It defaults to 0
     * when never set.
     */
    private int zx_username_size;

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MatchNewUserBean getDto() {
        return dto;
    }

    public void setDto(MatchNewUserBean dto) {
        this.dto = dto;
    }

    public String getZx_headimg_frame() {
        return zx_headimg_frame;
    }

    public void setZx_headimg_frame(String zx_headimg_frame) {
        this.zx_headimg_frame = zx_headimg_frame;
    }

    public String getZx_username_frame() {
        return zx_username_frame;
    }

    public void setZx_username_frame(String zx_username_frame) {
        this.zx_username_frame = zx_username_frame;
    }

    public String getZx_username_color() {
        return zx_username_color;
    }

    public void setZx_username_color(String zx_username_color) {
        this.zx_username_color = zx_username_color;
    }

    public int getZx_username_size() {
        return zx_username_size;
    }

    public void setZx_username_size(int zx_username_size) {
        this.zx_username_size = zx_username_size;
    }
}
