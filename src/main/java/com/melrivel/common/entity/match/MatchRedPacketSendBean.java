/*
 * Holds a nested Data with an int balance, a MatchNewUserBean and a MatchRedPacketInfo, each set
 * and read as given. balance reads 0 until set and both references start null, so callers reading
 * through getData() must check each level.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRedPacketInfo;

public class MatchRedPacketSendBean extends BaseBean{
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class; build one with an enclosing instance, as in sendBean.new Data().
     */
    public class Data{
        private int balance;
        private MatchNewUserBean send_package_dto;
        private MatchRedPacketInfo red_package;

        public MatchNewUserBean getSend_package_dto() {
            return send_package_dto;
        }

        public void setSend_package_dto(MatchNewUserBean send_package_dto) {
            this.send_package_dto = send_package_dto;
        }

        public int getBalance() {
            return balance;
        }
        public void setBalance(int balance) {
            this.balance = balance;
        }
        public MatchRedPacketInfo getRed_package() {
            return red_package;
        }
        public void setRed_package(MatchRedPacketInfo red_package) {
            this.red_package = red_package;
        }
    }
}
