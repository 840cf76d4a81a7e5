/*
 * Wraps a Data of three whole-number values named freemin, video and voice, with plain accessors.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

public class HomeRandomBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData( Data data ) {
        this.data = data;
    }

    public static class Data {
        /**
         * All three default to 0 when never set, so a reader cannot tell an unset value from an
         * explicit zero.
         */
        private int freemin;
        private int video;
        private int voice;

        public int getFreemin() {
            return freemin;
        }

        public void setFreemin( int freemin ) {
            this.freemin = freemin;
        }

        public int getVideo() {
            return video;
        }

        public int getVoice() {
            return voice;
        }

        public void setVoice( int voice ) {
            this.voice = voice;
        }

        public void setVideo( int video ) {
            this.video = video;
        }
    }
}
