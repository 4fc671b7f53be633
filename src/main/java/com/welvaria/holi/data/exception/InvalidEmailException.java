/*
 * Unchecked marker exception with no fields, message or custom constructor.
 */
package com.welvaria.holi.data.exception;

public class InvalidEmailException extends RuntimeException {}
