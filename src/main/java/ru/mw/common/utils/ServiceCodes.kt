/*
 * Declares a top-level string constant visible throughout this package.
 */
package ru.mw.common.utils

const val code = "38247"
