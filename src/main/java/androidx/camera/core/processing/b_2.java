package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.reyun.solar.engine.core.DeferredDeeplinkManager;
import com.reyun.solar.engine.core.DeferredDeeplinkRequest;
import com.reyun.solar.engine.utils.SolarEngineTimer;

/**
 * One holder serving two unrelated interfaces. The types a, b and c must have depend on which
 * callback is invoked, so an instance only works through the interface matching what it was built
 * with.
 */
public final class b_2 implements CallbackToFutureAdapter.Resolver, SolarEngineTimer.TimerListener {
    public final Object a;
    public final Object b;
    public final Object c;

    public b_2(Object obj, Object obj2, Object obj3) {
        this.a = obj;
        this.b = obj2;
        this.c = obj3;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        DefaultSurfaceProcessor defaultSurfaceProcessor = (DefaultSurfaceProcessor) this.a;
        return DefaultSurfaceProcessor.g(defaultSurfaceProcessor, (DynamicRange) this.b, (ShaderProvider) this.c, completer);
    }

    @Override // com.reyun.solar.engine.utils.SolarEngineTimer.TimerListener
    public void onTimer(String str) {
        // The timer's string is forwarded last, after the three captured objects.
        DeferredDeeplinkManager.b((DeferredDeeplinkManager) this.a, (DeferredDeeplinkRequest) this.b, (DeferredDeeplinkManager.OnDeferredDeeplinkCallback) this.c, str);
    }
}
