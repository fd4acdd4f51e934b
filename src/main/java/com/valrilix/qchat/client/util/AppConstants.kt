package com.valrilix.qchat.client.util

/**
 * Contains global constants.
 */
public object AppConstants {

    /**
     * Measured in seconds. The preference keys below must stay fixed, or values saved earlier are
     * no longer found.
     */
    public const val TIMEOUT_SECONDS: Long = 20

    /**
     * Key of saved device id on preference
     */
    public const val DEVICE_ID_KEY: String = "DEVICE_ID_PREF"

    /**
     * Key of saved product id on preference
     */
    public const val PRODUCT_ID_KEY: String = "PRODUCT_ID_PREF"

    /**
     * Key of saved access token on preference
     */
    public const val ACCESS_TOKEN_KEY: String = "ACCESS_TOKEN_PREF"

    /** Authorization header key */
    public const val AUTHORIZATION_HEADER: String = "Authorization"
}
