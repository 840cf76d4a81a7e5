/*
 * Adds a forced login call to the base IM adapter contract, taking a user type and a live-call
 * flag.
 */
package com.melrivel.calllib.adapter.iim;

import com.garsatix.manager.user.UserType;

public interface ICallAdapterIM extends ICallBaseAdapterIM{
    void forceLoginTencentServer(final String userId, final String userSig, final UserType userType, boolean forceLiveCall);

}
