/*
 * Unchecked exception with no message; callers tell cases apart by type.
 */
package com.welvaria.holi.data.exception;

public class NoInternetConnectionException extends RuntimeException{}
