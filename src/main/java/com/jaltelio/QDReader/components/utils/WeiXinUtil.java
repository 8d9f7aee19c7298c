/*
 * An abstract class with no members of its own.
 */
package com.jaltelio.QDReader.components.utils;

public abstract class WeiXinUtil {
}
