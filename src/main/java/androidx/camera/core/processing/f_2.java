package androidx.camera.core.processing;

import app.callbacks.CallbackRunnable;

import android.app.Activity;


import com.hjq.permissions.OnPermissionCallback;
import com.cysania.android.ktslwnykq.network.ApiClient;

import http.CallbackDispatcher;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;

import permission.PermissionHelper;

/**
 * Four-slot deferred call. a picks the target and fixes the types of b, c_3 and d. Wrong types
 * fail with ClassCastException only when run executes.
 */
public final class f_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c_3;
    public final Object d;

    public f_2(int i, Object obj, Object obj2, Object obj3) {
        this.a = i;
        this.b = obj;
        this.c_3 = obj2;
        this.d = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 7:
                // The callback sits in b but is passed last, after the activity and the permission
                // list.
                OnPermissionCallback permissionCallback = (OnPermissionCallback) this.b;
                PermissionHelper.requestPermissions((Activity) this.c_3, (List) this.d, permissionCallback);
                return;
            case 8:
                com.google.zxing.pdf417.decoder.f_2 httpCallback = (com.google.zxing.pdf417.decoder.f_2) this.b;
                // Network, server and parse failures become a prefixed message. Each is delivered
                // as CallbackRunnable kind 12, which calls onFailure, posted to the dispatcher's
                // handler instead of running on this thread.
                String str = "网络请求失败: " + ((IOException) this.d).getMessage();
                ((CallbackDispatcher) httpCallback.e).handler.post(new CallbackRunnable(12, (ApiClient.ApiCallback) this.c_3, str));
                return;
            case 9:
                com.google.zxing.pdf417.decoder.f_2 httpCallback2 = (com.google.zxing.pdf417.decoder.f_2) this.b;
                // The message carries the HTTP status, so a 500 response yields the prefix
                // followed by "500".
                String str2 = "服务器错误: " + ((Response) this.d).code();
                ((CallbackDispatcher) httpCallback2.e).handler.post(new CallbackRunnable(12, (ApiClient.ApiCallback) this.c_3, str2));
                return;
            case 10:
                com.google.zxing.pdf417.decoder.f_2 httpCallback3 = (com.google.zxing.pdf417.decoder.f_2) this.b;
                String str3 = "数据解析失败: " + ((JSONException) this.d).getMessage();
                ((CallbackDispatcher) httpCallback3.e).handler.post(new CallbackRunnable(12, (ApiClient.ApiCallback) this.c_3, str3));
                return;
        }
    }
}
