package com.dratetix.driver.model;

/**
 * Reply of getShareTripUrl; no field of it is read.
 */
public class ShareModel {
}
