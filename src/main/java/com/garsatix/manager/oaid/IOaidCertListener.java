/*
 * Receives the certificate folder's path on success, or a failure message.
 */
package com.garsatix.manager.oaid;

public interface IOaidCertListener {

    void getOaidCertSuccess(String path);

    void getOaidCertFail(String errorMsg);
}
