// Stand-in for the push SDK's transmitted message (com.igexin.sdk.message): what the app reads
// from it. The stand-in push SDK delivers none.
package com.igexin.sdk.message;

public abstract class GTTransmitMessage {

    public abstract String getAppid();

    public abstract String getTaskId();

    public abstract String getMessageId();

    public abstract byte[] getPayload();

    public abstract String getPkgName();

    public abstract String getClientId();
}
