/*
 * Holds only the attribution listener; its Builder takes no settings.
 */
package com.reyun.solar.engine;

/** Stand-in for SolarEngine's config: holds the attribution listener. */
public final class SolarEngineConfig {
    private OnAttributionListener attributionListener;

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    OnAttributionListener getOnAttributionListener() {
        return attributionListener;
    }

    public static final class Builder {
        public SolarEngineConfig build() {
            return new SolarEngineConfig();
        }
    }
}
