package com.pelvinex.dmpd.enums;

/**
 * The kind of key that signs an X-Pay-Token v3.
 */
public enum KeyType {
    RSA_KEY
}
