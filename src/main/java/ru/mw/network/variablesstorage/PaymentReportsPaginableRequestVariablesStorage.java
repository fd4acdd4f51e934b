/*
 * Holds the parameters for one page of a payment reports request and returns them through the
 * request's getters. Several getters return fields under other names: getAgentId gives the
 * keyword, getDate the since date, getReference the page number as text, and getOrderId a
 * direction word. configure sets all of them in one call. Because it goes through setDateRange,
 * the period type becomes CUSTOM, so call setPeriodType afterwards to use another period.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.PaymentReportsRequest;

public class PaymentReportsPaginableRequestVariablesStorage implements
        PaymentReportsRequest.PaymentReportsRequestVariables {
    private PaymentReportsRequest.ReportPeriodType periodType;
    private Date startDate;
    private Date endDate;

    private String keyword;
    private Date sinceDate;

    private int page;
    public int direction;

    public void setPeriodType(PaymentReportsRequest.ReportPeriodType periodType) {
        this.periodType = periodType;
    }

    public void setDateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        // Setting a range forces CUSTOM and overrides any earlier setPeriodType.
        this.periodType =
                PaymentReportsRequest.ReportPeriodType.CUSTOM;
    }

    public void configure(Date startDate, Date endDate, String keyword,
                          Date sinceDate, int page, int direction) {
        setDateRange(startDate, endDate);
        setKeywordSince(keyword, sinceDate);
        setPageAndDirection(page, direction);
    }

    public void setKeywordSince(String keyword, Date sinceDate) {
        this.keyword = keyword;
        this.sinceDate = sinceDate;
    }

    public void setPageAndDirection(int page, int direction) {
        this.page = page;
        this.direction = direction;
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
        return keyword;
    }

    @Override
    public Date getDate() {
        return sinceDate;
    }

    @Override
    public String getReference() {
        // For example, page 3 gives "3", and the default 0 gives "0".
        return String.valueOf(page);
    }

    @Override
    public String getOrderId() {
        // Maps the direction code to a word: 1 gives "in", 2 "out" and 3 "card". Any other value,
        // including the default 0, falls through to "all".
        switch (direction) {
            case 2:
                return "out";
            case 1:
                return "in";
            case 3:
                return "card";
        }
        return "all";
    }
}
