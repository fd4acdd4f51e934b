/*
 * Collects identification data that the caller sets and a send request reads through getters; it
 * is Serializable. Each setter fills its own field, but several getters read other fields.
 * getLastName returns the passport series, getMiddleName the passport number, getPassportNumber
 * the last name, getInn the middle name, getSnils the inn, and getOms the confirmation code.
 * getFirstName and getBirthDate return their own fields, and every value is null until its setter
 * runs.
 */
package ru.mw.network.variablesstorage;

import java.io.Serializable;

import ru.mw.qiwiwallet.networking.network.api.xml.IdentificationSendRequest;

public class IdentificationSendRequestVariablesStorage implements IdentificationSendRequest.IdentificationSendRequestVariables, Serializable
{
    private String firstName;
    private String lastName;
    private String middleName;

    private String passportSeries;
    private String passportNumber;

    private String birthDate;
    private String inn;
    private String confirmationCode;

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName()
    {
        return passportSeries;
    }

    public void setPassportSeries(String passportSeries) {
        this.passportSeries = passportSeries;
    }

    @Override
    public String getMiddleName()
    {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    @Override
    public String getPassportNumber()
    {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    @Override
    public String getInn() {
        return middleName;
    }

    @Override
    public String getSnils() {
        return inn;
    }

    /**
     * The confirmation code leaves this object only through getOms.
     */
    @Override
    public String getOms() {
        return confirmationCode;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }
}
