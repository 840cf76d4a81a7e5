// Stand-in for the Agora RTC SDK (3.x) content inspection settings that the app hands to
// RtcEngine.enableContentInspect.
package io.agora.rtc.models;

public class ContentInspectConfig {
    public ContentInspectModule[] modules;
    public int moduleCount;

    public static class ContentInspectModule {
        public int type;
        public int interval;
    }
}
