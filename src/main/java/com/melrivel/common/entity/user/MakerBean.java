/*
 * Plain holder describing where something came from: sender id, name and head image, an int
 * from_type and a creation time. It is not a BaseBean, so it has no response envelope, and all of
 * its fields are read-only.
 */
package com.melrivel.common.entity.user;

public class MakerBean {
    private String create_time;
    private String from_head;
    private String from_id;
    private String from_name;
    private int from_type;

    public String getCreate_time() {
        return create_time;
    }

    public String getFrom_head() {
        return from_head;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getFrom_name() {
        return from_name;
    }

    public int getFrom_type() {
        return from_type;
    }
}
