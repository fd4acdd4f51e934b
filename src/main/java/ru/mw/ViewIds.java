/*
 * Holds constants only, split into three nested classes that callers choose by the name they
 * write: ViewId for most rating screen views, Id for detail and final claim views, and id for the
 * binding prompt. Each value is copied from the R.id field of the same name, so renaming or
 * removing that view in its layout makes this file fail to compile rather than fail at runtime.
 */
package ru.mw;

/**
 * View ids under the names the rating and LandaZa screens read them by (ViewIds.ViewId.x,
 * ViewIds.Id.x, ViewIds.id.x): each one is the id aapt gives the view of that name in ru.mw.R.
 */
public final class ViewIds {
    /**
     * Private here and in each nested class, so no instance is ever made; only the static fields
     * are read.
     */
    private ViewIds() {
    }

    /**
     * Names keep the layouts' own spelling, mixing camelCase and snake_case, because each must
     * match its R.id field exactly.
     */
    public static final class ViewId {
        private ViewId() {
        }

        public static final int action_item_recycler_view = R.id.action_item_recycler_view;
        public static final int additionalAnswerItemImage = R.id.additionalAnswerItemImage;
        public static final int additionalAnswerItemText = R.id.additionalAnswerItemText;
        public static final int additionalAnswerList = R.id.additionalAnswerList;
        public static final int additionalAnswerSubtitle = R.id.additionalAnswerSubtitle;
        public static final int additionalItemHeader = R.id.additionalItemHeader;
        public static final int additionalItemSubtitle = R.id.additionalItemSubtitle;
        public static final int additionalQuestionContainer = R.id.additionalQuestionContainer;
        public static final int additionalQuestionId = R.id.additionalQuestionId;
        public static final int additionalSendButton = R.id.additionalSendButton;
        public static final int additionalToolbar = R.id.additionalToolbar;
        public static final int answerContainer = R.id.answerContainer;
        public static final int back_button = R.id.back_button;
        public static final int back_button_placeholder = R.id.back_button_placeholder;
        public static final int btnImage = R.id.btnImage;
        public static final int btnYes = R.id.btnYes;
        /**
         * A generic name such as container, icon or title gets one id from aapt however many
         * layouts declare it, so this constant matches every such view. findViewById returns the
         * first match in the subtree it searches, so the right view depends on which parent the
         * lookup starts from.
         */
        public static final int container = R.id.container;
        public static final int criticalAboutId = R.id.criticalAboutId;
        public static final int criticalProceedButton = R.id.criticalProceedButton;
        public static final int criticalQuestionId = R.id.criticalQuestionId;
        public static final int criticalTitle = R.id.criticalTitle;
        public static final int criticalToolbar = R.id.criticalToolbar;
        public static final int critical_placeholder_container = R.id.critical_placeholder_container;
        public static final int icon = R.id.icon;
        public static final int itemHorizontalRv = R.id.itemHorizontalRv;
        public static final int placeholder_container = R.id.placeholder_container;
        public static final int rating_detail_appbar = R.id.rating_detail_appbar;
        public static final int rating_detail_bottom_description_text = R.id.rating_detail_bottom_description_text;
        public static final int rating_detail_bottom_description_title = R.id.rating_detail_bottom_description_title;
        public static final int rating_detail_bottom_recommendations_title = R.id.rating_detail_bottom_recommendations_title;
        public static final int rating_detail_screen_subtitle = R.id.rating_detail_screen_subtitle;
        public static final int rating_detail_screen_title = R.id.rating_detail_screen_title;
        public static final int rating_form_banner = R.id.rating_form_banner;
        public static final int rating_form_banner_description = R.id.rating_form_banner_description;
        public static final int rating_form_banner_title = R.id.rating_form_banner_title;
        public static final int rating_image = R.id.rating_image;
        public static final int rating_recommendation_hint = R.id.rating_recommendation_hint;
        public static final int rating_recommendation_list = R.id.rating_recommendation_list;
        public static final int rating_recommendation_section_title_text = R.id.rating_recommendation_section_title_text;
        public static final int rating_recommendation_state = R.id.rating_recommendation_state;
        public static final int rating_recommendation_status_detail = R.id.rating_recommendation_status_detail;
        public static final int rating_recommendation_title = R.id.rating_recommendation_title;
        public static final int status_description = R.id.status_description;
        public static final int status_title = R.id.status_title;
        public static final int title = R.id.title;
    }

    /**
     * A separate group with its own accessor name. Its values are R.id entries just like those in
     * ViewId, so which group holds a name changes only how callers spell it, not the id they get.
     */
    public static final class Id {
        private Id() {
        }

        public static final int detailDescription = R.id.detailDescription;
        public static final int detailTitle = R.id.detailTitle;
        public static final int finalClaimProceedButton = R.id.finalClaimProceedButton;
        public static final int finalClaimResultBody = R.id.finalClaimResultBody;
        public static final int finalClaimResultBodyBottom = R.id.finalClaimResultBodyBottom;
        public static final int finalClaimResultButton = R.id.finalClaimResultButton;
        public static final int finalClaimResultIcon = R.id.finalClaimResultIcon;
        public static final int finalClaimResultTitle = R.id.finalClaimResultTitle;
    }

    /**
     * The lower-case name mirrors R.id, so ViewIds.id.bindButton reads like R.id.bindButton. It
     * differs from Id only by case, and Java treats the two as distinct classes.
     */
    public static final class id {
        private id() {
        }

        /**
         * These four serve the binding prompt: its title, subtitle, bind button and more-about
         * button.
         */
        public static final int bindButton = R.id.bindButton;
        public static final int bindingSubtitle = R.id.bindingSubtitle;
        public static final int bindingTitle = R.id.bindingTitle;
        public static final int moreAboutButton = R.id.moreAboutButton;
    }
}
