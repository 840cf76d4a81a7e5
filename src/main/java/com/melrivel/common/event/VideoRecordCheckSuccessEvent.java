/*
 * Event carrying one video URL, which the constructor sets and the setter can replace; there is no
 * no-argument constructor.
 */
package com.melrivel.common.event;

public class VideoRecordCheckSuccessEvent {
    public static final String TAG = "VideoRecordCheckSuccessEvent";
    private String videoUrl;

    public VideoRecordCheckSuccessEvent(String videoUrl){
        this.videoUrl = videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
