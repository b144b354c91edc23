/*
 * A public class with no fields or methods, usable only as a type.
 */
package com.zalvodex.http.data;

public class BaseResponseData {
}
