/*
 * Label strings: English words such as Click, Open or Error, Russian button captions, and in
 * IdentificationStrings the identification screen names, sources and profile field names.
 */
package ru.mw.utils.constants;

/**
 * A final class that holds only constants.
 */
public final class UiLabels {
    /**
     * Russian caption, like every other *_LABEL field and ENTER_MANUALLY.
     */
    public static final String BACK_LABEL = "Назад";
    /**
     * Differs from POPUP only in the spaces around the hyphen, so the two are distinct values.
     */
    public static final String POPUP_SPACED = "Pop - up";
    public static final String POPUP = "Pop-up";
    public static final String FIELD = "Field";
    public static final String SERVER = "Server";
    public static final String ERROR = "Error";
    public static final String PIN = "PIN";
    public static final String SUCCESS = "Success";
    public static final String IN_PROGRESS = "InProgress";
    public static final String DELETE = "Delete";
    public static final String SA_EL = "SA_EL";
    public static final String SA_EV = "SA_EV";
    public static final String FAVORITES = "Favorites";
    public static final String BILLS = "Bills";
    public static final String BILL = "Bill";
    public static final String FILL = "Fill";
    public static final String LINK = "Link";
    public static final String LOADED = "Loaded";
    public static final String DATA = "Data";
    public static final String DATE = "Date";
    public static final String CHECK_UPDATE = "CheckUpdate";
    public static final String REFUSE_LABEL = "Отказаться";
    public static final String ENTER_LABEL = "Ввести";
    public static final String CANCEL_LABEL = "Отмена";
    public static final String CLOSE_LABEL = "Закрыть";
    public static final String CONFIRM = "Confirm";
    public static final String CHANGE_LABEL = "Изменить";
    public static final String CONTINUE_LABEL = "Продолжить";
    public static final String ENTER_MANUALLY = "Ввести руками";
    public static final String OPEN = "Open";
    public static final String SWITCH = "Switch";
    public static final String QUESTION = "Question";
    public static final String HIDE = "Hide";
    public static final String SHOW = "Show";
    public static final String GET = "Get";
    public static final String PAGE = "Page";
    public static final String CHOOSE = "Choose";
    public static final String LIST = "List";
    public static final String CLICK = "Click";
    public static final String PAY = "Pay";
    public static final String SWIPE = "Swipe";
    public static final String SAVE = "Save";
    public static final String DEEPLINK = "Deeplink";
    public static final String BUTTON = "Button";
    public static final String ELEMENT = "Element";
    public static final String CARD = "Card";
    public static final String CATEGORIES = "Categories";

    /////// Identification statuses and screens values

    public final class IdentificationStrings {
        public static final String IDENTIFICATION_SCREEN_0 =
                "Экран идентификации: 0 экран";
        public static final String IDENTIFICATION_SCREEN_1 =
                "Экран идентификации: 1 экран";
        public static final String IDENTIFICATION_SCREEN_EXTRA =
                "Экран идентификации: доп.экран";
        public static final String POST_IDENTIFICATION_SCREEN =
                "Постидентификационный экран";
        /**
         * This and IS_FULL_IDENTIFICATION_KEY are lowercase keys rather than display text, unlike
         * the Russian values around them.
         */
        public static final String IDENTIFICATION_FLAG_KEY = "identification_flag";
        public static final String BEFORE_PAYMENT = "До платежа";
        public static final String PROFILE = "Профиль";
        public static final String UNDEFINED = "undefined";
        public static final String FULL_IDENTIFICATION_REQUIRED = "Требуется полная идентификация";
        public static final String PROMO_BOOST = "Промо Boost";
        public static final String IS_FULL_IDENTIFICATION_KEY = "is_full_identification";

        /**
         * Имена полей профиля
         */
        public static final String FIRST_NAME = "Имя";
        public static final String LAST_NAME = "Фамилия";
        public static final String MIDDLE_NAME = "Отчество";
    }
}
