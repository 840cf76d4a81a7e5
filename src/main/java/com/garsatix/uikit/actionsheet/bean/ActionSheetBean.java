/*
 * Pairs an int index with a title string. The empty constructor leaves index at 0 and title null,
 * while the other constructor sets both.
 */
package com.garsatix.uikit.actionsheet.bean;

/**
 * 底部操作菜单的一项: 序号和文字
 */
public class ActionSheetBean {
    private int index;
    private String title;

    public ActionSheetBean() {
    }

    public ActionSheetBean(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
