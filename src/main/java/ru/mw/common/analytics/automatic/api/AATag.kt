/*
 * Serializable holder of a trigger name and a string-to-string distributor map.
 */
package ru.mw.common.analytics.automatic.api

import kotlinx.serialization.Serializable

@Serializable
class AATag(val distributor: Map<String, String>, val triggerName: String)
