/*
 * Holds a nested Data with a pair flag, an int type, a MatchRoomInfo, a name and a head image.
 * Unlike the other beans in this package, its fields use camelCase names. inPair starts false,
 * inType 0 and the rest null. Reading getPairRoom() needs a null check even when inPair is true,
 * since nothing here links the two.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchRoomInfo;

public class MaterInPairBean extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        private boolean inPair;
        /**
         * inType is a bare int with no constants or checks here, and 0 is also its value before
         * any set.
         */
        private int inType;
        private MatchRoomInfo pairRoom;
        private String girlName;
        private String girlHeadImg;

        public String getGirlName() {
            return girlName;
        }

        public void setGirlName(String girlName) {
            this.girlName = girlName;
        }

        public String getGirlHeadImg() {
            return girlHeadImg;
        }

        public void setGirlHeadImg(String girlHeadImg) {
            this.girlHeadImg = girlHeadImg;
        }

        public boolean isInPair() {
            return inPair;
        }

        public void setInPair(boolean inPair) {
            this.inPair = inPair;
        }

        public MatchRoomInfo getPairRoom() {
            return pairRoom;
        }

        public void setPairRoom(MatchRoomInfo pairRoom) {
            this.pairRoom = pairRoom;
        }

        public int getInType() {
            return inType;
        }

        public void setInType(int inType) {
            this.inType = inType;
        }
    }
}
