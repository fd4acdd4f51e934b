/*
 * Supplies the four pages of a branded tutorial tour to the TourAdapter base and passes the
 * fragment manager straight through. Page positions 0 to 3 each map to one text and one image
 * resource. The background comes from a colour rather than a drawable, and skipping the tour is
 * refused.
 */
package ru.mw.widget;

import android.content.Context;
import androidx.fragment.app.FragmentManager;

import ru.mw.R;

/**
 * Адаптер вью пейджера для обучающего тура
 */
public class BeelineTourAdapter extends TourAdapter {


    public BeelineTourAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // Must match the positions handled by getTourTextId and getTourImageId, which cover 0 to
        // 3.
        return 4;
    }

    @Override
    public final int getBackgroundId() {
        // Returns 0 instead of a drawable id, unlike the other tour adapter, so only the colour
        // below describes the background.
        return 0;
    }

    @Override
    public final int getBackgroundColor(Context context) {
        return context.getResources().getColor(R.color.beelineTourBackgroundColor);
    }

    @Override
    public final boolean isSkipAllowed() {
        // Forces the user through every page, while the other adapter leaves this choice to the
        // base class.
        return false;
    }


    @Override
    public final int getTourTextId(int pPosition) {
        // A negative position or one above 3 matches no case and returns 0, an id Android never
        // assigns to a resource.
        int id = 0;
        switch (pPosition) {
            case 0: {
                id = R.string.beelineTourText0;
                break;
            }
            case 1: {
                id = R.string.beelineTourText1;
                break;
            }
            case 2: {
                id = R.string.beelineTourText2;
                break;
            }
            case 3: {
                id = R.string.beelineTourText3;
                break;
            }
        }
        return id;
    }

    @Override
    public final int getTourImageId(int pPosition) {
        // Uses the same mapping as getTourTextId, so position 2 pairs the third text with the
        // third image.
        int id = 0;
        switch (pPosition) {
            case 0: {
                id = R.drawable.beeline_tour_0;
                break;
            }
            case 1: {
                id = R.drawable.beeline_tour_1;
                break;
            }
            case 2: {
                id = R.drawable.beeline_tour_2;
                break;
            }
            case 3: {
                id = R.drawable.beeline_tour_3;
                break;
            }
        }
        return id;
    }
}
