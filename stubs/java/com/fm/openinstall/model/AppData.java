// Stand-in for the install-attribution SDK's AppData (com.fm.openinstall.model): the channel and
// the data of an install. The stand-in SDK only hands out empty ones.
package com.fm.openinstall.model;

public class AppData {

    private String channel = "";
    private String data = "";

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    public boolean isEmpty() {
        return channel.isEmpty() && data.isEmpty();
    }
}
