/*
 * Source-only field annotation that pairs a required integer number type with a string mode, which
 * defaults to the base message mode.
 */
package com.melrivel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface CallMessageNumType {


    public String mode() default CallMessageTypeMode.MESSAGE_BASE_TYPE_MODE;

    public int numType();

}
