package com.garsatix.manager.im.datamanager.user.bean;

/**
 * 融云用户信息 extra 里的 JSON: 年龄、地区、真人认证、聊天气泡、备注、是否关闭关注提示
 */
public class IMUserExtraBean {
    private int age;
    private String area;
    private int isReal;
    private String msg_bubble_id;
    private String remark;
    private boolean focusClose;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public String getMsg_bubble_id() {
        return msg_bubble_id;
    }

    public void setMsg_bubble_id(String msg_bubble_id) {
        this.msg_bubble_id = msg_bubble_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isFocusClose() {
        return focusClose;
    }

    public void setFocusClose(boolean focusClose) {
        this.focusClose = focusClose;
    }
}
