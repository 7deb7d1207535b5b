/*
 * Two lazily built values from ServiceFactory, ids 5 and 4, created on first access and then
 * reused.
 */
package com.cysania.android.ktslwnykq.network.telemetry;

import com.cysania.android.ktslwnykq.location.ServiceFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class TelemetryLazies {
    public static final Lazy reportLazy = LazyKt.lazy(new ServiceFactory(5));
    public static final Lazy uploadLazy = LazyKt.lazy(new ServiceFactory(4));
}
