/*
 * Unchecked marker exception; it adds nothing to RuntimeException beyond its type.
 */
package com.welvaria.holi.data.exception;

public class ServerConnectionFailedException extends RuntimeException {}
