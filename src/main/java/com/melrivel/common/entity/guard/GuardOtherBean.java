/*
 * Holds a reply about the guard relation between two users. The outer bean wraps a single Data,
 * and Data pairs the two user records (from_guard and to_guard) with the scores and flags read for
 * that pair. Data is a static nested class, so it can be built on its own without an outer
 * instance. Accessors store and return values unchanged.
 */
package com.melrivel.common.entity.guard;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;

public class GuardOtherBean extends BaseBean {
    private Data data;
    public void setData( Data data ) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }

    public static class Data{
        private int  to_guard_score;//对方当前的亲密度分
        private int  send_gift_score;//对方礼物价值
        /**
         * Both flags default to false, so a reply that omits them reads as not guarded and not
         * hidden. The getters keep the field names, which gives isIs_guard and isIs_hide.
         */
        private boolean is_guard;
        private boolean is_hide;
        private int needScore;
        /**
         * Either user record stays null until set.
         */
        private MatchNewUserBean  from_guard;
        private MatchNewUserBean  to_guard;

        public boolean isIs_hide() {
            return is_hide;
        }

        public void setIs_hide( boolean is_hide ) {
            this.is_hide = is_hide;
        }

        public void setTo_guard_score( int to_guard_score ) {
            this.to_guard_score = to_guard_score;
        }

        public int getTo_guard_score() {
            return to_guard_score;
        }

        public int getSend_gift_score() {
            return send_gift_score;
        }

        public void setSend_gift_score( int send_gift_score ) {
            this.send_gift_score = send_gift_score;
        }

        public int getNeedScore() {
            return needScore;
        }

        public void setNeedScore( int needScore ) {
            this.needScore = needScore;
        }

        public boolean isIs_guard() {
            return is_guard;
        }

        public void setIs_guard( boolean is_guard ) {
            this.is_guard = is_guard;
        }

        public MatchNewUserBean getFrom_guard() {
            return from_guard;
        }

        public void setFrom_guard( MatchNewUserBean from_guard ) {
            this.from_guard = from_guard;
        }

        public MatchNewUserBean getTo_guard() {
            return to_guard;
        }

        public void setTo_guard( MatchNewUserBean to_guard ) {
            this.to_guard = to_guard;
        }
    }
}
