/*
 * Holds one queue entry: the requester's user info, the song, and an integer select_id, each with
 * a plain getter and setter.
 */
package com.melrivel.match.livekit.common.popview.ktv.bean;

import com.melrivel.lrcview.bean.MusicInfoBean;

public class MusicAlreadyBean {

    private MusicUserBean info;//点歌用户信息
    private MusicInfoBean song;//音乐信息
    /**
     * Defaults to 0 when the source data doesn't set it.
     */
    private int select_id;

    public MusicUserBean getInfo() {
        return info;
    }

    public void setInfo(MusicUserBean info) {
        this.info = info;
    }

    public MusicInfoBean getSong() {
        return song;
    }

    public void setSong(MusicInfoBean song) {
        this.song = song;
    }

    public int getSelect_id() {
        return select_id;
    }

    public void setSelect_id(int select_id) {
        this.select_id = select_id;
    }

}
