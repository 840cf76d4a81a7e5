package com.android.baselibrary.widget.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A web view whose page script and the app call each other by name (WebViewJavascriptBridge.js,
 * loaded when a page finishes). The app registers handlers and calls the page's; calls made
 * before the page is ready wait and go out when it is.
 */
public class BridgeWebView extends WebView {

    /**
     * What the page does, for the screen that shows it.
     */
    public interface BridgeWebViewLoadingListener {
        void jsBridgeOnPageStarted(WebView view, String url, Bitmap favicon);

        void jsBridgeOnPageFinished(WebView view, String url);

        void jsBridgeOnReceivedError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * An address that is no web page; true when the screen handled it.
         */
        boolean jsBridgeOverrideUrlLoading(WebView view, String url);

        /**
         * The page can't go on (its certificate failed); the screen should close.
         */
        void jsBridgeFinishActivity();
    }

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private List<Message> startupMessage = new ArrayList<>();
    private BridgeWebViewLoadingListener loadingListener;
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this, getContext()));
    }

    public void setBridgeWebViewLoadingListener(BridgeWebViewLoadingListener listener) {
        this.loadingListener = listener;
    }

    public BridgeWebViewLoadingListener getBridgeWebViewLoadingListener() {
        return loadingListener;
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler of that name with data; its answer comes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Message m = new Message();
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (callBack != null) {
            String callbackId = String.format(BridgeUtil.CALLBACK_ID_FORMAT,
                    (++uniqueId) + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackId, callBack);
            m.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /**
     * Hands a message to the page's script.
     */
    void dispatchMessage(Message m) {
        String json = m.toJson().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        final String js = String.format(BridgeUtil.JS_HANDLE_MESSAGE, json);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /**
     * An "iszjs://return/NAME/DATA" address: DATA goes to the fetch waiting under NAME.
     */
    void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.remove(functionName);
        if (f != null) {
            f.onCallBack(BridgeUtil.getDataFromReturnUrl(url));
        }
    }

    /**
     * Fetches the page's waiting messages: answers go to the callbacks that wait for them, calls
     * to the registered handlers (whose answers go back to the page).
     */
    void flushMessageQueue() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        responseCallbacks.put(BridgeUtil.FETCH_QUEUE, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                for (Message m : Message.toArrayList(data)) {
                    String responseId = m.getResponseId();
                    if (!TextUtils.isEmpty(responseId)) {
                        CallBackFunction function = responseCallbacks.remove(responseId);
                        if (function != null) {
                            function.onCallBack(m.getResponseData());
                        }
                        continue;
                    }
                    final String callbackId = m.getCallbackId();
                    CallBackFunction responseFunction = new CallBackFunction() {
                        @Override
                        public void onCallBack(String responseData) {
                            if (TextUtils.isEmpty(callbackId)) {
                                return;
                            }
                            Message response = new Message();
                            response.setResponseId(callbackId);
                            response.setResponseData(responseData);
                            queueMessage(response);
                        }
                    };
                    BridgeHandler handler = TextUtils.isEmpty(m.getHandlerName()) ? null
                            : messageHandlers.get(m.getHandlerName());
                    if (handler != null) {
                        handler.handler(m.getData(), responseFunction);
                    }
                }
            }
        });
        loadUrl(BridgeUtil.JS_FETCH_QUEUE);
    }
}
