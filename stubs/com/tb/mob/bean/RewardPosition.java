// Stand-in for the ad SDK's reward position bean.
package com.tb.mob.bean;

public class RewardPosition {
}
