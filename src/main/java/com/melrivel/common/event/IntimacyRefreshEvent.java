/*
 * Immutable event with one int. The constructor always replaces the -1 initializer, so -1 appears
 * only if it is passed in.
 */
package com.melrivel.common.event;

public class IntimacyRefreshEvent {

    public static final String TAG = IntimacyRefreshEvent.class.getSimpleName();

    private int intimacy = -1;

    public IntimacyRefreshEvent(int intimacy) {
        this.intimacy = intimacy;
    }

    public int getIntimacy() {
        return intimacy;
    }
}
