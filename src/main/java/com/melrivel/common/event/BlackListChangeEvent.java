/*
 * Immutable event made of an int action type and a removal flag; the constructor always overwrites
 * the 0 and false initializers.
 */
package com.melrivel.common.event;

public class BlackListChangeEvent {
    public static final String TAG = BlackListChangeEvent.class.getSimpleName();

    private int actionType = 0;
    private boolean isRemove = false;

    public BlackListChangeEvent(int type, boolean remove) {
        actionType = type;
        isRemove = remove;
    }

    public int getActionType() {
        return actionType;
    }

    public boolean isRemove() {
        return isRemove;
    }
}
