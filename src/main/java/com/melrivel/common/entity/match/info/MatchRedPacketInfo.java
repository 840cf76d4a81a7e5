/*
 * Holds one red packet's data: identifiers, totals and remaining amounts, two timestamps kept as
 * strings, a status, a MatchNewUserBean and a redType. Each accessor reads or writes one field.
 * Nothing here computes one value from another or checks one value against another.
 */
package com.melrivel.common.entity.match.info;

/**
 *  红包信息
 */
public class MatchRedPacketInfo {

    private String create_time;//创建时间

    private int room_id;//直播间id

    /**
     * from_type and from_id are stored as given, and the class attaches no meaning to their
     * values.
     */
    private int from_type;

    private int from_id;

    private int red_count;//红包个数

    /**
     * Nothing keeps last_red_count at or below red_count, or last_red_score at or below red_score;
     * for example, red_count 5 with last_red_count 7 is accepted.
     */
    private int last_red_count;//剩余红包个数

    /**
     * Times are kept as raw strings and never parsed here, so their format is whatever the setter
     * receives.
     */
    private String start_time;

    private int red_score;//红包积分

    private int id;//红包id

    private int room_type; //红包直播间类型

    private int last_red_score;//剩余红包积分

    /**
     * status is a bare int with no values defined in this class, and it reads 0 until set.
     */
    private int status;//红包的状态

    /**
     * Null until setSend_package_dto is called; the getter returns the same reference that was
     * stored.
     */
    private MatchNewUserBean send_package_dto;

    /**
     * redType starts at 1 rather than 0, so an instance whose setRedType is never called reports
     * 1.
     */
    private int redType = 1;
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setSend_package_dto(MatchNewUserBean send_package_dto) {
        this.send_package_dto = send_package_dto;
    }

    public MatchNewUserBean getSend_package_dto() {
        return send_package_dto;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getFrom_type() {
        return from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public int getRed_count() {
        return red_count;
    }

    public void setRed_count(int red_count) {
        this.red_count = red_count;
    }

    public int getLast_red_count() {
        return last_red_count;
    }

    public void setLast_red_count(int last_red_count) {
        this.last_red_count = last_red_count;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getRed_score() {
        return red_score;
    }

    public void setRed_score(int red_score) {
        this.red_score = red_score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public int getLast_red_score() {
        return last_red_score;
    }

    public void setLast_red_score(int last_red_score) {
        this.last_red_score = last_red_score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public void setRedType(int redType) {
        this.redType = redType;
    }

    public int getRedType() {
        return redType;
    }



}
