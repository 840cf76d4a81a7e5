/*
 * Callbacks a user detail header sends to its host: more, match, guard, back, a focus toggle and
 * an index change.
 */
package com.lanvelor.module.user.common.ui.header;

public interface IUserDetailHeaderView {
    void onUserDetailMore();

    void onUserDetailGotoMatch();

    void onUserDetailGuard();

    void onUserDetailGotoBack();

    void onUserDetailFocus(boolean isFocus);

    void onUserDetailChangeIndex(int index);
}
