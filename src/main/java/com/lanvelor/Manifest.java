/*
 * Gathers permission name strings as constants in the nested permission class, so code can refer
 * to them by field name instead of repeating the literals. Six of the eight start with the same
 * application package prefix; INTERACT_ACROSS_USERS_FULL names a platform permission.
 */
package com.lanvelor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pelvobex.duochat.permission.C2D_MESSAGE";
        public static final String INTERACT_ACROSS_USERS_FULL
                = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String MESSAGE = "com.pelvobex.duochat.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE
                = "com.pelvobex.duochat.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG
                = "com.pelvobex.duochat.permission.PROCESS_PUSH_MSG";
        public static final String RONG_ACCESS_RECEIVER
                = "com.pelvobex.duochat.permission.RONG_ACCESS_RECEIVER";
        public static final String TT_PANGOLIN = "com.pelvobex.duochat.openadsdk.permission.TT_PANGOLIN";
        public static final String duochat = "getui.permission.GetuiService.com.pelvobex.duochat";
    }
}
