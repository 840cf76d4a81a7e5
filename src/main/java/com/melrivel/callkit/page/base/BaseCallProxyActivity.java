/*
 * Base activity for call screens that fulfils the view contract and the call-user-info listener
 * with empty method bodies. A subclass can override only the callbacks it needs. Any callback it
 * leaves alone does nothing, including requests to show loading or a network error.
 */
package com.melrivel.callkit.page.base;

import androidx.appcompat.app.AppCompatActivity;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.common.entity.call.CoverWaitBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

/**
 * 通话页面的基类
 */
public class BaseCallProxyActivity extends AppCompatActivity implements IBaseView, CallUserInfoManager.CallUserInfoManagerLisenter {

    /**
     * The price, user, girl and cover refresh callbacks ignore their data unless a subclass
     * overrides them.
     */
    @Override
    public void onCallRefreshCallPrice(MineBean callPrice) {

    }

    @Override
    public void onCallRefreshUserInfo(SingleUserInfo userInfo) {

    }

    @Override
    public void onCallRefreshGirlInfo(SingleGirlInfo girlInfo) {

    }

    @Override
    public void onCallRefreshCoverView(CoverWaitBean coverData) {

    }

    @Override
    public void showDialogLoading(String msg) {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void showNetError(String msg, int resId) {

    }

}
