/*
 * Gathers an identification response from the parser and is Serializable. Most setters take two
 * values and fill a pair of fields in argument order; the rest fill one field each. Getters read
 * single fields, for example getPassportSeries for the first argument of setFirstName and
 * getIssuerName for the first argument of setLastName. All strings are null until their setter
 * runs.
 */
package ru.mw.network.variablesstorage;

import java.io.Serializable;

import ru.mw.qiwiwallet.networking.network.api.xml.IdentificationGetRequest;

public class IdentificationGetResponseVariablesStorage implements IdentificationGetRequest.IdentificationGetResponseVariables, Serializable
{
    private String passportSeries = null;
    private String passportNumber = null;
    private String issuerName = null;
    private String issuerCode = null;
    private String registrationCity = null;
    private String registrationRegion = null;
    private String documentType = null;
    private String documentIssuer = null;
    private String addressLine = null;
    private String addressDetail = null;
    private String birthDate = null;
    private String snils = null;
    private String oldName = null;
    /**
     * Starts true, so isConfirmed returns true unless setIdentificationRequired is called with
     * false.
     */
    private boolean confirmed = true;

    @Override
    public void setIdentificationRequired(boolean confirmed)
    {
        this.confirmed = confirmed;
    }

    @Override
    public void setFirstName(String passportSeries, String passportNumber)
    {
        this.passportSeries = passportSeries;
        this.passportNumber = passportNumber;
    }

    @Override
    public void setLastName(String issuerName, String issuerCode)
    {
        this.issuerName = issuerName;
        this.issuerCode = issuerCode;
    }

    /**
     * The first argument here is what getRegistrationCity returns.
     */
    @Override
    public void setMiddleName(String registrationCity, String registrationRegion)
    {
        this.registrationCity = registrationCity;
        this.registrationRegion = registrationRegion;
    }

    /**
     * The first argument here is what getDocumentType returns.
     */
    @Override
    public void setPassportNumber(String documentType, String documentIssuer)
    {
        this.documentType = documentType;
        this.documentIssuer = documentIssuer;
    }

    /**
     * The first argument here is what getAddressLine returns.
     */
    @Override
    public void setBirthDate(String addressLine, String addressDetail)
    {
        this.addressLine = addressLine;
        this.addressDetail = addressDetail;
    }

    /**
     * The inn value is stored in birthDate, so getBirthDate returns whatever setInn received.
     */
    @Override
    public void setInn(String inn)
    {
        this.birthDate = inn;
    }

    @Override
    public void setSnils(String snils)
    {
        this.snils = snils;
    }

    @Override
    public void setOms(String oms)
    {
        this.oldName = oms;
    }

    @Override
    public void deleteStaleRows()
    {
    }

    public String getPassportSeries()
    {
        return passportSeries;
    }

    public String getIssuerName()
    {
        return issuerName;
    }

    public String getRegistrationCity()
    {
        return registrationCity;
    }

    public String getDocumentType()
    {
        return documentType;
    }

    public String getAddressLine()
    {
        return addressLine;
    }

    public boolean isConfirmed()
    {
        return confirmed;
    }

    public String getBirthDate()
    {
        return birthDate;
    }
}
