/*
 * Reads the stored verification state and either reports whether it equals "1" or routes an
 * unverified user to a verification screen.
 */
package com.garsatix.manager.im.datamanager.real;

import android.app.Activity;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;

public class RoleManager {

    public static boolean isSelfReal() {
        // Only the exact string "1" counts as verified, and any other value returns false.
        if(UserStorage.getInstance().getRealState().equals("1")){
            AsyncBaseLogs.makeELog("认证状态：1");
            return true;
        }else{
            AsyncBaseLogs.makeELog("认证状态：0");
            return false;
        }
    }

    public static void goGirlRealAct(Activity actContext) {
        if(!UserStorage.getInstance().getRealState().equals("1")){
            AsyncBaseLogs.makeELog("打开实名认证："+UserStorage.getInstance().getRealState());

            // State "0" opens the audit screen. Any other value that is not "1" opens the
            // certification screen with auditState=2.
            if(UserStorage.getInstance().getRealState().equals("0")){
                RouterUtil.openActivityByRouter(actContext,"duochat://certification/audit_activity");
            }else{
                RouterUtil.openActivityByRouter(actContext,"duochat://certification/cert_activity?auditState=2");
            }

        }
    }


}
