/*
 * Event with a public, mutable actionType and an isHidden flag that only the constructor sets.
 * actionType can also change later through its setter or by direct access, since the field is
 * public.
 */
package com.melrivel.common.event;

/**
 * Description :守护成员点击更新
 */
public class GuardUpdateSetEvent {
    public static final String TAG = GuardUpdateSetEvent.class.getSimpleName();

    public int actionType = 0;

    private boolean isHidden = false;

    public GuardUpdateSetEvent(int type, boolean hidden){
        actionType = type;
        isHidden = hidden;
    }

    public void setActionType(int type) {
        actionType = type;
    }

    public int getActionType() {
        return actionType;
    }

    public boolean isHidden() {
        return isHidden;
    }
}
