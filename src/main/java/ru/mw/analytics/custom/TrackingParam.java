package ru.mw.analytics.custom;

/**
 * Keys for analytics hit parameters. The string passed to each constant is the wire name, and
 * toString() adds the prefix.
 */
public enum TrackingParam {
    SYSTEM_HITTYPE("T"),                    //hittype
    SYSTEM_SERIALNUMBER("_S"),              //Serial Number

    EVENT_CATEGORY("EC"),                    //event category
    EVENT_ACTION("EA"),                    //event action
    EVENT_LABEL("EL"),                    //event label
    EVENT_VALUE("EV"),                    //event value

    TIMING_CATEGORY("UTC"),                    //timing category
    TIMING_VARIABLE("UTV"),                    //timing variable
    TIMING_TIME("UTT"),                    //timing time
    TIMING_LABEL("UTL"),                    //timing label

    SYSTEM_CLIENTID("CID"),                 //Client id
    SYSTEM_USERID("UID"),                   //User id
    SYSTEM_TIMESTAMP("HT"),                 //Timestamp
    SYSTEM_SCREEN("SR"),                   //Device-size
    SYSTEM_APP_ID("AID"),                   //Application id
    SYSTEM_APP_NAME("AN"),                   //Application name
    SYSTEM_APP_VERSION("AV"),                   //Application version
    SYSTEM_LANGUAGE("UL"),                   //User language

    // параметры пользоватаеля
    ACTIVITY_CLASSNAME("CD"),              //Класс и функция
    EXTRA_INFO("CN"),                        //ExtraInfo

    ROW_UID("CM1"),                          //Row - UID
    PRV_ID("CM2"),                           //Provider id
    PRV_NAME("CM3"),                         //Provider name
    THREAD_ID("CM4"),                        //Thread id
    APP_ID("CM5"),                          //AppId
    SYS_ID("CM6"),                           //SysId


    /**
     * Numbered constants become custom dimensions "CD" + number, so USER_STATE is "CD1" and
     * ACTIVITY_TITLE is "CD20".
     */
    USER_STATE(1),                        //Статус пользователя
    BRANDING(2),
    TXN_ID(3),

    PAYMENT_SUMM(4),                      //Сумма платежа
    PAYMENT_CURRENCY(5),

    PROVIDER_ID(6),                      //Идентификатор провайдера
    PROVIDER_NAME(7),                     //Имя провайдера
    SCREEN_PATH(8),

    ALL_GEO(10),                        //Последний геопозишен устройства
    ALL_BUILD_ID(11),
    ALL_IP(12),                         //IP пользователя
    ALL_DEVICE_TYPE(13),                //Тип устройства
    ALL_DEVICE_MODEL(14),               //Модель устройства
    ALL_DEVICE_ID(15),                  //ID устройства
    ALL_VERSION_OS(16),                 //Версия операционки устройсиа
    INSTALLED_APPS(17),                  // установлеённые приложения

    FIELD_CORRECT(18),
    ACTIVITY_TITLE(20),

    //OtherParams
    IS_SUCCESS("isSuccess"),
    /**
     * These keys are used as written, case included, giving for example "SA_currency".
     */
    CURRENCY("currency"),
    AMOUNT("amount"),
    PROVIDER("provider"),
    PROVIDER_CATEGORY("category"),
    REGION("region"),
    ERROR_MESSAGE("errorMessage"),
    NAV_SOURCE("navSource"),
    RESULT_ID("resultId"),
    REQUEST_ID("requestId"),

    CM("CM"),
    CS("CS"),
    LQ("LQ"),
    CI("CI"),

    AB_CONFIG("PLT");


    private final String value;

    private TrackingParam(String value) {
        this.value = value;
    }

    // numbered custom dimension, e.g. "CD6"
    private TrackingParam(int customNumber) {
        value = String.format("CD%d", customNumber);
    }

    /**
     * Example: EVENT_CATEGORY gives "SA_EC" and BRANDING gives "SA_CD2". The value field itself is
     * never exposed.
     */
    @Override
    public String toString() {
        return "SA_" + value;
    }
}
