/*
 * Defers one of three calls for whoever runs this Runnable: kind picks the call, first is its
 * target and second its argument. Kind 11 passes a LogResponse to
 * SplashInitActivity.handleLogResponse, and kinds 12 and 13 send failure text or a JSON result to
 * an ApiClient.ApiCallback.
 */
package app.callbacks;



import com.cysania.android.ktslwnykq.model.LogResponse;
import com.cysania.android.ktslwnykq.network.ApiClient;
import com.cysania.android.ktslwnykq.startup.SplashInitActivity;


import org.json.JSONObject;

// Runs one of several deferred calls, chosen by kind, with two captured arguments
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Casts happen only here, so a mismatched argument fails with ClassCastException at run
        // time, and any other kind does nothing.
        switch (this.kind) {
            case 11:
                SplashInitActivity.handleLogResponse((SplashInitActivity) this.first, (LogResponse) this.second);
                return;
            case 12:
                ((ApiClient.ApiCallback) this.first).onFailure((String) this.second);
                return;
            case 13:
                ((ApiClient.ApiCallback) this.first).onSuccess((JSONObject) this.second);
                return;
        }
    }
}
