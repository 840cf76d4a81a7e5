/*
 * Carries a nested Data with three int totals, the MatchNewUserBean in send_dto and a list of
 * MatchRedPacketLogList entries. The ints read 0 and send_dto is null until set, while log_list
 * starts as an empty list. A caller can therefore loop over getData().getLog_list() without a null
 * check, as long as Data exists and setLog_list was not given null.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRedPacketLogList;

import java.util.ArrayList;
import java.util.List;

public class MatchRedPacketLogBean extends BaseBean{
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public class Data{
        /**
         * The three scores and the count are plain ints stored as given; nothing here ties
         * reward_count to the size of log_list or reward_score to red_score.
         */
        private int red_score;
        private int reward_score;
        private int reward_count;
        private MatchNewUserBean send_dto;
        private List<MatchRedPacketLogList> log_list = new ArrayList<>();

        public MatchNewUserBean getSend_dto() {
            return send_dto;
        }

        public void setSend_dto(MatchNewUserBean send_dto) {
            this.send_dto = send_dto;
        }

        public int getRed_score() {
            return red_score;
        }

        public void setRed_score(int red_score) {
            this.red_score = red_score;
        }

        public int getReward_score() {
            return reward_score;
        }

        public void setReward_score(int reward_score) {
            this.reward_score = reward_score;
        }

        public int getReward_count() {
            return reward_count;
        }

        public void setReward_count(int reward_count) {
            this.reward_count = reward_count;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this Data.
         */
        public List<MatchRedPacketLogList> getLog_list() {
            return log_list;
        }

        public void setLog_list(List<MatchRedPacketLogList> log_list) {
            this.log_list = log_list;
        }
    }
}
