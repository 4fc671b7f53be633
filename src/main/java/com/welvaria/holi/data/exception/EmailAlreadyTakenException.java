/*
 * Unchecked exception carrying no message or cause; only its type signals the condition.
 */
package com.welvaria.holi.data.exception;

public class EmailAlreadyTakenException extends RuntimeException {}
