/*
 * Describes one owned decoration record: which item it is, through several separate id fields,
 * plus a type, an owner id and an expiry. Each Mine*Info holder wraps one of these next to the
 * item's display details. Those holders are Serializable, so this class must stay Serializable
 * too, or Java serialization of a holder fails.
 */
package com.melrivel.common.entity.mine;

import java.io.Serializable;

/**
 * Description：获取用户装扮实体类
 */

public class MineDecorateObj implements Serializable {
    private int own_girl_id;
    /**
     * headimg_border_id, enter_svga_id, room_create_id, room_img_id and msg_bubble_id are
     * independent int slots; any that is not set stays zero.
     */
    private int headimg_border_id;
    private int enter_svga_id;
    private int room_create_id;
    private int room_img_id;
    /**
     * Kept as an unparsed String, null when unset, so any date comparison must parse it first.
     */
    private String expire_date;
    private int msg_bubble_id;
    /**
     * type_id and type are independent ints; nothing here links or validates them.
     */
    private int type_id;
    /**
     * The only long field; the other ids are ints, so a value above Integer.MAX_VALUE fits here
     * but not in them.
     */
    private long id;
    private int type;

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public int getMsg_bubble_id() {
        return msg_bubble_id;
    }

    public void setMsg_bubble_id(int msg_bubble_id) {
        this.msg_bubble_id = msg_bubble_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEnter_svga_id() {
        return enter_svga_id;
    }

    public void setEnter_svga_id(int enter_svga_id) {
        this.enter_svga_id = enter_svga_id;
    }

    public int getRoom_create_id() {
        return room_create_id;
    }

    public void setRoom_create_id(int room_create_id) {
        this.room_create_id = room_create_id;
    }

    public int getHeadimg_border_id() {
        return headimg_border_id;
    }

    public void setHeadimg_border_id(int headimg_border_id) {
        this.headimg_border_id = headimg_border_id;
    }

    public int getRoom_img_id() {
        return room_img_id;
    }

    public void setRoom_img_id(int room_img_id) {
        this.room_img_id = room_img_id;
    }

    public int getOwn_girl_id() {
        return own_girl_id;
    }

    public void setOwn_girl_id(int own_girl_id) {
        this.own_girl_id = own_girl_id;
    }
}
