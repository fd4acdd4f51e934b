/*
 * Holds parameters for the GetOgvInfo request. addExtra routes three named extras into fields, and
 * the getters hand them to the request. The post_date extra is kept as text and parsed only when
 * getPostDate is called. getKey returns a separate postDate field that only setPostDate fills.
 */
package ru.mw.network.variablesstorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.GetOgvInfoRequest;

public class BillMetadata implements GetOgvInfoRequest.OgvInfoParams, PaymentRequest {

    private String account;
    private String dateText;
    private String postDate;
    private String okato;
    private Long providerId;

    public BillMetadata() {
    }

    @Override
    public void addExtra(String name, String value) {
        // Names are matched exactly and case-sensitively; any other name, or null, is ignored.
        if ("post_date".equals(name)) {
            setDateText(value);
        } else if ("account".equals(name)) {
            setAccount(value);
        } else if ("okato".equals(name)) {
            setOkato(value);
        }
    }

    @Override
    public String getOkato() {
        return okato;
    }

    @Override
    public String getKey() {
        return postDate;
    }

    /**
     * Parses dateText with the pattern dd.MM.yyyy, building a new formatter on each call. Missing
     * text or text that fails to parse yields null rather than an exception.
     */
    @Override
    public Date getPostDate() {
        try {
            if (dateText != null) {
                return new SimpleDateFormat("dd.MM.yyyy").parse(dateText);
            }
        } catch (ParseException ignored) {
        }
        return null;
    }

    @Override
    public String getPost() {
        return account;
    }


    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public void setOkato(String okato) {
        this.okato = okato;
    }

    @Override
    public Long getProviderId() {
        return providerId;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The amount is discarded; this holder carries none.
     */
    @Override
    public void setAmount(Money2 amount) {
    }

    @Override
    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }
}
