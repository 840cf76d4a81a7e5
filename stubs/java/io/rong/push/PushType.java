// Stand-in for the IM SDK's push channel names (io.rong.push.PushType).
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, OPPO, VIVO, GOOGLE_FCM
}
