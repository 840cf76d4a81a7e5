/*
 * Response wrapper with one boolean, stop_voice, which reads false whenever the field is not
 * filled. getData() can be null.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchVoiceBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean stop_voice;

        public boolean isStop_voice() {
            return stop_voice;
        }
    }
}
