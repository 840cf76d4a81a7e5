package org.simple.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events reach exactly the methods whose parameter type and tag match, on the mode's thread. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class PayEvent { }
    static class VipPayEvent extends PayEvent { }
    static class GiftEvent { }

    static class BasePage {
        final List<String> got = new ArrayList<>();

        @Subscriber(tag = "PayEvent")
        private void onPay(PayEvent e) {
            got.add("pay:" + e.getClass().getSimpleName());
        }
    }

    static class Page extends BasePage {
        Thread postThread;
        Thread mainThread;
        final CountDownLatch async = new CountDownLatch(1);
        Thread asyncThread;

        @Subscriber(tag = "GiftEvent")
        private void onGift(GiftEvent e) {
            got.add("gift");
        }

        @Subscriber(tag = "OtherPay")
        public void onOtherPay(PayEvent e) {
            got.add("otherPay");
        }

        @Subscriber(tag = "Thread", mode = ThreadMode.POST)
        public void onPost(GiftEvent e) {
            postThread = Thread.currentThread();
        }

        @Subscriber(tag = "Thread")
        public void onMain(GiftEvent e) {
            mainThread = Thread.currentThread();
        }

        @Subscriber(tag = "Thread", mode = ThreadMode.ASYNC)
        public void onAsync(GiftEvent e) {
            asyncThread = Thread.currentThread();
            async.countDown();
        }
    }

    @Test
    public void deliversByTypeAndTagUntilUnregistered() {
        EventBus bus = new EventBus();
        Page page = new Page();
        bus.register(page);
        bus.register(page);

        bus.post(new VipPayEvent(), "PayEvent");
        bus.post(new GiftEvent(), "PayEvent");
        bus.post(new PayEvent());
        bus.post(new GiftEvent(), "GiftEvent");
        assertEquals(List.of("pay:VipPayEvent", "gift"), page.got);

        bus.unregister(page);
        bus.post(new PayEvent(), "PayEvent");
        assertEquals(2, page.got.size());
    }

    @Test
    public void deliversOnTheModesThread() throws Exception {
        EventBus bus = new EventBus();
        Page page = new Page();
        bus.register(page);
        Thread main = Thread.currentThread();

        Thread worker = new Thread(() -> bus.post(new GiftEvent(), "Thread"));
        worker.start();
        worker.join();
        assertSame(worker, page.postThread);
        assertTrue(page.async.await(5, TimeUnit.SECONDS));
        assertNotSame(worker, page.asyncThread);
        assertNotSame(main, page.asyncThread);
        assertEquals(null, page.mainThread);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main, page.mainThread);

        // a main-thread delivery still queued when the page unregisters is dropped
        page.mainThread = null;
        worker = new Thread(() -> bus.post(new GiftEvent(), "Thread"));
        worker.start();
        worker.join();
        bus.unregister(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, page.mainThread);
    }
}
