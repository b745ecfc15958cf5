/*
 * Checks that BaseWorkerPresenter runs background messages off the main thread and delivers UI
 * messages on it. SumPresenter adds the two arguments of a background message, records the thread
 * it ran on, and forwards the sum as a UI message. The test sends one message and runs the main
 * looper until the view is called, then compares the sum and both threads.
 */
package com.brivivia.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWorkerPresenterTest {

    interface SumView {
        void showSum(int sum, Thread workedOn);
    }

    /**
     * Adds arg1 and arg2 on the worker thread and hands the sum to the view as a UI message.
     */
    static class SumPresenter extends BaseWorkerPresenter<SumView> {
        SumPresenter(SumView view) {
            super(view);
        }

        @Override
        public void handleBackgroundMessage(Message msg) {
            Message uiMsg = obtainUiMessage();
            // The what value only marks the message; handleUiMessage does not read it.
            uiMsg.what = 2;
            uiMsg.arg1 = msg.arg1 + msg.arg2;
            uiMsg.obj = Thread.currentThread();
            sendUiMessage(uiMsg);
        }

        @Override
        public void handleUiMessage(Message msg) {
            mView.showSum(msg.arg1, (Thread) msg.obj);
        }
    }

    @Test
    public void backgroundResultReachesViewOnMainThread() throws Exception {
        // -1 shows that no result has arrived; the arrays let the anonymous view write its results
        // back to the test.
        final int[] sum = {-1};
        final Thread[] threads = new Thread[2];
        SumPresenter presenter = new SumPresenter(new SumView() {
            @Override
            public void showSum(int value, Thread workedOn) {
                sum[0] = value;
                threads[0] = workedOn;
                threads[1] = Thread.currentThread();
            }
        });
        Message msg = presenter.obtainBackgroundMessage();
        msg.what = 1;
        msg.arg1 = 20;
        msg.arg2 = 22;
        presenter.sendBackgroundMessage(msg);

        long deadline = System.currentTimeMillis() + 5000;
        // The main looper's queued messages run only when idle() is called, so it is pumped in a
        // loop until the view is reached or 5 seconds pass.
        while (threads[1] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Called before the assertions, so the presenter is torn down even if one of them fails.
        presenter.onDestroy();

        assertNotNull("no result reached the view", threads[1]);
        assertEquals(42, sum[0]);
        // The view must be called on the main thread and the sum computed on a different one.
        assertEquals(Looper.getMainLooper().getThread(), threads[1]);
        assertNotEquals(Looper.getMainLooper().getThread(), threads[0]);
    }
}
