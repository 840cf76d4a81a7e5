/*
 * Holds a song's extra playback data: lyric text with its lyricType, an expiry time stored as a
 * long, a play URL and an mp4 URL. All of it is exposed through plain getters and setters.
 */
package com.melrivel.match.livekit.common.popview.ktv.bean;

public class MusicExtBean {
    /**
     * A raw integer code; no meanings for its values are defined in this class.
     */
    private int lyricType;
    private String lyric;
    private long expiryTime;
    private String playUrl;
    private String mp4_url;

    public int getLyricType() {
        return lyricType;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getMp4_url() {
        return mp4_url;
    }

    public void setMp4_url(String mp4_url) {
        this.mp4_url = mp4_url;
    }
}
