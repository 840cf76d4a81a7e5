/*
 * Builds the signed server-time request. It takes the common parameter map from a RequestHelper
 * tied to UserStorage, adds the signature under "sig", and calls ServerTimeApi, subscribing on the
 * IO scheduler. One instance is shared through getInstance.
 */
package com.garsatix.manager.time.timeapi;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ServerTimeService {

    public static ServerTimeService instance;

    public static ServerTimeService getInstance() {
        synchronized (ServerTimeService.class) {
            if (instance == null) {
                instance = new ServerTimeService();
            }
        }
        return instance;
    }

    private RequestHelper requestHelper;
    private ServerTimeApi netApi;

    public ServerTimeService() {
        requestHelper = new RequestHelper(UserStorage.getInstance());
        netApi = RetrofitManager.getInstance().getRetrofit().create(ServerTimeApi.class);
    }

    /**
     * The signature is computed over the map before "sig" is added, so it does not sign itself.
     * getSig may throw OpensnsException, which callers must handle.
     */
    public Flowable<BaseBean> getServerTime() throws OpensnsException {
        Map<String, String> map = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(map);
        map.put("sig", sig);
        return netApi.getServerTime(map).subscribeOn(Schedulers.io());
    }

}
