package com.melrivel.callkit.base.bean;

/**
 * Extra of the "sexy" notice in a call: the user it concerns (type 0 user, else girl, and type_id)
 * and whether that user is still there (is_ok false: left).
 */
public class CallMessageExtraSexyBean {
    private int type;
    private int type_id;
    private boolean is_ok;

    public int getType() {
        return type;
    }

    public int getType_id() {
        return type_id;
    }

    public boolean isIs_ok() {
        return is_ok;
    }
}
