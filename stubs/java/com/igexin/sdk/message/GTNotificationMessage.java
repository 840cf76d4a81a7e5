// Stand-in for the push SDK's notification message (com.igexin.sdk.message); the app reads
// nothing from it and the stand-in push SDK delivers none.
package com.igexin.sdk.message;

public abstract class GTNotificationMessage {
}
