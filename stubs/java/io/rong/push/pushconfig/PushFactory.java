// Stand-in for the IM SDK's push processor registry (io.rong.push.pushconfig.PushFactory): the
// app's processor for a vendor channel is kept; push does not reach this device.
package io.rong.push.pushconfig;

import java.util.EnumMap;
import java.util.Map;

import io.rong.push.PushType;

public class PushFactory {
    private static final Map<PushType, Object> processors = new EnumMap<>(PushType.class);

    public static void setPushProcessor(PushType type, Object processor) {
        processors.put(type, processor);
    }
}
