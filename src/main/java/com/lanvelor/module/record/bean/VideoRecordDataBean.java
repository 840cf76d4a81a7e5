package com.lanvelor.module.record.bean;

/**
 * Answer of the video-pro clip upload: data.video_url is where the server keeps the clip.
 * Parsed with fastjson, which fills it through the setters.
 */
public class VideoRecordDataBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String video_url;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
