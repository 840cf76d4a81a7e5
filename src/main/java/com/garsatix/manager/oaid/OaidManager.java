/*
 * Asks the server for the certificate's URL and version through the presenter's request helper.
 * Both values then go to a downloader that stores the file in an oaid folder under the app's disk
 * cache. The shared instance comes from getInstance. Outcomes reach the caller only through the
 * listener, which may be null.
 */
package com.garsatix.manager.oaid;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.FileUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.oaid.utils.OaidDownUtil;
import com.melrivel.common.entity.login.OaidInfoBean;

public class OaidManager extends BasePresenter {

    public static OaidManager getInstance() {
        // The null check runs inside a lock on the class, so two threads cannot create separate
        // instances.
        synchronized (OaidManager.class) {
            if (null == instance) {
                instance = new OaidManager();
            }
        }
        return instance;
    }

    private static OaidManager instance;

    /**
     * Asks the server for the certificate URL and version, then downloads it. If the response
     * carries no data, the listener is told that the request failed.
     */
    public void getOaidCert(final IOaidCertListener listener) {
        try {
            requestDateNoLog(NetService.getInstance().getOaidCert(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The payload is cast to OaidInfoBean, and that bean's inner data supplies
                    // both the URL and the version.
                    OaidInfoBean bean = (OaidInfoBean) data;
                    if (bean != null && bean.getData() != null) {
                        downOaidCert(bean.getData().getOaid_cert_url(), bean.getData().getVersion(), listener);
                    } else if (listener != null) {
                        listener.getOaidCertFail("获取证书失败");
                    }
                }

                @Override
                public void onFaild(Object data) {
                    // The failure payload is cast to the base response type so that its server
                    // message can be passed on.
                    BaseBean bean = (BaseBean) data;
                    if (listener != null) {
                        listener.getOaidCertFail(bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    if (listener != null) {
                        listener.getOaidCertFail("网络连接失败,请检查网络");
                    }
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws, the error is only printed and the listener is not
            // called.
            e.printStackTrace();
        }
    }

    private void downOaidCert(final String certUrl, final int local_version, IOaidCertListener listener) {
        OaidDownUtil oaidDownUtil = new OaidDownUtil();
        // The target folder is the disk cache path plus /oaid/, and the downloader creates it when
        // it is missing.
        String localPath = FileUtils.getDiskCachePath(BaseApplication.getInstance()) + "/oaid/";
        oaidDownUtil.startDownload(localPath, certUrl, local_version, listener);
    }

    @Override
    public void onDestroy() {

    }
}
