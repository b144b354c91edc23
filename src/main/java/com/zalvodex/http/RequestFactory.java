/*
 * A final class with no members, so it offers nothing to call.
 */
package com.zalvodex.http;

public final class RequestFactory {

}
