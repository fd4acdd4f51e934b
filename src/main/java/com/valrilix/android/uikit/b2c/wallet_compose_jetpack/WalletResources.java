/*
 * Groups int constants into three nested holder classes. Each nested class has a private
 * constructor, as does the outer class, so none of them can be instantiated and the values are
 * read only as static fields.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack;

public final class WalletResources {
    private WalletResources() {
    }

    public static final class FontResources {
        public static final int roboto_bold = 2131296257;

        public static final int roboto_medium = 2131296258;

        public static final int roboto_regular = 2131296259;

        private FontResources() {
        }
    }

    public static final class IconResources {
        public static final int ic_back_arrow = 2131231387;

        private IconResources() {
        }
    }

    public static final class ViewTreeIds {
        public static final int view_tree_lifecycle_owner = 2131364583;

        public static final int view_tree_view_model_store_owner = 2131364586;

        private ViewTreeIds() {
        }
    }
}
