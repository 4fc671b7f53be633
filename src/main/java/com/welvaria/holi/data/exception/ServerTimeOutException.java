/*
 * Unchecked exception with only the default constructor and no message.
 */
package com.welvaria.holi.data.exception;

public class ServerTimeOutException extends RuntimeException {}
