/*
 * Holds one lazily created instance shared across the process.
 */
package com.lanvelor.phoneauth;

public class JPPhoneManager {

    private static JPPhoneManager instance;

    private boolean isReuest = false;

    /**
     * Every call takes the class lock before checking, so concurrent first calls create only one
     * instance.
     */
    public static JPPhoneManager getInstance() {
        synchronized (JPPhoneManager.class) {
            if (instance == null) {
                instance = new JPPhoneManager();
            }
        }

        return instance;
    }

}
