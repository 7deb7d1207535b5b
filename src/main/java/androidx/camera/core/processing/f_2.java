package androidx.camera.core.processing;

import app.callbacks.CallbackRunnable;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.camera.core.ImageProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.QueryInterceptorDatabase;

import com.hjq.permissions.s;
import com.cysania.android.app.network.ApiClient;
import com.reyun.solar.engine.h5bridge.NativeInteractiveH5Util;
import com.reyun.solar.engine.utils.cache.AbsFastKV;

import http.CallbackDispatcher;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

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
            case 0:
                DefaultSurfaceProcessor.l((DefaultSurfaceProcessor) this.b, (Runnable) this.c_3, (Runnable) this.d);
                return;
            case 1:
                InternalImageProcessor.b((InternalImageProcessor) this.b, (ImageProcessor.Request) this.c_3, (CallbackToFutureAdapter.Completer) this.d);
                return;
            case 2:
                SurfaceProcessorNode.a((SurfaceProcessorNode) this.b, (SurfaceEdge) this.c_3, (Map.Entry) this.d);
                return;
            case 3:
                AudioSource.b((AudioSource) this.b, (Executor) this.c_3, (AudioSource.AudioSourceCallback) this.d);
                return;
            case 4:
                BufferedAudioStream.e((BufferedAudioStream) this.b, (AudioStream.AudioStreamCallback) this.c_3, (Executor) this.d);
                return;
            case 5:
                QueryInterceptorDatabase.g((QueryInterceptorDatabase) this.b, (String) this.c_3, (Object[]) this.d);
                return;
            case 6:
                QueryInterceptorDatabase.d((QueryInterceptorDatabase) this.b, (String) this.c_3, (List) this.d);
                return;
            case 7:
                // The callback sits in b but is passed last, after the activity and the permission
                // list.
                s permissionCallback = (s) this.b;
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
            case 11:
                AbsFastKV.c((AbsFastKV) this.b, (SharedPreferences.OnSharedPreferenceChangeListener) this.c_3, (String) this.d);
                return;
            default:
                // Reached by any value above 11 or below 0. c_3 is passed on uncast.
                NativeInteractiveH5Util.a((Method) this.b, this.c_3, (String) this.d);
                return;
        }
    }
}
