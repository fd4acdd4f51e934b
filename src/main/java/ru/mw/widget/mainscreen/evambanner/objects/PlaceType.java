/*
 * Banner place names. Each toString returns the constant's name, and PROMO's string is compared
 * with PlaceBanners.getPlace to find post-pay banners.
 */
package ru.mw.widget.mainscreen.evambanner.objects;

public enum PlaceType {
    PROMO {
        @Override
        public String toString() {
            return "PROMO";
        }
    }, SYSTEM {
        @Override
        public String toString() {
            return "SYSTEM";
        }
    }, SERVICE {
        @Override
        public String toString() {
            return "SERVICE";
        }
    }
}
