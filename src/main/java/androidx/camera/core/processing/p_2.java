package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

/**
 * a selects only the Resolver target. The transformation listener ignores a and needs b to be a
 * Map.
 */
public final class p_2 implements CallbackToFutureAdapter.Resolver, SurfaceRequest.TransformationInfoListener {
    public final int a;
    public final Object b;

    public p_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.a) {
            case 0:
                // CallbackToFutureAdapter uses the returned object as the future's debug tag.
                return SurfaceEdge.SettableSurface.d((SurfaceEdge.SettableSurface) this.b, completer);
            default:
                return SurfaceOutputImpl.a((SurfaceOutputImpl) this.b, completer);
        }
    }

    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        SurfaceProcessorNode.b((Map) this.b, transformationInfo);
    }
}
