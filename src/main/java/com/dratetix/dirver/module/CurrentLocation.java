/*
 * Static fields hold one location fix shared across the whole process.
 */
package com.dratetix.dirver.module;

public class CurrentLocation {
	public static double longitude;
	public static double latitude;
	public static long locTime;
}
