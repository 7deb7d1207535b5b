package androidx.camera.core.processing;

import com.reyun.solar.engine.SolarEngineManager;

/**
 * Value 0 runs DefaultSurfaceProcessor.a(); any other value runs SolarEngineManager.a().
 */
public final class e implements Runnable {
    public final int a;

    public e(int i) {
        this.a = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.a();
                return;
            default:
                SolarEngineManager.a();
                return;
        }
    }
}
