package ru.mw.common.base

import kotlinx.coroutines.k1_2
import kotlinx.coroutines.n0_2

/**
 * Top-level values, created once when this file is first used and shared by every caller.
 */
val primaryScope: n0_2 = k1_2.c()
val secondaryScope: n0_2 = k1_2.e()
