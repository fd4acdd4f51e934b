/*
 * Base type for promos whose static factory maps a numeric id to a concrete promo and hands it the
 * caller's context; ids 1, 3, 4 and 6 are the only ones accepted.
 */
package ru.mw.promo;

import android.content.Context;

import ru.mw.promo.impl.PromoHCE;
import ru.mw.promo.impl.PromoSmsPaid;
import ru.mw.promo.impl.PromoTele2;
import ru.mw.promo.impl.PromoVAS;

public abstract class Promo implements CheckablePromo {

    public static Promo create(Context context, int id) {
        switch (id) {
            case 3:
                return new PromoVAS(context);
            case 1:
                return new PromoSmsPaid(context);
            case 4:
                return new PromoHCE(context);
            case 6:
                return new PromoTele2(context);
            default:
                // Any other id, such as 0, 2 or 5, throws instead of returning null, so callers
                // must pass one of the four known ids.
                throw new IllegalArgumentException("Incorrect promo Id: " + id);
        }
    }
}
