/*
 * Holds the passport data sent as the body of the full-identification request. The builder
 * collects the four values and converts the issue date from the day.month.year pattern to
 * year-month-day before building. The constructor stores its arguments as given. Unknown JSON
 * fields are ignored on reading.
 */
package ru.mw.identification.api.status.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.utils.Utils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class
PassportInfo {
    @JsonProperty ("passport")
    public String passport;
    @JsonProperty("issueAuthorityName")
    protected String issueAuthorityName;
    @JsonProperty("issueDate")
    protected String issueDate;
    @JsonProperty("issueAuthorityCode")
    protected String issueAuthorityCode;

    /**
     * Stores issueDate exactly as passed, with no format conversion; only the builder's
     * setIssueDate converts it.
     */
    public PassportInfo(String passport, String issueAuthorityName, String issueDate, String issueAuthorityCode) {
        this.passport = passport;
        this.issueAuthorityName = issueAuthorityName;
        this.issueDate = issueDate;
        this.issueAuthorityCode = issueAuthorityCode;
    }

    public static class PassportInfoBuilder {
        private String passport;
        private String issueAuthorityName;
        private String issueDate;
        private String issueAuthorityCode;

        /**
         * Any field that was never set stays null in the result.
         */
        public PassportInfo build() {
            return new PassportInfo(passport, issueAuthorityName, issueDate, issueAuthorityCode);
        }

        public PassportInfoBuilder setIssueAuthorityCode(String issueAuthorityCode) {
            this.issueAuthorityCode = issueAuthorityCode;
            return this;
        }

        public PassportInfoBuilder setIssueAuthorityName(String issueAuthorityName) {
            this.issueAuthorityName = issueAuthorityName;
            return this;
        }

        public PassportInfoBuilder setIssueDate(String issueDate) {
            // Converts through Utils.convertDateFormat from the dd.MM.yyyy pattern to yyyy-MM-dd,
            // so the built value puts the year first, then the month, then the day.
            this.issueDate = Utils.convertDateFormat(issueDate, "dd.MM.yyyy", "yyyy-MM-dd");
            return this;
        }

        public PassportInfoBuilder setPassport(String passport) {
            this.passport = passport;
            return this;
        }
    }

    public String getIssueAuthorityCode() {
        return issueAuthorityCode;
    }

    public String getIssueAuthorityName() {
        return issueAuthorityName;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getPassport() {
        return passport;
    }

    /**
     * Lists all four fields under the label PassportInfoPOJO.
     */
    @Override
    public String toString() {
        return "PassportInfoPOJO{" +
                "passport='" + passport + '\'' +
                ", issueAuthorityName='" + issueAuthorityName + '\'' +
                ", issueDate='" + issueDate + '\'' +
                ", issueAuthorityCode='" + issueAuthorityCode + '\'' +
                '}';
    }
}
