package ru.mw.credit.claim.utils

/**
 * A screen fragment hosted in an activity that forwards back presses to it (SbpC2bFormFragment,
 * SbpC2bResultFragment); it overrides [onBackPressed].
 */
interface ContentHost : OnBackPressedListener
