// Stand-in for the Pangle SDK (not the real SDK): PAGRequest, only its extra info.
package com.bytedance.sdk.openadsdk.api;

import java.util.Map;

/** The base of Pangle ad requests. */
public abstract class PAGRequest {

    private Map<String, Object> extraInfo;

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
