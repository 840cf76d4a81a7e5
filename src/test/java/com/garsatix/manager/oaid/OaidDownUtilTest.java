package com.garsatix.manager.oaid;

import static org.junit.Assert.assertEquals;

import com.garsatix.manager.R;
import com.garsatix.manager.oaid.utils.OaidDownUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The OAID certificate's download for the server's version of it. */
@RunWith(RobolectricTestRunner.class)
public class OaidDownUtilTest {

    /** A certificate that an earlier start downloaded is handed to the listener again, without a new download. */
    @Test
    public void aCertificateAlreadyOnDiskReachesTheListener() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "oaid");
        folder.mkdirs();
        new File(folder, RuntimeEnvironment.getApplication().getString(R.string.oaid_file_name) + 3 + ".pem").createNewFile();
        String[] got = new String[1];
        new OaidDownUtil().startDownload(folder.getPath(), "http://127.0.0.1:1/oaid_cert.pem", 3, new IOaidCertListener() {
            @Override
            public void getOaidCertSuccess(String path) {
                got[0] = path;
            }

            @Override
            public void getOaidCertFail(String errorMsg) {
                got[0] = "failed: " + errorMsg;
            }
        });
        assertEquals(folder.getAbsolutePath(), got[0]);
    }
}
