/*
 * Builds one instance of each known promo in a fixed order (ids 1, 4, 6, 3), and clears every
 * promo's stored flag by walking that list.
 */
package ru.mw.promo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PromoManager {

    public static List<Promo> getPromos(Context context) {
        List<Promo> promoList = new ArrayList<Promo>();
        promoList.add(Promo.create(context, 1));
        promoList.add(Promo.create(context, 4));
        promoList.add(Promo.create(context, 6));
        promoList.add(Promo.create(context, 3));
        return promoList;
    }

    // Intentionally does nothing.
    public static void updatePromo(int promoId) {
    }

    /**
     * Instances are created fresh on each call, so the only lasting effect is the removal of each
     * promo's preference key.
     */
    public static void resetAll(Context context) {
        List<Promo> promoList = getPromos(context);
        for (Promo promo : promoList) {
            promo.reset();
        }
    }
}
