/*
 * Obtains the device OAID through MdidSdkHelper and reports it to an AppIdsUpdater callback.
 * getDeviceIds initialises a certificate until that succeeds once, preferring the
 * highest-versioned file in the disk cache's oaid folder over the bundled asset. It then starts
 * the SDK with this object as its listener. For the codes it logs as failures, it calls onSupport
 * itself with a new IdSupplierImpl. onSupport calls OnIdsAvalid when the supplier reports support
 * and OnIdsFail with the stored code otherwise. After a certificate failure, onSupport asks
 * OaidManager for a new certificate, and a success reruns getDeviceIds with certExpiredLogOnly
 * set.
 */
package com.lanvelor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.garsatix.manager.oaid.IOaidCertListener;
import com.garsatix.manager.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class OAHelper implements IIdentifierListener {
    /**
     * Read once when the class loads, and used as the asset fallback when no cached certificate
     * qualifies.
     */
    public static final String ASSET_FILE_NAME_CERT = BaseApplication.getOaidPemName();
    /**
     * Compared with MdidSdkHelper.SDK_VERSION_CODE in the constructor, where a mismatch only logs
     * a warning.
     */
    public static final int HELPER_VERSION_CODE = 20230202;
    public static final String TAG = "DemoHelper";
    /**
     * Becomes true only when InitCert succeeds, so a failed init is tried again on the next
     * getDeviceIds call.
     */
    private boolean isCertInit = false;
    public boolean isSDKLogOn = true;
    /**
     * Holds the last InitSdk result so that onSupport, which this object also receives as the SDK
     * listener, can pick out the certificate failure and pass the code to OnIdsFail.
     */
    public int errorCode = 0;

    private AppIdsUpdater _listener;
    /**
     * Set only by the one-argument getDeviceIds, and the certificate refresh path checks it before
     * retrying.
     */
    private Context mContext;

    public interface AppIdsUpdater {
        /**
         * callback
         *
         * @param oaid oaid
         */
        void OnIdsAvalid(String oaid);
        void OnIdsFail(int msgCode);

    }


    public OAHelper(AppIdsUpdater callback) {
        _listener = callback;
        //检查版本号是否一致
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }

    }

    /**
     * get device ids
     *
     * @param cxt cxt
     */
    public void getDeviceIds(Context cxt) {
        this.mContext = cxt;
        // Requests only the OAID and lets a certificate failure go on to onSupport.
        getDeviceIds(cxt, true, false, false, false);
    }

    /**
     * getDeviceIds
     *
     * @param cxt cxt
     */
    public void getDeviceIds(Context cxt, boolean getOaid, boolean getVaid, boolean getAaid, boolean certExpiredLogOnly) {
        //初始化证书：优先读取缓存目录下版本最高的证书，否则读取Assets中的证书
        if (!isCertInit) {
            try {
                AsyncBaseLogs.makeELog(this.getClass(), "getDeviceIds:" + ASSET_FILE_NAME_CERT);
                // An empty string from getCertString, meaning neither source could be read, is
                // passed to InitCert unchanged.
                isCertInit = MdidSdkHelper.InitCert(cxt, getCertString(cxt));
            }catch (Error e) {
                // Only Error subclasses are caught, so the lookup continues and isCertInit stays
                // false, while exceptions still propagate to the caller.
                e.printStackTrace();
            }

            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        try {
            MdidSdkHelper.setGlobalTimeout(5000L); // ms
        }catch (Error e) {
            e.printStackTrace();
        }

        //直接调用方法
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, getOaid, getVaid, getAaid, this);
        }catch (Error e) {
            e.printStackTrace();
            // An Error from InitSdk is mapped to 1008615, which the chain below logs as an SDK
            // call error and reports through onSupport.
            errCode = 1008615;
        }

        IdSupplierImpl idSupplier = new IdSupplierImpl();
        // Stored before the branches below because onSupport reads it.
        errorCode = errCode;
        //通过返回值判断调用结果
        if (errCode == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
            // On the retry started by getOaidCert this flag is true, so a second certificate
            // failure is only logged and no further refresh begins.
            if (!certExpiredLogOnly) {
                onSupport(idSupplier);
            } else {
                AsyncBaseLogs.makeLog(this.getClass(), "加载服务端OAID证书过期");
            }
        } else if (errCode == 1008612) {
            Log.w(TAG, "device not supported");
            onSupport(idSupplier);
        } else if (errCode == 1008613) {
            Log.w(TAG, "failed to load config file");
            onSupport(idSupplier);
        } else if (errCode == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            onSupport(idSupplier);
        } else if (errCode == 1008615) {
            Log.w(TAG, "sdk call error");
            onSupport(idSupplier);
        } else {
            // None of these codes, nor an unknown one, leads to an onSupport call here, so the
            // callback then fires only if the SDK invokes this listener.
            if (errCode == 1008614) {
                Log.i(TAG, "result delay (async)");
            } else {
                if (errCode == 1008610) {
                    Log.i(TAG, "result ok (sync)");
                } else {
                    Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
                }
            }
        }
    }

    /**
     * callback
     *
     * @param idSupplier supplier
     */
    @Override
    public void onSupport(IdSupplier idSupplier) {
        // Either null ends the call with just a log line, and the AppIdsUpdater then gets neither
        // callback.
        if (idSupplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }

        if (_listener == null) {
            Log.w(TAG, "onSupport: callbackListener is null");
            return;
        }

        StringBuilder builder = new StringBuilder();
        boolean isSupport = idSupplier.isSupported();
        boolean isLimited = idSupplier.isLimited();
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("limit: ").append(isLimited ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");

        String idsInfo = builder.toString();
        Log.d(TAG, "onSupport: ids: \n" + idsInfo);
        // Success depends only on isSupport, so a supported but limited device still reaches
        // OnIdsAvalid with whatever OAID the supplier returns.
        if (isSupport) {
            _listener.OnIdsAvalid(oaid);

        } else {
            // Only the certificate-failure code starts a refresh, and OnIdsFail is called right
            // after starting it, whatever the refresh's outcome.
            if (errorCode == 1008616) {
                //尝试更新oaid证书, 及时更新过期证书
                getOaidCert(mContext);
            }

            _listener.OnIdsFail(errorCode);
        }
    }

    private String getCertString(Context context) {
        // For example, cert_3.pem and cert_12.pem give versions 3 and 12, so cert_12.pem is
        // chosen. Because certVersion starts at 1, a file needs version 2 or higher to be picked,
        // and among equal versions the first one listed wins.
        List<String> files = FileUtils.getAllFilesPath(FileUtils.getDiskCachePath(context) + "/oaid/");
        String keyCertPath = "";
        if (files!=null && files.size()>0) {
            int certVersion = 1;
            for (int i = 0; i < files.size(); i++) {
                String filePath = files.get(i);
                int fileCertVersion = getFileVersion(filePath);
                if (fileCertVersion> certVersion) {
                    certVersion = fileCertVersion;
                    keyCertPath = filePath;
                }
            }
        }

        String resCertStr = "";
        // An empty path means no cached file qualified, so the bundled asset is read instead.
        if (TextUtils.isEmpty(keyCertPath)) {
            AsyncBaseLogs.makeELog(this.getClass(), "oaid loadPemFromAssetFile："+ASSET_FILE_NAME_CERT);
            resCertStr = loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT);
        }else {
            AsyncBaseLogs.makeELog(this.getClass(), "oaid loadPemFromPathFile："+keyCertPath);
            resCertStr = loadPemFromPathFile(context, keyCertPath);
        }

        return resCertStr;
    }

    private int getFileVersion(String path) {
        int res = 0;
        // The version is the text between the last underscore and the last dot, so
        // /x/oaid/cert_12.pem gives 12. Non-numeric text, or a path lacking either character,
        // gives 0.
        int startIndex = path.lastIndexOf("_");
        int endIndex = path.lastIndexOf(".");
        if (startIndex!=-1 && endIndex!=-1) {
            String versionString = path.substring(startIndex + 1, endIndex);
            try {
                res = Integer.valueOf(versionString);
            }catch (Exception e) {
                res = 0;
            }
        }
        return res;
    }
    private void getOaidCert(Context context){
        // Inside the anonymous listener, this.getClass() is the listener's class, so these log
        // entries carry that class rather than OAHelper.
        OaidManager.getInstance().getOaidCert(new IOaidCertListener() {
            @Override
            public void getOaidCertFail(String s) {
                AsyncBaseLogs.makeLog(this.getClass(),"更新OAID证书失败："+s);
            }

            @Override
            public void getOaidCertSuccess(String s) {
                AsyncBaseLogs.makeLog(this.getClass(),"获取OAID证书成功");
                // The retry uses the context passed to getOaidCert but runs only when mContext is
                // set. Passing true for certExpiredLogOnly keeps another certificate failure from
                // starting yet another refresh.
                if(mContext != null){
                    getDeviceIds(context, true, false, false, true);
                }
            }
        });
    }


    /**
     * 从Assets目录内的外部证书 文件读取解析
     *
     * @param context  context
     * @param filename assets下的外部证书文件名称，示例：cert_xxxx.cert
     * @return 固定格式的证书值
     */
    public static String loadPemFromAssetFile(Context context, String filename) {
        // Each line is rejoined with a newline, so the text ends with one. Any IOException,
        // including a missing asset, yields an empty string.
        try (InputStream is = context.getAssets().open(filename);
             BufferedReader bufReader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }


    /**
     * 从指定路径的外部证书文件读取解析
     *
     * @param context  context
     * @param filePath 外部证书文件路径，示例：/data/data/com.android.xxx/cache/cert_xxxx.cert
     * @return 固定格式的证书值
     */
    public static String loadPemFromPathFile(Context context, String filePath) {
        try {
            Log.e(TAG, "loadPemFromPathFile start:" + filePath);
            File file = new File(filePath);
            // A missing file gives an empty string without an exception, and read errors caught
            // below also give an empty string.
            if (!file.exists()) {
                return "";
            }

            try (FileInputStream is = new FileInputStream(file);
                 BufferedReader bufReader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = bufReader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
                return builder.toString();
            }
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromPathFile failed:" + e.toString());
        }
        return "";
    }


}
