/*
 * An empty public class with no fields or methods to call.
 */
package com.zalvodex.http;

public class HttpUtil {
}
