package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Single-argument deferred call; a fixes the type b must have.
 */
public final class o_2 implements Runnable {
    public final int a;
    public final Object b;

    public o_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ((SurfaceEdge.SettableSurface) this.b).decrementUseCount();
                return;
            case 1:
                DefaultSurfaceProcessor.e((CallbackToFutureAdapter.Completer) this.b);
                return;
            case 2:
                ((SurfaceOutput) this.b).close();
                return;
            case 3:
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.b;
                // Tells the requester no surface will be supplied for this request.
                surfaceRequest.willNotProvideSurface();
                return;
            case 4:
                DefaultSurfaceProcessor.h((DefaultSurfaceProcessor) this.b);
                return;
            default:
                SurfaceProcessorNode.c((SurfaceProcessorNode) this.b);
                return;
        }
    }
}
