package com.reyun.solar.engine;

/** Stand-in for SolarEngine's init callback interface (code 0 = success). */
public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
