/*
 * Converts between string channel ids that carry a five-character prefix and integer ids whose
 * first two digits, 10, 11 or 12, encode that prefix.
 */
package com.melrivel.calllib.bussiness.utils;

public class CallIdUtils {

    /**
     * Drops the first five characters and prepends "11" if the id contains "girl_", otherwise
     * "10". For example, "girl_123" gives 11123, "user_45" gives 1045, and null or empty gives
     * 100. Ids of one to four characters make substring throw, and a non-numeric remainder or one
     * longer than eight digits makes parseInt throw.
     */
    public static int transfromVideoId(String channelId) {
        String channelName = "0";
        if (channelId != null && channelId.length() > 0) {
            channelName = channelId.substring(5);
        }
        String mVideoChnnleStr;
        if (channelId != null && channelId.contains("girl_")) {
            //10、11、12
            mVideoChnnleStr = "11" + channelName;
        } else {
            mVideoChnnleStr = "10" + channelName;
        }
        return Integer.parseInt(mVideoChnnleStr);
    }

    /**
     * 只转化核心id
     */
    public static String transformSystemId(String callId) {
        String channelName = "0";
        if (callId != null && callId.length() > 0) {
            channelName = callId.substring(5);
        }
        return channelName;
    }

    /**
     * Unlike transfromVideoId there is no null guard. When "girl_" is present, otherUserIsGirl
     * picks "12" over "11", so "girl_7" with true gives 127.
     */
    public static int transfromCrossVideoId(String channelId, boolean otherUserIsGirl) {
        String channelName = "0";
        if (channelId.length() > 0) {
            channelName = channelId.substring(5);
        }
        String mVideoChnnleStr = "";
        if (channelId.contains("girl_")) {
            //10、11、12
            String divide = "11";
            if (otherUserIsGirl) {
                divide = "12";
            }
            mVideoChnnleStr = divide + channelName;
        } else {
            mVideoChnnleStr = "10" + channelName;
        }
        return Integer.parseInt(mVideoChnnleStr);
    }


    /**
     * Inverse mapping by leading digits: 1045 gives "user_45", while 11123 and 12123 both give
     * "girl_123". Other values, such as 60, come back as plain digits.
     */
    public static String transfromUserId(int accid) {
        String vid = String.valueOf(accid);
        if (vid.length() > 0) {
            if (vid.startsWith("10", 0)) {
                vid = "user_" + vid.substring(2);
            } else if (vid.startsWith("11") || vid.startsWith("12")) {
                vid = "girl_" + vid.substring(2);
            }
        } else {
            vid = "0";
        }
        return vid;
    }

}
