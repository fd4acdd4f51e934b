/*
 * A singleton facade for the payment SDK that controls token provisioning, replenishment,
 * life-cycle changes, passcode handling and payment-data requests. A caller first runs the static
 * initialize(ctx), which sets up the SDKBase context and a replenishment scheduler. getInstance
 * then builds the single instance, and its init hands the inherited DAOs and crypto provider to a
 * shared VisaPaymentSDKFlow2 delegate. Most token operations forward to that delegate and throw
 * SDKModeException FLOW1_MODE_NOT_ALLOWED when it is null. The rest work directly on tokenDao,
 * settingsDao, tvlDao and vcpcsProcessor. Log and error texts are built at runtime by decodeString
 * from a static byte table.
 */
package com.pelvinex.cbp.sdk.facade;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.cbp.external.aam.ReplenishAckRequest;
import com.pelvinex.cbp.external.aam.ReplenishRequest;
import com.pelvinex.cbp.external.common.Base64;
import com.pelvinex.cbp.external.common.CardMetadataUpdateResponse;
import com.pelvinex.cbp.external.common.DeviceInfo;
import com.pelvinex.cbp.external.common.EnrollDeviceCerts;
import com.pelvinex.cbp.external.common.Hex;
import com.pelvinex.cbp.external.common.NullAndEmptyValueValidator;
import com.pelvinex.cbp.external.common.PaymentDataRequest;
import com.pelvinex.cbp.external.common.PaymentRequest;
import com.pelvinex.cbp.external.common.ReplenishODAResponse;
import com.pelvinex.cbp.external.common.TokenInfo;
import com.pelvinex.cbp.external.common.UpdateReason;
import com.pelvinex.cbp.external.enp.ProvisionAckRequest;
import com.pelvinex.cbp.external.enp.ProvisionResponse;
import com.pelvinex.cbp.external.lcm.LcmTokenRequest;
import com.pelvinex.cbp.sdk.data.token.replenishment.ReplenishmentTokenState;
import com.pelvinex.cbp.sdk.facade.activeaccountmanagement.ReplenishmentCheckService;
import com.pelvinex.cbp.sdk.facade.data.LcmParams;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TokenStatus;
import com.pelvinex.cbp.sdk.facade.data.TokenType;
import com.pelvinex.cbp.sdk.facade.data.TvlEntry;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.error.SDKModeError;
import com.pelvinex.cbp.sdk.facade.exception.CryptoException;
import com.pelvinex.cbp.sdk.facade.exception.IllegalFlowException;
import com.pelvinex.cbp.sdk.facade.exception.InvalidInputException;
import com.pelvinex.cbp.sdk.facade.exception.SDKModeException;
import com.pelvinex.cbp.sdk.facade.exception.TokenInvalidException;
import com.pelvinex.cbp.sdk.facade.exception.TokenKeyInvalidException;
import com.pelvinex.cbp.sdk.facade.exception.VisaPaymentSDKException;
import com.pelvinex.cbp.sdk.facade.util.SchedulerUtil;
import com.pelvinex.cbp.sdk.facade.util.Utils;
import com.pelvinex.cbp.sdk.Logger2;
import com.pelvinex.cbp.sdk.SDKBase;

import java.util.List;

/**
 * appContext, context, tokenDao, settingsDao, tvlDao, cryptoServiceProvider, vcpcsProcessor, the
 * initialized flag and checkForSuperUserAccess are not declared here, so they come from SDKBase.
 */
public class VisaPaymentSDKImpl extends SDKBase implements VisaPaymentSDK {

    private static final String TAG = VisaPaymentSDKImpl.class.getSimpleName();
    /**
     * This is shared by all callers because it is static. It stays null until init runs, and a
     * null value puts every forwarding method on its mode-exception path.
     */
    private static VisaPaymentSDKFlow2 visaPaymentSDKFlow2 = null;

    private static volatile VisaPaymentSDKImpl instance = null;

    /**
     * The constructor is private so that getInstance is the only place an instance is created.
     */
    private VisaPaymentSDKImpl() {

    }

    /**
     * This must run before getInstance, which throws while the base context is still null. The
     * scheduler interval 60000L is in milliseconds, so 60000 / 1000 gives 60 seconds.
     */
    public static void initialize(Context ctx) {
        Logger2.info(TAG, decodeString(-encodedBytes[17], decodeKey & 0xea, 288));
        SDKBase.initialize(ctx);
        //Setup scheduler to run every 1 minute interval.
        SchedulerUtil.setupReplenishmentScheduler(60000L);
    }

    /**
     * The key argument is ignored, so this does exactly what initialize(ctx) does.
     */
    @Deprecated
    public static void initialize(Context ctx, String key) {
        initialize(ctx);
    }

    /**
     * The method is synchronized so two threads racing on the first call cannot each build an
     * instance. Later calls return the cached one. If initialize was never called, it throws
     * IllegalFlowException and leaves instance null, so a later call can still succeed once
     * initialize has run.
     */
    public static synchronized VisaPaymentSDK getInstance() {
        if (instance == null) {
            if (context == null) {
                Logger2.error(TAG, decodeString(201, encodedBytes[12], -encodedBytes[264]));
                throw new IllegalFlowException(SDKErrorType.SDK_NOT_INITIALIZED);
            }
            VisaPaymentSDKImpl impl = new VisaPaymentSDKImpl();
            impl.init(context);
            // instance is published only after init returns, so if init throws, getInstance can be
            // retried.
            instance = impl;
        }
        return instance;
    }

    /**
     * The whole setup is skipped when initialized is already true. The second check throws
     * VISA_SDK_INTERNAL_ERROR if super.init did not leave initialized true.
     */
    @Override
    protected void init(Context appContext) {
        if (!initialized) {
            super.init(appContext);

            String license = decodeString(encodedBytes[13], encodedBytes[13] + 5, 283);

            visaPaymentSDKFlow2 = VisaPaymentSDKFlow2.getInstance();
            // super.init must run first, because the DAOs and crypto provider passed here are this
            // object's inherited fields.
            visaPaymentSDKFlow2.init(this.appContext, this.tokenDao, this.tvlDao, this.cryptoServiceProvider);
            // The key is stored in settings only after the delegate has been set up with the same
            // DAOs.
            this.settingsDao.setKey(license);

            Logger2.info(TAG, decodeString(encodedBytes[44], encodedBytes[129], 268));
        }

        if (!initialized) {
            throw new VisaPaymentSDKException(SDKErrorType.VISA_SDK_INTERNAL_ERROR);
        }
    }

    @Override
    public DeviceInfo getDeviceInfo(String languageCode) {
        checkForSuperUserAccess();

        // A fresh DeviceInfo is built and filled for the given language on every call. Nothing is
        // cached.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.init(this.appContext, languageCode);
        return deviceInfo;
    }

    /*
     * Delete All the Tokens
     */
    @Override
    public void deleteAllTokensLocally() {
        checkForSuperUserAccess();
        this.tokenDao.deleteAll();
    }

    @Override
    public TokenData getTokenData(TokenKey tokenKey) {
        checkForSuperUserAccess();
        // A null key, or a token id of zero or less, is rejected before any lookup.
        if (tokenKey == null || tokenKey.getTokenId() <= 0) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        // When the delegate is missing this returns null instead of throwing, unlike the other
        // delegate-backed methods.
        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.getTokenData(tokenKey);
        }
        return null;
    }

    @Override
    public List<TokenData> getAllTokenData() {
        checkForSuperUserAccess();
        return this.tokenDao.getAll();
    }

    @Override
    public void setPasscode(String passcode) {
        checkForSuperUserAccess();
        // The passcode length must be 4 to 20 inclusive. For example, "123" is rejected and "1234"
        // is accepted.
        if ((passcode.length() < 4 || passcode.length() > 20)) {
            throw new InvalidInputException(
                    SDKErrorType.INVALID_INPUT_EXCEPTION_CUSTOM_MSG,
                    decodeString(decodeKey & 0xe6, encodedBytes[23], 227));
        }
        // Obtain Hash Value and store in SettingsDao
        String passcodeHash = Utils.hashPassocde(passcode);
        // Only the hash is stored, never the passcode itself.
        this.settingsDao.setPasscodeHash(passcodeHash);
    }

    @Override
    public boolean verifyPasscode(String passcode) {
        checkForSuperUserAccess();
        // The candidate is hashed the same way and compared with the stored hash. If no hash is
        // stored, String.equals(null) returns false.
        return Utils.hashPassocde(passcode).equals(this.settingsDao.getPasscodeHash());
    }

    @Override
    public List<TvlEntry> getTvlLog(TokenKey tokenKey) {
        checkForSuperUserAccess();

        // This uses the same key rule as getTokenData, checked before the TVL entries are read.
        if (tokenKey == null || tokenKey.getTokenId() <= 0) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        return this.tvlDao.getTvlEntries(tokenKey);
    }

    /**
     * Get certs for enrollment.
     */
    @Override
    public EnrollDeviceCerts getCerts() {
        checkForSuperUserAccess();
        if (visaPaymentSDKFlow2 != null) {
            // The certs key comes from settings, so getCerts depends on settingsDao being filled
            // during setup.
            String baseKey = this.settingsDao.getCertsKey();
            return visaPaymentSDKFlow2.getCerts(baseKey);
        }
        throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
    }

    /**
     * Get Enroll PAN template.
     */
    @Override
    public String getEnrollPANTemplate() {
        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.getEnrollPANTemplate();
        }
        throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
    }

    /**
     * Construct the provision acknowledgement for the token.
     */
    @Override
    public ProvisionAckRequest constructProvisionAck(final TokenKey tokenKey) {
        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.constructProvisionAck(tokenKey);
        }
        throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
    }

    /**
     * Deprecated; always returns null.
     */
    @Override
    @Deprecated
    public TokenKey storeProvisionedToken(ProvisionResponse provisionResponse) throws TokenInvalidException, CryptoException {
        // The delegate is not consulted. Callers must use the overload that also takes the blob.
        return null;
    }

    /**
     * Blob is received from the ENP provision request and needs to be processed by the SDK.
     */
    @Override
    public TokenKey storeProvisionedToken(ProvisionResponse provisionResponse, String blob) throws TokenInvalidException {
        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.storeProvisionedToken(provisionResponse, blob);
        }
        throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
    }

    /**
     * Generate the payload needed for AAM Replenish REST API.
     */
    @Override
    public ReplenishRequest constructReplenishRequest(final TokenKey tokenKey) throws TokenInvalidException {
        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.constructReplenishRequest(tokenKey);
        }
        throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
    }

    /**
     * Generate the payload needed for AAM Replenish Acknowledgement REST API.
     */
    @Override
    public ReplenishAckRequest constructReplenishAcknowledgementRequest(final TokenKey tokenKey) throws TokenInvalidException {
        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.constructReplenishAcknowledgementRequest(tokenKey);
        }
        throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
    }

    /**
     * SDK processes the response received from the replenish rest api.
     */
    @Override
    public boolean processReplenishmentResponse(final TokenKey tokenKey, TokenInfo tokenInfo) throws TokenInvalidException {
        // The selected-card refresh runs only after the delegate reports success. It runs only
        // when the replenished token's id matches the selected card's id, so replenishing any
        // other token skips it.
        if (visaPaymentSDKFlow2 != null) {
            boolean status = visaPaymentSDKFlow2.processReplenishmentResponse(tokenKey, tokenInfo);
            //Pre process only when the token is selected card.
            if (status && getSelectedCard().getTokenId() == tokenKey.getTokenId()) {
                preProcessSelectedCardTokenInfo(tokenKey);
            }
            return status;
        }
        throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
    }

    /**
     * Construct the LCM request from the given parameters.
     */
    @Override
    public LcmTokenRequest constructLcmRequest(LcmParams lcmParams) throws TokenInvalidException {

        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.constructLcmRequest(lcmParams);
        }
        throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
    }

    /**
     * Suspend token based on token key.
     */
    @Override
    public void suspendToken(TokenKey tokenKey, UpdateReason reason) throws TokenInvalidException {
        // The void life-cycle methods below use the same rule: forward when the delegate exists,
        // otherwise throw the mode exception.
        if (visaPaymentSDKFlow2 != null) {
            visaPaymentSDKFlow2.suspendToken(tokenKey, reason);
        } else {
            throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
        }
    }

    /**
     * Delete Token based on token key.
     */
    @Override
    public void deleteToken(TokenKey tokenKey) throws TokenInvalidException {
        if (visaPaymentSDKFlow2 != null) {
            visaPaymentSDKFlow2.deleteToken(tokenKey);
        } else {
            throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
        }

    }

    /**
     * Resume token based on token key.
     */
    @Override
    public void resumeToken(TokenKey tokenKey) throws TokenInvalidException {
        if (visaPaymentSDKFlow2 != null) {
            visaPaymentSDKFlow2.resumeToken(tokenKey);
        } else {
            throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
        }
    }

    /**
     * Update token status based on token key.
     */
    @Override
    public boolean updateTokenStatus(TokenKey tokenKey, TokenStatus tokenStatus) throws TokenInvalidException {
        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.updateTokenStatus(tokenKey, tokenStatus);
        } else {
            throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
        }
    }

    /**
     * Update card meta data into token info object.
     */
    @Override
    public boolean updateCardMetaData(CardMetadataUpdateResponse cardMetadataUpdateResponse) {
        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.updateCardMetaData(cardMetadataUpdateResponse);
        } else {
            throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
        }
    }

    /**
     * Get the token key of a provisioned token.
     */
    @Override
    public TokenKey getTokenKeyForProvisionedToken(String PAN) {
        if (visaPaymentSDKFlow2 != null) {
            return visaPaymentSDKFlow2.getTokenKeyForProvisionedToken(PAN);
        } else {
            throw new SDKModeException(SDKModeError.FLOW1_MODE_NOT_ALLOWED);
        }
    }

    @Override
    public byte[] getSignature(String credential) {
        return visaPaymentSDKFlow2.getSignature(credential);
    }

    /**
     * The method builds the request from the caller's fields, then reserves the next transaction
     * counter and stores it on the token. For example, if nextAtc returns 5, the request carries
     * "5" and tokenDao records 5 for that key.
     */
    @Override
    public PaymentDataRequest constructPaymentDataRequest(TokenKey tokenKey,
                                                          String encryptionMetaData,
                                                          String transactionIdentifier,
                                                          String transactionType) throws TokenInvalidException {
        checkForSuperUserAccess();

        // The token is validated first, so an invalid key fails before any counter is consumed.
        if (!this.tokenDao.isValid(tokenKey)) {
            throw new TokenInvalidException(SDKErrorType.TOKEN_INVALID_EXCEPTION);
        }

        PaymentDataRequest paymentDataRequest = new PaymentDataRequest();

        // A null encryptionMetaData leaves that field unset on the request.
        if (encryptionMetaData != null) {
            paymentDataRequest.setEncryptionMetaData(encryptionMetaData);
        }

        paymentDataRequest.setClientPaymentDataID(transactionIdentifier);

        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setTransactionType(transactionType);

        paymentDataRequest.setPaymentRequest(paymentRequest);

        int atc = this.vcpcsProcessor.nextAtc();
        // A value of -1 from nextAtc means no counter could be issued. The method then throws, and
        // the token's stored ATC is left unchanged.
        if (atc == -1) {
            Logger2.info(TAG, decodeString(encodedBytes[5], encodedBytes[13], encodedBytes[13]));
            throw new InvalidInputException(SDKErrorType.INVALID_INPUT_FIELDS);
        }
        paymentDataRequest.setAtc(Integer.toString(atc));
        // The counter is saved with the token after the request is fully built, so a request that
        // was never returned leaves no update.
        this.tokenDao.updateAtc(tokenKey, atc);

        return paymentDataRequest;
    }

    @Override
    public void processInAppTransactionComplete(TokenKey tokenKey,
                                                String transactionIdentifier,
                                                boolean firstInAppCompletion) throws TokenInvalidException {
        checkForSuperUserAccess();

        if (!this.tokenDao.isValid(tokenKey)) {
            throw new TokenInvalidException(SDKErrorType.TOKEN_INVALID_EXCEPTION);
        }

        // The transaction is recorded before the replenishment check, so the state read below
        // already reflects this completion.
        this.vcpcsProcessor.recordTransaction(tokenKey, transactionIdentifier, firstInAppCompletion);

        //Check whether token is marked for replenishment,depending on that do the replenishment check.
        final ReplenishmentTokenState tokenState = this.tokenDao.getReplenishmentState(tokenKey);

        // The && order matters. isReplenishmentPending is called only on a non-null state, and the
        // service starts only when replenishment data also exists.
        if (tokenState != null &&
                tokenState.isReplenishmentPending(tokenDao, tokenKey) &&
                this.tokenDao.getReplenishmentData(tokenKey) != null) {
            // The check service is started with the base context. It is not run on the caller's
            // thread.
            Intent replenishmentCheckIntent = new Intent(context, ReplenishmentCheckService.class);
            context.startService(replenishmentCheckIntent);
        }
    }

    @Override
    public void processODAReplenishResponse(TokenKey tokenKey,
                                            ReplenishODAResponse replenishODAResponse) throws TokenInvalidException {

        checkForSuperUserAccess();
        // The response goes through NullAndEmptyValueValidator before the token check and before
        // any of its nested getters are used.
        NullAndEmptyValueValidator.processAnnotations(replenishODAResponse);

        if (!this.tokenDao.isValid(tokenKey)) {
            throw new TokenInvalidException(SDKErrorType.TOKEN_INVALID_EXCEPTION);
        }

        // The certificate is Base64-decoded and re-encoded as hex. With standard Base64 and hex,
        // "AQI=" becomes bytes 01 02 and then "0102".
        byte[] byte64 = Base64.decode(replenishODAResponse.getODAData().getIccPubKeyCert().getCertificate());
        char[] hex = Hex.encode(byte64);
        String hexString = new String(hex);

        // replace certificate with Hex dump of Base64 decoded value
        replenishODAResponse.getODAData().getIccPubKeyCert().setCertificate(hexString);

        // The delegate receives the response with the hex certificate, not the original Base64
        // text.
        visaPaymentSDKFlow2.processReplenishODA(tokenKey, replenishODAResponse);

        // As with replenishment, the selected-card refresh runs only when the token ids match.
        if (getSelectedCard().getTokenId() == tokenKey.getTokenId()) {
            preProcessSelectedCardTokenInfo(tokenKey);
        }
    }

    /* Returns application odaExpiration time, Invalid -1
     * @param tokenKey
     * */
    @Override
    public long getODAExpirationTime(TokenKey tokenKey) throws VisaPaymentSDKException {

        if (!this.tokenDao.isValid(tokenKey)) {
            throw new TokenInvalidException(SDKErrorType.TOKEN_INVALID_EXCEPTION);
        }

        long expirationTime = -1;

        if (this.tokenDao.getTokenType(tokenKey) == TokenType.ODA) {
            return this.tokenDao.getOdaExpirationTime(tokenKey);
        }

        return expirationTime;
    }

    /**
     * decodeString reads this table for every log and error text in the class. Changing any byte
     * changes every string whose read range covers it.
     */
    private final static byte[] encodedBytes=new byte[]{64,108,55,-16,-20,16,34,-83,12,3,-3,-6,2,0,67,-78,11,-24,87,-87,20,-12,-10,15,54,-45,0,-7,14,-20,3,83,-78,-9,1,-2,83,-67,-4,68,-74,-6,4,-12,10,7,-12,2,-18,20,0,67,-86,1,9,-6,6,70,-55,-20,-11,17,16,-18,-25,11,7,-10,-7,32,14,-8,1,-37,-4,3,61,-60,-6,4,-12,10,7,-12,2,-18,20,60,-7,-1,4,8,-67,-4,-2,-10,-4,12,68,-68,1,-12,-1,2,-6,6,70,-55,-20,-11,17,16,-18,-25,11,7,-10,-7,32,14,-8,28,-58,1,-16,42,-38,-6,-2,18,-14,10,-3,60,-2,8,-78,7,-16,11,-8,10,53,13,-1,-42,-30,69,-85,11,2,68,-70,-10,-9,12,-10,2,0,0,7,-10,-7,83,-1,-74,-11,82,-84,13,-16,83,-85,4,78,-79,-8,8,-1,63,11,-79,-2,78,-79,8,-16,-4,7,-4,6,74,-68,1,-12,-1,-8,82,-88,13,-4,-1,75,-67,-4,68,-78,11,-4,-2,68,-67,-24,88,-85,11,2,68,-52,14,-8,42,-9,-63,-7,-4,-9,86,-19,8,-6,-18,-19,-1,15,-13,10,-2,68,-77,6,-10,6,-14,11,71,-84,10,-8,-7,8,7,67,-67,-4,68,-67,-4,-16,-4,17,-1,-10,77,-21,19,-66,-14,9,67,-19,1,14,-8,42,-42,-38,4,-12,10,7,-12,2,-18,20,0,53,-7,-4,-9,-9,44,-6,4,-12,10,7,-12,2,-18,20,68,-70,-10,-9,12,-10,2,0,0,7,-10,-7,57,25,-39,-39,-4,-9,73,-6};
    /**
     * Some call sites mask this value with 0xea or 0xe6 to form a length argument, so changing it
     * changes the length of those strings.
     */
    private static int decodeKey=61;

    // Each character is the previous one minus the next table byte minus one.
    private static String decodeString(int length, int first, int offset)
    {
        // Reading starts four bytes past the given offset, and the first output byte comes from
        // first + 65 without reading the table.
        int pos=offset+4;
        int key=first+65;
        int i=0;
        byte[] buf=encodedBytes;
        // The output holds length + 6 bytes and uses size - 1 table bytes. For example, length 10
        // and offset 0 give 16 characters built from table indices 4 to 18.
        int size=length+6;
        byte[] out=new byte[size];
        if(buf==null)
        {
            pos++;
            key=size-key-1;
        }
        for(;;)
        {
            // Only the low 8 bits of key are stored, so values outside the byte range wrap.
            out[i++]=(byte)key;
            // The hibyte argument 0 turns each stored byte into a char from 0 to 255. intern
            // returns the shared copy of the resulting text.
            if(i==size) return new String(out,0).intern();
            key=key-buf[pos++]-1;
        }
    }
}
