package com.talmetec.sdk.service.ad.entity;

/** Options of one ad request. */
public class AdRequestOptions {
}
