/*
 * Provides a singleton facade that connects a token data store, a TVL store and a crypto service
 * provider to the token lifecycle: provisioning storage, replenish and acknowledgement request
 * building, status changes and device certificate lookup. init must run before any other instance
 * method, because every DAO, crypto and context field stays null until it does. Provisioning
 * responses and replenishment responses are written through TokenDao, and replenish requests are
 * signed with session keys read back from it. Most public methods first call
 * checkForSuperUserAccess, which throws when a stored preference flag is set. Every literal string
 * (status values, log text, file names, map keys and intent names) comes from decryptString, which
 * rebuilds it from the shared byte table at the end of the class.
 */
package com.pelvinex.cbp.sdk.facade;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.cbp.core.crypto.LegacyCryptoService;
import com.pelvinex.cbp.core.crypto.LegacyCryptoServiceProvider;
import com.pelvinex.cbp.external.aam.ReplenishAckRequest;
import com.pelvinex.cbp.external.aam.ReplenishRequest;
import com.pelvinex.cbp.external.aam.ReplenishResponse;
import com.pelvinex.cbp.external.aam.Signature;
import com.pelvinex.cbp.external.common.Base64;
import com.pelvinex.cbp.external.common.CardMetadataUpdateResponse;
import com.pelvinex.cbp.external.common.DynParams;
import com.pelvinex.cbp.external.common.EnrollDeviceCerts;
import com.pelvinex.cbp.external.common.Hex;
import com.pelvinex.cbp.external.common.ODAData;
import com.pelvinex.cbp.external.common.ReplenishODAData;
import com.pelvinex.cbp.external.common.ReplenishODAResponse;
import com.pelvinex.cbp.external.common.TokenInfo;
import com.pelvinex.cbp.external.common.UpdateReason;
import com.pelvinex.cbp.external.enp.ProvisionAckRequest;
import com.pelvinex.cbp.external.enp.ProvisionResponse;
import com.pelvinex.cbp.external.enp.ProvisioningStatus;
import com.pelvinex.cbp.external.lcm.LcmTokenRequest;
import com.pelvinex.cbp.sdk.Logger2;
import com.pelvinex.cbp.sdk.crypto.CryptoConstants;
import com.pelvinex.cbp.sdk.crypto.CryptoServiceProvider;
import com.pelvinex.cbp.sdk.data.dao.model.ReplenishmentTokenState;
import com.pelvinex.cbp.sdk.data.dao.TokenDao;
import com.pelvinex.cbp.sdk.data.dao.TvlDao;
import com.pelvinex.cbp.sdk.facade.activeaccountmanagement.RequestMapperUtil;
import com.pelvinex.cbp.sdk.facade.data.KeyType;
import com.pelvinex.cbp.sdk.facade.data.LcmParams;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TokenStatus;
import com.pelvinex.cbp.sdk.facade.data.TvlEntry;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.InvalidInputException;
import com.pelvinex.cbp.sdk.facade.exception.RootDetectException;
import com.pelvinex.cbp.sdk.facade.exception.TokenInvalidException;
import com.pelvinex.cbp.sdk.facade.exception.TokenKeyInvalidException;
import com.pelvinex.cbp.sdk.facade.exception.UnSupportedException;
import com.pelvinex.cbp.sdk.facade.util.MiscUtils;
import com.pelvinex.cbp.sdk.facade.util.SchedulerUtil;
import com.pelvinex.cbp.sdk.facade.util.StoreAndRetrieveKeys;
import com.pelvinex.cbp.sdk.facade.util.UtilityFunctions;
import com.pelvinex.cbp.sdk.facade.util.Utils;
import com.pelvinex.cbp.sdk.facade.util.Validator;
import com.pelvinex.cbp.sdk.session.SessionKeys;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Package-private facade; callers reach it through getInstance and must call init before using the
 * token, crypto or context dependent methods.
 */
class VisaPaymentSDKFlow2 {

    /**
     * Lazily created by getInstance; volatile so a thread that reads it sees a fully published
     * object.
     */
    private static volatile VisaPaymentSDKFlow2 instance = null;
    private final static String TAG = VisaPaymentSDKFlow2.class.getSimpleName();

    private VisaPaymentSDKFlow2() {
    }

    /**
     * Set only by init and shared by all methods; each stays null until init runs, so earlier
     * calls fail on the first dereference.
     */
    private Context appContext;
    private TokenDao tokenDao;
    private TvlDao tvlDao;
    private CryptoServiceProvider cryptoServiceProvider;

    /**
     * Synchronized on the class, so concurrent first calls create exactly one instance; it does
     * not call init.
     */
    public synchronized static VisaPaymentSDKFlow2 getInstance() {
        if (instance == null) {
            instance = new VisaPaymentSDKFlow2();
        }
        return instance;
    }

    /**
     * Initialize method for the Facade implementation
     *
     * @param context
     * @param tokenDao
     * @param tvlDao
     * @param cryptoServiceProvider
     */
    public void init(Context context, TokenDao tokenDao, TvlDao tvlDao, CryptoServiceProvider cryptoServiceProvider) {
        // Later calls replace the dependencies for every user of the singleton, since no copy is
        // kept per caller.
        this.appContext = context;
        this.tokenDao = tokenDao;
        this.tvlDao = tvlDao;
        this.cryptoServiceProvider = cryptoServiceProvider;
    }

    /**
     * Builds the device certificate data in one of two ways, chosen by the runtime type of the
     * provider; any other provider type makes this return null.
     */
    public EnrollDeviceCerts getCerts(String deviceId) {
        EnrollDeviceCerts deviceCerts = null;
        if (cryptoServiceProvider instanceof LegacyCryptoService) {
            // Four key stores, named by table strings, for the confidentiality and integrity keys
            // in raw and encoded form.
            StoreAndRetrieveKeys confKeys = new StoreAndRetrieveKeys(decryptString(299, -encryptedStrings[305], encryptedStrings[239]));
            StoreAndRetrieveKeys confKeysPEM = new StoreAndRetrieveKeys(decryptString(encryptedStrings[656] - 1, -encryptedStrings[305], encryptedStrings[72]));
            StoreAndRetrieveKeys intKeys = new StoreAndRetrieveKeys(decryptString(851, -encryptedStrings[305], encryptedStrings[492]));
            StoreAndRetrieveKeys intKeysPEM = new StoreAndRetrieveKeys(decryptString(VisaPaymentSDKFlow2.stringKeyBase | 0x108, -encryptedStrings[305], encryptedStrings[11]));

            deviceCerts = new EnrollDeviceCerts();
            deviceCerts.setDeviceId(deviceId);
            // Onboarding counts as successful only when both confidentiality files exist and the
            // two integrity files are either both present or both absent; a lone integrity file
            // leaves the flag unset and no keys are attached.
            if (confKeysPEM.fileExists() && confKeys.fileExists() && (intKeysPEM.fileExists() == intKeys.fileExists())) {
                deviceCerts.setOnBoardDeviceSuccessful(true);
                deviceCerts.setConfidentialityKey(removeHeadings(confKeysPEM.readFileToBytes()));
                // The integrity key is optional, so it is read only when its file exists.
                if (intKeysPEM.fileExists()) {
                    deviceCerts.setIntegrityKey(removeHeadings(intKeysPEM.readFileToBytes()));
                }
            }
            // The map keys used here are the same table strings getCertIDs writes for record types
            // 1 and 0, so a type missing from the cert bytes yields a null cert id.
            HashMap<String, String> certIds = getCertIDs(((LegacyCryptoService) cryptoServiceProvider).getCertBytes());
            deviceCerts.setVisaConfidentialityCertId(certIds.get(decryptString(encryptedStrings[5], -encryptedStrings[75], encryptedStrings[72])));
            deviceCerts.setVisaIntegrityCertId(certIds.get(decryptString(307, encryptedStrings[51], encryptedStrings[32])));
        } else if (cryptoServiceProvider instanceof LegacyCryptoServiceProvider) {
            deviceCerts = ((LegacyCryptoServiceProvider) cryptoServiceProvider).getDeviceCerts();
        }
        return deviceCerts;
    }

    /**
     * Removes two marker strings from the text form of the key bytes, then Base64-decodes the
     * rest; the result is the raw key bytes passed on to EnrollDeviceCerts.
     */
    public byte[] removeHeadings(byte[] key) {
        return Base64.decode(new String(key).replace(decryptString(VisaPaymentSDKFlow2.stringKeyBase | 0x122, encryptedStrings[5], encryptedStrings[540]),"")
                .replace(decryptString(VisaPaymentSDKFlow2.stringKeyBase | 0x300, encryptedStrings[5], encryptedStrings[0]),""));
    }

    /**
     * This method is used to get the Enroll PAN Template string
     *
     * @return
     */
    public String getEnrollPANTemplate() {
        // The template text is a fixed table entry, returned only after the access check passes.
        checkForSuperUserAccess();
        return decryptString(781, encryptedStrings[587], 413);
    }


    /**
     * Call this method after successful Provisioning completes and provisioning response is received.
     * SDK will process the provisioning response, store and return the token key
     *
     * @param provisionResponse
     * @param tokenKeyGuid
     * @return
     */
    public TokenKey storeProvisionedToken(final ProvisionResponse provisionResponse, final String tokenKeyGuid) throws TokenInvalidException {
        // A null response is logged and yields null rather than an exception, but the DAO and
        // scheduler steps are then skipped.
        checkForSuperUserAccess();
        if (provisionResponse == null) {
            Logger2.error(TAG, decryptString(812, encryptedStrings[141], encryptedStrings[97]));
            return null;
        }
        //Create secureData from dynParams
        byte[] secureData = getSecureTokenInfoEncryptedBytes(provisionResponse);
        //store icc key in sessionKeys
        SessionKeys sessionKeys = new SessionKeys();
        // Secure data is derived before the ODA block edits the response, so it reflects the
        // dynamic params exactly as received.
        TokenInfo tokenInfo = provisionResponse.getTokenInfo();
        String encKeyInfo = tokenInfo.getHceData().getDynParams().getEncKeyInfo();

        ODAData odaData = provisionResponse.getODAData();
        // The ICC private key is encrypted into the session keys and then removed from the
        // response, so the response handed to the DAO carries no copy of it.
        if (odaData != null) {
            String iccKey = odaData.getEnciccPrivateKey();
            sessionKeys.setIccKey(cryptoServiceProvider.encrypt(iccKey.getBytes()));
            // convert all PKs into hex
            provisionResponse.getODAData().getIccPubKeyCert().setCertificate(new String(Hex.encode(Base64.decode(odaData.getIccPubKeyCert().getCertificate()))));
            provisionResponse.getODAData().getTokenBinPubKeyCert().setCertificate(new String(Hex.encode(Base64.decode(odaData.getTokenBinPubKeyCert().getCertificate()))));
            // The remainder goes through the same Base64 to hex conversion as the certificates.
            provisionResponse.getODAData().getTokenBinPubKeyCert().setRemainder(new String(Hex.encode(Base64.decode(odaData.getTokenBinPubKeyCert().getRemainder()))));
            // delete ICC from the provisionreponse
            provisionResponse.getODAData().setEnciccPrivateKey(null);
        }
        // The key info and the encrypted token info are stored only in encrypted form inside the
        // session keys.
        byte[] enc_KeyInfo = cryptoServiceProvider.encrypt(encKeyInfo.getBytes());

        //store session keys
        byte[] enc_TokenInfo = cryptoServiceProvider.encrypt(tokenInfo.getEncTokenInfo().getBytes());
        sessionKeys.setEncKeyInfo(enc_KeyInfo);
        sessionKeys.setEncTokenInfo(enc_TokenInfo);

        // The DAO receives the edited response, the encrypted secure data and the session keys
        // together; only after it returns is the replenishment scheduler set up.
        TokenKey tokenKey = tokenDao.storeProvisionedToken(provisionResponse, secureData, sessionKeys, tokenKeyGuid);
        //start ReplenishmentScheduler
        SchedulerUtil.setupReplenishmentScheduler();
        return tokenKey;
    }

    /**
     * Creates encrypted secure data from the provision response's dynParams
     *
     * @param provisionResponse
     * @return
     */
    private byte[] getSecureTokenInfoEncryptedBytes(final ProvisionResponse provisionResponse) {
        // Same null guard as the caller; it returns null so the caller's own check is what stops
        // the flow.
        if (provisionResponse == null) {
            Logger2.error(TAG, decryptString(812, encryptedStrings[141], encryptedStrings[97]));
            return null;
        }
        // The replenishment state is built from the provisioned dynamic params, serialized to
        // bytes and encrypted in the default mode.
        final ReplenishmentTokenState replenishmentTokenState = new ReplenishmentTokenState(provisionResponse.getTokenInfo().getHceData().getDynParams());
        //convert the replenishment token state to a byte array and encrypt it
        final byte[] bytes = replenishmentTokenState.toBytes();
        return cryptoServiceProvider.encrypt(bytes, CryptoConstants.DEFAULT_MODE);
    }

    /**
     * Builds the replenish request for an active token, including its TVL entries
     * and a signature over them
     *
     * @param tokenKey
     * @return
     */
    public ReplenishRequest constructReplenishRequest(final TokenKey tokenKey) throws TokenInvalidException {
        checkForSuperUserAccess();
        // A token id of zero or less is treated as invalid before any DAO lookup.
        if (tokenKey == null || tokenKey.getTokenId() <= 0) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        //Fetch token status
        TokenData tokenData = tokenDao.getTokenData(tokenKey);
        // Only a token whose stored status equals the table status string may be replenished; a
        // missing token and any other status throw the same exception.
        if (tokenData == null || !tokenData.getTokenStatus().equals(decryptString(841, encryptedStrings[238], encryptedStrings[5]))) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        //fetch the tokenInfo from DAO
        TokenInfo tokenInfo = RequestMapperUtil.trimTokenInfoForRequest(tokenKey, tokenDao);

        //add tvls to the token info
        List<TvlEntry> tvlList = tvlDao.getTvlEntries(tokenKey);
        // The TVL log strings are copied out in DAO order before getSignature sorts tvlList, so
        // the request keeps the original order while the signature uses the sorted one.
        List<String> logStringList = new ArrayList<>();
        for (TvlEntry tvlEntry : tvlList) {
            logStringList.add(tvlEntry.getTvlLogString());
        }
        // The TVL log strings replace any TVL list in the trimmed token info's dynamic params.
        tokenInfo.getHceData().getDynParams().setTvls(logStringList);
        //Create request with signature
        ReplenishRequest replenishRequest = new ReplenishRequest();
        replenishRequest.setTokenInfo(tokenInfo);
        // The signature is computed from the same TVL list that was just attached.
        replenishRequest.setSignature(getSignature(tokenKey, tokenDao, tvlList));
        return replenishRequest;
    }


    /**
     * Builds the MAC for a replenish request from the token's replenishment state, the most recent
     * TVL entry and the token's session key.
     */
    private Signature getSignature(final TokenKey tokenKey, final TokenDao tokenDao, final List<TvlEntry> tvlList) {
        // Sorts the caller's list in place by ATC, highest first; for ATCs 3, 9, 5 the order
        // becomes 9, 5, 3, so index 0 is the entry with the largest ATC.
        Collections.sort(tvlList, new Comparator<TvlEntry>() {
            @Override
            public int compare(TvlEntry tvlLeft, TvlEntry tvlRight) {
                if (tvlLeft.getAtc() > tvlRight.getAtc()) {
                    return -1;
                } else if (tvlLeft.getAtc() == tvlRight.getAtc()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        String tvlLogString = "";
        // With no TVL entries the input uses an empty log string instead of failing on get(0).
        if (tvlList.size() > 0) {
            tvlLogString = tvlList.get(0).getTvlLogString();
        }
        //create HMAC input: API + HASH  (byte array) + TVLs (byte array)

        ReplenishmentTokenState replenishmentTokenState = tokenDao.getReplenishmentState(tokenKey);
        // The order API, hash, TVL log string is part of the MAC input, so changing it changes
        // every signature.
        String hmacInputString = replenishmentTokenState.getApi() + replenishmentTokenState.getHash() + tvlLogString;

        // The input string's bytes are hex-encoded and capped at 255 hex characters before
        // conversion back to bytes.
        String hexString = new String(Hex.encode(hmacInputString.getBytes()));
        if (hexString.length() > 255) {
            hexString = hexString.substring(0, 255);
        }
        //hexString to byte array for crypto service
        byte[] input = Utils.hexToByteArray(hexString);

        // The session key read from the DAO is passed together with the input to the provider's
        // encrypt call, whose output becomes the MAC.
        SessionKeys sessionKeys = tokenDao.getKeys(tokenKey);
        byte[] mac = cryptoServiceProvider.encrypt(sessionKeys.getKey(), input);

        Signature signature = new Signature();
        // The MAC is carried as a hex string; 32 MAC bytes give 64 hex characters.
        signature.setMac(new String(Hex.encode(mac)));

        return signature;
    }


    /**
     * Builds the replenish acknowledgement request for an active token
     *
     * @param tokenKey
     * @return
     */
    public ReplenishAckRequest constructReplenishAcknowledgementRequest(final TokenKey tokenKey) throws TokenInvalidException {
        // The same key and status checks as constructReplenishRequest apply, so both requests can
        // only be built for tokens in the required status.
        checkForSuperUserAccess();
        if (tokenKey == null || tokenKey.getTokenId() <= 0) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        //Fetch token status
        TokenData tokenData = tokenDao.getTokenData(tokenKey);
        if (tokenData == null || !tokenData.getTokenStatus().equals(decryptString(841, encryptedStrings[238], encryptedStrings[5]))) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        // The acknowledgement carries only the trimmed token info, without TVLs or a signature.
        TokenInfo tokenInfo = RequestMapperUtil.trimTokenInfoForRequest(tokenKey, tokenDao);
        ReplenishAckRequest ackRequest = new ReplenishAckRequest();
        ackRequest.setTokenInfo(tokenInfo);
        return ackRequest;

    }

    /**
     * Returns the DAO's success flag; session keys are stored together with the plain dynamic
     * params.
     */
    private boolean storeDynamicData(final TokenKey tokenKey, final DynParams dynParams, final SessionKeys sessionKeys) {
        return tokenDao.storeDynamicData(tokenKey, dynParams, sessionKeys);
    }

    /**
     * The secure copy of the dynamic params is stored separately from the plain one.
     */
    private boolean storeSecureDynamicData(final TokenKey tokenKey, final DynParams dynParams) {
        return tokenDao.storeSecureDynamicData(tokenKey, dynParams);
    }

    /**
     * Unlinked helper; it dereferences the response chain without null checks.
     */
    private DynParams getDynParams(final ReplenishResponse replenishResponse) {
        return replenishResponse.getTokenInfo().getHceData().getDynParams();
    }

    /**
     * Updates the token status stored in the SDK. DELETED and NOT_FOUND
     * remove the token instead.
     *
     * @param tokenKey
     * @param tokenStatus
     * @return true when token status is updated, false otherwise
     */
    public boolean updateTokenStatus(final TokenKey tokenKey, final TokenStatus tokenStatus) throws TokenKeyInvalidException {
        // Unlike the other status methods, the token must already exist in the DAO or a
        // TokenKeyInvalidException is thrown.
        checkForSuperUserAccess();
        boolean isStatusUpdated = false;
        //input checks
        if (tokenKey == null || tokenKey.getTokenId() <= 0 || tokenDao.getTokenData(tokenKey) == null) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        try {
            // Either of these two statuses deletes the token rather than recording the status; any
            // other status is stored as its toString value.
            if (tokenStatus == TokenStatus.DELETED || tokenStatus == TokenStatus.NOT_FOUND) {
                isStatusUpdated = tokenDao.deleteToken(tokenKey);
            } else {
                isStatusUpdated = tokenDao.updateStatus(tokenKey, tokenStatus.toString());
            }
        } catch (Exception e) {
            // DAO failures are turned into false rather than propagated; a null status also ends
            // here, because toString throws inside the try.
            isStatusUpdated = false;
        }
        // Success and failure are both logged with the token key appended to the table message.
        if (isStatusUpdated) {
            Logger2.info(TAG, decryptString(290, encryptedStrings[212], -encryptedStrings[755]) + tokenKey);
        } else {
            Logger2.warn(TAG, decryptString(-encryptedStrings[295], encryptedStrings[5], encryptedStrings[506]) + tokenKey);
        }
        return isStatusUpdated;
    }


    /**
     * Processes the replenishment response from the service
     *
     * @param tokenKey
     * @param tokenInfo
     * @return boolean
     * @throws TokenInvalidException
     */
    public boolean processReplenishmentResponse(final TokenKey tokenKey, final TokenInfo tokenInfo) throws TokenInvalidException {
        // Requires a valid key and a token in the required status; both failures throw
        // TokenInvalidException rather than the key exception used elsewhere.
        checkForSuperUserAccess();
        if (tokenKey == null || tokenKey.getTokenId() <= 0) {
            throw new TokenInvalidException(SDKErrorType.TOKEN_INVALID_EXCEPTION);
        }
        //Fetch token status
        TokenData tokenData = tokenDao.getTokenData(tokenKey);
        if (tokenData == null || !tokenData.getTokenStatus().equals(decryptString(841, encryptedStrings[238], encryptedStrings[5]))) {
            throw new TokenInvalidException(SDKErrorType.TOKEN_INVALID_EXCEPTION);
        }
        // tokenInfo is dereferenced without a null check, so a null argument fails here.
        DynParams dynParams = tokenInfo.getHceData().getDynParams();
        // Only the encrypted key info goes into the new session keys on this path.
        byte[] enc_KeyInfo = cryptoServiceProvider.encrypt(dynParams.getEncKeyInfo().getBytes());

        //store session keys
        SessionKeys sessionKeys = new SessionKeys();
        // Both stores run even if the first fails, and their results are combined at the end.
        sessionKeys.setEncKeyInfo(enc_KeyInfo);
        //store dynamic data
        boolean isInserted = storeDynamicData(tokenKey, dynParams, sessionKeys);
        //store secure data
        boolean isSecureInserted = storeSecureDynamicData(tokenKey, dynParams);
        // clean the temporary data and the pending replenishment state
        tokenDao.clearTemporaryData(tokenKey);
        // Temporary data and the pending state are cleared regardless of whether either store
        // succeeded.
        tokenDao.clearPendingState(tokenKey);
        // The status becomes ACTIVE through updateTokenStatus, which repeats the access check; its
        // boolean result is not part of the return value.
        updateTokenStatus(tokenKey, TokenStatus.ACTIVE);
        // Returns true only when both the plain and the secure dynamic data stores report success.
        return isInserted && isSecureInserted;
    }


    /**
     * Method to construct the LCM request
     *
     * @param lcmParams
     * @return
     */
    public LcmTokenRequest constructLcmRequest(final LcmParams lcmParams) throws TokenInvalidException {
        // Input is validated before the access check, so bad input raises InvalidInputException
        // even when the access flag is set.
        if (lcmParams == null || lcmParams.getReasonCode() == null) {
            throw new InvalidInputException(SDKErrorType.INVALID_INPUT_FOR_LCM_FORMAT_REQUEST);
        }
        // The request carries only the reason code and description; no token data is attached.
        checkForSuperUserAccess();
        LcmTokenRequest lcmTokenRequest = new LcmTokenRequest();
        UpdateReason updateReason = new UpdateReason();
        updateReason.setReasonCode(lcmParams.getReasonCode());
        updateReason.setReasonDesc(lcmParams.getReasonDesc());
        lcmTokenRequest.setUpdateReason(updateReason);
        return lcmTokenRequest;
    }


    /**
     * Call this method to delete the token from SDK
     *
     * @param tokenKey
     */
    public void deleteToken(final TokenKey tokenKey) throws TokenInvalidException {
        checkForSuperUserAccess();
        // A null key and a DAO delete that reports failure both surface as the same key exception.
        if (tokenKey == null || !tokenDao.deleteToken(tokenKey)) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
    }

    /**
     * Call this method to resume the token in SDK and start its replenishment
     *
     * @param tokenKey
     */
    public void resumeToken(final TokenKey tokenKey) throws TokenInvalidException {
        checkForSuperUserAccess();
        // The status is written first; replenishment starts only if the DAO reports the update
        // succeeded.
        if (tokenKey == null || !tokenDao.updateStatus(tokenKey, TokenStatus.ACTIVE.getValue())) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        // Starting replenishment needs the context set by init.
        callReplenish(tokenKey);
    }

    /**
     * Call this method to suspend the token in SDK
     *
     * @param tokenKey
     */
    public void suspendToken(final TokenKey tokenKey, UpdateReason updateReason) throws TokenInvalidException {
        checkForSuperUserAccess();
        // The updateReason argument is not stored; only the status value changes.
        if (tokenKey == null || !tokenDao.updateStatus(tokenKey, TokenStatus.SUSPENDED.getValue())) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
    }

    /**
     * Call pass the token key and get the data related to that token
     *
     * @param tokenKey
     * @return
     */
    public TokenData getTokenData(final TokenKey tokenKey) {
        // No access check runs here, unlike most other getters.
        if (tokenKey == null || tokenKey.getTokenId() <= 0) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        return tokenDao.getTokenData(tokenKey);
    }

    /**
     * Call this method to get All Tokens
     *
     * @return
     */
    public List<TokenData> getAllTokenData() {
        // Returns whatever list the DAO produces, with no filtering by status.
        checkForSuperUserAccess();
        return tokenDao.getAllTokens();
    }

    /**
     * Constructs ProvisionAck request
     *
     * @param tokenKey
     * @return
     */
    public ProvisionAckRequest constructProvisionAck(final TokenKey tokenKey) {
        checkForSuperUserAccess();
        // Validity is decided by Validator, not by the inline id checks used in other methods.
        if (!Validator.isTokenKeyValid(tokenKey)) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
        }
        ReplenishmentTokenState replenishmentTokenState = tokenDao.getReplenishmentState(tokenKey);
        // A token without stored replenishment state cannot be acknowledged, since the ack needs
        // its API value.
        if (replenishmentTokenState == null) {
            throw new TokenKeyInvalidException(SDKErrorType.TOKEN_INVALID_EXCEPTION);
        }
        ProvisionAckRequest provisionRequest = new ProvisionAckRequest();
        // The ack always reports SUCCESS; it carries only the API value from the stored
        // replenishment state.
        provisionRequest.setApi(replenishmentTokenState.getApi());
        provisionRequest.setProvisioningStatus(ProvisioningStatus.SUCCESS.toString());
        return provisionRequest;
    }

    /**
     * Updates the card meta data from CardMetadataUpdateResponse
     *
     * @param response
     * @return
     */
    public boolean updateCardMetaData(CardMetadataUpdateResponse response) {
        checkForSuperUserAccess();
        // The response is passed to the DAO unchecked; the DAO's result is returned directly.
        boolean response1 = tokenDao.updateCardMetadata(response);
        return response1;
    }

    /**
     * Method to get the tokenKey associated with a provisioned token ID
     *
     * @param provisionedTokenId
     * @return
     */
    public TokenKey getTokenKeyForProvisionedToken(final String provisionedTokenId) {
        checkForSuperUserAccess();
        // A null id short-circuits to null without touching the DAO.
        if (provisionedTokenId != null) {
            return tokenDao.findTokenKey(provisionedTokenId);
        } else {
            return null;
        }
    }

    /**
     * This method starts the replenish service for the given token key
     *
     * @param tokenKey
     */
    public void callReplenish(final TokenKey tokenKey) {
        // The single key is wrapped in an ArrayList because the intent extra carries a list of
        // keys.
        List<TokenKey> tokenKeys = new ArrayList<TokenKey>();
        tokenKeys.add(tokenKey);
        // The service action and the extra name are both table strings, so they must match what
        // the receiving service expects.
        Intent intent = new Intent(decryptString(VisaPaymentSDKFlow2.stringKeyBase | 0xb1, 54, encryptedStrings[38] - 1));
        intent.putExtra(decryptString(363, -encryptedStrings[113], encryptedStrings[5]), (ArrayList<TokenKey>) tokenKeys);
        // Limiting the intent to the app's own package keeps it from resolving to a service in
        // another app.
        intent.setPackage(appContext.getPackageName());
        // Only starts the service; the replenishment itself runs there, after this method returns.
        appContext.startService(intent);
    }

    // Each record holds a one-byte key type, a two-byte little-endian length and the id data
    public HashMap<String, String> getCertIDs(byte[] certBytes) {
        // Rejects null or empty input before any parsing, so an empty map is only returned for
        // non-empty input with no type 0 or 1 records.
        if (certBytes == null || certBytes.length <= 0) {
            throw new IllegalArgumentException(decryptString(317, encryptedStrings[51], encryptedStrings[492]));
        }
        ByteArrayInputStream bis = null;
        HashMap<String, String> certIdsMap = new HashMap<String, String>();
        KeyType keyTypeList[] = null;

        try {
            // byteIndex stays 0 and is the write offset into each fresh buffer, not a position in
            // the input.
            int byteIndex = 0;
            bis = new ByteArrayInputStream(certBytes);
            // Loops record by record until the stream is drained; a record cut short leaves the
            // tail of its buffers zero-filled.
            while (bis.available() > 0) {
                byte typeNumB[] = new byte[1];
                // The first byte of each record is its type number.
                bis.read(typeNumB, byteIndex, 1);
                int typeNum = MiscUtils.byteArrayToInt(typeNumB);
                keyTypeList = KeyType.values();

                byte[] lengthAB = new byte[2];
                bis.read(lengthAB, byteIndex, 2);
                // The next two bytes give the data length, low byte first; bytes 0x0A 0x00 give
                // length 10.
                int lengthofdata = byteArraytoInt(lengthAB);
                byte certData[] = new byte[lengthofdata];
                // The data is read as a whole block of the declared length and then decoded as a
                // string.
                bis.read(certData, byteIndex, lengthofdata);
                // Type 0 is stored under the integrity cert id key and type 1 under the
                // confidentiality key; other types are read past and ignored, and a later record
                // of the same type overwrites the earlier one.
                switch (typeNum) {
                    case 0:
                        certIdsMap.put(decryptString(307, encryptedStrings[51], encryptedStrings[32]), new String(certData));
                        break;
                    case 1:
                        certIdsMap.put(decryptString(encryptedStrings[5], -encryptedStrings[75], encryptedStrings[72]), new String(certData));
                        break;
                    default:
                        break;
                }
            }
        } finally {
            // A close failure is only logged, so the parsed map is still returned.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    Logger2.error(TAG, decryptString(VisaPaymentSDKFlow2.stringKeyBase | 0x1b, encryptedStrings[51], encryptedStrings[12]));
                }
            }
        }
        return certIdsMap;
    }

    // reads two bytes as a little-endian unsigned value
    int byteArraytoInt(byte[] arr) {
        // Swaps the two bytes so the second input byte becomes the high byte; input {0x10, 0x02}
        // becomes 02 10.
        byte[] byteArr = new byte[2];
        byteArr[1] = arr[0];
        byteArr[0] = arr[1];
        // The swapped bytes are hex-encoded and parsed base 16; "0210" gives 528, and the result
        // always lies between 0 and 65535.
        return Integer.parseInt(new String(Hex.encode(byteArr)), 16);
    }


    /**
     * Signs the key string with the legacy service; other provider types throw
     * UnSupportedException.
     */
    public byte[] getSignature(String key) {


        checkForSuperUserAccess();
        // The type check runs before input validation, so an unsupported provider wins even for an
        // empty key.
        if (!(cryptoServiceProvider instanceof LegacyCryptoService)) {
            throw new UnSupportedException(decryptString(217, -encryptedStrings[113], 54));
        }
        // Null and empty keys are rejected with a custom message from the table.
        if ((key == null) || key.isEmpty()) {
            throw new InvalidInputException(SDKErrorType.INVALID_INPUT_EXCEPTION_CUSTOM_MSG, decryptString(158, encryptedStrings[51], encryptedStrings[715] + 1));
        }
        LegacyCryptoService legacyCryptoService = (LegacyCryptoService) cryptoServiceProvider;
        return legacyCryptoService.sign(key);
    }


    /**
     * Throws RootDetectException when the stored boolean preference named by a table string is
     * true; when it is false the method returns normally.
     */
    public void checkForSuperUserAccess() {
        if (UtilityFunctions.retrieveBooleanFromPreference(decryptString(encryptedStrings[38] - 1, encryptedStrings[2], encryptedStrings[566]))) {
            throw new RootDetectException();
        }

    }

    public void processReplenishODA(final TokenKey tokenKey, final ReplenishODAResponse replenishODAResponse) {

        // The response is dereferenced without a null check and there is no access check or key
        // validation here.
        ReplenishODAData oDAData = replenishODAResponse.getODAData();
        // The ODA data is stored as given; the DAO's result is ignored.
        tokenDao.storeOdaData(tokenKey, oDAData);

    }

    /**
     * Shared string table; decryptString reads each string from it by offset, and its own entries
     * are also used as the numeric keys passed to decryptString, so editing any byte can change
     * several strings.
     */
    private static final byte[] encryptedStrings = {19, -68, 38, 47, -10, 0, -2, 16, -13, 19, -20, 10, 2, -7, -2, -17, 11, -13, 17, 0,
            0, 0, 0, -24, -9, 10, 36, -35, -2, -13, -2, 11, 3, -3, 6, 2, -19, 15, 24, 0, 0, 0, 0, -2, 3, -7, 13, -10,
            10, -6, 1, 28, -19, -14, 3, 1, 1, -5, 14, 69, -67, 2, -13, 0, -1, -5, 84, -66, -3, 69, -78, -7, 9, 0, 113,
            -22, 0, -2, -78, 15, -24, 12, 8, -9, -6, 43, -37, -5, -1, 2, -3, 8, 8, -9, -6, 82, -24, 26, -91, 113, -22,
            0, 0, 0, -2, -63, -2, 0, -12, -6, 7, -6, 38, -39, 8, 11, -3, -13, 80, -24, 26, -2, -3, -62, 0, -11, -7, 8,
            72, 3, -10, 34, -22, 0, 0, 0, -2, -76, 13, -12, 8, 67, -24, 26, -2, -3, -73, 13, -12, 8, 64, 3, -10, 34,
            -22, 0, 0, 0, -2, -65, -19, 0, 68, 16, -24, 26, -2, -3, -62, -19, 0, 68, 13, 3, -10, 34, -22, 0, 0, 0, -2,
            -67, -19, 8, 7, -9, 17, -19, 11, -6, 1, 42, -29, -19, 15, 67, -24, 26, -91, 113, -22, 0, 0, 0, 0, 0, -2,
            -75, -2, 1, -6, 12, 70, -24, 26, -2, -3, -64, -19, 8, 17, -14, -2, 1, -6, 12, 67, 3, -10, 34, -22, 0, 0, 0,
            0, 0, -2, -87, 20, 4, -17, 80, -24, 26, -2, -3, -64, -19, 8, 17, -26, 20, 4, -17, 77, 3, 24, -22, 0, 0, 0,
            -93, 81, 34, -22, 0, 0, 0, -2, -64, -7, -3, 0, 3, -5, 7, 38, -35, 0, -14, 13, -14, 0, 81, -24, 26, -91, 113,
            -22, 0, 0, 0, 0, 0, -2, -74, 3, -5, 9, 52, 15, -24, 26, -2, -3, -60, -3, 0, -14, 19, -13, 3, -5, 9, 52, 12,
            3, -10, 34, -22, 0, 0, 0, 0, 0, -2, -74, 3, -5, 9, 51, 16, -24, 26, -2, -3, -60, -3, 0, -14, 19, -13, 3, -5,
            9, 51, 13, 3, -10, 34, -22, 0, 0, 0, 0, 0, -2, -65, -6, -11, -5, 87, -24, 26, -2, -3, -60, -3, 0, -14, 19,
            -4, -6, -11, -5, 84, 3, -10, 34, -22, 0, 0, 0, 0, 0, -2, -81, -1, 19, -19, 15, 67, -24, 26, -2, -3, -60, -3,
            0, -14, 19, -20, -1, 19, -19, 15, 64, 3, -10, 34, -22, 0, 0, 0, 0, 0, -2, -65, -12, -6, 7, -6, 2, -7, 87,
            -24, 26, -2, -3, -60, -3, 0, -14, 19, -4, -12, -6, 7, -6, 2, -7, 84, 3, -10, 34, -22, 0, 0, 0, 0, 0, -2,
            -78, 1, -4, -1, 19, -11, 41, -44, 11, -1, 67, -24, 26, -2, -3, -60, -3, 0, -14, 19, -17, 13, -12, 11, -1,
            64, 3, 24, -22, 0, 0, 0, -93, 115, -22, 0, -93, 115, -115, 115, 5, 4, 6, -9, -5, 0, 0, 0, 0, -21, -3, -2,
            -2, -5, 46, -35, -2, -13, -2, 11, 3, -3, 6, 2, -19, 15, 24, 0, 0, 0, 0, -10, 0, -2, 16, -13, 19, -20, 10, 2,
            -7, 15, -4, -2, -13, -2, -37, -8, 21, -11, 3, 5, 68, -52, 8, -10, -5, -6, 15, -2, -11, 9, -11, -5, -10, 0,
            -2, 16, -13, 19, -6, -9, 11, -2, 18, 0, -2, -14, 0, 13, -15, 9, 76, -85, 5, 12, 3, -19, 15, 69, -84, 5, 4,
            6, -9, 78, -83, -1, 19, -19, -1, 2, 83, -87, 14, -11, 12, 72, -84, 5, 4, 6, -9, 78, -41, 5, 10, 26, -12, 2,
            63, -72, 13, -10, 18, 51, -53, 1, -14, 66, -51, -2, -17, 11, -6, 1, 64, -36, 13, -11, 4, 7, -9, 5, -10, 11,
            -20, -1, -10, 83, -77, 8, -15, 12, -7, 11, 68, -73, -10, 83, -79, 1, 2, -13, 89, -83, -2, 5, 0, 1, -3, -2,
            15, 1, 68, -70, -9, -3, 82, -46, -33, 1, 65, -35, -28, -9, 14, 0, 6, -1, -10, 7, 69, -77, -2, 11, -1, 69,
            -79, 9, 70, -51, 15, -7, 29, -37, -2, -5, 1, 84, -68, 3, -19, 19, 65, -73, -10, 83, -87, 5, 3, 1, 7, 57, 14,
            -41, -37, -2, -5, 1, 84, -80, 15, -17, 17, -12, 8, -15, 15, -13, -1, 83, -77, -8, 2, -1, 84, -78, -1, -5,
            84, -66, -3, 69, -78, -7, 9, 0, 76, -79, -3, 82, -37, -40, -3, -4, -5, 75, -6, 47, -69, -13, 0, 3, -3, -10,
            0, -2, 16, -13, 19, -6, -9, 11, 4, -4, -2, -13, -2, 13, -85, 7, -5, -2, 18, 0, -2, -14, 0, 13, -15, 9, 75,
            0, 1, -85, 5, 12, 3, -19, 15, 69, -84, 5, 4, 6, -9, 78, -83, -1, 19, -19, -1, 2, 83, -87, 14, -11, 12, 72,
            -84, 5, 4, 6, -9, 78, -41, 5, 10, 26, -2, 5, 11, -13, -13, 10, 2, 14, -13, -13, 30, -2, 0, -2, -14, 0, -12,
            26, -19, 15, -10, -1, 1, -12, 1, 8, -3, 5, -1, -9, -6, 11, 8, -11, 3, -11, -5};
    /**
     * Not final; some calls OR it into their offset key, so changing it shifts those lookups.
     */
    private static int stringKeyBase = 68;

    // decodes an entry of the string table; each byte is the difference to the previous character
    private static String decryptString(int offsetKey, int valueKey, int lengthKey) {
        // Turns the three keys into a start position, a character count and a first value; for
        // example lengthKey 4 gives 10 characters.
        int offset = 855 - offsetKey;
        int length = lengthKey + 6;
        int startValue = valueKey + 45;
        byte[] table = encryptedStrings;
        byte[] decoded = new byte[length];
        int lastIndex = length - 1;
        int index = 0;
        int value = startValue;
        int position = offset;
        // The table is a static final array initialized at class load, so this branch is not
        // taken.
        if (table == null) {
            value = offset - lastIndex;
            position = offset + 1;
        }

        // Each step writes the current value, then subtracts the table byte at the next position,
        // so character n is the first value minus the sum of the n preceding table bytes.
        while (true) {
            decoded[index] = (byte) value;
            if (index == lastIndex) {
                // The hi-byte constructor maps each byte to char 0 to 255; interning makes equal
                // results share one String.
                return new String(decoded, 0).intern();
            }

            ++index;
            offset = position + 1;
            // The value is stored as a byte, so each character keeps only its low eight bits.
            value -= table[position];
            position = offset;
        }
    }



}
