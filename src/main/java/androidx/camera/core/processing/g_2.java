package androidx.camera.core.processing;

import android.content.Context;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.core.SolarEngine;
import com.reyun.solar.engine.report.EventLibraryManager;
import com.reyun.solar.engine.utils.SolarEngineFileLogger;

/**
 * Five-slot deferred call. a chooses the target, and b to e are passed in order with casts fixed
 * by a. The default covers every value other than 0 to 2.
 */
public final class g_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public g_2(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
        this.e = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) this.b, (DynamicRange) this.c, (ShaderProvider) this.d, (CallbackToFutureAdapter.Completer) this.e);
                return;
            case 1:
                EventLibraryManager.a((EventLibraryManager) this.b, (String) this.c, (String[]) this.d, (EventLibraryManager.EventLibraryDatabaseResultListener) this.e);
                return;
            case 2:
                // Three Strings are passed as c, d, e. A swap would compile unnoticed.
                SolarEngineFileLogger.a((SolarEngineFileLogger) this.b, (String) this.c, (String) this.d, (String) this.e);
                return;
            default:
                SolarEngine.a((SolarEngine) this.b, (SolarEngineConfig) this.c, (Context) this.d, (String) this.e);
                return;
        }
    }
}
