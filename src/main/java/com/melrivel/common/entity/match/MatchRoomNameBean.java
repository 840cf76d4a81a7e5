package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

/**
 * The name the server gives the user's own room of one kind (video, exclusive, voice, party).
 */
public class MatchRoomNameBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;

        public String getName() {
            return name;
        }
    }
}
