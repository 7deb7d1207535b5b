/*
 * Holds one Handler on the main looper, so anything posted to it runs on the main thread.
 */
package http;

import android.os.Handler;
import android.os.Looper;

/** Hands ApiClient results to the main thread. */
public final class CallbackDispatcher {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
