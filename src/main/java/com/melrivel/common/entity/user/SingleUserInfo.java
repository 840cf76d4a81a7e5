/*
 * Response holder for one user's profile, read from data. It has id, nickname, head image URL,
 * info, IP location split into city, region and country, follow state in both int and boolean
 * form, a message price, a status, a Vip object with its own status, and pair, video and voice
 * rooms. Each room nests an ExtInfo with a channel name. Everything is read through getters only,
 * so absent keys leave null, 0 or false. Nested chains such as getVip().getStatus() or
 * getVoiceRoom().getExtInfo() need a null check at every level.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class SingleUserInfo extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Unlike the girl profile, this one uses headimgurl and nickname, has no age or video price,
     * and adds a Vip object.
     */
    public static class Data {
        private int focus_status;
        private String headimgurl;
        private int id;
        private String info;
        private String ip_location_city;
        private String ip_location_country;
        private String ip_location_region;
        /**
         * isfocus and focus_status are kept side by side and nothing syncs them. The boolean
         * getter is getIsfocus, not is-prefixed.
         */
        private boolean isfocus;
        private int msg_price;
        private String nickname;
        private Data.PairRoom pairRoom;
        private String ref;
        /**
         * status here is the profile's own; Vip has a separate status reached through getVip.
         */
        private int status;
        private Data.VedioRoom vedioRoom;
        /**
         * vip may be null when the response omits it, and then getVip().getStatus() throws instead
         * of returning 0.
         */
        private Data.Vip vip;
        private Data.VoiceRoom voiceRoom;

        public int getFocus_status() {
            return focus_status;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getIp_location_city() {
            return ip_location_city;
        }

        public String getIp_location_country() {
            return ip_location_country;
        }

        public String getIp_location_region() {
            return ip_location_region;
        }

        public boolean getIsfocus() {
            return isfocus;
        }

        public int getMsg_price() {
            return msg_price;
        }

        public String getNickname() {
            return nickname;
        }

        public Data.PairRoom getPairRoom() {
            return pairRoom;
        }

        public String getRef() {
            return ref;
        }

        public int getStatus() {
            return status;
        }

        public Data.VedioRoom getVedioRoom() {
            return vedioRoom;
        }

        public Data.Vip getVip() {
            return vip;
        }

        public Data.VoiceRoom getVoiceRoom() {
            return voiceRoom;
        }

        /**
         * The pair room is the only room with a type field.
         */
        public static class PairRoom {
            private int createId;
            private Data.PairRoom.ExtInfo extInfo;
            private int id;
            private String name;
            private int type;

            public int getCreateId() {
                return createId;
            }

            public Data.PairRoom.ExtInfo getExtInfo() {
                return extInfo;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            /**
             * Each room type declares its own ExtInfo class; they are not interchangeable types,
             * despite the identical channel_name field.
             */
            public static class ExtInfo {
                private String channel_name;

                public String getChannel_name() {
                    return channel_name;
                }
            }
        }

        /**
         * Video room: creator id, room id, name and channel info, with the vedio spelling kept in
         * its names.
         */
        public static class VedioRoom {
            private int createId;
            private Data.VedioRoom.ExtInfo extInfo;
            private int id;
            private String name;

            public int getCreateId() {
                return createId;
            }

            public Data.VedioRoom.ExtInfo getExtInfo() {
                return extInfo;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public static class ExtInfo {
                private String channel_name;

                public String getChannel_name() {
                    return channel_name;
                }
            }
        }

        /**
         * Vip holds a single int status with no named values here.
         */
        public static class Vip {
            private int status;

            public int getStatus() {
                return status;
            }
        }

        /**
         * Voice room: the same shape as the video room but its own nested types.
         */
        public static class VoiceRoom {
            private int createId;
            private Data.VoiceRoom.ExtInfo extInfo;
            private int id;
            private String name;

            public int getCreateId() {
                return createId;
            }

            public Data.VoiceRoom.ExtInfo getExtInfo() {
                return extInfo;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public static class ExtInfo {
                private String channel_name;

                public String getChannel_name() {
                    return channel_name;
                }
            }
        }
    }
}
