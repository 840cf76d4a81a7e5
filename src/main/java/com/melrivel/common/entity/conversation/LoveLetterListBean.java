/*
 * Response wrapper whose data holds list, the LoveLetterInfo entries; the list may be null rather
 * than empty.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class LoveLetterListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LoveLetterInfo> list;

        public List<LoveLetterInfo> getList() {
            return list;
        }
    }
}
