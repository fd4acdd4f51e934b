/*
 * Holds four strings set one by one and hands them to a RecreateQvcSource consumer under different
 * getter names: getFromAddress returns the middle name, getDocumentNumber the phone, getFromName
 * the first name and getFromNameF the last name. Each stays null until its setter runs.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.RecreateQvcRequest.RecreateQvcSource;

public class PersonNameHolder implements RecreateQvcSource   {

    private String middleName;
    private String phone;
    private String firstName;
    private String lastName;


    @Override
    public String getFromAddress() {
        return this.middleName;
    }

    @Override
    public String getDocumentNumber() {
        return this.phone;
    }

    @Override
    public String getFromName() {
        return this.firstName;
    }

    @Override
    public String getFromNameF() {
        return this.lastName;
    }


    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
