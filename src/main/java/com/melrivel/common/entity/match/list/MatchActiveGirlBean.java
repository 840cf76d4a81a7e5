/*
 * Response extending BaseBean whose data holds a list of MatchUserBean entries plus two int
 * values, vivo_duochat and vivo_huhu. The getter returns the stored list itself, so changes a
 * caller makes to it show in this object.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchUserBean;
import java.util.List;

public class MatchActiveGirlBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchUserBean> girl_list;
        private int vivo_duochat;
        private int vivo_huhu;

        public List<MatchUserBean> getGirl_list() {
            return girl_list;
        }

        public int getVivo_duochat() {
            return vivo_duochat;
        }

        public int getVivo_huhu() {
            return vivo_huhu;
        }
    }
}
