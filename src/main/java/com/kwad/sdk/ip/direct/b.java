/*
 * Measures TCP connect delay to a host by racing several non-blocking connects on one selector
 * thread. The caller resolves the address, opens and starts each connect, then hands unfinished
 * channels to the thread through a locked queue plus a selector wakeup. The thread registers them,
 * stamps an end time when a connect completes, and closes channels once a volatile flag asks it to
 * stop. The caller sleeps a fixed span, stops and joins the thread, then turns each attempt's two
 * timestamps into a delay and averages them into the result.
 */
package com.kwad.sdk.ip.direct;

import android.os.SystemClock;

import com.kwad.sdk.utils.bm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;

public final class b {
    static int aGr = 80;
    /**
     * Every attempt built by b_2 targets this port; being a mutable static, a change affects all
     * later attempts.
     */
    static int port = 80;

    // Times non-blocking TCP connects to the host and stores the average delay in the result.
    public static c d(String str, long timeoutMs) {
        // Waiting budget is the timeout plus a fifth, e.g. 1000 ms gives extraMs 200 and a 1200 ms
        // sleep.
        long extraMs = timeoutMs / 5;
        com.kwad.sdk.core.e.c.d("IpDirect_Ping", "ping:" + str);
        c result = new c(str);
        a connector = null;
        try {
            connector = new a();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If the selector cannot be opened, the result is returned without any timing.
        if (connector == null) {
            return result;
        }
        try {
            connector.start();
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }
        LinkedList<b_2> tasks = new LinkedList<>();
        // The number of attempts comes from result.GZ(); each attempt resolves the host again in
        // its constructor, on this thread.
        for (int i = 0; i < result.GZ(); i++) {
            b_2 task = new b_2(str);
            tasks.add(task);
            try {
                connector.a(task);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            // A fixed wait, not a wait for completion: attempts still pending afterwards keep aGA
            // at 0 and are reported as timed out.
            Thread.sleep(timeoutMs + extraMs);
        } catch (Throwable e) {
            e.printStackTrace();
            // Interrupted waits skip the join and return the result untouched.
            connector.shutdown();
            return result;
        }
        try {
            connector.shutdown();
            // Joining guarantees run has stopped writing aGA and closed its channels before the
            // timestamps below are read.
            connector.join();
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }
        float sum = 0.0f;
        boolean allSuccess = true;
        for (b_2 task : tasks) {
            task.GY();
            // allSuccess is a running AND and bv is called on every pass, so the final call
            // carries true only if each attempt succeeded.
            allSuccess &= task.success;
            result.bv(allSuccess);
            // Failed attempts keep aGy at 0.0 yet still count in the divisor; e.g. one 30 ms
            // success and one failure give 15.
            sum += task.aGy;
        }
        com.kwad.sdk.core.e.c.d("IpDirect_Ping", "sum:" + sum + "*size:" + tasks.size());
        // With zero attempts the float division 0/0 yields NaN.
        result.i(sum / ((float) tasks.size()));
        return result;
    }

    // Selector thread that completes the pending non-blocking connects.
    static final class a extends Thread {

        Selector aGs;
        /**
         * Pending attempts not yet registered; filled by the caller's thread, drained by run,
         * guarded by its own monitor.
         */
        LinkedList aGt = new LinkedList();
        /**
         * Volatile so the flag set by shutdown on another thread is seen by run's loop.
         */
        volatile boolean aGu = false;

        a() throws IOException {
            this.aGs = Selector.open();
            setName("Connector");
        }

        final void a(b_2 task) {
            SocketChannel socketChannel;
            try {
                socketChannel = SocketChannel.open();
                try {
                    socketChannel.configureBlocking(false);
                    // A null aGv, left when resolution failed, makes this call throw, and the
                    // outer catch records it in aGx.
                    boolean connect = socketChannel.connect(task.aGv);
                    task.aGw = socketChannel;
                    // Start time is taken after connect returns; an immediate connect sets end
                    // equal to start, which GY reports as 0 ms.
                    task.aGz = SystemClock.elapsedRealtime();
                    if (connect) {
                        task.aGA = task.aGz;
                        bm.c(socketChannel);
                        return;
                    }
                    // Registration is left to the selector thread because register blocks while
                    // that thread sits in select(); wakeup breaks the select so run reaches GW.
                    synchronized (this.aGt) {
                        this.aGt.add(task);
                    }
                    if (this.aGs != null) {
                        try {
                            this.aGs.wakeup();
                        } catch (Throwable ignored) {
                        }
                    }
                } catch (Throwable e) {
                    bm.c(socketChannel);
                    task.aGx = e;
                }
            } catch (Throwable e) {
                socketChannel = null;
                bm.c(socketChannel);
                task.aGx = e;
            }
        }

        private void GW() throws IOException {
            synchronized (this.aGt) {
                while (this.aGt.size() > 0) {
                    b_2 task = (b_2) this.aGt.removeFirst();
                    try {
                        // Interest value 8 is OP_CONNECT, and the task rides along as the key's
                        // attachment so GX can find it.
                        task.aGw.register(this.aGs, 8, task);
                    } catch (Throwable e) {
                        task.aGw.close();
                        task.aGx = e;
                    }
                }
            }
        }

        private void GX() {
            Iterator it = this.aGs.selectedKeys().iterator();
            while (it.hasNext()) {
                SelectionKey selectionKey = (SelectionKey) it.next();
                // Keys must be removed from the selected set by hand, or the same key would be
                // reported again on the next select.
                it.remove();
                b_2 task = (b_2) selectionKey.attachment();
                SocketChannel socketChannel = (SocketChannel) selectionKey.channel();
                try {
                    // A false return leaves the key registered so a later select can report it
                    // again.
                    if (socketChannel.finishConnect()) {
                        selectionKey.cancel();
                        task.aGA = SystemClock.elapsedRealtime();
                        socketChannel.close();
                    }
                } catch (Throwable e) {
                    bm.c(socketChannel);
                    task.aGx = e;
                }
            }
        }

        final void shutdown() {
            // The flag is set before the wakeup so the loop sees it as soon as select returns.
            this.aGu = true;
            if (this.aGs != null) {
                try {
                    this.aGs.wakeup();
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public final void run() {
            // Each pass selects, handles finished connects, then registers newly queued attempts;
            // any exception is printed and the loop restarts.
            while (true) {
                try {
                    do {
                        if (this.aGs.select() > 0) {
                            GX();
                        }
                        GW();
                    } while (!this.aGu);
                    // On stop, queued channels never registered and all registered channels are
                    // closed before the selector itself.
                    synchronized (this.aGt) {
                        for (Object queued : this.aGt) {
                            bm.c(((b_2) queued).aGw);
                        }
                        this.aGt.clear();
                    }
                    if (this.aGs != null) {
                        try {
                            for (SelectionKey key : this.aGs.keys()) {
                                bm.c((SocketChannel) key.channel());
                            }
                            this.aGs.close();
                        } catch (IOException ignored) {
                        }
                    }
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // One connect attempt and its timing.
    static final class b_2 {
        InetSocketAddress aGv;
        SocketChannel aGw;
        Throwable aGx;
        private boolean success;
        boolean aGB = false;
        private float aGy;
        long aGz;
        long aGA = 0;

        b_2(String str) {
            try {
                // Resolution happens in the constructor; a failure leaves aGv null and is kept in
                // aGx for GY to report.
                this.aGv = new InetSocketAddress(InetAddress.getByName(str), b.port);
            } catch (Throwable e) {
                this.aGx = e;
            }
        }

        final void GY() {
            String desc;
            // A nonzero aGA means the connect finished; e.g. aGz 1000 and aGA 1042 give 42 ms.
            // Otherwise the stored error text is logged, or "Timed out" if none was recorded.
            if (this.aGA != 0) {
                desc = Long.toString(this.aGA - this.aGz) + "ms";
                this.aGy = (float) (this.aGA - this.aGz);
                this.success = true;
            } else {
                if (this.aGx != null) {
                    desc = this.aGx.toString();
                } else {
                    desc = "Timed out";
                }
                this.success = false;
            }
            com.kwad.sdk.core.e.c.d("IpDirect_Ping", this.aGv + " : " + desc);
            // Marks this attempt as evaluated.
            this.aGB = true;
        }
    }
}
