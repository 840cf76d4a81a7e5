/*
 * Pairs a MatchNewUserBean under red_package_dto with a MatchRedPacketLog under reward. Each is
 * only stored and returned by reference.
 */
package com.melrivel.common.entity.match.list;

import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.common.entity.match.info.MatchRedPacketLog;

public class MatchRedPacketRewardHistoryList {

    /**
     * red_package_dto : {"headimg":"","name":""}
     * reward : {}
     */

    private MatchNewUserBean red_package_dto;
    /**
     * Both fields start null, so getReward and getRed_package_dto return null until their setters
     * are called.
     */
    private MatchRedPacketLog reward;

    public void setRed_package_dto(MatchNewUserBean red_package_dto) {
        this.red_package_dto = red_package_dto;
    }

    public MatchNewUserBean getRed_package_dto() {
        return red_package_dto;
    }

    public void setReward(MatchRedPacketLog reward) {
        this.reward = reward;
    }

    public MatchRedPacketLog getReward() {
        return reward;
    }


}
