/*
 * Holds one song's server fields together with two local files. The song fields (id, code, name,
 * singer, type) have getters only, so something outside fills them, such as a parser writing
 * fields directly. The order, user, lyric, expiry and play fields have setters too, so they can be
 * set after the song exists. Which lyric file format lyricType selects is not decided here.
 */
package com.melrivel.lrcview.bean;

import java.io.File;

/**
 * A song of the KTV list: its id and code, name and singer, type (2 accompaniment only, 3
 * original only), the order entry (select_id) with the user who picked it, the play and lyric
 * addresses from the song details, and the local files once downloaded.
 */
public class MusicInfoBean {

    private long id;
    private String song_code;
    private String name;
    private String singer;
    private int type;
    private long select_id;
    private String userId;
    private String userName;
    private String userHead;
    private String lyric;
    private int lyricType;
    private long expiryTime;
    private String playUrl;
    private String mp4_url;
    /**
     * transient, so Java serialization leaves out both local files, as does any serializer that
     * honours that keyword; a restored copy has them null until set again.
     */
    private transient File fileMusic;
    private transient File fileLrc;

    public long getId() {
        return id;
    }

    public String getSong_code() {
        return song_code;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public int getType() {
        return type;
    }

    public long getSelect_id() {
        return select_id;
    }

    public void setSelect_id(long select_id) {
        this.select_id = select_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public int getLyricType() {
        return lyricType;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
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

    public File getFileMusic() {
        return fileMusic;
    }

    public void setFileMusic(File fileMusic) {
        this.fileMusic = fileMusic;
    }

    public File getFileLrc() {
        return fileLrc;
    }

    public void setFileLrc(File fileLrc) {
        this.fileLrc = fileLrc;
    }
}
