/*
 * Response that carries the one added comment, as a DynamicCommentBean.CommentData inside Data;
 * getComment() returns null if the payload had none.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;

public class DynamicCommentAddBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private DynamicCommentBean.CommentData comment;

        public DynamicCommentBean.CommentData getComment() {
            return comment;
        }
    }
}
