/*
 * Read-only nearby user entry with avatar text, a name and two ints, type and typeId, defaulting
 * to null or 0.
 */
package com.melrivel.common.entity.nearby;

public class HomeNearByUserBean {
    private String headImg;
    private String name;
    private int type;
    private int typeId;

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }
}
