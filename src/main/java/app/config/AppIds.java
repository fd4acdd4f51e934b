/*
 * Groups resource ids into four nested holders by kind: layouts, drawables, view ids and a small
 * set of plain ids. Each field copies the int of the like-named ru.mw.R entry, so reading
 * AppIds.LayoutIds.separator gives exactly R.layout.separator. Nothing is computed or kept at run
 * time beyond these ints, and no holder can be instantiated.
 */
package app.config;

import ru.mw.R;

/**
 * Resource ids under the names the code reads them by: each one is the id aapt gives the
 * resource of that name in ru.mw.R.
 */
public final class AppIds {
    /**
     * The private constructor, with the final class, leaves AppIds a pure namespace that can
     * neither be created nor subclassed.
     */
    private AppIds() {
    }

    /**
     * These are layout ids, meant for inflating a layout; they are not view ids, so they do not
     * belong in findViewById.
     */
    public static final class LayoutIds {
        private LayoutIds() {
        }

        public static final int dialog_container_layout = R.layout.dialog_container_layout;
        public static final int grey_short_separator_holder = R.layout.grey_short_separator_holder;
        public static final int image_button_holder_for_bottomsheet = R.layout.image_button_holder_for_bottomsheet;
        public static final int image_with_checkbox = R.layout.image_with_checkbox;
        public static final int initial_rectangle_placeholder_holder = R.layout.initial_rectangle_placeholder_holder;
        public static final int initial_single_circle_placeholder_holder = R.layout.initial_single_circle_placeholder_holder;
        public static final int modal_dialog_frame = R.layout.modal_dialog_frame;
        public static final int progress_container_layout = R.layout.progress_container_layout;
        public static final int progress_container_layout_transparent = R.layout.progress_container_layout_transparent;
        public static final int progress_only = R.layout.progress_only;
        public static final int progress_toolbar = R.layout.progress_toolbar;
        public static final int round_footer_holder = R.layout.round_footer_holder;
        public static final int round_header_holder = R.layout.round_header_holder;
        public static final int select_from_text_input = R.layout.select_from_text_input;
        public static final int separator = R.layout.separator;
        public static final int space_separator_holder = R.layout.space_separator_holder;
        public static final int statement_actions = R.layout.statement_actions;
    }

    /**
     * Drawable ids: the three statement icons (download, open and share) and the action circle
     * contour shape.
     */
    public static final class DrawableIds {
        private DrawableIds() {
        }

        public static final int ic_statement_download = R.drawable.ic_statement_download;
        public static final int ic_statement_open = R.drawable.ic_statement_open;
        public static final int ic_statement_share = R.drawable.ic_statement_share;
        public static final int shape_action_circle_contour = R.drawable.shape_action_circle_contour;
    }

    /**
     * View ids for looking views up inside an inflated layout. checkbox and checkboxContainer are
     * separate ids for separate views, as are progressToolbar, progressToolbarDivider and
     * progressToolbarProgress.
     */
    public static final class ViewIds {
        private ViewIds() {
        }

        public static final int action_image = R.id.action_image;
        public static final int action_image_container = R.id.action_image_container;
        public static final int action_text = R.id.action_text;
        public static final int checkbox = R.id.checkbox;
        public static final int checkboxContainer = R.id.checkboxContainer;
        public static final int content_container = R.id.content_container;
        public static final int design_bottom_sheet = R.id.design_bottom_sheet;
        public static final int img = R.id.img;
        public static final int open = R.id.open;
        public static final int placeholder_container = R.id.placeholder_container;
        public static final int progressBar = R.id.progressBar;
        public static final int progressToolbar = R.id.progressToolbar;
        public static final int progressToolbarDivider = R.id.progressToolbarDivider;
        public static final int progressToolbarProgress = R.id.progressToolbarProgress;
        /**
         * Holds the same int as Ids.progress_container, since both read R.id.progress_container,
         * so either name finds the same view.
         */
        public static final int progress_container = R.id.progress_container;
        public static final int save = R.id.save;
        public static final int selectClickableArea = R.id.selectClickableArea;
        public static final int selectTextInput = R.id.selectTextInput;
        public static final int selectTextInputWrap = R.id.selectTextInputWrap;
        public static final int share = R.id.share;
        public static final int text = R.id.text;
    }

    /**
     * A holder apart from ViewIds; its progress_container is not a second resource but the same id
     * under another path.
     */
    public static final class Ids {
        private Ids() {
        }

        public static final int dialog_container = R.id.dialog_container;
        public static final int progress_container = R.id.progress_container;
    }
}
