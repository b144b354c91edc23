/*
 * An empty class. As a Gson target, it ignores every JSON field.
 */
package com.zalvodex.http.data;

public class NullResponseData {
}
