/*
 * Models a monthly payment schedule exchanged as JSON: a status, an interval of days, the server's
 * next payment date and an autoAccept flag that starts true. Beside these it keeps a local next
 * payment date, worked out from the interval's day and today and never serialized.
 * setNextPaymentDate derives that local date only when an interval is already present, so the
 * interval must be set first, as FavouritePayment does when reading a cursor.
 */
package ru.mw.favourites.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FavouritesScheduleTask implements Serializable {

    /**
     * JSON property for status.
     */
    @JsonProperty(value = "status")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    String mStatus;

    /**
     * JSON property for interval.
     */
    @JsonProperty(value = "interval")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    Interval mInterval;

    /**
     * JSON property for nextPaymentDate.
     */
    @JsonProperty(value = "nextPaymentDate")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    String mNextPaymentDate;

    /**
     * JSON property for autoAccept.
     */
    @JsonProperty(value = "autoAccept")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    Boolean mAutoAccept = true;

    @JsonIgnore
    String mNextPaymentDateLocal;

    /**
     * Jackson calls this setter when reading nextPaymentDate, so the local date is derived during
     * deserialization only if the interval was already read; otherwise it stays null.
     */
    @JsonProperty(value = "nextPaymentDate")
    public void setNextPaymentDate(String mNextPaymentDate) {
        this.mNextPaymentDate = mNextPaymentDate;
        if (getInterval() != null) {
            setNextPaymentDateLocal(getInterval().getDay());
        }
    }

    FavouritesScheduleTask() {

    }

    /**
     * A null day gives an Inactive task with no interval. Any other day gives an Active task whose
     * Interval throws IllegalArgumentException unless the day is 1 to 29.
     */
    @JsonIgnore
    public FavouritesScheduleTask(Integer initialDay) {
        this.mStatus = initialDay == null ? "Inactive" : "Active";
        if (initialDay != null) {
            this.mInterval = new Interval(initialDay);
        }
    }

    /**
     * Mixes in the locally computed date, so tasks with the same server data hash differently when
     * their local dates were computed on different days.
     */
    @Override
    public int hashCode() {
        int result = mInterval == null ? 0 : mInterval.hashCode();
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        result = 31 * result + (mNextPaymentDate != null ? mNextPaymentDate.hashCode() : 0);
        result = 31 * result + (mNextPaymentDateLocal != null ? mNextPaymentDateLocal.hashCode() : 0);
        result = 31 * result + (mAutoAccept != null ? mAutoAccept.hashCode() : 0);
        return result;
    }

    /**
     * Get local new schedule task execution date
     *
     * @return formatted date
     */
    @JsonIgnore
    public String getNextPaymentDateLocal() {
        return mNextPaymentDateLocal;
    }

    @JsonIgnore
    public String getNextPaymentDate() {
        return mNextPaymentDate;
    }

    @JsonIgnore
    private void setNextPaymentDateLocal(String nextPaymentDateLocal) {
        this.mNextPaymentDateLocal = nextPaymentDateLocal;
    }

    /**
     * Set local new schedule task execution date
     *
     * @param day   day of month of the payment
     */
    @JsonIgnore
    public void setNextPaymentDateLocal(int day) {
        // Takes the current moment in the default time zone as now.
        setNextPaymentDateLocal(day,new DateTime());
    }
    @JsonIgnore
    public String setNextPaymentDateLocal(int day, DateTime now) {
        // days below 29 are exact days of month unless the interval is last-day, 29 and above mean the last day of month
        int today = now.getDayOfMonth();
        DateTime date;
        if (day < 29 && !(mInterval != null && mInterval.isLastDay())) {
            date = now.withDayOfMonth(day);
            if (day <= today) {
                date = date.plusMonths(1);
            }
        } else if (day == today) {
            date = now.withDayOfMonth(1).plusMonths(1).dayOfMonth().withMaximumValue();
        } else {
            date = now.dayOfMonth().withMaximumValue();
        }
        String out = date.toString(ISODateTimeFormat.dateTime());
        setNextPaymentDateLocal(out);
        return out;
    }

    /**
     * @return interval
     */
    @JsonIgnore
    public Interval getInterval() {
        return mInterval;
    }

    /**
     * Sets interval.
     *
     * @param interval interval
     */
    @JsonIgnore
    public void setInterval(Interval interval) {
        mInterval = interval;
    }

    @JsonIgnore
    public String getStatus() {
        return mStatus;
    }

    @JsonIgnore
    public void setStatus(String status) {
        mStatus = status;
    }

    /**
     * Holds one EachMonth recurrence. The day list has the chosen day for 1 to 28 and is empty for
     * 29, which sets isLastDay instead.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Interval implements Serializable {

        /**
         * JSON property for days.
         */
        @JsonProperty(value = "days")
        ArrayList<Integer> mDays;

        /**
         * JSON property for type.
         */
        @JsonProperty(value = "type")
        String mType;

        /**
         * JSON property for lastDayOfMonth.
         */
        @JsonProperty(value = "lastDayOfMonth")
        boolean isLastDay;

        /**
         * Example: 5 gives days [5] and isLastDay false; 29 gives an empty list and isLastDay
         * true; 0 or 30 throws.
         */
        @JsonIgnore
        Interval(int day) {
            mDays = new ArrayList<>(1);
            mType = "EachMonth";
            isLastDay = (day == 29);
            if (day < 1 || day > 29) {
                throw new IllegalArgumentException("day must be in interval from 1 to 29");
            }

            if (day < 29) {
                this.mDays.add(day);
            }
        }

        Interval() {
        }

        @JsonIgnore
        public int getDay() {
            if (isLastDay) {
                Calendar calendar = Calendar.getInstance();
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            return !mDays.isEmpty() ? mDays.get(0) : 1;

        }

        @JsonIgnore
        public boolean isLastDay() {
            return isLastDay;
        }

        @JsonIgnore
        @NonNull
        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }

        @JsonIgnore
        public ArrayList<Integer> getDays() {
            return mDays;
        }

        public void setDays(ArrayList<Integer> days) {
            mDays = days;
        }

        /**
         * FavouritePayment ORs this with the stored isLastDay column, so a schedule read from the
         * database can be last-day even when its day is below 29.
         */
        public void setLastDay(boolean lastDay) {
            isLastDay = lastDay;
        }

        @Override
        public int hashCode() {
            int result = mType != null ? mType.hashCode() : 0;
            result = 31 * result + (mDays != null ? mDays.hashCode() : 0);
            result = 31 * result + (isLastDay() ? 1 : 0);
            return result;
        }
    }
}
