/*
 * Only public fields; unset strings stay null and orientation 0.
 */
package com.lt.plugin.qb.params;

/** Script arguments of Qb.rewardVideo. */
public class RewardVideoParams {
    public String codeId;
    public String userId;
    public String channelNum;
    public String channelVersion;
    public String extraData;
    public int orientation;
}
