/*
 * Plain holder for one string, video_url, with no BaseBean parent.
 */
package com.melrivel.common.entity.call;

public class WaitVideoFront {
    private String video_url;

    public String getVideo_url() {
        return video_url;
    }
}
