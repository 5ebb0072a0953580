/*
 * Holds lowercase HTTP header names for cache control, expiry and cookies as shared string
 * constants.
 */
package com.dratetix.dirver.activity.qualification.face.util;

public class HttpConstants {
  
  public static final String CACHE_CONTROL = "cache-control";
  public static final String EXPIRES = "expires";
  public static final String COOKIE = "cookie";
}
