/*
 * Per-step accessors for a tour's count, title, buttons, text and image URL.
 */
package ru.mw.widget.tour.api;

import android.widget.Button;

import java.util.List;

interface TourStepSource {
    int getStepCount(int id);
    String getTitle(int id);
    List<Button> getButtons(int id);
    String getText(int id);
    String getImageUrl(int id);
}
