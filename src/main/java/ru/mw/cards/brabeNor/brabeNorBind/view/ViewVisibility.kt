/*
 * Extension helpers that switch a view between VISIBLE and GONE, where GONE also frees its layout
 * space.
 */
package ru.mw.cards.brabeNor.brabeNorBind.view

import android.view.View

fun View.hide(){
    this.visibility = View.GONE
}

fun View.show(){
    this.visibility = View.VISIBLE
}
