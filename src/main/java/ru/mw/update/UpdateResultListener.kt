/*
 * Declares a callback that receives an activity result's request and result codes plus a
 * flexible-return flag.
 */
package ru.mw.update

interface UpdateResultListener {
    fun onResult(requestCode: Int, resultCode: Int, isBackFromFlexible: Boolean)
}
