package com.melrivel.girlcentre.bean;

/**
 * Reply to the video-show upload: data.vedio_url is where the server keeps the clip.
 */
public class VideoShowDataBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String vedio_url;

        public String getVedio_url() {
            return vedio_url;
        }

        public void setVedio_url(String vedio_url) {
            this.vedio_url = vedio_url;
        }
    }
}
