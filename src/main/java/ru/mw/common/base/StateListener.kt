/*
 * Callback interface that receives a new state value of type VS.
 */
package ru.mw.common.base

interface StateListener<VS> {
    fun onStateChanged(state: VS)
}
