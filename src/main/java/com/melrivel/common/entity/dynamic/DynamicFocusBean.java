/*
 * Paged response that reuses DynamicBean.ListData for its posts, so the same per-post handling
 * applies; has_next_page reads false when absent and moments reads null.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class DynamicFocusBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean has_next_page;
        private List<DynamicBean.ListData> moments;

        public boolean isHas_next_page() {
            return has_next_page;
        }

        public List<DynamicBean.ListData> getMoments() {
            return moments;
        }
    }
}
