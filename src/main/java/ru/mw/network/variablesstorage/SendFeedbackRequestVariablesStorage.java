/*
 * Holds a feedback message, email, subject and rating that callers set, and returns them through
 * the request interface's getters. getPhone returns the subject value and getType returns the
 * rating. Any field left unset stays null, and that includes the Integer rating.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.SendFeedbackRequest;

public class SendFeedbackRequestVariablesStorage implements SendFeedbackRequest.SendFeedbackRequestVariables {

    private String message;
    private String email;
    private String subject;
    private Integer rating;

    @Override
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getPhone() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public Integer getType() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }
}
