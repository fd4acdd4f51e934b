package com.pelvinex.dmpd.token;

/**
 * A compact token with five parts is a JWE, one with three parts a JWS.
 */
public enum JWTType {
    JWE,
    JWS
}
