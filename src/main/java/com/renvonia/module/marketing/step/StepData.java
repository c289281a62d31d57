/*
 * Serializable pair of a step count and the time it was taken.
 */
package com.renvonia.module.marketing.step;

import java.io.Serializable;

/** A user's step count and when it was taken, kept per phone by StepDataUtil. */
public class StepData implements Serializable {
    public int steps;
    public long time;
}
