/*
 * Holds two lazily created values, each built by a ServiceFactory on first access, with factory
 * ids 0 and 1.
 */
package com.cysania.android.ktslwnykq.location;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LocationLazies {
    public static final Lazy lazyMain;
    public static final Lazy lazyFallback;

    static {
        lazyMain = LazyKt.lazy(new ServiceFactory(0));
        lazyFallback = LazyKt.lazy(new ServiceFactory(1));
    }
}
