/*
 * Holds a single static counter shared by the whole process; recordJump raises it and reset sets
 * it back to zero.
 */
package com.obrorio.yylc.busi.statistics;

/** Counts the jumps to the home tabs since the last reset (a logout resets it). */
public class StatisticsManager {
	private static int jumps;

	public static void recordJump() {
		jumps++;
	}

	public static void reset() {
		jumps = 0;
	}
}
