/*
 * Answers step queries from the Tour's step list, captured at construction. Only the count and
 * text read that list; the other accessors return null.
 */
package ru.mw.widget.tour.api;

import android.widget.Button;

import java.util.List;

import ru.mw.widget.tour.api.object.Tour;
import ru.mw.widget.tour.api.object.TourStep;

public class TourStepSourceImpl implements TourStepSource {

    Tour tour;
    List<TourStep> steps;
    public TourStepSourceImpl(Tour tour) {
        this.tour = tour;
        steps = tour.getSteps();
    }

    @Override
    public int getStepCount(int id) {
        // id is ignored, and a null step list counts as zero steps.
        if (steps == null) return 0;
        return steps.size();
    }

    @Override
    public String getTitle(int id) {
        return null;
    }

    @Override
    public List<Button> getButtons(int id) {
        return null;
    }

    @Override
    public String getText(int id) {
        // id is a zero-based step index: one out of range throws IndexOutOfBoundsException, and a
        // null list throws NullPointerException.
        return steps.get(id).getText();
    }

    @Override
    public String getImageUrl(int id) {
        return null;
    }
}
