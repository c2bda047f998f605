/*
 * Key lookup of an ad's extras, such as ext.NETWORK_ECPM; the caller casts the Object.
 */
package com.talmetec.sdk.client;

public interface AdExtras {
    Object get(String key);
}
