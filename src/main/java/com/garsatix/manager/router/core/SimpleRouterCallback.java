/*
 * Gives each of the four RouterCallback methods an empty body, so a subclass overrides only the
 * hooks it needs; beforeOpen answers false unless it is overridden.
 */
package com.garsatix.manager.router.core;

import android.content.Context;
import android.net.Uri;

/**
 * RouterCallback 的空实现, 只需重写关心的回调
 */
public class SimpleRouterCallback implements RouterCallback {
    @Override
    public void notFound(Context context, Uri uri) {
    }

    @Override
    public boolean beforeOpen(Context context, Uri uri) {
        return false;
    }

    @Override
    public void afterOpen(Context context, Uri uri) {
    }

    @Override
    public void error(Context context, Uri uri, Throwable throwable) {
    }
}
