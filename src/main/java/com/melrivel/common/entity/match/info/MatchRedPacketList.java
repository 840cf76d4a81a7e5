/*
 * Groups a MatchRedPacketInfo, a MatchNewUserBean and a MatchRedPacketLog for one entry; all three
 * are null until set, so readers must null-check each of them.
 */
package com.melrivel.common.entity.match.info;

public class MatchRedPacketList {

    private MatchRedPacketInfo red_package;
    private MatchNewUserBean dto;
    /**
     * my_red_package_log is independent of red_package, and setting one does not fill the other.
     */
    private MatchRedPacketLog my_red_package_log;

    public MatchRedPacketInfo getRed_package() {
        return red_package;
    }

    public void setRed_package(MatchRedPacketInfo red_package) {
        this.red_package = red_package;
    }

    public MatchNewUserBean getDto() {
        return dto;
    }

    public void setDto(MatchNewUserBean dto) {
        this.dto = dto;
    }

    public MatchRedPacketLog getMy_red_package_log() {
        return my_red_package_log;
    }

    public void setMy_red_package_log(MatchRedPacketLog my_red_package_log) {
        this.my_red_package_log = my_red_package_log;
    }
}
