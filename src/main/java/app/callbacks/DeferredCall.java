/*
 * Runs one of four fixed actions chosen by kind, with its arguments in three untyped slots. Kind 7
 * asks for permissions. Kinds 8 to 10 turn a network failure, an HTTP status or a JSON error into
 * a message for an ApiClient callback, posted on the dispatcher's handler. Any other kind makes
 * run return without doing anything. GenCodeActivity builds a kind 7 call and runs it at once
 * rather than posting it.
 */
package app.callbacks;

import android.app.Activity;


import com.hjq.permissions.OnPermissionCallback;
import com.cysania.android.ktslwnykq.network.ApiClient;
import com.cysania.android.ktslwnykq.network.ApiHttpCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;

import permission.PermissionHelper;

/**
 * Four-slot deferred call. kind picks the target and fixes the types of first, second and third.
 * Wrong types fail with ClassCastException only when run executes.
 */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredCall(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 7:
                // The callback sits in first but is passed last, after the activity and the permission
                // list.
                OnPermissionCallback permissionCallback = (OnPermissionCallback) this.first;
                // The raw List cast leaves the element type unchecked here. GenCodeActivity passes
                // a one-element list of permission names.
                PermissionHelper.requestPermissions((Activity) this.second, (List) this.third, permissionCallback);
                return;
            case 8:
                // For kinds 8 to 10 the slots are the same: first is the ApiHttpCallback whose
                // dispatcher owns the handler, second the ApiClient callback, and third the
                // failure itself.
                ApiHttpCallback httpCallback = (ApiHttpCallback) this.first;
                // Network, server and parse failures become a prefixed message. Each is delivered
                // as CallbackRunnable kind 12, which calls onFailure, posted to the dispatcher's
                // handler instead of running on this thread.
                String str = "网络请求失败: " + ((IOException) this.third).getMessage();
                httpCallback.dispatcher.handler.post(new CallbackRunnable(12, (ApiClient.ApiCallback) this.second, str));
                return;
            case 9:
                ApiHttpCallback httpCallback2 = (ApiHttpCallback) this.first;
                // The message carries the HTTP status, so a 500 response yields the prefix
                // followed by "500".
                String str2 = "服务器错误: " + ((Response) this.third).code();
                httpCallback2.dispatcher.handler.post(new CallbackRunnable(12, (ApiClient.ApiCallback) this.second, str2));
                return;
            case 10:
                ApiHttpCallback httpCallback3 = (ApiHttpCallback) this.first;
                // The JSONException message follows the prefix; a null message concatenates as
                // "null".
                String str3 = "数据解析失败: " + ((JSONException) this.third).getMessage();
                httpCallback3.dispatcher.handler.post(new CallbackRunnable(12, (ApiClient.ApiCallback) this.second, str3));
                return;
        }
    }
}
