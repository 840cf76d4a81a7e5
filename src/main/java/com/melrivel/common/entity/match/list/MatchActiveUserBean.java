/*
 * Response extending BaseBean whose data holds a user_list of MatchUserBean entries and two int
 * values, vivo_duochat and vivo_huhu. It matches MatchActiveGirlBean except for the list's name.
 */
package com.melrivel.common.entity.match.list;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchUserBean;
import java.util.List;

public class MatchActiveUserBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<MatchUserBean> user_list;
        private int vivo_duochat;
        private int vivo_huhu;

        public List<MatchUserBean> getUser_list() {
            return user_list;
        }

        public int getVivo_duochat() {
            return vivo_duochat;
        }

        public int getVivo_huhu() {
            return vivo_huhu;
        }
    }
}
