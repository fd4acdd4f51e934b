/*
 * Enumerates two platform values, Android and iOS, which carry no data.
 */
package com.valrilix.qchat.client.util

public enum class Platform {
    Android,
    iOS
}
