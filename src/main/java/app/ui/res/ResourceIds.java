/*
 * Non-instantiable holder that re-exports a generated view id as a constant.
 */
package app.ui.res;

import ru.mw.R;

public final class ResourceIds {
    private ResourceIds() {
    }

    public final static class ViewTreeIds {
        private ViewTreeIds() {
        }

        /**
         * Copies the generated id so code in this package can refer to it through this class.
         */
        public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
    }
}
