package com.pelvinex.cbp.sdk.facade;

import android.os.Bundle;

import com.pelvinex.cbp.external.aam.ReplenishAckRequest;
import com.pelvinex.cbp.external.aam.ReplenishRequest;
import com.pelvinex.cbp.external.common.CardMetadataUpdateResponse;
import com.pelvinex.cbp.external.common.DeviceInfo;
import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.common.EnrollDeviceCerts;
import com.pelvinex.cbp.external.common.PaymentDataRequest;
import com.pelvinex.cbp.external.common.ReplenishODAResponse;
import com.pelvinex.cbp.external.common.TokenInfo;
import com.pelvinex.cbp.external.common.UpdateReason;
import com.pelvinex.cbp.external.enp.ProvisionAckRequest;
import com.pelvinex.cbp.external.enp.ProvisionResponse;
import com.pelvinex.cbp.external.lcm.LcmTokenRequest;
import com.pelvinex.cbp.sdk.facade.data.ApduResponse;
import com.pelvinex.cbp.sdk.facade.data.CvmMode;
import com.pelvinex.cbp.sdk.facade.data.LcmParams;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TokenStatus;
import com.pelvinex.cbp.sdk.facade.data.TvlEntry;
import com.pelvinex.cbp.sdk.facade.exception.CryptoException;
import com.pelvinex.cbp.sdk.facade.exception.DeviceIDValidationException;
import com.pelvinex.cbp.sdk.facade.exception.TokenInvalidException;
import com.pelvinex.cbp.sdk.facade.exception.VisaPaymentSDKException;

import java.util.List;

/**
 * Entry point for digitized card lifecycle management.
 * 
 *
 */
public interface VisaPaymentSDK {
    /**
     *
     * Method gets the device id.
     *
     * @return device id
     * @throws DeviceIDValidationException if the device id cannot be provided.
     */
    String  getDeviceId() throws DeviceIDValidationException;

    /**
     * Method to get device info cryptogram for a card enrollment process.
     *
     * @param consumerId consumer identifier
     * @return Device Info Cryptogram
     */
    DeviceInfo getDeviceInfo(String consumerId);
    /**
     * Method will return the enroll PAN template.
     * 
     * @return PAN template in String format
     */
    String getEnrollPANTemplate();

    /**
     * <p>
     * Returns the signature value based on the message input.
     * </p>
     * 
     * @param message User defined input.
     * @return Signature of the message.
     */
    byte[] getSignature(String message);

    /**
     * <p>
     * Method to store the device perso data received from onboarding.
     * </p>
     * 
     * @param encDevicePersoData The EncDevicePersoData blob from onboarding response.
     * @throws VisaPaymentSDKException VisaPaymentSDKException
     */
    void onBoardDevicePerso(EncDevicePersoData encDevicePersoData) throws VisaPaymentSDKException;

    /**
     * <p>
     * Method to store the provisioned token
     * </p>
     * 
     * @param provisionResponse The message received after provision request
     * @return TokenKey for the stored token
     * @throws TokenInvalidException
     * @throws CryptoException
     */
    @Deprecated
    TokenKey storeProvisionedToken(ProvisionResponse provisionResponse) throws TokenInvalidException, CryptoException;

    /**
     * <p>
     * Method to store the provisioned token
     * </p>
     * 
     * @param provisionResponse The message received after provision request
     * @param savedPasscode
     * @return TokenKey for the stored token
     * @throws TokenInvalidException
     * @throws CryptoException
     */
    TokenKey storeProvisionedToken(ProvisionResponse provisionResponse, String savedPasscode) throws TokenInvalidException,
            CryptoException;

    /**
     * <p>
     * Method to get enroll Certificates
     * </p>
     * 
     * @return enroll certs
     * @throws CryptoException 
     */
    EnrollDeviceCerts getCerts() throws CryptoException;

    /**
     * <p>
     * Method to set card Metadata for the token
     * </p>
     * 
     * @param updateResponse The card metadata update message
     * @return true if card metadata is updated successfully; false otherwise.
     */
    boolean updateCardMetaData(CardMetadataUpdateResponse updateResponse);

    /**
     * <p>
     * Construct a provision acknowledgement
     * </p>
     * 
     * @param tokenKey the key for the token
     * @return The provision acknowledgement message
     */
    ProvisionAckRequest constructProvisionAck(TokenKey tokenKey);

    /**
     * Method to construct a payment data request.
     * 
     * @param tokenKey TokenKey for the token
     * @param sc
     * @param poi
     * @param sic
     * @return Payment data request
     * @throws TokenInvalidException if token is invalid
     */
    PaymentDataRequest constructPaymentDataRequest(TokenKey tokenKey, final String sc, final String poi,
            final String sic) throws TokenInvalidException;

    /**
     * <p>
     * The method select card on top on which we need to process transaction
     * </p>
     * 
     * @param tokenKey tokenKey of the tap selected card
     * @throws TokenInvalidException
     * @throws CryptoException
     */
    void selectCard(TokenKey tokenKey) throws TokenInvalidException, CryptoException;

    /**
     * <p>
     * The method deselect currently select/previously selected card
     * </p>
     * 
     * @return true if deselection is Successful
     */
    boolean deselectCard();

    /**
     * The method return currently select card.
     * 
     * @return tokenKey of card
     */
    TokenKey getSelectedCard();

    /**
     * Get Maximum TVL Records that can be registered while transactions.
     * 
     * @return max TVL Records.
     */
    int getMaxTvlRecords();

    /**
     * Method to set value for TVL Records that can registered while transactions.
     * 
     * @param maxTvlRecords
     */
    void setMaxTvlRecords(int maxTvlRecords);

    /**
     * <p>
     * The method process the command apdu as per the selected card.
     * </p>
     * 
     * @param commandApdu command apdu from transaction
     * @param extras bundle
     * @param postTransactionCompletion True if we got command after in post transaction completion
     * @return response apdu
     */
    ApduResponse processCommandApdu(byte[] commandApdu, Bundle extras, boolean postTransactionCompletion);

    /**
     * <p>
     * Method called at end of transaction.
     * </p>
     * 
     * @param tokenKey TokenKey for the token
     * @param amount amount authorization amount
     * @param success Indicates if the transaction was successful
     * @throws TokenInvalidException if token is invalid
     */
    void processInAppTransactionComplete(final TokenKey tokenKey, final String amount, final boolean success) throws TokenInvalidException;

    /**
     * <p>
     * Method called at end of transaction.
     * </p>
     * 
     * @param tokenKey TokenKey for the token
     * @return Bool value if transaction complete flag set otherwise false
     * @throws CryptoException
     */
    boolean processTransactionComplete(final TokenKey tokenKey) throws CryptoException;

    /**
     * <p>
     * Method to get stored list of TVL entry.
     * </p>
     * 
     * @param tokenKey
     * @return list of tvl entry
     */
    List<TvlEntry> getTvlLog(final TokenKey tokenKey);

    /**
     * Construct replenishment request.
     * 
     * @param tokenKey The key for the token.
     * @return The constructed {@link ReplenishRequest}
     * @throws TokenInvalidException
     * @throws CryptoException
     */
    ReplenishRequest constructReplenishRequest(TokenKey tokenKey) throws TokenInvalidException, CryptoException;

    /**
     * This declares the same checked exceptions as constructReplenishRequest, so callers handle an
     * unusable token key and a crypto failure the same way for both the request and its
     * acknowledgement.
     */
    ReplenishAckRequest constructReplenishAcknowledgementRequest(TokenKey tokenKey) throws TokenInvalidException, CryptoException;

    /**
     * Method to process the received replenish token.
     * 
     * @param tokenKey the key for the relevant token.
     * @param tokenInfo The received TokenInfo.
     * @return Boolean value based on processing of replenish request.
     * @throws TokenInvalidException
     * @throws CryptoException
     */
    boolean processReplenishmentResponse(final TokenKey tokenKey, TokenInfo tokenInfo) throws TokenInvalidException, CryptoException;

    /**
     * Method to process an ODA replenishment response.
     * 
     * @param tokenKey the key for the relevant token.
     * @param replenishODAResponse The received ODA replenishment response.
     */
    void processODAReplenishResponse(final TokenKey tokenKey, final ReplenishODAResponse replenishODAResponse)
            throws TokenInvalidException, VisaPaymentSDKException;

    /**
     * It retrieves all the stored tokens as List.
     * 
     * @return list of all tokens.
     */
    List<TokenData> getAllTokenData();

    /**
     * Get the TokenData for a tokenKey.
     * 
     * @param tokenKey the key for the token.
     * @return the {@link TokenData} object.
     */
    TokenData getTokenData(TokenKey tokenKey);

    /**
     * Set the CvmVerification Mode
     * 
     * @param cvmVerificationMode
     */
    void setCvmVerificationMode(CvmMode cvmVerificationMode);

    /**
     * Get the CvmVerification Mode
     * 
     * @return cvmVerificationMode
     */
    CvmMode getCvmVerificationMode();

    /**
     * 
     * Set if CVM was verified
     * 
     * @param cvmVerificationStatus
     */
    void setCvmVerified(boolean cvmVerificationStatus);

    /**
     * Get if CVM was verified
     * 
     * @return cvmVerificationStatus
     */
    boolean isCvmVerified();

    /**
     * This reports its outcome two ways: a false return value, or TokenInvalidException for the
     * key. Callers need to handle both.
     */
    boolean updateTokenStatus(final TokenKey tokenKey, final TokenStatus tokenStatus) throws TokenInvalidException;

    /**
     * Suspending takes an UpdateReason, but resumeToken takes only the key. Callers keep any
     * reason for a resume themselves.
     */
    void suspendToken(TokenKey tokenKey, UpdateReason updateReason) throws TokenInvalidException;

    /**
     * This declares only TokenInvalidException, so an unusable key is reported as an exception and
     * there is no return value to check.
     */
    void resumeToken(TokenKey tokenKey) throws TokenInvalidException;

    /**
     * This returns the status as a String rather than a TokenStatus and declares no checked
     * exception, unlike updateTokenStatus. An unknown key cannot be signalled by
     * TokenInvalidException here.
     */
    String getTokenStatus(TokenKey tokenKey);

    /**
     * This maps a provisioned token string back to its TokenKey. No checked exception is declared,
     * so a string with no stored token has to be reported through the return value.
     */
    TokenKey getTokenKeyForProvisionedToken(String provisionedToken);

    /**
     * This removes one token by key and throws TokenInvalidException for an unusable key.
     * deleteAllTokensLocally declares no exception and takes no key.
     */
    void deleteToken(TokenKey tokenKey) throws TokenInvalidException;

    /**
     * The expiration time is a long. Besides an invalid key, this can throw
     * VisaPaymentSDKException, so callers handle both.
     */
    long getODAExpirationTime(TokenKey tokenKey) throws TokenInvalidException, VisaPaymentSDKException;

    /**
     * This declares no checked exception and takes no key, so a caller cannot tell from the
     * signature whether any token was removed. Use tokensExist afterwards to check.
     */
    void deleteAllTokensLocally();

    /**
     * This method will return true if tokens exist. Else it will return false.
     */
    boolean tokensExist();

    /**
     * Set the passcode.
     * 
     * @param passcode
     */
    void setPasscode(String passcode) throws CryptoException;

    /**
     * Verify the passcode.
     * 
     * @param savedPasscode
     */
    boolean verifyPasscode(String savedPasscode) throws CryptoException;

    /**
     * Method to construct an LCM token request.
     * 
     * @param lcmParams
     * @return LcmTokenRequest
     * @throws TokenInvalidException
     */
    LcmTokenRequest constructLcmRequest(LcmParams lcmParams) throws TokenInvalidException;
}
