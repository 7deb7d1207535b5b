package adparams;

import java.util.Map;

/** Stand-in for GroMore's MediationAdSlot (extra data and template size of a request), under the name the app uses. */
public class ExpressParams {
    public Map<String, Object> extraData;
    public String extraInfo;
    public float width;
    public float height;
}
