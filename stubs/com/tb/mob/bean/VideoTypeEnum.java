// Stand-in for the ad SDK's kind of a played short video.
package com.tb.mob.bean;

public enum VideoTypeEnum { CONTENT }
