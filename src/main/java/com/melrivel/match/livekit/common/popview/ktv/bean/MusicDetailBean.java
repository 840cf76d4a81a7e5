/*
 * Response wrapper, extending BaseBean, whose data carries the singer's user info, the song, and
 * the song's extra playback data held in a MusicExtBean.
 */
package com.melrivel.match.livekit.common.popview.ktv.bean;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.lrcview.bean.MusicInfoBean;

public class MusicDetailBean extends BaseBean {


    /**
     * Null until set, so callers should check getData before reading any of its fields.
     */
    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing MusicDetailBean. Its
     * three fields are independent and any of them may be null.
     */
    public class Data {

        private MusicUserBean singer_info;
        private MusicInfoBean music;
        private MusicExtBean music_ext;

        public MusicUserBean getSinger_info() {
            return singer_info;
        }

        public void setSinger_info(MusicUserBean singer_info) {
            this.singer_info = singer_info;
        }

        public MusicInfoBean getMusic() {
            return music;
        }

        public void setMusic(MusicInfoBean music) {
            this.music = music;
        }

        public MusicExtBean getMusic_ext() {
            return music_ext;
        }

        public void setMusic_ext(MusicExtBean music_ext) {
            this.music_ext = music_ext;
        }
    }


}
