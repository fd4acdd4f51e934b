/*
 * Gathers the fields of a payment-requisites request. addExtra routes the post_date, account and
 * okato keys to their setters and ignores any other key, while the request id is set directly. The
 * request reads them back through getPrvId, getPost, getPostDate and getOkato. The account is
 * served by getPost, and the okato value is kept in the name field that getOkato returns.
 */
package ru.mw.network.variablesstorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.mw.moneyutils.Money;
import ru.mw.network.PayableRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequisitesRequest;

public class PaymentRequisitesRequestVariablesStorage implements PaymentRequisitesRequest.PaymentRequisitesRequestVariables, PayableRequest {
    private String account;
    private Long requestId;
    private String name;
    private String postDate;
    private String okato;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public void setOkato(String okato) {
        this.name = okato;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setAmount(Money amount) {

    }

    @Override
    public void addExtra(String key, String value) {
        // Keys are matched exactly and case-sensitively. A repeated key replaces the earlier
        // value.
        if ("post_date".equals(key))
            setPostDate(value);
        else if ("account".equals(key))
            setAccount(value);
        else if ("okato".equals(key))
            setOkato(value);
    }

    @Override
    public Long getPrvId() {
        return requestId;
    }

    @Override
    public String getPost() {
        return account;
    }

    @Override
    public String getKey() {
        return okato;
    }

    @Override
    public Date getPostDate() {
        try {
            // Parses day.month.four-digit-year text with a new default-locale formatter on each
            // call. A null or unparsable value returns null instead of throwing.
            return postDate == null ? null : new SimpleDateFormat("dd.MM.yyyy").parse(postDate);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public String getOkato() {
        return name;
    }
}
