// Stand-in for the Agora RTC SDK (3.x) custom video renderer type. The app only keeps a map of
// them and calls no member.
package io.agora.rtc.mediaio;

public interface IVideoSink {
}
