/*
 * Holds the parameters for a payment reports request. Only the period type, the date range and the
 * public keyword can be set from outside. Setting a date range forces the period type to CUSTOM.
 * Nothing in the class assigns searchText, fromDate or page, so getAgentId and getDate return null
 * and getReference returns "0".
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.PaymentReportsRequest;

public class PaymentReportsRequestVariablesStorage implements PaymentReportsRequest.PaymentReportsRequestVariables {

    private PaymentReportsRequest.ReportPeriodType periodType;
    private Date startDate;
    private Date endDate;
    /**
     * Public and written directly by callers. getOrderId returns it unchanged, null if unset.
     */
    public String keyword;
    private Date fromDate;
    private String searchText;
    private int page;

    public void setPeriodType(PaymentReportsRequest.ReportPeriodType periodType) {
        this.periodType = periodType;
    }

    public void setDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // Any range set here overrides an earlier setPeriodType with CUSTOM.
        this.periodType =
                PaymentReportsRequest.ReportPeriodType.CUSTOM;
    }

    @Override
    public PaymentReportsRequest.ReportPeriodType getPeriodType() {
        return periodType;
    }

    @Override
    public Date getFromDate() {
        return startDate;
    }

    @Override
    public Date getToDate() {

        return endDate;
    }

    @Override
    public String getAgentId() {
        return searchText;
    }

    @Override
    public Date getDate() {
        return fromDate;
    }

    @Override
    public String getReference() {
        return String.valueOf(page);
    }

    @Override
    public String getOrderId() {
        return keyword;
    }

}
