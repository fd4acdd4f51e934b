/*
 * String keys and values for history requests: date and transaction parameters, paging extras,
 * direction, status and filter values, and date-time patterns.
 */
package ru.mw.utils.constants;

public class HistoryConstants {

    //param names
    /** Начальная дата */
    public static final String DATE_FROM = "date_from";
    /** Конечная дата */
    public static final String DATE_TO = "date_to";
    /** ID платежа*/
    public static final String TXN_ID = "txn_id";
    /** Тип ID платежа для поиска*/
    public static final String TXN_ID_TYPE = "txn_id_type";
    /** QVX id карты */
    public static final String QVX_CARD_ID = "qvxCardId";

    public static final String FILTER = "filter";

    /**
     * Number of items requested per history page.
     */
    public static final int PAGE_SIZE = 20;

    public static final String EXTRA_NEXT_DATE = "extra_next_date";
    /**
     * The stored key is this literal text, so any reader must use the same constant to find the
     * value.
     */
    public static final String EXTRA_NEXT_TXN_ID = "extra_next_txt_id";

    public static final String EXTRA_ROW_COUNT = "extra_row_count";

    /** Входящий и исходящий платежи */
    public static final String DIRECTION_IN = "IN";
    public static final String DIRECTION_OUT = "OUT";

    public static final String QIWI_CARD_TYPE = "QIWI_CARD";

    public static final String ALL_FILTER = "ALL";

    /** Статусы */
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_WAITING = "WAITING";
    public static final String STATUS_ERROR = "ERROR";

    public static final String HISTORY_ITEM_TYPE = "HISTORY_ITEM";
    /**
     * Both patterns end in a numeric zone offset; the second one adds milliseconds after the
     * seconds.
     */
    public static final String ISO_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String ISO_DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ";
    public static final String FILTER_CLEARED_FORCE = "filter_cleared_force";
}
