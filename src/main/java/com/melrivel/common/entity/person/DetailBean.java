/*
 * Detail response extending BaseBean whose data holds a history list of ListBean rows and two
 * strings, onelevel and twolevel. ListBean sits at the top level of DetailBean, next to Data, so
 * it is named DetailBean.ListBean.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class DetailBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ListBean> history;
        private String onelevel;
        private String twolevel;

        public List<ListBean> getHistory() {
            return history;
        }

        public String getOnelevel() {
            return onelevel;
        }

        public String getTwolevel() {
            return twolevel;
        }
    }

    /**
     * Each row keeps a creation time and a remark, both as text.
     */
    public static class ListBean {
        private String create_time;
        private String remark;

        public String getCreate_time() {
            return create_time;
        }

        public String getRemark() {
            return remark;
        }
    }
}
