/*
 * Jackson model pairing a card (CardDto under the key "qvx") with its Money2 balance and its
 * CardProduct info. isQvcCpa classifies the entry by the product type, and the copy constructor
 * builds a new entry from the three parts of an existing one.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.history.api.Money2;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QvcCardEntry {

    @JsonProperty("qvx")
    private CardDto qvx;
    @JsonProperty("balance")
    private Money2 balance;
    @JsonProperty("info")
    private CardProduct info;

    public QvcCardEntry() {
    }

    /**
     * Hidden from Jackson so parsing uses the no-argument constructor and the setters.
     */
    @JsonIgnore
    public QvcCardEntry(CardDto qvx, Money2 balance, CardProduct info) {
        this.qvx = qvx;
        this.balance = balance;
        this.info = info;
    }

    @JsonIgnore
    public QvcCardEntry(QvcCardEntry qvcCardEntry) {
        // Shallow copy: both entries share the same CardDto, Money2 and CardProduct objects, so
        // changing one through their setters shows in the other; a null argument throws
        // NullPointerException.
        this(qvcCardEntry.getQvx(), qvcCardEntry.getBalance(), qvcCardEntry.getInfo());
    }

    @JsonIgnore
    public boolean isQvcCpa() {
        // True only when info exists and its type is exactly "QVC_CPA", with case counted; null
        // info or null type gives false.
        return getInfo() != null && "QVC_CPA".equals(getInfo().getType());
    }

    @JsonProperty("balance")
    public Money2 getBalance() {
        return balance;
    }

    @JsonProperty("info")
    public CardProduct getInfo() {
        return info;
    }

    @JsonProperty("qvx")
    public CardDto getQvx() {
        return qvx;
    }

    @JsonProperty("balance")
    public void setBalance(Money2 balance) {
        this.balance = balance;
    }

    @JsonProperty("info")
    public void setInfo(CardProduct info) {
        this.info = info;
    }

    @JsonProperty("qvx")
    public void setQvx(CardDto qvx) {
        this.qvx = qvx;
    }

}
