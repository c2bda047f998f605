/*
 * Immutable settings of one slot, read by the handlers: the slot id for logging, the app id for
 * one-time init, the floor for isBelowFloor. A floor of 50 rejects an eCPM of 30 and keeps 50.
 */
package com.talmetec.sdk.service.ad.entity;

/** The settings of the ad network's slot that serves a response. */
public class AdSource {
    private final String slotId;
    private final String placementId;
    private final String appId;
    private final int templateType;
    private final int floor;

    public AdSource(String slotId, String placementId, String appId, int templateType, int floor) {
        this.slotId = slotId;
        this.placementId = placementId;
        this.appId = appId;
        this.templateType = templateType;
        this.floor = floor;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppId() {
        return appId;
    }

    public int getTemplateType() {
        return templateType;
    }

    /** The lowest eCPM taken; 0 takes every ad. */
    public int getFloor() {
        return floor;
    }
}
