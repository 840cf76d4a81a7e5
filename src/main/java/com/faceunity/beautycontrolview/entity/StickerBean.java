/*
 * Holds a sticker's type code, package path and name; the copy constructor duplicates these three
 * fields, and only the path has a getter, while the rest are seen only through toString.
 */
package com.faceunity.beautycontrolview.entity;

/**
 * 贴纸/手势道具: 类型 (1 贴纸, 2 手势), 道具包路径, 名称
 */
public class StickerBean {
    private int type;
    private String filePath;
    private String name;

    public StickerBean(int type, String filePath, String name) {
        this.type = type;
        this.filePath = filePath;
        this.name = name;
    }

    public StickerBean(StickerBean bean) {
        this(bean.type, bean.filePath, bean.name);
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return "StickerBean{type=" + type + ", filePath='" + filePath + "', name='" + name + "'}";
    }
}
