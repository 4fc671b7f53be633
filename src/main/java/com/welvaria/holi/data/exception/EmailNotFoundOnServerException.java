/*
 * Unchecked, so callers need not declare it; it holds no message.
 */
package com.welvaria.holi.data.exception;

public class EmailNotFoundOnServerException extends RuntimeException{}
