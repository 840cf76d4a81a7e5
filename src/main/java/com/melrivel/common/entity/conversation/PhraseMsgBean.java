/*
 * Response model that holds two lists inside one Data object. The first is short text entries,
 * each carrying a single msg string. The second is voice entries, each with content, an id, a
 * name, an image address, a video address and an integer duration. Callers reach both lists
 * through getData(), and each level returns null when that part was never filled.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class PhraseMsgBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PhraseVoice> girl_voice;
        private List<PhraseMsg> list;

        public List<PhraseVoice> getGirl_voice() {
            return girl_voice;
        }

        public List<PhraseMsg> getList() {
            return list;
        }
    }

    public static class PhraseMsg {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    public static class PhraseVoice {
        private String content;
        private String id;
        private String img_url;
        private String name;
        private int video_duration;
        private String video_url;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns 0 when no duration was supplied, because the int field keeps its default value.
         */
        public int getVideo_duration() {
            return video_duration;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
