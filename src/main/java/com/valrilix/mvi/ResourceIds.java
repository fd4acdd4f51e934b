/*
 * Holds two int ids in a nested class, each equal to the same-named field of R.id; private
 * constructors block instantiation of both classes.
 */
package com.valrilix.mvi;

public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class ViewTreeIds {
        public static final int view_tree_lifecycle_owner = com.valrilix.mvi.R.id.view_tree_lifecycle_owner;
        public static final int view_tree_view_model_store_owner = com.valrilix.mvi.R.id.view_tree_view_model_store_owner;

        private ViewTreeIds() {
        }
    }
}
