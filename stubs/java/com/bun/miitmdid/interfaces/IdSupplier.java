// Stand-in for the OAID SDK's IdSupplier (com.bun.miitmdid.interfaces): the ids that the app
// reads.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
