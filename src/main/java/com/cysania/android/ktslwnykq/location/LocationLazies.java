package com.cysania.android.ktslwnykq.location;

import kotlin.Lazy;
import kotlin.LazyKt;

import retrofit2.Retrofit;

/**
 * Each lazy runs its factory once, on first access, not when the class loads.
 */
public abstract class LocationLazies {
    public static final Lazy lazyMain;
    public static final Lazy lazyFallback;

    static {
        lazyMain = LazyKt.lazy(new ServiceFactory(0));
        lazyFallback = LazyKt.lazy(new ServiceFactory(1));
    }

    /** lazyMain under the name ServiceFactory(1) uses. */
    @SuppressWarnings("unchecked")
    public static final Lazy<Retrofit> retrofit = (Lazy<Retrofit>) lazyMain;
}
