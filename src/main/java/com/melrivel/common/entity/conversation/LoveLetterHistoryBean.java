/*
 * Response wrapper whose data holds history, a list of LoveLetterHistory entries; the list may be
 * null rather than empty.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class LoveLetterHistoryBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LoveLetterHistory> history;

        public List<LoveLetterHistory> getHistory() {
            return history;
        }
    }
}
