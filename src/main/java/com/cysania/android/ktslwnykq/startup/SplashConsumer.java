/*
 * Rx Consumer that forwards each emitted value or error to a static SplashInitActivity handler
 * chosen by id, along with the stored callback. Ids 0 to 4 have their own handlers, and every
 * other id goes to acceptIpFullInfo.
 */
package com.cysania.android.ktslwnykq.startup;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SplashConsumer implements Consumer {
    public final int id;
    public final Function1 callback;

    public SplashConsumer(int id, Function1 callback) {
        this.id = id;
        this.callback = callback;
    }

    // The id selects which Rx callback of the splash screen receives the value.
    @Override
    public final void accept(Object t) {
        switch (this.id) {
            case 0:
                // The field is declared only as Function1, so each branch casts it: id 0 needs an
                // IpInfoErrorCallback, id 4 a DispatchFunction and the rest a SplashFunction, or
                // accept throws ClassCastException.
                SplashInitActivity.acceptIpInfoError((IpInfoErrorCallback) this.callback, t);
                return;
            case 1:
                SplashInitActivity.acceptAdStatus((SplashFunction) this.callback, t);
                return;
            case 2:
                SplashInitActivity.acceptAdStatusError((SplashFunction) this.callback, t);
                return;
            case 3:
                SplashInitActivity.acceptIpFullInfoError((SplashFunction) this.callback, t);
                return;
            case 4:
                SplashInitActivity.acceptIpInfo((DispatchFunction) this.callback, t);
                return;
            default:
                SplashInitActivity.acceptIpFullInfo((SplashFunction) this.callback, t);
                return;
        }
    }
}
