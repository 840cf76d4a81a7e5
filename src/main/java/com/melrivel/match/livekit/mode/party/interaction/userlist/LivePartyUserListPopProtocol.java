/*
 * Declares the single entry point for opening the party active-user dialog for a user type.
 */
package com.melrivel.match.livekit.mode.party.interaction.userlist;

public interface LivePartyUserListPopProtocol {
    void popShowMatchActiveDialog(int userType);
}
