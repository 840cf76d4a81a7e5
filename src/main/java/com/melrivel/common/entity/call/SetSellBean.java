/*
 * One selectable option carrying a selection flag, a sort number, an id, text and a tag, with
 * creation and modification times.
 */
package com.melrivel.common.entity.call;

public class SetSellBean {

    /**
     * Starts false and is read through getSelect() rather than an is-prefixed getter.
     */
    private boolean select;
    /**
     * Times are kept as plain strings; nothing here parses or compares them.
     */
    private String modify_time;
    private String create_time;
    /**
     * A sequence number that this class only stores; any ordering by it happens elsewhere.
     */
    private int seq;
    private int id;
    private String info;
    private String tag;

    public boolean getSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getModify_time() {
        return this.modify_time;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public int getSeq() {
        return this.seq;
    }

    public int getId() {
        return this.id;
    }

    public String getInfo() {
        return this.info;
    }

    public String getTag() {
        return this.tag;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
