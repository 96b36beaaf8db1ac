/*
 * Declares an empty public class with no fields or methods.
 */
package com.wm.wmtrackersdk;

public class Object2JsonUtil {
}
