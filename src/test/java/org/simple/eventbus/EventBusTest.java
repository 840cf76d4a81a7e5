package org.simple.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.manager.user.LogoutEvent;
import com.garsatix.manager.user.SystemWillLogout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's events, posted and subscribed through EventBusUtil as its pages do, reach exactly the
 * methods whose parameter type and tag match, on the thread that the mode names.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** Subscribes the way the app's base pages do: private methods, tags named after the event. */
    static class BasePage {
        final List<String> got = new ArrayList<>();

        @Subscriber(tag = "LogoutEvent")
        private void onLogout(LogoutEvent event) {
            got.add("logout:" + event.isSexByChange());
        }
    }

    static class Page extends BasePage {
        Thread postThread;
        Thread mainThread;
        Thread asyncThread;
        final CountDownLatch async = new CountDownLatch(1);

        @Subscriber(mode = ThreadMode.POST, tag = "SystemWillLogout")
        private void systemWillLogout(SystemWillLogout event) {
            got.add("willLogout");
            postThread = Thread.currentThread();
        }

        @Subscriber(tag = "SystemWillLogout")
        public void onMain(SystemWillLogout event) {
            mainThread = Thread.currentThread();
        }

        @Subscriber(tag = "SystemWillLogout", mode = ThreadMode.ASYNC)
        public void onAsync(SystemWillLogout event) {
            asyncThread = Thread.currentThread();
            async.countDown();
        }

        @Subscriber(tag = "OtherLogout")
        public void onOtherLogout(LogoutEvent event) {
            got.add("otherLogout");
        }
    }

    @Test
    public void deliversByTypeAndTagUntilUnregistered() {
        Page page = new Page();
        EventBusUtil.registerEvent(page);
        EventBusUtil.registerEvent(page);
        try {
            EventBusUtil.postEventByEventBus(new LogoutEvent(true, true), LogoutEvent.TAG);
            EventBusUtil.postEventByEventBus(new SystemWillLogout(), LogoutEvent.TAG);
            EventBus.getDefault().post(new LogoutEvent(false));
            assertEquals(List.of("logout:true"), page.got);
        } finally {
            EventBusUtil.unregisterEvent(page);
        }
        EventBusUtil.postEventByEventBus(new LogoutEvent(true, false), LogoutEvent.TAG);
        assertEquals(1, page.got.size());
    }

    @Test
    public void deliversOnTheModesThread() throws Exception {
        Page page = new Page();
        EventBusUtil.registerEvent(page);
        Thread main = Thread.currentThread();
        try {
            Thread worker = new Thread(() -> EventBusUtil.postEventByEventBus(new SystemWillLogout(), SystemWillLogout.TAG));
            worker.start();
            worker.join();
            assertSame(worker, page.postThread);
            assertTrue(page.async.await(5, TimeUnit.SECONDS));
            assertNotSame(worker, page.asyncThread);
            assertNotSame(main, page.asyncThread);
            assertNull(page.mainThread);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(main, page.mainThread);

            // a main-thread delivery still queued when the page unregisters is dropped
            page.mainThread = null;
            worker = new Thread(() -> EventBusUtil.postEventByEventBus(new SystemWillLogout(), SystemWillLogout.TAG));
            worker.start();
            worker.join();
        } finally {
            EventBusUtil.unregisterEvent(page);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.mainThread);
    }
}
