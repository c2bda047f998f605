/*
 * Only public fields; unset strings stay null and viewWidth 0.
 */
package com.lt.plugin.qb.params;

/** Script arguments of Qb.interaction, and the extra of ShortVideoActivity. */
public class InteractionParams {
    public String codeId;
    public String channelNum;
    public String channelVersion;
    public int viewWidth;
}
