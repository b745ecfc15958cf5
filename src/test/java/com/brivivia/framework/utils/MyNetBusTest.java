/*
 * Checks on which thread MyNetBus delivers messages. A receiver added with registerUI is called on
 * the main looper's thread, one added with registerIO on another thread, and an unregistered one
 * not at all. Receiver stores the calling thread and arguments in volatile fields and counts down
 * a latch, so the test thread can wait for a delivery on another thread. Robolectric's main looper
 * holds posted work until shadowOf(...).idle() runs it, which lets the tests observe state before
 * and after delivery.
 */
package com.brivivia.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyNetBusTest {

    private static class Receiver implements MyNetBus.BusReceiver {
        volatile Thread thread;
        volatile Object[] data;
        /**
         * One count: released by the first delivery.
         */
        final CountDownLatch called = new CountDownLatch(1);

        @Override
        public void onBusCall(String target, Object... dataList) {
            thread = Thread.currentThread();
            data = dataList;
            called.countDown();
        }
    }

    @Test
    public void uiReceiverHearsOnTheMainThreadWhateverThreadSends() throws Exception {
        Receiver receiver = new Receiver();
        MyNetBus.registerUI(receiver, "BUS_TEST_UI");
        Thread sender = new Thread(() -> MyNetBus.send("BUS_TEST_UI", "a", 1));
        sender.start();
        sender.join();
        // The sender has finished, yet the receiver has not been called, so UI delivery is posted
        // to the main looper, not made directly.
        assertNull(receiver.thread);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), receiver.thread);
        assertArrayEquals(new Object[]{"a", 1}, receiver.data);
        // Targets are unique per test and receivers are removed at the end, since the bus is
        // reached only through static methods.
        MyNetBus.unregister(receiver);
    }

    @Test
    public void ioReceiverHearsOffTheMainThreadAndUnregisteredHearsNothing() throws Exception {
        Receiver io = new Receiver();
        MyNetBus.registerIO(io, "BUS_TEST_IO");
        Receiver gone = new Receiver();
        MyNetBus.registerUI(gone, "BUS_TEST_IO");
        MyNetBus.unregister(gone);

        MyNetBus.send("BUS_TEST_IO", "x");
        // The result of await is ignored; a missed delivery within 5 s shows up as the assertions
        // below failing.
        io.called.await(5, TimeUnit.SECONDS);
        assertNotSame(Looper.getMainLooper().getThread(), io.thread);
        assertArrayEquals(new Object[]{"x"}, io.data);

        // Runs any UI delivery that might still be queued for the unregistered receiver before
        // checking it got nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gone.data);
        MyNetBus.unregister(io);
    }
}
