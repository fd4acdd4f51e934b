package com.pelvinex.cbp.sdk.facade.data;

import java.nio.charset.StandardCharsets;

/**
 * Holds the dar and sdar keys as strings; either may be null until set.
 */
public class StorageKeys {
    /*
    Data at Rest Key
     */
    private String dar;

    public StorageKeys() {
    }

    /**
     * gets dar key as String.
     * @return String key
     */
    public String getDar() {
        return dar;
    }

    /**
     * gets dar key as bytes.
     * @return bytes
     */
    public byte[] getDarBytes() {
        // The byte form is the UTF-8 encoding of the string, and null while the key is unset.
        // getSdarBytes follows the same rule.
        return dar != null ? dar.getBytes(StandardCharsets.UTF_8) : null;
    }

    public void setDar(String dar) {
        this.dar = dar;
    }

    /*
    Sensitive Data At Rest Key
     */
    private String sdar;

    /**
     * get sdar as String.
     * @return String
     */
    public String getSdar() {
        return sdar;
    }

    /**
     * get sdar as bytes.
     * @return bytes
     */
    public byte[] getSdarBytes() {
        return sdar != null ? sdar.getBytes(StandardCharsets.UTF_8) : null;
    }

    public void setSdar(String sdar) {
        this.sdar = sdar;
    }
}
