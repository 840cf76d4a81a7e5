/*
 * Response holder for one girl's profile, read from data. It covers identity (id, username, age,
 * head image, info), location split into city, region and country, follow state, prices, status
 * values, a video URL, and three room objects (pair, video and voice). Each room has its own
 * ExtInfo carrying a channel_name. Everything is read through getters only, so a value missing
 * from the response stays at Java's default: null for objects and strings, 0 for ints, false for
 * the boolean. Callers walking data, then a room, then extInfo, then channel_name must check each
 * step for null.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class SingleGirlInfo extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Flat profile fields plus three optional room objects; none of the fields depend on one
     * another in this class.
     */
    public static class Data {
        private int age;
        /**
         * Follow state comes in two forms, an int focus_status and a boolean isfocus. Nothing here
         * keeps them in step, so a reader picks one.
         */
        private int focus_status;
        private String headImg;
        private int id;
        private String info;
        private String ip_location_city;
        private String ip_location_country;
        private String ip_location_region;
        /**
         * The boolean getter is named getIsfocus rather than isIsfocus, so code that looks for
         * is-prefixed boolean getters will not find it.
         */
        private boolean isfocus;
        /**
         * msg_price, price and videoPrice are separate ints with no unit given here; a missing one
         * reads 0, not "no price".
         */
        private int msg_price;
        /**
         * The three rooms are independent. Any of them may be null while the others are set.
         */
        private Data.PairRoom pairRoom;
        private int price;
        private String ref;
        private int status;
        private String username;
        /**
         * The vedio spelling is part of the field and getter names; renaming the field changes the
         * key it is filled from.
         */
        private Data.VedioRoom vedioRoom;
        private String vedio_url;
        private int videoPrice;
        /**
         * videoStatus, status and waitVedio are raw ints with no named values in this class.
         */
        private int videoStatus;
        private Data.VoiceRoom voiceRoom;
        private int waitVedio;

        public int getAge() {
            return age;
        }

        public int getFocus_status() {
            return focus_status;
        }

        public String getHeadImg() {
            return headImg;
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

        public Data.PairRoom getPairRoom() {
            return pairRoom;
        }

        public int getPrice() {
            return price;
        }

        public String getRef() {
            return ref;
        }

        public int getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public Data.VedioRoom getVedioRoom() {
            return vedioRoom;
        }

        public String getVedio_url() {
            return vedio_url;
        }

        public int getVideoPrice() {
            return videoPrice;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public Data.VoiceRoom getVoiceRoom() {
            return voiceRoom;
        }

        public int getWaitVedio() {
            return waitVedio;
        }

        /**
         * Only the pair room carries a type; the video and voice rooms have no such field.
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

            /**
             * Returns the pair room's own ExtInfo type. It is a distinct class from the video and
             * voice room ExtInfo, even though all three share the same shape.
             */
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

            public static class ExtInfo {
                private String channel_name;

                public String getChannel_name() {
                    return channel_name;
                }
            }
        }

        /**
         * Video room: creator id, room id, name and an ExtInfo holding the channel name.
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
         * Voice room: the same fields as the video room, with its own ExtInfo type.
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
