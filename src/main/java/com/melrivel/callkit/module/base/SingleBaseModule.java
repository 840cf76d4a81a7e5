/*
 * Holds the context, container view, media type and isSender flag shared by the call-screen
 * modules, and exposes the first three through accessors.
 */
package com.melrivel.callkit.module.base;

import android.content.Context;
import android.view.ViewGroup;

import com.melrivel.calllib.config.CallEnums;

public class SingleBaseModule implements ISingleBaseModule {

    private Context context;
    private ViewGroup rootView;
    private CallEnums.CallMediaType mediaType;

    /**
     * Subclasses read this to decide which lifecycle work runs; SingleCallWaitModule returns early
     * when it is false.
     */
    protected boolean isSender = true;


    public SingleBaseModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType,boolean isSender) {
        this.context = context;
        this.rootView = rootView;
        this.mediaType = mediaType;
        this.isSender = isSender;
    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public ViewGroup rootView() {
        return rootView;
    }

    @Override
    public CallEnums.CallMediaType mediaType() {
        return mediaType;
    }

    /**
     * Drops the context and container references, so afterwards context() and rootView() return
     * null.
     */
    public void onRecycle() {
        context = null;
        rootView = null;
    }
}
