/*
 * Queues a task on the main looper, making a new Handler for each call.
 */
package app.promo;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands tasks from worker threads to the UI thread.
 */
class UiThreadHandler {
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
