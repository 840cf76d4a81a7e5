/*
 * Models a response whose data pairs a companion status with a list of gift entries. It defines
 * two similar status shapes: Data.CompanionStatus, whose CompanionInfo also has last_end_time, and
 * the outer nested PartnerStatus, whose CompanionInfo holds only companion_type; FocusStatusBean
 * uses the latter. Each PartnerGiftList entry joins a Companion (name, type) with a GiftItemBean
 * and a mutable selected flag.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import java.util.List;

public class PartnerInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Typed as Data.CompanionStatus, not PartnerStatus, so last_end_time is reachable from
         * here.
         */
        private Data.CompanionStatus companion_status;
        private List<PartnerGiftList> list;

        public Data.CompanionStatus getCompanion_status() {
            return companion_status;
        }

        public List<PartnerGiftList> getList() {
            return list;
        }

        public static class CompanionStatus {
            private Data.CompanionStatus.CompanionInfo companion_info;
            private int status;

            public Data.CompanionStatus.CompanionInfo getCompanion_info() {
                return companion_info;
            }

            public int getStatus() {
                return status;
            }

            public static class CompanionInfo {
                private int companion_type;
                /**
                 * Kept as a String, so it is not parsed as a time anywhere in this class.
                 */
                private String last_end_time;

                public int getCompanion_type() {
                    return companion_type;
                }

                public String getLast_end_time() {
                    return last_end_time;
                }
            }
        }
    }

    public static class PartnerGiftList {
        private PartnerGiftList.Companion companion;
        private GiftItemBean gift;
        /**
         * The only writable field in this file; setSelected flips it, so list entries can track a
         * selection in place.
         */
        private boolean selected;

        public PartnerGiftList.Companion getCompanion() {
            return companion;
        }

        public GiftItemBean getGift() {
            return gift;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class Companion {
            private String name;
            private int type;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }

    /**
     * Shares the shape of Data.CompanionStatus minus last_end_time; the two are separate types and
     * cannot be assigned to each other.
     */
    public static class PartnerStatus {
        private PartnerStatus.CompanionInfo companion_info;
        private int status;

        public PartnerStatus.CompanionInfo getCompanion_info() {
            return companion_info;
        }

        public int getStatus() {
            return status;
        }

        public static class CompanionInfo {
            private int companion_type;

            public int getCompanion_type() {
                return companion_type;
            }
        }
    }
}
