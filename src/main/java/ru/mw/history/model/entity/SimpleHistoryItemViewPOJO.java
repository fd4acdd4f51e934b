package ru.mw.history.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Provide a View title and account
 * Needed for display
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleHistoryItemViewPOJO implements Serializable {

    /**
     * Maps the "title" and "account" keys; a null value is left out when serialized.
     */
    @JsonProperty("title")
    private String title;
    @JsonProperty("account")
    private String account;


    /**
     * To display a account title
     *
     * @return The account
     */
    public String getAccount() {
        return account;
    }

    /**
     * to display a title of transaction
     *
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null field prints as null, e.g. View{title = 'X',account = 'null'}.
     */
    @Override
    public String toString() {
        return "View{" +
                "title = '" + title + '\'' +
                ",account = '" + account + '\'' +
                '}';
    }
}
