/*
 * A top-level compile-time constant, so it is inlined at each use site as an error key.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

const val notAvailableKey = "identification-downgrade.not-available"
