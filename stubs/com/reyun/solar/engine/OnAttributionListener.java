package com.reyun.solar.engine;

import org.json.JSONObject;

/** Stand-in for SolarEngine's attribution callback interface. */
public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int errorCode);
}
