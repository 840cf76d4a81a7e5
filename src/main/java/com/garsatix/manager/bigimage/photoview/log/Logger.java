/*
 * Interface of ten int-returning methods in five single-letter pairs; each pair takes a tag and a
 * message, and the second overload also takes a Throwable.
 */
package com.garsatix.manager.bigimage.photoview.log;

public interface Logger {

    public int v( String tag, String msg );

    public int v( String tag, String msg, Throwable tr );

    public int d( String tag, String msg );

    public int d( String tag, String msg, Throwable tr );

    public int i( String tag, String msg );

    public int i( String tag, String msg, Throwable tr );

    public int w( String tag, String msg );

    public int w( String tag, String msg, Throwable tr );

    public int e( String tag, String msg );

    public int e( String tag, String msg, Throwable tr );
}
