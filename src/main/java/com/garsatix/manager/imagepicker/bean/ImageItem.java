package com.garsatix.manager.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * 相册里的一张图片或一段视频 (type 0 图片, 1 视频)
 */
public class ImageItem implements Serializable {
    public String path;
    public String name;
    public long time;
    public long size;
    public long duration;
    private long id;
    private int type;
    private transient Uri uri;
    public int videoWidth;
    public int videoHeight;
    private boolean cacheSeleced;

    public ImageItem(String path, String name, long time, long size) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    /**
     * 文件在磁盘上的路径 (Android Q 起另有媒体库地址 getUri)
     */
    public String getRealPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public boolean isCacheSeleced() {
        return cacheSeleced;
    }

    public void setCacheSeleced(boolean cacheSeleced) {
        this.cacheSeleced = cacheSeleced;
    }
}
