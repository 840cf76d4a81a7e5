/*
 * Mutable holder for a text extra aimed at a recipient: the content plus the target's int id and
 * type, each set and read directly; both ints are 0 until set.
 */
package com.melrivel.callkit.base.bean;

public class CallMessageExtraHelperBean {
    private String content;
    private int to_id;
    private int to_type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTo_id(int to_id){
        this.to_id = to_id;
    }

    public int getTo_id(){
        return  to_id;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }
}
