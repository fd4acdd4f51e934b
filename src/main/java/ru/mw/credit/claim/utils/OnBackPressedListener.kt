package ru.mw.credit.claim.utils

/**
 * A fragment that may handle the back press itself (SbpC2bActivity asks its fragments in turn).
 * Returns true when the press is consumed.
 */
interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
