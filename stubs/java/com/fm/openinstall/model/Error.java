// Stand-in for the install-attribution SDK's Error (com.fm.openinstall.model): a failed lookup,
// which the app only logs. The stand-in SDK reports none.
package com.fm.openinstall.model;

public class Error {

    private Error() {
    }
}
