/*
 * Response wrapper whose data holds an int focus_status and a companion_status typed as
 * PartnerInfoBean.PartnerStatus, the outer nested status class, not
 * PartnerInfoBean.Data.CompanionStatus.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class FocusStatusBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private PartnerInfoBean.PartnerStatus companion_status;
        private int focus_status;

        public PartnerInfoBean.PartnerStatus getCompanion_status() {
            return companion_status;
        }

        public int getFocus_status() {
            return focus_status;
        }
    }
}
