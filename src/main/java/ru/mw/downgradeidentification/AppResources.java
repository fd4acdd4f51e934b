/*
 * Gives public names to this module's view ids and layout resources, grouped into Id and Layout
 * the way R groups them. Every field copies the matching R value, so a name here and the same name
 * on R hold the same int and can be used interchangeably. The outer class and both nested classes
 * have private constructors, so they serve only as holders for constants.
 */
package ru.mw.downgradeidentification;

/**
 * Resource ids of this module under the names its bindings read them by: each one is the id
 * aapt gives the resource of that name (the module R is generated from the same res tree).
 */
public final class AppResources {
    /**
     * Private, so AppResources remains a namespace for Id and Layout and is never instantiated.
     */
    private AppResources() {
    }

    /**
     * These are view ids for findViewById-style lookups. One name stands for one int across every
     * layout of the module, so ids such as title, icon or button reached from different layouts
     * share a value.
     */
    public static final class Id {
        /**
         * A holder only; it is never instantiated.
         */
        private Id() {
        }

        /**
         * Each line reads the R.id field of the same name from this package's R, so renaming an id
         * in the layouts means renaming both that field and this one, or this class stops
         * compiling. For example, findViewById(AppResources.Id.aboutButton) and
         * findViewById(R.id.aboutButton) return the same view, since both fields hold one int.
         */
        public static final int aboutButton = R.id.aboutButton;
        public static final int aboutStatusButton = R.id.aboutStatusButton;
        public static final int aboutYouTitle = R.id.aboutYouTitle;
        public static final int brandButton = R.id.brandButton;
        /**
         * brandButtonEvviVanFullReplicated and brandButton are two distinct ids; a lookup by one
         * never finds the view tagged with the other. The same holds for toolbar and
         * toolbarEvviVanFullReplicated.
         */
        public static final int brandButtonEvviVanFullReplicated = R.id.brandButtonEvviVanFullReplicated;
        public static final int button = R.id.button;
        public static final int buttonContainer = R.id.buttonContainer;
        public static final int buttonsContainer = R.id.buttonsContainer;
        public static final int calnoRelConfirmationCloseButton = R.id.calnoRelConfirmationCloseButton;
        public static final int closeButton = R.id.closeButton;
        public static final int continueIdent = R.id.continueIdent;
        public static final int cost = R.id.cost;
        public static final int downgradeImage = R.id.downgradeImage;
        public static final int downgradeStatusButton = R.id.downgradeStatusButton;
        public static final int downgradeStatusCloseButton = R.id.downgradeStatusCloseButton;
        public static final int downgradeSubtitle = R.id.downgradeSubtitle;
        public static final int downgradeTitle = R.id.downgradeTitle;
        public static final int emailHint = R.id.emailHint;
        public static final int emailInput = R.id.emailInput;
        public static final int errorImage = R.id.errorImage;
        public static final int errorMainButton = R.id.errorMainButton;
        public static final int errorOnData = R.id.errorOnData;
        public static final int errorStub = R.id.errorStub;
        public static final int errorSubtitle = R.id.errorSubtitle;
        public static final int errorTitle = R.id.errorTitle;
        public static final int errorView = R.id.errorView;
        public static final int esiaButton = R.id.esiaButton;
        public static final int finalScreenBrandButton = R.id.finalScreenBrandButton;
        public static final int finalScreenCloseButton = R.id.finalScreenCloseButton;
        public static final int finalScreenImage = R.id.finalScreenImage;
        public static final int finalScreenLayout = R.id.finalScreenLayout;
        public static final int finalScreenSubtitle = R.id.finalScreenSubtitle;
        public static final int finalScreenTitle = R.id.finalScreenTitle;
        public static final int foreignCitizenship = R.id.foreignCitizenship;
        public static final int icon = R.id.icon;
        public static final int iconContainer = R.id.iconContainer;
        public static final int iconWithTitleContainer = R.id.iconWithTitleContainer;
        public static final int identificationWaysClose = R.id.identificationWaysClose;
        public static final int identificationWaysCloseIcon = R.id.identificationWaysCloseIcon;
        public static final int identificationWaysImage = R.id.identificationWaysImage;
        public static final int identificationWaysLayout = R.id.identificationWaysLayout;
        public static final int identificationWaysSubtitle = R.id.identificationWaysSubtitle;
        public static final int identificationWaysTitle = R.id.identificationWaysTitle;
        public static final int image = R.id.image;
        public static final int indentMarginHack = R.id.indentMarginHack;
        /**
         * linearLayout, linearLayout2 and linerLayout are three different ids, spelled as they
         * appear in the layouts. Changing a spelling here alone would break the reference to R.
         */
        public static final int linearLayout = R.id.linearLayout;
        public static final int linearLayout2 = R.id.linearLayout2;
        public static final int linerLayout = R.id.linerLayout;
        public static final int loader = R.id.loader;
        public static final int mainButton = R.id.mainButton;
        public static final int mainScreenLayout = R.id.mainScreenLayout;
        public static final int manualInputButton = R.id.manualInputButton;
        public static final int mobileOperatorText = R.id.mobileOperatorText;
        public static final int ofertaText = R.id.ofertaText;
        public static final int offlineIdentButton = R.id.offlineIdentButton;
        public static final int onlineIdentButton = R.id.onlineIdentButton;
        public static final int organisationNameHint = R.id.organisationNameHint;
        public static final int organisationNameInput = R.id.organisationNameInput;
        public static final int personalDataContainer = R.id.personalDataContainer;
        public static final int placeholderContainer = R.id.placeholderContainer;
        public static final int smsDescription = R.id.smsDescription;
        public static final int smsInfo = R.id.smsInfo;
        public static final int smsPin = R.id.smsPin;
        public static final int smsTitle = R.id.smsTitle;
        public static final int smsView = R.id.smsView;
        public static final int subtitle = R.id.subtitle;
        public static final int title = R.id.title;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbarEvviVanFullReplicated = R.id.toolbarEvviVanFullReplicated;
        public static final int workPositionHint = R.id.workPositionHint;
        /**
         * The list ends here. An id added to the layouts is reachable through R at once, but
         * through Id only after a line like these is added.
         */
        public static final int workPositionInput = R.id.workPositionInput;
    }

    /**
     * These are layout resource ids for LayoutInflater.inflate or setContentView; like Id, each
     * field mirrors the R.layout field of the same name.
     */
    public static final class Layout {
        /**
         * Uses the same non-instantiable pattern as Id.
         */
        private Layout() {
        }

        /**
         * Field names follow the layout file names, so activity_downgrade_status stands for
         * activity_downgrade_status.xml under res/layout.
         */
        public static final int activity_downgrade_status = R.layout.activity_downgrade_status;
        public static final int activity_ident_kz_full_replicated = R.layout.activity_ident_kz_full_replicated;
        public static final int activity_identification_ways = R.layout.activity_identification_ways;
        public static final int activity_mobile_ident_info = R.layout.activity_mobile_ident_info;
        public static final int button_with_icon_subtitle_cost = R.layout.button_with_icon_subtitle_cost;
        public static final int button_with_icon_title_subtitle = R.layout.button_with_icon_title_subtitle;
        public static final int countries_bottom_sheet = R.layout.countries_bottom_sheet;
        public static final int fragment_container_2 = R.layout.fragment_container_2;
        public static final int fragment_downgrade_status_final = R.layout.fragment_downgrade_status_final;
        public static final int fragment_downgrade_status_loader = R.layout.fragment_downgrade_status_loader;
        public static final int fragment_downgrade_status_main = R.layout.fragment_downgrade_status_main;
        public static final int fragment_identification_kz_replicated = R.layout.fragment_identification_kz_replicated;
        public static final int fragment_identification_kz_replicated_final = R.layout.fragment_identification_kz_replicated_final;
        public static final int fragment_identification_ways = R.layout.fragment_identification_ways;
        public static final int fragment_mobile_ident_info = R.layout.fragment_mobile_ident_info;
        public static final int fragment_mobile_ident_sms = R.layout.fragment_mobile_ident_sms;
        /**
         * A layout added to res/layout gets no field here automatically; it must be listed by hand
         * to be reachable through this class.
         */
        public static final int fragment_my_data_confirmation = R.layout.fragment_my_data_confirmation;
    }
}
