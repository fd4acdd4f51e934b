/*
 * Gson model of the enrollment reply: the JSON key vPanEnrollmentID maps to panEnrollmentId, and
 * the SDK's device perso data and provision response arrive as nested objects.
 */
package ru.mw.hce.model;

import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.enp.ProvisionResponse;

import com.google.gson.annotations.SerializedName;

public class EnrollResponse {

    @SerializedName("vPanEnrollmentID")
    public String panEnrollmentId;

    @SerializedName("encDevicePersoData")
    public EncDevicePersoData encDevicePersoData;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("response")
    public ProvisionResponse provisionResponse;
}
