package com.garsatix.manager.ad;

import static org.junit.Assert.assertEquals;

import com.garsatix.manager.ManagerSession;
import com.garsatix.manager.ad.bean.AdInfo;
import com.garsatix.manager.ad.uitls.OpenAdDownUtil;
import com.garsatix.manager.report.IReporterView;
import com.garsatix.manager.report.ReporterPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash asks for the opening ad (the server has none to give: the page goes on without
 * one; a host never gets one); pages report their events to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAdJobTest {

    private final List<String> seen = new ArrayList<>();

    private final IOpenAdView adView = new IOpenAdView() {
        @Override
        public void onGetAdSuccess(AdInfo adInfo, String adPath) {
            seen.add("ad " + adPath);
        }

        @Override
        public void onGetAdFail() {
            seen.add("no ad");
        }
    };

    @Test
    public void withoutAnAdTheSplashGoesOnAndEventsReachTheServer() throws Exception {
        ManagerSession.login("13800000005");
        OpenAdManager.getInstance().initAdData();
        OpenAdManager.getInstance().requestAdList();
        OpenAdManager.getInstance().requestOpenAd(adView);
        ManagerSession.waitFor(() -> !seen.isEmpty());
        assertEquals("no ad", seen.get(0));

        ReporterPresenter reporter = new ReporterPresenter();
        reporter.setIView(new Reporter());
        reporter.reporterList("home_banner_click", 3);
        ManagerSession.waitFor(() -> seen.size() == 2);
        assertEquals("reported 3", seen.get(1));
    }

    @Test
    public void aHostGetsNoOpeningAd() throws Exception {
        ManagerSession.login("13800000001");
        OpenAdManager.getInstance().requestOpenAd(adView);
        assertEquals("no ad", seen.get(0));
    }

    /** An ad picture whose address ends without a suffix gets no local file name; one with a suffix keeps its name. */
    @Test
    public void anAdPictureAddressWithoutASuffixGivesNoFileName() {
        // the name that the splash looks the downloaded picture up by (checkAdShow, getLocalPath)
        assertEquals("", OpenAdDownUtil.getAdName("http://127.0.0.1:8080/ad/open"));
        assertEquals("", OpenAdDownUtil.getAdName("http://cdn.example.com/ad/open"));
        assertEquals("open.png", OpenAdDownUtil.getAdName("http://cdn.example.com/ad/open.png"));
    }

    private class Reporter implements IReporterView {
        @Override
        public void reportSuccess(int type) {
            seen.add("reported " + type);
        }

        @Override
        public void reportMatchSuccess(int type) {
            seen.add("match reported " + type);
        }

        @Override
        public void showNetError(String errorMsg, int taskNo) {
        }

        @Override
        public void showDialogLoading(String api) {
        }

        @Override
        public void hideDialogLoading() {
        }
    }
}
