/*
 * Accessors that each call-screen module exposes: its context, the container it draws into, and
 * the media type.
 */
package com.melrivel.callkit.module.base;

import android.content.Context;
import android.view.ViewGroup;

import com.melrivel.calllib.config.CallEnums;

public interface ISingleBaseModule {


    Context context();

    ViewGroup rootView();

    CallEnums.CallMediaType mediaType();
}
