/*
 * Lazily created shared service that signs request parameters and calls DynamicApi. Each call
 * starts from RequestHelper's common parameter map, adds the page, then computes sig from that
 * map, so page is among the signed values. Subscription runs on the io scheduler.
 */
package com.app.dynamic.api;

import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.dynamic.DynamicBean;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DynamicHttpService {
    public static DynamicHttpService instance;
    private RequestHelper requestHelper;
    private DynamicApi netApi;

    /**
     * The null check and the creation sit inside a lock on the class, so concurrent first callers
     * through this method get one instance.
     */
    public static DynamicHttpService getInstance() {
        synchronized (DynamicHttpService.class) {
            if (instance == null) {
                instance = new DynamicHttpService();
            }
        }
        return instance;
    }

    public DynamicHttpService() {
        requestHelper = new RequestHelper(UserStorage.getInstance());
        netApi = RetrofitManager.getInstance().getRetrofit().create(DynamicApi.class);
    }

    public Flowable<DynamicBean> hotDynamicListMoments(int page) throws OpensnsException {
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        // sig is computed after page is put, so the map passed to getSig already contains page,
        // and sig itself is put only after it is computed.
        params.put("sig", requestHelper.getSig(params));
        return netApi.hotDynamicListMoments(params)
                .subscribeOn(Schedulers.io());
    }

}
