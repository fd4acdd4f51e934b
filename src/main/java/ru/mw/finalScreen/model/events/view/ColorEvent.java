/*
 * Message carrying a color resource; FinalScreenModule.onMessage stores it as the screen color
 * that the status bar uses.
 */
package ru.mw.finalScreen.model.events.view;

import androidx.annotation.ColorRes;

import ru.mw.finalScreen.model.events.base.MessageEvent;

public class ColorEvent extends MessageEvent {

    @ColorRes
    int colorRes;

    public ColorEvent(int colorRes) {
        this.colorRes = colorRes;
    }

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }
}
