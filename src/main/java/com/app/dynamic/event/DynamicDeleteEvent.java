/*
 * Event holding a moment id and a type value, plus a TAG constant; the fields are public and also
 * have getters and setters.
 */
package com.app.dynamic.event;

public class DynamicDeleteEvent {
    public int dynamic_id;
    public int type;
    public static final String TAG = "DynamicDeleteEvent";

    public DynamicDeleteEvent(int dynamic_id, int type) {
        this.dynamic_id = dynamic_id;
        this.type = type;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
