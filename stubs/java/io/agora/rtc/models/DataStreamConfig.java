// Stand-in for the Agora RTC SDK (3.x) data stream options that the app passes through to
// RtcEngine.createDataStream; it reads no field of it.
package io.agora.rtc.models;

public class DataStreamConfig {
}
