/*
 * Carries a response whose payload sorts comment entries into two lists, good and bad, each made
 * of CommentData records holding an id, an order value, a tag, a type and two time strings.
 */
package com.melrivel.common.entity.comment;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

public class CommentBean extends BaseBean {
    /**
     * Null until set or parsed, so check it before reading either list.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, as is CommentData, so code outside that creates one needs an
     * enclosing CommentBean instance.
     */
    public class Data {

        /**
         * Neither list is initialised, so a payload that omits its key leaves that getter
         * returning null, not an empty list.
         */
        private List<CommentData> good;

        private List<CommentData> bad;

        public List<CommentData> getBad() {
            return bad;
        }

        public List<CommentData> getGood() {
            return good;
        }

        public void setBad(List<CommentData> bad) {
            this.bad = bad;
        }

        public void setGood(List<CommentData> good) {
            this.good = good;
        }
    }

    public class CommentData {
        /**
         * Both times stay raw strings; nothing here parses them.
         */
        private String create_time;
        private int id;
        private String modify_time;
        private int seq;
        private String tag;
        private int type;

        public int getId() {
            return id;
        }

        public int getSeq() {
            return seq;
        }

        public int getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getTag() {
            return tag;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
