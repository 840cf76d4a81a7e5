/*
 * Models a paged list of notifications about moments: the bean holds a Data, Data holds one Notify
 * page, the page holds a list of NotifyData entries, and each entry may carry an ExtInfo with
 * texts and images. The code only stores and returns values, so it never validates, sorts or links
 * them, and any relation between fields comes from whoever fills them. All four nested types are
 * non-static inner classes, so creating one needs an enclosing DynamicNotifyBean, and each
 * instance keeps a reference to it.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicNotifyBean extends BaseBean{
    /**
     * Null until setData is called, so getData().getNotify() on a bean that was never filled
     * throws NullPointerException.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Because ExtInfo is an inner class, Java serialization of one also has to write the enclosing
     * DynamicNotifyBean it refers to.
     */
    public class ExtInfo implements Serializable{
        private String moment_info;
        private String notify_head_img;
        private String notify_name;
        private String moment_img;
        /**
         * Plain int with no range check; an unset value reads as 0, the same as a status of 0 that
         * was set.
         */
        private int moment_status;

        public String getMoment_info() {
            return moment_info;
        }

        public void setMoment_info(String moment_info) {
            this.moment_info = moment_info;
        }

        public String getNotify_head_img() {
            return notify_head_img;
        }

        public void setNotify_head_img(String notify_head_img) {
            this.notify_head_img = notify_head_img;
        }

        public String getNotify_name() {
            return notify_name;
        }

        public void setNotify_name(String notify_name) {
            this.notify_name = notify_name;
        }

        public String getMoment_img() {
            return moment_img;
        }

        public void setMoment_img(String moment_img) {
            this.moment_img = moment_img;
        }

        public int getMoment_status() {
            return moment_status;
        }

        public void setMoment_status(int moment_status) {
            this.moment_status = moment_status;
        }

    }

    /**
     * One notification entry; its ids and type codes are ints that default to 0, and its text and
     * ExtInfo default to null, so check ext_info for null before reading names or images from it.
     */
    public class NotifyData implements Serializable{
        private int id;
        private int type_id;
        private int obj_id;
        private int moment_senduser_type_id;
        private int type;
        private int status;
        private int moment_senduser_type;
        private int moment_id;
        private int msg_type;
        /**
         * Both times are long rather than int, so values past the int range fit; nothing here
         * converts or compares them.
         */
        private long create_time;
        private long modify_time;
        private String comment_info;
        /**
         * Null unless setExt_info is given one; the entry never creates an ExtInfo itself.
         */
        private ExtInfo ext_info;

        public int getObj_id() {
            return obj_id;
        }

        public void setObj_id(int obj_id) {
            this.obj_id = obj_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getMoment_senduser_type_id() {
            return moment_senduser_type_id;
        }

        public void setMoment_senduser_type_id(int moment_senduser_type_id) {
            this.moment_senduser_type_id = moment_senduser_type_id;
        }


        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }


        public long getModify_time() {
            return modify_time;
        }

        public void setModify_time(long modify_time) {
            this.modify_time = modify_time;
        }

        public ExtInfo getExt_info() {
            return ext_info;
        }

        public void setExt_info(ExtInfo ext_info) {
            this.ext_info = ext_info;
        }

        public String getComment_info() {
            return comment_info;
        }

        public void setComment_info(String comment_info) {
            this.comment_info = comment_info;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMoment_id() {
            return moment_id;
        }

        public void setMoment_id(int moment_id) {
            this.moment_id = moment_id;
        }

        public int getMoment_senduser_type() {
            return moment_senduser_type;
        }

        public void setMoment_senduser_type(int moment_senduser_type) {
            this.moment_senduser_type = moment_senduser_type;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    /**
     * One page of results; the counters and the two flags are stored as given, so total_page,
     * page_number, first_page and last_page are not checked against each other or against the list
     * size.
     */
    public class Notify implements Serializable{

        private int total_row;
        private int page_number;
        private boolean last_page;
        private boolean first_page;
        private int total_page;
        /**
         * Starts as an empty ArrayList, so a fresh page can be iterated without a null check;
         * setList replaces the reference, and passing it null brings the null case back.
         */
        private List<NotifyData> list=new ArrayList<>();

        public int getTotal_row() {
            return total_row;
        }

        public void setTotal_row(int total_row) {
            this.total_row = total_row;
        }

        public int getPage_number() {
            return page_number;
        }

        public void setPage_number(int page_number) {
            this.page_number = page_number;
        }

        public boolean isLast_page() {
            return last_page;
        }

        public void setLast_page(boolean last_page) {
            this.last_page = last_page;
        }

        public boolean isFirst_page() {
            return first_page;
        }

        public void setFirst_page(boolean first_page) {
            this.first_page = first_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this page's contents.
         */
        public List<NotifyData> getList() {
            return list;
        }

        public void setList(List<NotifyData> list) {
            this.list = list;
        }

    }

    /**
     * Wrapper whose only content is the Notify page; getNotify returns null until setNotify runs.
     */
    public class  Data implements Serializable{
        private Notify notify;
        public Notify getNotify() {
            return notify;
        }

        public void setNotify(Notify notify) {
            this.notify = notify;
        }


    }
}
