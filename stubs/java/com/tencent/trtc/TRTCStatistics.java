// Stand-in for the Tencent TRTC SDK statistics report handed to TRTCCloudListener.onStatistics.
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCStatistics {
    public int appCpu;
    public int systemCpu;
    public int rtt;
    public long receiveBytes;
    public long sendBytes;
    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();
    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class TRTCLocalStatistics {
        public int audioBitrate;
        public int videoBitrate;
        public int frameRate;
    }

    public static class TRTCRemoteStatistics {
        public int width;
        public int height;
        public int frameRate;
        public int audioBitrate;
        public int videoBitrate;
        public int streamType;
    }
}
