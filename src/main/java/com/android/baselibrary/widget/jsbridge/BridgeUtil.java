package com.android.baselibrary.widget.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The bridge's address forms and its script. The page signals with two addresses:
 * "iszjs://__QUEUE_MESSAGE__/" (messages wait; fetch them) and
 * "iszjs://return/NAME/DATA" (the answer DATA to the fetch NAME).
 */
public class BridgeUtil {

    public static final String SCHEME = "iszjs://";
    public static final String RETURN_DATA = SCHEME + "return/";
    public static final String FETCH_QUEUE = "_fetchQueue";
    public static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";

    /**
     * NAME of "iszjs://return/NAME/DATA"; null for another address.
     */
    public static String getFunctionFromReturnUrl(String url) {
        if (url == null || !url.startsWith(RETURN_DATA)) {
            return null;
        }
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /**
     * DATA of "iszjs://return/NAME/DATA"; null where there is none.
     */
    public static String getDataFromReturnUrl(String url) {
        if (url == null || !url.startsWith(RETURN_DATA)) {
            return null;
        }
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 || slash == rest.length() - 1 ? null : rest.substring(slash + 1);
    }

    /**
     * Runs a script from the app's assets in the page.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFile2Str(view.getContext(), path);
        if (js != null) {
            view.loadUrl("javascript:" + js);
        }
    }

    /**
     * The asset's text with its lines joined and // comments dropped (it goes into a
     * javascript: address); null where it can't be read.
     */
    public static String assetFile2Str(Context context, String path) {
        try (InputStream in = context.getAssets().open(path);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (!trimmed.startsWith("//")) {
                    builder.append(trimmed).append(' ');
                }
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
