/*
 * Jackson maps a JSON object whose "limits" key holds, for each currency, a list of limit
 * warnings. Unknown JSON keys are skipped and null fields are left out when writing. Each warning
 * carries amounts (rest, max, spent), a message, an optional title/content description, a date
 * interval and a limit type. Two analytics strings ride along in memory but never reach JSON. A
 * shared empty-warning object lets callers pass "no warning" without using null and test for it
 * with isEmptyInstance.
 */
package ru.mw.jalvanex.limitWarning.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.mw.utils.Utils;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LimitInfoContainerDto {
    /**
     * Keyed by Currency, so each list holds the warnings for one currency; null until set by
     * Jackson, the map constructor or setMap.
     */
    @JsonProperty(value = "limits")
    private Map<Currency, List<LimitWarningDto>> mMap;

    public LimitInfoContainerDto() {
    }

    @JsonIgnore
    public LimitInfoContainerDto(Map<Currency, List<LimitWarningDto>> map) {
        this.mMap = map;
    }

    public Map<Currency, List<LimitWarningDto>> getLimitsMap() {
        return mMap;
    }

    public void setMap(Map<Currency, List<LimitWarningDto>> map) {
        mMap = map;
    }

    /**
     * Names must match the JSON "type" text exactly, since setType resolves it with valueOf.
     */
    public enum LimitInfoType {
        TURNOVER,
        REFILL,
        PROVIDER,
        PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class LimitWarningDto implements Serializable {
        @JsonProperty(value = "rest")
        private BigDecimal mRest;
        @JsonProperty(value = "max")
        private BigDecimal mMax;
        @JsonProperty(value = "spent")
        private BigDecimal mSpent;
        @JsonProperty(value = "message")
        private String mMessage;
        @JsonProperty(value = "description")
        private LimitDescription mDescription;
        @JsonProperty(value = "interval")
        private Interval mInterval;
        @JsonProperty(value = "type")
        private LimitInfoType mType;
        @JsonIgnore
        private String mProviderIdForAnalytics;
        @JsonIgnore
        private String mAccountForAnalytics;

        /**
         * Shallow copy of the seven JSON-backed fields: the Interval and LimitDescription objects
         * are shared with the source, and the two analytics strings stay null. A null argument
         * throws NullPointerException.
         */
        @JsonIgnore
        public LimitWarningDto(LimitWarningDto limitWarningDto) {
            this(limitWarningDto.getRest(), limitWarningDto.getMax(), limitWarningDto.getSpent(), limitWarningDto.getMessage(),
                    limitWarningDto.getDescription(), limitWarningDto.getInterval(), limitWarningDto.getType());
        }

        /**
         * Jackson routes "type" here as text. An unknown name throws IllegalArgumentException and
         * null throws NullPointerException; both are logged and swallowed, so mType keeps its
         * prior value (null on a fresh object) instead of failing the whole parse.
         */
        @JsonProperty(value = "type")
        public void setType(String type) {
            try {
                mType = LimitInfoType.valueOf(type);
            } catch (IllegalArgumentException | NullPointerException e) {
                Utils.logThrowable(e);
            }
        }

        @JsonIgnore
        public LimitWarningDto(BigDecimal rest, BigDecimal max, BigDecimal spent, String message, LimitDescription description, Interval interval, LimitInfoType type) {
            mRest = rest;
            mMax = max;
            mSpent = spent;
            mMessage = message;
            mDescription = description;
            mInterval = interval;
            mType = type;
        }

        public LimitWarningDto() {

        }

        public String getAccountForAnalytics() {
            return mAccountForAnalytics;
        }

        public LimitDescription getDescription() {
            return mDescription;
        }

        public Interval getInterval() {
            return mInterval;
        }

        public BigDecimal getMax() {
            return mMax;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getProviderIdForAnalytics() {
            return mProviderIdForAnalytics;
        }

        public BigDecimal getRest() {
            return mRest;
        }

        public BigDecimal getSpent() {
            return mSpent;
        }

        @JsonProperty(value = "type")
        public LimitInfoType getType() {
            return mType;
        }

        /**
         * Compares the exact runtime class, so this is true only for the object from
         * EmptyLimitWarningDto.getEmptyInstance, whose fields are all null.
         */
        public boolean isEmptyInstance() {
            return getClass() == EmptyLimitWarningDto.class;
        }

        /**
         * Not serialized; callers fill this and the provider id after parsing for their own use.
         */
        public void setAccountForAnalytics(String accountForAnalytics) {
            mAccountForAnalytics = accountForAnalytics;
        }

        @JsonProperty(value = "description")
        public void setDescription(LimitDescription description) {
            mDescription = description;
        }

        public void setProviderIdForAnalytics(String providerForAnalytics) {
            mProviderIdForAnalytics = providerForAnalytics;
        }

        /**
         * The analytics fields are left out of this text.
         */
        @Override
        public String toString() {
            return "LimitWarningDto{" +
                    "mRest=" + mRest +
                    ", mMax=" + mMax +
                    ", mSpent=" + mSpent +
                    ", mMessage='" + mMessage + '\'' +
                    ", mDescription='" + mDescription + '\'' +
                    ", mInterval=" + mInterval +
                    ", mType=" + mType +
                    '}';
        }

        /**
         * Marker subclass with a private constructor, so the only instance is the one
         * getEmptyInstance hands out.
         */
        public static class EmptyLimitWarningDto extends LimitWarningDto {
            private static EmptyLimitWarningDto mEmptyInstance;

            /**
             * Created on the first call and cached, so every later call returns the same object.
             */
            public static EmptyLimitWarningDto getEmptyInstance() {
                if (mEmptyInstance == null) {
                    mEmptyInstance = new EmptyLimitWarningDto();
                }
                return mEmptyInstance;
            }

            private EmptyLimitWarningDto() {
                super();
            }
        }

        public static class Interval implements Serializable {
            /**
             * Read and written as text with a numeric offset such as +0300 after the seconds.
             */
            @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ", shape = JsonFormat.Shape.STRING)
            @JsonProperty(value = "dateFrom")
            private Date mDateFrom;
            @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ", shape = JsonFormat.Shape.STRING)
            @JsonProperty(value = "dateTill")
            private Date mDateTill;

            public Date getDateFrom() {
                return mDateFrom;
            }

            public Date getDateTill() {
                return mDateTill;
            }

            @Override
            public String toString() {
                return "Interval{" +
                        "mDateFrom=" + mDateFrom +
                        ", mDateTill=" + mDateTill +
                        '}';
            }
        }

        /**
         * Title and content are only read from JSON; there are no setters, so Jackson fills the
         * fields directly.
         */
        public static class LimitDescription implements Serializable {
            @JsonProperty(value = "content")
            private String mContent;

            @JsonProperty(value = "title")
            private String mTitle;

            public String getContent() {
                return mContent;
            }

            public String getTitle() {
                return mTitle;
            }
        }
    }
}
