/*
 * Wraps a nested Data that holds a MatchRedPacketInfo, a MatchNewUserBean and the user's own
 * RedPacketReward. Callers go through getData() to the field they need. Nothing here creates Data
 * or its members, so each level can be null, and a read such as
 * getData().getMy_reward().getScore() needs null checks at both steps.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;

public class MatchRedPacketInfoBean extends BaseBean{
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing MatchRedPacketInfoBean. score is
     * an int that reads 0 until set, and create_time is a String kept as given, with no parsing.
     */
    public class RedPacketReward{
        private String create_time;
        private int score;
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        public String getCreate_time() {
            return create_time;
        }
        public void setScore(int score) {
            this.score = score;
        }
        public int getScore() {
            return score;
        }
    }

    public class Data{
        /**
         * All three references start null; unlike the list fields in the other beans of this
         * package, none gets a default value.
         */
        private MatchRedPacketInfo red_package;
        private MatchNewUserBean send_package_dto;
        private RedPacketReward my_reward;

        public MatchNewUserBean getSend_package_dto() {
            return send_package_dto;
        }

        public void setSend_package_dto(MatchNewUserBean send_package_dto) {
            this.send_package_dto = send_package_dto;
        }

        public void setMy_reward(RedPacketReward my_reward) {
            this.my_reward = my_reward;
        }
        public RedPacketReward getMy_reward() {
            return my_reward;
        }
        public MatchRedPacketInfo getRed_package() {
            return red_package;
        }
        public void setRed_package(MatchRedPacketInfo red_package) {
            this.red_package = red_package;
        }
    }
}
