/*
 * Response wrapper returning a MatchJoinDataInfo under channel plus an integer inType. The nested
 * Channel class is not that field's type, so readers get a MatchJoinDataInfo.
 */
package com.melrivel.common.entity.match.info;

import com.android.baselibrary.bean.BaseBean;

public class MatchIsPairingBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private MatchJoinDataInfo channel;
        private int inType;

        public MatchJoinDataInfo getChannel() {
            return channel;
        }

        public int getInType() {
            return inType;
        }

        public static class Channel {
        }
    }
}
