/*
 * Wraps a response whose data holds a recommended flag and a list of reply messages; the list
 * starts empty, so getList is non-null until setList(null).
 */
package com.melrivel.common.entity.im;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ReplyMsgListBean extends BaseBean {

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    private Data data;

    /**
     * A non-static inner class, so each Data holds a reference to its enclosing bean.
     */
    public class Data{

        public boolean isIs_recommended() {
            return is_recommended;
        }

        public void setIs_recommended(boolean is_recommended) {
            this.is_recommended = is_recommended;
        }

        private boolean is_recommended;

        public List<ReplyMsg> getList() {
            return list;
        }

        public void setList(List<ReplyMsg> list) {
            this.list = list;
        }

        private  List<ReplyMsg> list = new ArrayList<>();
    }
}
