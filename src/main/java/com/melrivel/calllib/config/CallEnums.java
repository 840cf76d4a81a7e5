/*
 * Groups the call library's enums. Most map each constant to an int code, with valueOf(int)
 * scanning values() and returning null when no code matches; CallChannelType maps to a string tag
 * through typeOf in the same way. Because valueOf(int) overloads the built-in valueOf(String), a
 * name string looks up by constant name and throws on no match, while an int looks up by code and
 * returns null.
 */
package com.melrivel.calllib.config;

public class CallEnums {

    public enum CallMediaType {
        AUDIO(1), VIDEO(2);
        private int value;

        CallMediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan: valueOf(2) gives VIDEO and valueOf(3) gives null, so callers must handle
         * null.
         */
        public static CallMediaType valueOf(int mediaType) {
            for (CallMediaType type : values()) {
                if (type.getValue() == mediaType) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum CallModeType {
        /**
         * DEFAULT is coded -1, so valueOf(-1) returns it, while unlisted codes such as 6 return
         * null.
         */
        DEFAULT(-1), //初始状态
        SINGLE_MODE(0), //女打普通男，男打普通女
        SINGLE_PRO_MODEL(1), //女打SVIP男， SVIP男打普通女
        MATCH_MODEL(2), //相亲直播
        EXCLUSIVE_MODEL(3), //专属直播
        AUDIO_MODE(4), //语音直播
        PARTY_MODE(5); //视频交友直播

        private int value;

        CallModeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallModeType valueOf(int modeType) {
            for (CallModeType type : values()) {
                if (type.getValue() == modeType) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum CallStatus {
        /**
         * Codes run from 1 to 6 in declaration order; 0 or 7 map to null.
         */
        OUTGOING(1), ACCEPT(2), INCOMING(3), CONNECTED(4), IDLE(5), JUMP(6);
        private int value;

        CallStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallStatus valueOf(int status) {
            for (CallStatus type : values()) {
                if (type.getValue() == status) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum CallErrorCode {
        ENGINE_ERROR(1), SIGNAL_ERROR(2);
        private int value;

        CallErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallErrorCode valueOf(int status) {
            for (CallErrorCode type : values()) {
                if (type.getValue() == status) {
                    return type;
                }
            }
            return null;
        }
    }


    /**
     * 通话断开原因
     */
    public enum CallDisconnectedReason {
        /**
         * Each REMOTE_ reason from CANCEL to NETWORK_ERROR is its local code plus ten, for example
         * REJECT 2 and REMOTE_REJECT 12. No constant uses 10, so valueOf(10) returns null.
         */
        DEFULTS(0),
        CANCEL(1),
        REJECT(2),
        HANGUP(3),
        BUSY_LINE(4),
        NO_RESPONSE(5),
        ENGINE_UNSUPPORTED(6),
        NETWORK_ERROR(7),
        INIT_VIDEO_ERROR(8),
        OTHER_DEVICE_HAD_ACCEPTED(9),
        REMOTE_CANCEL(11),
        REMOTE_REJECT(12),
        REMOTE_HANGUP(13),
        REMOTE_BUSY_LINE(14),
        REMOTE_NO_RESPONSE(15),
        REMOTE_ENGINE_UNSUPPORTED(16),
        REMOTE_NETWORK_ERROR(17),
        INIT_MIC_ERROR(18),
        CALL_ERROR(19),//通话异常
        CALL_RANDOM_CANCEL(20),//随机匹配取消
        CALL_RECOARD(21),//通话结束录制SDK
        LEAVE_REPEAT(22),//防抖动退出
        REMOTE_CANCEL_ERROR(23),
        ;

        private int value;

        CallDisconnectedReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CallDisconnectedReason valueOf(int reason) {
            for (CallDisconnectedReason type : values()) {
                if (type.getValue() == reason) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Not the same type as the CallChannelType annotation in this package; refer to it as
     * CallEnums.CallChannelType wherever both are visible.
     */
    public enum CallChannelType {
        CHANNEL_AUDIO("call"),//语音直播
        CHANNEL_VIDEO("video"),//视频直播
        CHANNEL_RANDOM_AUDIO("randomCall"),//语音速配
        CHANNEL_RANDOM_VIDEO("randomVideo"),//视频速配
        CHANNEL_MATCH_VIDEO("matchVideo"),//相亲直播
        CHANNEL_EXCLUSIVE_VIDEO("exclusiveVideo"),//专属直播
        CHANNEL_MATCH_AUDIO("matchAudio"),//相亲语音直播
        CHANNEL_PARTY_VIDEO("partyVideo"),//视频交友直播
        CHANNEL_SINGLE_PRO("singlePro");//视频聊

        public String getType() {
            return type;
        }

        private String type;

        CallChannelType(String type) {
            this.type = type;
        }

        /**
         * Calls equals on each constant's tag, so a null argument returns null instead of
         * throwing. Matching is case-sensitive, so "Video" finds nothing while "video" gives
         * CHANNEL_VIDEO.
         */
        public static CallChannelType typeOf(String channeltype) {
            for (CallChannelType type : values()) {
                if (type.getType().equals(channeltype)) {
                    return type;
                }
            }
            return null;
        }
    }
}
