/*
 * Wraps a card-ordering HTTP error so that its message comes from the JSON body the server sent.
 * setResponse stores the response in the superclass and then reads the body into an ErrorBody.
 * getMessage joins the server's userMessage with text built from the per-field errors in
 * FieldErrors. Until setResponse has run, error is null and getMessage falls back to the
 * superclass message. FieldErrors keeps one list of messages for each form field and turns them
 * into Russian field labels or into display lines.
 */
package ru.mw.cards.ordering.api.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

/**
 * Built with no message, then filled by setResponse; getError and getMessage depend on that call
 * having happened.
 */
public class CardsCustomException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    /**
     * Parsed error body, set only in setResponse; null before that call, and getMessage checks for
     * that.
     */
    private ErrorBody error;

    /**
     * Returns this as the supertype so calls can be chained where the interceptor API expects it.
     */
    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
        // Must run first: the next line reads the body through getResponse(), which returns what
        // the superclass just stored.
        super.setResponse(response);
        error = getBodySafeAs(ErrorBody.class, getResponse().body());
        return this;
    }

    /**
     * Passes null to the superclass because the real detail arrives later through setResponse.
     */
    public CardsCustomException() {
        super(null);
    }

    /**
     * Only getMessage calls this, and only once error is non-null, so error itself is never
     * dereferenced while null here; a missing cause gives an empty suffix.
     */
    private String causeText() {
        return error.getCause() == null ? "" : error.getCause().buildErrorText();
    }

    public ErrorBody getError() {
        return error;
    }

    /**
     * Example: userMessage "Bad data" and a cause with lastName ["too long"] give "Bad
     * data\nОшибка в поле Фамилия: too long\n"; with no cause the result is just "Bad data".
     */
    @Override
    public String getMessage() {
        return error == null ? super.getMessage() : error.getUserMessage() + causeText();
    }

    /**
     * Unknown keys in the server JSON are ignored when reading, and null fields are left out when
     * writing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ErrorBody implements Serializable {

        @JsonProperty("serviceName")
        String serviceName;

        @JsonProperty("errorCode")
        String errorCode;

        @JsonProperty("userMessage")
        String userMessage;

        /**
         * Per-field validation messages; null when the body has no "cause" key.
         */
        @JsonProperty("cause")
        FieldErrors cause;

        public FieldErrors getCause() {
            return cause;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        /**
         * Package-private: only code in this package, such as getMessage, reads the raw user
         * message.
         */
        String getUserMessage() {
            return userMessage;
        }

        /**
         * Each list holds the server's messages for one form field and stays null when its key is
         * absent from the JSON.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class FieldErrors implements Serializable {

            @JsonProperty("lastName")
            List<String> lastName;

            @JsonProperty("firstName")
            List<String> firstName;

            @JsonProperty("middleName")
            List<String> middleName;

            @JsonProperty("embossedName")
            List<String> embossedName;

            @JsonProperty("street")
            List<String> street;

            @JsonProperty("house")
            List<String> house;

            @JsonProperty("building")
            List<String> building;

            @JsonProperty("flat")
            List<String> flat;

            @JsonProperty("corpus")
            List<String> corpus;

            @JsonProperty("postcode")
            List<String> postcode;

            @JsonProperty("region")
            List<String> region;

            @JsonProperty("city")
            List<String> city;

            /**
             * Returns the Russian label of each field with at least one message, in a fixed order:
             * name fields first, then address parts, then region and city. Null and empty lists
             * are both skipped, so lastName ["x"] with city [] gives ["Фамилия"]. The result is a
             * new list and is empty when no field has messages.
             */
            public List<String> getErrorFields() {
                List<String> fields = new ArrayList<>();

                if (lastName != null && lastName.size() > 0) {
                    fields.add("Фамилия");
                }
                if (firstName != null && firstName.size() > 0) {
                    fields.add("Имя");
                }
                if (middleName != null && middleName.size() > 0) {
                    fields.add("Отчество");
                }
                if (embossedName != null && embossedName.size() > 0) {
                    fields.add("Имя на карте");
                }

                if (street != null && street.size() > 0) {
                    fields.add("Улица");
                }
                if (house != null && house.size() > 0) {
                    fields.add("Дом");
                }
                if (building != null && building.size() > 0) {
                    fields.add("Строение");
                }
                if (flat != null && flat.size() > 0) {
                    fields.add("Квартира");
                }
                if (corpus != null && corpus.size() > 0) {
                    fields.add("Корпус");
                }
                if (postcode != null && postcode.size() > 0) {
                    fields.add("Индекс");
                }

                if (region != null && region.size() > 0) {
                    fields.add("Регион");
                }
                if (city != null && city.size() > 0) {
                    fields.add("Населенный пункт");
                }

                return fields;
            }

            /**
             * Writes one line per message, grouped by field in the same order as getErrorFields. A
             * null list is skipped, and an empty one adds nothing. Example: firstName ["empty"]
             * and house ["bad", "long"] give "\nОшибка в поле Имя: empty\nОшибка в поле Дом:
             * bad\nОшибка в поле Дом: long\n".
             */
            String buildErrorText() {
                StringBuilder builder = new StringBuilder();
                // The leading newline is always written, so the field lines start below the user
                // message that getMessage puts in front of them.
                builder.append("\n");
                if (lastName != null) {
                    for (String text : lastName) {
                        builder.append("Ошибка в поле Фамилия: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (firstName != null) {
                    for (String text : firstName) {
                        builder.append("Ошибка в поле Имя: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (middleName != null) {
                    for (String text : middleName) {
                        builder.append("Ошибка в поле Отчество: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (embossedName != null) {
                    for (String text : embossedName) {
                        builder.append("Ошибка в поле Имя на карте: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (street != null) {
                    for (String text : street) {
                        builder.append("Ошибка в поле Улица: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (house != null) {
                    for (String text : house) {
                        builder.append("Ошибка в поле Дом: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (building != null) {
                    for (String text : building) {
                        builder.append("Ошибка в поле Строение: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (flat != null) {
                    for (String text : flat) {
                        builder.append("Ошибка в поле Квартира: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (corpus != null) {
                    for (String text : corpus) {
                        builder.append("Ошибка в поле Корпус: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (postcode != null) {
                    for (String text : postcode) {
                        builder.append("Ошибка в поле Индекс: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (region != null) {
                    for (String text : region) {
                        builder.append("Ошибка в поле Регион: ")
                                .append(text)
                                .append("\n");
                    }
                }

                if (city != null) {
                    for (String text : city) {
                        builder.append("Ошибка в поле Населенный пункт: ")
                                .append(text)
                                .append("\n");
                    }
                }

                return builder.toString();
            }
        }
    }
}
