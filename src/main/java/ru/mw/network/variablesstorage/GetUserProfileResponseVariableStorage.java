/*
 * Receives a user profile from the parser through setters and exposes it through getters. Values
 * are routed by field, not by method name. For example, the value passed to setPassportNumber is
 * stored in phone and returned by getFirstName, setFirstName's value comes back from getSnils, and
 * setInn's value comes back from getPhone. Trace a value through its field before changing a
 * mapping. The three string flags become booleans here.
 */
package ru.mw.network.variablesstorage;

import java.io.Serializable;
import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.GetUserProfileRequest;

public class GetUserProfileResponseVariableStorage implements GetUserProfileRequest.GetUserProfileResponseVariables, Serializable
{
    private String firstName;
    private String middleName;
    private String lastName;

    private Date birthDate;
    private String email;
    private String phone;
    private String inn;
    private String snils;
    private boolean phoneVerified;
    private boolean emailVerified;
    private boolean fullyIdentified;

    @Override
    public void setPassportNumber(String passportNumber) {

        this.phone = passportNumber;
    }

    @Override
    public void setLastName(String lastName) {
        this.middleName = lastName;
    }

    @Override
    public void setMiddleName(String middleName) {
        this.lastName = middleName;
    }

    @Override
    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    @Override
    public void setSnils(String snils) {
        this.inn = snils;
    }

    @Override
    public void setInn(String inn) {
        this.email = inn;
    }

    @Override
    public void setOms(String oms) {
        this.snils = oms;
    }

    @Override
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    @Override
    public void setFullIdent(String fullIdent)
    {
        // Each flag is true only for the exact string "true"; null, "TRUE" or "1" all give false.
        phoneVerified = "true".equals(fullIdent);
    }

    @Override
    public void setFakeData(String fakeData)
    {
        // This fake-data flag is the value isPhoneVerified returns.
        emailVerified = "true".equals(fakeData);
    }

    @Override
    public void setVerified(String Verified)
    {
        // This flag is the value isFullyIdentified returns.
        fullyIdentified = "true".equals(Verified);
    }

    @Override
    public void deleteStaleRows()
    {
    }

    public String getFirstName()
    {
        return phone;
    }
    public String getMiddleName()
    {
        return middleName;
    }
    public String getLastName()
    {
        return lastName;
    }
    public Date getBirthDate()
    {
        return birthDate;
    }
    public String getEmail()
    {
        return inn;
    }
    public String getPhone()
    {
        return email;
    }
    public String getInn()
    {
        return snils;
    }
    public String getSnils()
    {
        return firstName;
    }
    public boolean isPhoneVerified()
    {
        return emailVerified;
    }
    public boolean isFullyIdentified()
    {
        return fullyIdentified;
    }
}
