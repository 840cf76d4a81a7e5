/*
 * Response wrapper holding a list of HeadInfo entries under page. HeadInfo declares no fields, so
 * entries expose nothing to read here, and getPage() may be null.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MatchGroupHeadBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<HeadInfo> page;

        public List<HeadInfo> getPage() {
            return page;
        }
    }

    public static class HeadInfo {
    }
}
