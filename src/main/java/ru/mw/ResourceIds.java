/*
 * Each constant copies the R.id value of the same name into a nested Id class, so callers write
 * ResourceIds.Id.name just as they would write R.id.name. Both classes hold constants only, and
 * their private constructors keep them from being instantiated.
 */
package ru.mw;

/**
 * View ids under the names the SBP C2B screens read them by (ResourceIds.Id.x): each one is the
 * id aapt gives the view of that name in ru.mw.R.
 */
public final class ResourceIds {
    /**
     * Private, so only the static fields are ever used and no instance exists.
     */
    private ResourceIds() {
    }

    public static final class Id {
        private Id() {
        }

        /**
         * Each name must match its R.id field exactly. Renaming or removing that view in its
         * layout makes this file fail to compile, which shows every screen that depends on it.
         */
        public static final int balance_hit = R.id.balance_hit;
        public static final int container_c2b_redirecting_screen = R.id.container_c2b_redirecting_screen;
        public static final int qiwiBalance = R.id.qiwiBalance;
        public static final int redirectingActionButton = R.id.redirectingActionButton;
        public static final int redirectingImage = R.id.redirectingImage;
        public static final int redirectingСloseButton = R.id.redirectingСloseButton;
        public static final int redirectingSubtitle = R.id.redirectingSubtitle;
        public static final int redirectingTitle = R.id.redirectingTitle;
        public static final int sbpC2bPlaceholder = R.id.sbpC2bPlaceholder;
        public static final int sbpC2bSubtitle = R.id.sbpC2bSubtitle;
        public static final int sbpC2bTitle = R.id.sbpC2bTitle;
        public static final int sbpQiwiBankSubtitle = R.id.sbpQiwiBankSubtitle;
        public static final int sbpQiwiBankTitle = R.id.sbpQiwiBankTitle;
        public static final int sbp_C2b_amount = R.id.sbp_C2b_amount;
        public static final int sbp_C2b_amount_wrap = R.id.sbp_C2b_amount_wrap;
        public static final int sbp_C2b_button = R.id.sbp_C2b_button;
        public static final int sbp_c2b_close = R.id.sbp_c2b_close;
    }
}
