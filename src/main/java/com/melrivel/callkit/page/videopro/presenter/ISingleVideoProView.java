/*
 * Callbacks the presenter uses to tell its view that data was appended, a user is ready, loading
 * failed, or to advance.
 */
package com.melrivel.callkit.page.videopro.presenter;

import com.melrivel.common.entity.home.UserListDataBean;

public interface ISingleVideoProView {
    void onVideoProAddDataSuccess();

    void onVideoProLoadDataSuccess(UserListDataBean userListDataBean,boolean isFirstLoad);

    void onVideoProLoadFailed(boolean isOnLoad, String errorMessage);

    void onVideoProLoadNextData();
}
