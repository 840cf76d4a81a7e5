/*
 * Shares a web link or a local file to WeChat through the WeChat SDK, and reports to a listener
 * that is held only weakly. Each public share method first checks that the WeChat app is
 * installed. If it is not, the method reports an error straight away on the calling thread.
 * Otherwise a new background thread does any blocking work, then posts to the main looper. There
 * the listener's success method runs and the request is built and handed to the application's
 * WeChat API object. For links, the blocking work is downloading the thumbnail with getPic.
 */
package com.garsatix.manager.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.BaseConstants;
import com.garsatix.manager.net.certificate.NetCertificateManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXFileObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.person.ShareBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ShareManager {

    /**
     * Listener for the share methods. onSendSucess runs on the main thread just before the request
     * is built and sent. onError runs synchronously on the caller's thread, with a fixed message,
     * when WeChat is not installed.
     */
    public interface ISendWxCallBack {
        void onSendSucess();

        void onError(String msg);
    }

    /**
     * Shares the link in shareInfo to a single chat (WXSceneSession). The listener sits in a
     * WeakReference so the worker thread does not keep it reachable. If it has been collected by
     * the time the post runs, no callback happens, but the share still goes ahead.
     */
    public static void shareWxToFriend(final ShareBean.ShareInfo shareInfo, final ISendWxCallBack iSendWxCallBack) {
        final WeakReference<ISendWxCallBack> iSendWxCallBackWeakReference = new WeakReference<>(iSendWxCallBack);
        if (isWXAppInstalledAndSupported()) {
            Runnable myRun = new Runnable() {
                @Override
                public void run() {
                    // This runs on the worker thread because getPic makes a blocking network call.
                    // bm is null if the download or decode failed, and it is passed on as the
                    // thumbnail anyway.
                    final Bitmap bm = getPic(shareInfo.getImg_url());
                    // Returns to the main thread for both the callback and the SDK send.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (iSendWxCallBackWeakReference != null && iSendWxCallBackWeakReference.get() != null) {
                                iSendWxCallBackWeakReference.get().onSendSucess();
                            }
                            wxShareWebLinke(shareInfo, SendMessageToWX.Req.WXSceneSession, bm);
                        }
                    });
                }
            };
            Thread thread = new Thread(myRun);
            thread.start();
        } else {
            // No thread is started in this branch, so the error reaches the listener before the
            // method returns.
            if (iSendWxCallBackWeakReference.get() != null) {
                iSendWxCallBackWeakReference.get().onError("未安装微信客户端");
            }
        }
    }

    /**
     * Same flow as shareWxToFriend, but the link goes to the timeline scene (WXSceneTimeline).
     */
    public static void shareWxToCircle(final ShareBean.ShareInfo shareInfo, final ISendWxCallBack iSendWxCallBack) {
        final WeakReference<ISendWxCallBack> iSendWxCallBackWeakReference = new WeakReference<>(iSendWxCallBack);
        if (isWXAppInstalledAndSupported()) {
            Runnable myRun = new Runnable() {
                @Override
                public void run() {
                    final Bitmap bm = getPic(shareInfo.getImg_url());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (iSendWxCallBackWeakReference != null && iSendWxCallBackWeakReference.get() != null) {
                                iSendWxCallBackWeakReference.get().onSendSucess();
                            }
                            wxShareWebLinke(shareInfo, SendMessageToWX.Req.WXSceneTimeline, bm);
                        }
                    });
                }
            };
            Thread thread = new Thread(myRun);
            thread.start();
        } else {
            if (iSendWxCallBackWeakReference.get() != null) {
                iSendWxCallBackWeakReference.get().onError("未安装微信客户端");
            }
        }
    }

    /**
     * Shares the file at filePath to a single chat. The worker thread does nothing but post.
     * wxShareFile, which reads the whole file into memory, therefore runs on the main thread.
     */
    public static void shareWxToFriendFile(final ShareBean.ShareInfo shareInfo, final String filePath, final ISendWxCallBack iSendWxCallBack) {
        final WeakReference<ISendWxCallBack> iSendWxCallBackWeakReference = new WeakReference<>(iSendWxCallBack);
        if (isWXAppInstalledAndSupported()) {
            Runnable myRun = new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (iSendWxCallBackWeakReference != null && iSendWxCallBackWeakReference.get() != null) {
                                iSendWxCallBackWeakReference.get().onSendSucess();
                            }
                            wxShareFile(shareInfo, SendMessageToWX.Req.WXSceneSession, filePath);
                        }
                    });
                }
            };
            Thread thread = new Thread(myRun);
            thread.start();
        } else {
            if (iSendWxCallBackWeakReference.get() != null) {
                iSendWxCallBackWeakReference.get().onError("未安装微信客户端");
            }
        }
    }

    /**
     * Downloads url synchronously with the certificate-configured OkHttp client, adding the client
     * header, and decodes the body into a Bitmap. It blocks, so callers run it off the main
     * thread. It returns null when the body cannot be decoded, and when a malformed URL or an I/O
     * error is caught and logged.
     */
    public static Bitmap getPic(String url) {
        Bitmap bitmap = null;
        try {
            Call call = NetCertificateManager.getInstance().getCertificateOkHttp().newCall(new Request.Builder().addHeader("client", BaseConstants.CLIENT_KEY).url(url).build());
            Response response = call.execute();
            try {
                InputStream is = response.body().byteStream();
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                // Closing in finally releases the connection even when decoding throws.
                response.close();
            }
        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param shareInfo  微信分享实体类
     * @param shareType  分享方式：SendMessageToWX.Req分享项目， WXSceneSession 分享给朋友， WXSceneTimeline 分享到朋友圈
     * @param shareimage 分享图片
     * @description 微信分享
     */
    private static void wxShareWebLinke(final ShareBean.ShareInfo shareInfo, final int shareType, final Bitmap shareimage) {
        // The link travels in a WXWebpageObject. The title and info become the message text, and
        // shareimage becomes its thumbnail.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getShare_url();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getInfo();
        msg.setThumbImage(shareimage);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareType;
        // If the application holds no API object, nothing is sent and no error is reported.
        IWXAPI wechatApi = BaseApplication.getInstance().getWeChatApi();
        if (wechatApi != null) {
            wechatApi.sendReq(req);
        }
    }

    /**
     * Builds a file message that carries both the file's bytes and its path, and sends it to a
     * single chat.
     */
    private static void wxShareFile(final ShareBean.ShareInfo shareInfo, final int shareType, final String filePath) {
        WXFileObject fileObj = new WXFileObject();
        // This is null if the file cannot be read; the path is still set.
        fileObj.fileData = inputStreamToByte(filePath);
        fileObj.filePath = filePath;
        WXMediaMessage msg = new WXMediaMessage(fileObj);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getInfo();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI wechatApi = BaseApplication.getInstance().getWeChatApi();
        if (wechatApi != null) {
            wechatApi.sendReq(req);
        }
    }

    /**
     * Reports whether the WeChat app is installed. If the application holds no API object, a
     * temporary one is created and registered with the configured app id just for this check. That
     * object is not stored, so the send helpers still find none.
     */
    public static boolean isWXAppInstalledAndSupported() {
        IWXAPI wechatApi = BaseApplication.getInstance().getWeChatApi();
        if (wechatApi == null) {
            wechatApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), Constants.WECHAT_APPID, true);
            wechatApi.registerApp(Constants.WECHAT_APPID);
        }
        if (wechatApi.isWXAppInstalled()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the whole file into a byte array, one byte per read call on an unbuffered stream. An
     * empty file gives an empty array. Any exception, such as a missing file or a read error, is
     * logged and gives null.
     */
    public static byte[] inputStreamToByte(String filePath) {
        byte[] date = null;
        try {
            FileInputStream is = new FileInputStream(filePath);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            is.close();
            date = bytestream.toByteArray();
            bytestream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
