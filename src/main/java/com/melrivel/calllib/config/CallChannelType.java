/*
 * Two string codes for call channel kinds; SOURCE retention keeps the annotation itself out of
 * compiled classes.
 */
package com.melrivel.calllib.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallChannelType {

    String CALL_INVITE_CHANNEL = "1"; //发起通话
    String CALL_PAY_CHANNEL = "0"; //付费通话回拨
}
