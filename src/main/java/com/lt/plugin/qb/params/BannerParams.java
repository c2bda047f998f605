/*
 * Only public fields, no logic: unset strings stay null, ints 0 and remove false.
 */
package com.lt.plugin.qb.params;

/** Script arguments of Qb.banner; top and bottom are margins in dp. */
public class BannerParams {
    public String codeId;
    public String channelNum;
    public String channelVersion;
    public int viewWidth;
    public int top;
    public int bottom;
    public boolean remove;
}
