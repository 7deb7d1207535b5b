/*
 * Rx mapping function that turns an upstream error into LocationHelper's fallback location result.
 */
package com.cysania.android.ktslwnykq.location;

import io.reactivex.functions.Function;

public final class LocationErrorMapper implements Function {
    @Override
    public final Object apply(Object t) {
        return LocationHelper.fallbackLocation((Throwable) t);
    }
}
