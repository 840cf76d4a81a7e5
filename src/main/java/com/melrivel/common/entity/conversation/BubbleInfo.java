/*
 * Plain holder for one chat bubble style: left and right bubble image strings, a font_color
 * string, an int id, a name and view_img; it has getters only and no BaseBean parent.
 */
package com.melrivel.common.entity.conversation;

public class BubbleInfo {
    private String bubble_img_left;
    private String bubble_img_right;
    private String font_color;
    private int id;
    private String name;
    private String view_img;

    public String getBubble_img_left() {
        return bubble_img_left;
    }

    public String getBubble_img_right() {
        return bubble_img_right;
    }

    public String getFont_color() {
        return font_color;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getView_img() {
        return view_img;
    }
}
