package app.callbacks;

import com.reyun.solar.engine.identifier.appsetid.AppSetIdUtil;
import com.reyun.solar.engine.identifier.oaid.OaidPluginBridge;
import com.reyun.solar.engine.identifier.oaid.OnGetOaidListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Routes every method invoked on a dynamic proxy to one of two static bridges. The captured
 * addinfo and listener are passed along with the call.
 */
public final class ProxyHandler implements InvocationHandler {
    public final int kind;
    public final long addinfo;
    public final Object listenerImpl;

    public ProxyHandler(int kind, long addinfo, Object listenerImpl) {
        this.kind = kind;
        this.addinfo = addinfo;
        this.listenerImpl = listenerImpl;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // Only kind 0 uses the OAID bridge; every other value goes to the app-set-ID bridge. The
        // bridge's return value becomes the proxy method's result.
        switch (this.kind) {
            case 0:
                return OaidPluginBridge.a(this.addinfo, (OnGetOaidListener) this.listenerImpl, proxy, method, args);
            default:
                return AppSetIdUtil.a(this.addinfo, (AppSetIdUtil.AppSetIdListener) this.listenerImpl, proxy, method, args);
        }
    }
}
