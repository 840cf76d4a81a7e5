package com.android.baselibrary.logger;

/**
 * A log event kept while it can't be written yet, with the time it happened.
 */
public class LogCacheData {

    private final String className;
    private final String event;
    private final String params;
    private final long time;

    public LogCacheData(String className, String event, String params, long time) {
        this.className = className;
        this.event = event;
        this.params = params;
        this.time = time;
    }

    public String getClassName() {
        return className;
    }

    public String getEvent() {
        return event;
    }

    public String getParams() {
        return params;
    }

    public long getTime() {
        return time;
    }
}
