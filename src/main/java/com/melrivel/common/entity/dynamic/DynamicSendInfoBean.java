/*
 * Mutable holder for a post being put together on the device. It holds the post's text, topic id,
 * type and entry type, selected image paths, changed image paths, a compress flag, and the picked
 * video's path, Uri, width and height. Every field has a plain getter and setter and no value is
 * checked, so callers fill it step by step and read it back later.
 */
package com.melrivel.common.entity.dynamic;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public class DynamicSendInfoBean {
    private boolean compress;
    private String content;
    private int enter_type;
    /**
     * Starts as an empty ArrayList, so getmChangePath() returns a list rather than null until
     * setmChangePath(null) is called. The getter returns this same list object, so a caller that
     * adds to it changes the bean.
     */
    private List<String> mChangePath = new ArrayList<>();
    /**
     * Has no initial value, so it stays null until setmSelectPath() is given a list.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Held as a String here, while the post response types hold topic ids as int.
     */
    private String topic_id;
    private int type;
    private int videoHeight;
    private String videoPath;
    private Uri videoUri;
    private int videoWidth;

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public void setEnter_type(int enter_type) {
        this.enter_type = enter_type;
    }

    public List<String> getmChangePath() {
        return mChangePath;
    }

    public void setmChangePath(List<String> mChangePath) {
        this.mChangePath = mChangePath;
    }

    public ArrayList<String> getmSelectPath() {
        return mSelectPath;
    }

    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mSelectPath = mSelectPath;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
