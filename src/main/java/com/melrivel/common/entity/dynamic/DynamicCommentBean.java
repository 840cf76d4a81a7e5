/*
 * Paged comment list for a post. Data holds a Comments page with a last_page flag and a list of
 * CommentData. Each CommentData gives the comment text, creation time, ids, parent name, status
 * and an ExtInfo with the writer's name and head image. getData(), getComments() and getList()
 * must each be null-checked, because any level can be missing.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class DynamicCommentBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Not static, so each CommentData belongs to an enclosing DynamicCommentBean instance, and
     * ExtInfo is in turn tied to its CommentData in the same way.
     */
    public class CommentData {
        private String create_time;
        private CommentData.ExtInfo ext_info;
        private int id;
        private String info;
        private int item_type;
        private String parent_name;
        private int parent_type_id;
        private int status;
        private int type;
        private int type_id;

        public String getCreate_time() {
            return create_time;
        }

        public CommentData.ExtInfo getExt_info() {
            return ext_info;
        }

        public int getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public int getItem_type() {
            return item_type;
        }

        /**
         * item_type is the only field in this class with a setter, so a caller can relabel a
         * loaded comment without touching its other values.
         */
        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public String getParent_name() {
            return parent_name;
        }

        public int getParent_type_id() {
            return parent_type_id;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getType_id() {
            return type_id;
        }

        public class ExtInfo {
            private String head_img;
            private String name;

            public String getHead_img() {
                return head_img;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class Data {
        private Data.Comments comments;

        public Data.Comments getComments() {
            return comments;
        }

        public static class Comments {
            /**
             * Reads false when missing, because booleans default to false.
             */
            private boolean last_page;
            private List<CommentData> list;

            public boolean isLast_page() {
                return last_page;
            }

            public List<CommentData> getList() {
                return list;
            }
        }
    }
}
