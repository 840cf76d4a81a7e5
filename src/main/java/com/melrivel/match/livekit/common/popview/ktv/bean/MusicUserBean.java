package com.melrivel.match.livekit.common.popview.ktv.bean;

/**
 * The user who picked (or sings) a song. type 1 is a girl, any other value a user; with typeId it
 * makes the IM id ("girl_" or "user_" + typeId).
 */
public class MusicUserBean {

    private int type;
    private int typeId;
    private String headImg;
    private String name;

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }
}
