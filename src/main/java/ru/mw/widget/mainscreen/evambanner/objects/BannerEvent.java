/*
 * Banner analytics events passed to BannerApi.postAnalytic. Each toString returns exactly the
 * constant's name, set explicitly rather than inherited.
 */
package ru.mw.widget.mainscreen.evambanner.objects;

public enum BannerEvent {
    VIEW {
        @Override
        public String toString() {
            return "VIEW";
        }
    }, CLICK {
        @Override
        public String toString() {
            return "CLICK";
        }
    }, CLOSE {
        @Override
        public String toString() {
            return "CLOSE";
        }
    }, HIDE {
        @Override
        public String toString() {
            return "HIDE";
        }
    }
}
