/*
 * Supplies the four pages of a second branded tutorial tour to the TourAdapter base and passes the
 * fragment manager straight through. Page positions 0 to 3 each map to one text and one image
 * resource. This tour sets both a background drawable and a background colour. Whether skipping is
 * allowed is left to the base class.
 */
package ru.mw.widget;

import android.content.Context;
import androidx.fragment.app.FragmentManager;

import ru.mw.R;

/**
 * Адаптер вью пейджера для обучающего тура
 */
public class MegafonTourAdapter extends TourAdapter {

    public MegafonTourAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // Kept equal to the number of positions covered by the two switches below.
        return 4;
    }

    @Override
    public final int getBackgroundId() {
        return R.drawable.megafon_tour_background;
    }

    @Override
    public final int getBackgroundColor(Context context) {
        return context.getResources().getColor(R.color.actionBarMegafonBackgroundColor);
    }

    @Override
    public final int getTourTextId(int pPosition) {
        // A negative position or one above 3 matches no case and returns 0, an id Android never
        // assigns to a resource.
        int id = 0;
        switch (pPosition) {
            case 0: {
                id = R.string.megafonTourText0;
                break;
            }
            case 1: {
                id = R.string.megafonTourText1;
                break;
            }
            case 2: {
                id = R.string.megafonTourText2;
                break;
            }
            case 3: {
                id = R.string.megafonTourText3;
                break;
            }
        }
        return id;
    }

    @Override
    public final int getTourImageId(int pPosition) {
        // Mirrors getTourTextId position by position, so position 0 yields the first text and the
        // first drawable.
        int id = 0;
        switch (pPosition) {
            case 0: {
                id = R.drawable.megafon_tour_0;
                break;
            }
            case 1: {
                id = R.drawable.megafon_tour_1;
                break;
            }
            case 2: {
                id = R.drawable.megafon_tour_2;
                break;
            }
            case 3: {
                id = R.drawable.megafon_tour_3;
                break;
            }
        }
        return id;
    }
}
