/*
 * Mutable string-keyed map behind AdExtras, which fillExtras writes ext.NETWORK_ECPM into; each
 * create(...).build() call returns a new, empty instance.
 */
package com.talmetec.sdk.view.handler.base;

import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.service.ad.entity.AdResponse;

import java.util.HashMap;
import java.util.Map;

public class NativeAdExtras implements AdExtras {
    private final Map<String, Object> values = new HashMap<String, Object>();

    public static Builder create(AdResponse adResponse) {
        return new Builder();
    }

    /**
     * A later put with the same key replaces the earlier value.
     */
    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Object get(String key) {
        return values.get(key);
    }

    public static class Builder {
        public NativeAdExtras build() {
            return new NativeAdExtras();
        }
    }
}
