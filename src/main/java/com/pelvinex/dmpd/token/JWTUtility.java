package com.pelvinex.dmpd.token;

import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.bs64Decode;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.bs64Encode;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.computeHmacBase64;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.decryptData;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.decryptKey;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.encryptData;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.encryptKey;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.generateKey;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.generateSalt;
import static com.pelvinex.dmpd.encryption.GenericEncryptionUtility.utf8;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.pelvinex.dmpd.encryption.GenericEncryptionUtility.CipherTextData;
import com.pelvinex.dmpd.encryption.exception.ExceptionType;
import com.pelvinex.dmpd.encryption.exception.JWTUtilityException;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JWTUtility {
	
	private static final Logger LOG = LoggerFactory.getLogger(JWTUtility.class);
	/**
	 * One shared mapper, configured once in the static block before any use. NON_NULL inclusion
	 * means header fields left null are left out of the JSON, while empty strings are still
	 * written. For example, setIv("") yields "iv":"", but setEnc(null) drops enc. Unknown
	 * properties in parsed headers are ignored.
	 */
	private static ObjectMapper mapper = new ObjectMapper();
	static {
		mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
		mapper.configure(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS, false);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}
	
	/**
	 * Creates a JWE Token with the header to specify the KID as a shared
	 * secret between you and Token Service and your private-key data as the 
	 * main payload. The JWE contains the cek, dataSalt, macDataCipherText and macData.
	 * The token will be authenticated and encrypted using the key data.
	 * 
	 * @param keyData the private-UTF-8-encoded secret to encrypted
	 * @param sdkReferenceId the identifier to be used to look-up your shared-secret
	 * @param sharedSecret the shared secret provided to you when sdkReferenceId was
	 * assigned
	 * @return the Compact Serialized JWE, or null if it could not be created
	 */
	@Deprecated //use createSharedSecretJwe
	public static final String createJwe(String keyData, String sdkReferenceId, String sharedSecret) {
		LOG.trace("Creating JWE using kid: {}", sdkReferenceId);
		String jwe = null;
		try {
			// These 12 bytes are the IV for wrapping the content key, not a key. They are written
			// into the header's iv field, and decryptJwe reads them back from there to unwrap the
			// second JWE part.
			final byte[] key = generateSalt(12); //12 bytes for GCM
			// This 256-bit key encrypts the payload. It travels only in wrapped form: encryptKey's
			// cipher text becomes the second JWE part and its auth tag becomes the header's tag.
			final byte[] wrappingKey = generateKey(32); //32 bytes = 256 bit
			final CipherTextData encryptedKey = encryptKey(sharedSecret, key, wrappingKey);
			// The header must be built and encoded before the payload is encrypted, because its
			// base-64 string is the authenticated data of the payload encryption below. Any later
			// change to the header invalidates the tag.
			final String headerBs64UrlEnc = buildJweEncodedHeaderBytes(sdkReferenceId, key, encryptedKey);
			final byte[] keyDataBytes = keyData.getBytes(utf8);
			// A fresh IV for the payload, separate from the key-wrapping IV. It becomes the third
			// JWE part.
			final byte[] iv = generateSalt(12);
			final CipherTextData finalEncrypted = encryptData(wrappingKey, iv, keyDataBytes, headerBs64UrlEnc.getBytes(utf8));
			jwe = buildJwe(headerBs64UrlEnc, encryptedKey, iv, finalEncrypted);
			LOG.trace("The JWE created : {}", jwe);

		} catch (Exception e) {
			LOG.error("Error in creating JWE", e);
		}
		return jwe;
	}

	/**
	 * Creates a JWE Token with the header to specify the KID as a shared
	 * secret between you and Token Service and your private-key data as the 
	 * main payload. The JWE contains the cek, dataSalt, macDataCipherText and macData.
	 * The token will be authenticated and encrypted using the key data.
	 * 
	 * @param keyData the private-UTF-8-encoded secret to encrypted
	 * @param sdkReferenceId the identifier to be used to look-up your shared-secret
	 * @param sharedSecret the shared secret provided to you when sdkReferenceId was
	 * assigned
	 * @return the Compact Serialized JWE, or null if it could not be created
	 */
	public static final String createSharedSecretJwe(String keyData, String sdkReferenceId, String sharedSecret) {
		final JWEHeader header = new JWEHeader();
		try {
		 header.setKid(sdkReferenceId);
		}
		catch (NullPointerException e) {
			LOG.error("Error creating jwe header for shared secret " + e);
		}
		// The delegate fills in alg, iv, tag, channel context and iat; enc and typ keep their
		// defaults.
		return createSharedSecretJwe(header,keyData,sharedSecret);
	}
	
	/**
	 * The signing input is the compact-JWS form, encoded header + "." + encoded payload. Returns
	 * null if the HMAC cannot be computed.
	 */
	private static String createSharedSecretHS256JwsSignature(String headerBs64UrlEnc, String payloadBase64UrlEncoded, String sharedSecret) {
		StringBuilder data = new StringBuilder();
		data.append(headerBs64UrlEnc).append(".");
		data.append(payloadBase64UrlEncoded);
		String signatureBase64UrlEnc = null;
		try {
			signatureBase64UrlEnc = computeHmacBase64("HmacSHA256", sharedSecret, data.toString());
		} catch (Exception e) {
			LOG.error("Error in creating Shared Secret JWS Signature using HmacSHA256 algorithm", e);
		}
		return signatureBase64UrlEnc;
	}

	/**
	 * Creates a JWS Token where you also hold-on to a sharedSecret
	 * and use that shared secret to create the MAC validation on the JWS.
	 * <p>
	 * The JWS will contain the given payload base-64 URL ended into the token.
	 *
	 * @param sdkReferenceId the identifier to be used to perform the relationship lookup
	 * @param jweToken the jwe that need to be hmac signed
	 * @param sharedSecret the key to use to generate the HMAC signature
	 * @return the UTF-8 JWS
	 */
	public static final String createSharedSecretJws(String sdkReferenceId, String jweToken, String sharedSecret) {
		LOG.trace("Creating Shared Secret JWS using kid: {}", sdkReferenceId);
		String jws = null;
		try {
			// The header carries alg HS256, empty iv and tag (written as empty strings), cty set
			// from the JWE type, and the default enc.
			String headerBs64UrlEnc = buildSharedSecretJWSEncodedHeaderBytes(sdkReferenceId);
			// The whole JWE compact string is base-64 encoded again as the JWS payload. The
			// readers of channel context and iat decode it back.
			String payloadBase64UrlEncoded = bs64Encode(jweToken.getBytes(utf8));
			String signatureBase64UrlEnc = createSharedSecretHS256JwsSignature(headerBs64UrlEnc,
					payloadBase64UrlEncoded, sharedSecret);
			CipherTextData cipherTextData = new CipherTextData(payloadBase64UrlEncoded, signatureBase64UrlEnc);
			jws = buildJws(headerBs64UrlEnc, cipherTextData);
			LOG.trace("Shared Secret JWS created: {}", jws);
		} catch (Exception e) {
			LOG.error("Error in creating Shared Secret JWS", e);
		}
		return jws;
	}
	
	/**
	 * Validates a JWS Token where sharedSecret is used for hmac validation on the JWS.
	 * <p>
	 * The -
	 * 1. JWS will contain hmac sha256 signature  will be present in signature section of token string
	 * 2. payloadbase c64 encoded is present in payload section of token string
	 * 3. header which is base 64 encoded is present in header section of token string
	 * @param sharedSecretJws the jws token which needs to be hmac validated 
	 * @param authenticationSecret the key to use to generate the HMAC signature
	 * @return true if token is valid , false if token is invalid
	 */
	public static final Boolean validateSharedSecretJws(String sharedSecretJws, String authenticationSecret) {
		LOG.trace("Validating Shared Secret JWS");
		Boolean result = false;
		try {
			// A five-part token parses as JWEData, and the cast then fails. That failure, a null
			// signature and any other error are all caught below, so this method only ever returns
			// true or false.
			JWSData jwsData = (JWSData) parse(sharedSecretJws);
			String headerBs64UrlEnc = jwsData.getHeaderJsonEncoded();
			String payloadBase64UrlEncoded = jwsData.getPayload();
			String signatureBase64UrlEncoded = jwsData.getSignature();
			String generatedAuthenticationCode = createSharedSecretHS256JwsSignature(headerBs64UrlEnc, payloadBase64UrlEncoded, authenticationSecret);
			// MessageDigest.isEqual compares without stopping at the first differing byte. The
			// comparison is over the encoded text, so the received signature must use exactly
			// bs64Encode's encoding to match.
			if(MessageDigest.isEqual(generatedAuthenticationCode.getBytes(utf8), signatureBase64UrlEncoded.getBytes(utf8))) {
				result = true;
			}
		} catch (Exception e) {
			LOG.error("Error in creating Shared Secret JWS", e);
		}
		
		return result;
	}

	/**
	 * Creates an OPACITY_B JWE with an empty cek and an empty salt.
	 * <p>
	 * No encoding or decoding is performed on the parameters, so what is sent here
	 * in is placed into the JWE.
	 * 
	 * @param kid the kid used to encrypt the key
	 * @param iv the value placed in the cipher text part of the JWE
	 * @param tag the authentication tag placed in the last part of the JWE
	 * @return the base-64 URL encoded string representing the JWE
	 */
	@Deprecated //use createOpacityBJwe
	public static final String createOpacityJwe(String kid, String iv, String tag) {
		LOG.trace("Creating Opacity_B JWE using kid: {}", kid);
		String jwe = null;
		try {
			String headerBs64UrlEnc = buildOpacityBHeaderBytes(kid);
			// The CEK part is left empty.
			CipherTextData encryptedKey = new CipherTextData("", "");
			// iv and tag are placed as given into the cipher-text and tag parts. The CEK and salt
			// parts are empty.
			CipherTextData finalEncrypted = new CipherTextData(iv, tag);
			jwe = buildJwe(headerBs64UrlEnc, encryptedKey, new byte[0], finalEncrypted);
			LOG.trace("Opacity_B JWE created: {}", jwe);
		} catch (Exception e) {
			LOG.error("Error in creating Opacity_B JWE", e);
		}
		return jwe;
	}
	
	/**
	 * Creates an OPACITY_B JWE with an empty cek and an empty salt.
	 * <p>
	 * No encoding or decoding is performed on the parameters, so what is sent here
	 * in is placed into the JWE.
	 * 
	 * @param kid the kid used to encrypt the key
	 * @param iv the value placed in the cipher text part of the JWE
	 * @param tag the authentication tag placed in the last part of the JWE
	 * @return the base-64 URL encoded string representing the JWE
	 */
	public static final String createOpacityBJwe(String kid, String iv, String tag) {
		// Shares the older method's behavior, including the null return on failure.
		return createOpacityJwe(kid, iv, tag);
	}
	
	/**
	 * Creates an OPACITY_A JWE with an empty cek and an empty salt.
	 * <p>
	 * No encoding or decoding is performed on the parameters, so what is sent here
	 * in is placed into the JWE.
	 * 
	 * @param kid the kid used to encrypt the key
	 * @param iv the value placed in the cipher text part of the JWE
	 * @param tag the authentication tag placed in the last part of the JWE
	 * @return the base-64 URL encoded string representing the JWE
	 */
	@Deprecated
	public static final String createOpacityAJwe(String kid, String iv, String tag) {
		LOG.trace("Creating Opacity_A JWE using kid: {}", kid);
		String jwe = null;
		try {
			String headerBs64UrlEnc = buildOpacityAHeaderBytes(kid);
			CipherTextData encryptedKey = new CipherTextData("", "");
			CipherTextData finalEncrypted = new CipherTextData(iv, tag);
			jwe = buildJwe(headerBs64UrlEnc, encryptedKey, new byte[0], finalEncrypted);
			LOG.trace("Opacity_A JWE created: {}", jwe);
		} catch (Exception e) {
			LOG.error("Error in creating Opacity_A JWE", e);
		}
		return jwe;
	}
	
	/**
	 * Creates an OPACITY_A JWE with an empty cek and the given salt.
	 * <p>
	 * Apart from the base-64 decoding of the salt, no encoding or decoding is
	 * performed on the parameters, so what is sent here in is placed into the JWE.
	 * 
	 * @param kid the kid used to encrypt the key
	 * @param salt the base-64 encoded salt
	 * @param iv the value placed in the cipher text part of the JWE
	 * @param tag the authentication tag placed in the last part of the JWE
	 * @return the base-64 URL encoded string representing the JWE
	 */
	public static final String createOpacityAJweWithSalt(String kid, String salt, String iv, String tag) {
		JWEHeader header = new JWEHeader();
		try {
			header.setKid(kid);
		}
		catch (NullPointerException e) {
			LOG.error("error creating jweheader for opacityA with salt" + e );
		}
		return createOpacityAJweWithSalt(header,salt,iv,tag);
	}
	
	/**
	 * Creates a several pieces of cryptographic information into a valid JWE.
	 * The data here is worthless to anyone with out your private decryption key.
	 * <p>
	 * Apart from the base-64 decoding of the dataSalt, no encoding or decoding is
	 * performed on the parameters, so what is sent here in is placed into the JWE.
	 * 
	 * @param pushProvisioingKid the identifier of your RSA key
	 * @param encryptedCek the RSA v1.5 encrypted 256-bit Content-Encryption-Key
	 * @param dataSalt the random-salt used as the IV to encrypt the macData
	 * @param encryptedMacData the AES-GCM ciphertext of the macData
	 * @param macDataAuthTag the AES-GCM authenticated-tag for the macDataCipherText
	 * @return the base-64 URL safe encoded string of the JWE
	 */
	public static final String createPKIJwe(String pushProvisioingKid, String encryptedCek, String dataSalt, String encryptedMacData, String macDataAuthTag) {
		JWEHeader header = new JWEHeader();
		try {
			header.setKid(pushProvisioingKid);
		}
		catch (NullPointerException e) {
			LOG.error("error creating jwe header for RSA Pki" + e );
		}
		
		return createPKIJwe(header,encryptedCek,dataSalt,encryptedMacData,macDataAuthTag);
		
	}
	
	/**
	 * Creates a JWS Compacted Token signed with the PKI key that was
	 * obtained from the pushProvisioingKid reference.
	 * <p>
	 * The JWS will contain the given payload base-64 URL ended into the token.
	 * 
	 * @param pushProvisioingKid the identifier of the PKI key that was used to sign this
	 * @param payload the payload to be base-64 URL encoded into the JWS
	 * @param signature the result of signing the bundle with your key
	 * @return the token data
	 */
	public static final String createPKIJws(String pushProvisioingKid, String payload, String signature) {
		LOG.trace("Creating PKI JWE using kid: {}", pushProvisioingKid);
		String jws = null;
		try {
			String headerBs64UrlEnc = buildPKIJWSHeaderBase64String(pushProvisioingKid);
			String payloadBase64UrlEncoded = bs64Encode(payload.getBytes(utf8));
			CipherTextData cipherTextData = new CipherTextData(payloadBase64UrlEncoded, signature);
			jws = buildJws(headerBs64UrlEnc, cipherTextData);
			LOG.trace("PKI JWS created: {}", jws);
		} catch (Exception e) {
			LOG.error("Error in creating PKI JWS", e);
		}
		return jws;
	}
	
	/**
	 * Creates a several pieces of cryptographic information into a valid JWE.
	 * The data here is worthless to anyone with out your private decryption key.
	 * <p>
	 * Apart from the base-64 decoding of the dataSalt, no encoding or decoding is
	 * performed on the parameters, so what is sent here in is placed into the JWE.
	 * 
	 * @param rsaCipherKid the identifier of your RSA key
	 * @param encryptedCek the RSA v1.5 encrypted 256-bit Content-Encryption-Key
	 * @param dataSalt the random-salt used as the IV to encrypt the macData
	 * @param encryptedMacData the AES-GCM ciphertext of the macData
	 * @param macDataAuthTag the AES-GCM authenticated-tag for the macDataCipherText
	 * @return the base-64 URL safe encoded string of the JWE
	 */
	public static final String createRSACIPHERJwe(String rsaCipherKid, String encryptedCek, String dataSalt, String encryptedMacData, String macDataAuthTag) {
		LOG.trace("Creating RSA_CIPHER JWE using kid: {}", rsaCipherKid);
		String jwe = null;
		try {
			String headerBs64UrlEnc = buildRSACIPHERJWEHeaderBase64String(rsaCipherKid);
			CipherTextData encryptedCekBs64UrlEnc = new CipherTextData(encryptedCek, "");
			CipherTextData encryptedMacDataBs64UrlEnc = new CipherTextData(encryptedMacData, macDataAuthTag);
			// dataSalt is decoded here and re-encoded by buildJwe. It must therefore be decodable,
			// and the third part holds bs64Encode's rendering of those bytes rather than the input
			// text.
			jwe = buildJwe(headerBs64UrlEnc, encryptedCekBs64UrlEnc, bs64Decode(dataSalt), encryptedMacDataBs64UrlEnc);
			LOG.trace("RSA_CIPHER JWE created: {}", jwe);
		} catch (Exception e) {
			LOG.error("Error in creating RSA_CIPHER JWE", e);
		}
		return jwe;
	}
	
	/**
	 * Creates a JWS Compacted Token signed with the RSA key that was
	 * obtained from the rsaCipherKid reference.
	 * <p>
	 * The JWS will contain the given payload base-64 URL ended into the token.
	 * 
	 * @param rsaCipherKid the identifier of the RSA key that was used to sign this
	 * @param payload the payload to be base-64 URL encoded into the JWS
	 * @param signature the result of signing the bundle with your key
	 * @return the token data
	 */
	public static final String createRSACIPHERJws(String rsaCipherKid, String payload, String signature) {
		LOG.trace("Creating RSA_CIPHER JWE using kid: {}", rsaCipherKid);
		String jws = null;
		try {
			String headerBs64UrlEnc = buildRSACIPHERJWSHeaderBase64String(rsaCipherKid);
			String payloadBase64UrlEncoded = bs64Encode(payload.getBytes(utf8));
			CipherTextData cipherTextData = new CipherTextData(payloadBase64UrlEncoded, signature);
			jws = buildJws(headerBs64UrlEnc, cipherTextData);
			LOG.trace("RSA_CIPHER JWS created: {}", jws);
		} catch (Exception e) {
			LOG.error("Error in creating RSA_CIPHER JWS", e);
		}
		return jws;
	}
	
	/**
	 * Parses the decoded jws payload as a JSON object
	 * @param jws the token whose payload is to be parsed
	 * @return a Map that contains the deserialized values as key-value datastructure.
	 * @throws JWTUtilityException if there is any errors parsing the jws payload 
	 * 
	 */	
	 public static final Map<String, String> parseJwsPayload(String jws) throws JWTUtilityException {
	     try {
	          JWSData jwsData = new JWSData(jws);
	          String jweData = new String(bs64Decode(jwsData.getPayload()), utf8);
	          // The payload must be a flat JSON object with string values. A nested object or
	          // array fails mapping and is reported as INPUT_ERROR.
	          Map<String, String> payload = mapper.readValue(jweData, new TypeReference<Map<String, String>>() {});
	          return payload;
	       }
	     catch (JsonParseException jsonParseException) {
	          throw new JWTUtilityException("JsonParseException in parsing jws payload: ", ExceptionType.INPUT_ERROR, jsonParseException);
	       }
	     catch (JsonMappingException jsonMappingException) {
	          throw new JWTUtilityException("JsonMappingException in parsing jws payload: ", ExceptionType.INPUT_ERROR, jsonMappingException); 
	       }
	     catch (IOException ioException) {
	          throw new JWTUtilityException("IOException in parsing jws payload: ", ExceptionType.SYSTEM_ERROR, ioException);        
	       }
	     catch (Exception exception) {
	          throw new JWTUtilityException("Exception in parsing jws payload: ", ExceptionType.INPUT_ERROR, exception);        
	       }
	}
	
	/**
	 * Parses a compact serialized form of a JWE into a 
	 * convenience object.
	 * <p>
	 * If the token has an invalid structure
	 * a runtime-exception will be thrown, but the data within the
	 * token itself will not be validated.
	 * 
	 * @see JWEData
	 * @param jweToken the JWE in Compact-Serialization form
	 * @return the parsed JWE object
	 */
	public static final JWEData parseJwe(String jweToken) {
		return new JWEData(jweToken);
	}
	
	/**
	 * Validates and parses a compact serialized form of either a 
	 * JWE or JWS into a  convenience object. The parsed JWT object must be
	 * casted to the proper type.
	 * <p>
	 * If the token has an invalid structure
	 * a runtime-exception will be thrown, but the data within the
	 * token itself will not be validated.
	 * <p>
	 * If there is an internal JWE included within a JWS it will
	 * be ignored when this method parses the JWS.
	 * 
	 * @see JWEData
	 * @see JWSData
	 * @param jweOrJwsToken the JWE or JWS in Compact-Serialization form
	 * @return the parsed object, must be casted
	 */
	public static final JWTObject parse(String jweOrJwsToken) {
		// Only the part count is checked here; no signature or tag is verified.
		JWTType jwtType = JWTUtility.getType(jweOrJwsToken);
		if(JWTType.JWS.equals(jwtType)) {
			return new JWSData(jweOrJwsToken);
		}
		return new JWEData(jweOrJwsToken);
	}
	
	/**
	 * Parses the kid from the given Compact Serialized form of a JWE.
	 * 
	 * @param jweToken the string form of the JWE
	 * @return the kid locator field value included in the header
	 */
	public static final String getKidFromJwe(String jweToken) {
		JWEData data = parseJwe(jweToken);
		JWEHeader header = data.getHeader();
		return header.getKid();
	}
	
	public static final ChannelSecurityContext getChannelSecurityContext(JWTObject jwtObject) {
		JWEData jweData = null;
		
		// A JWS is assumed to carry a base-64 encoded JWE as its payload, as createSharedSecretJws
		// produces. Any other payload makes parseJwe throw a RuntimeException.
		if(JWTType.JWS.equals(jwtObject.getType())) {
			JWSData jwsData = (JWSData) jwtObject;
			String jweToken = new String(bs64Decode(jwsData.getPayload()), utf8);
			jweData = parseJwe(jweToken);
		} else {
			jweData = (JWEData) jwtObject;
		}
		
		JWEHeader header = jweData.getHeader();
		String channelSecurityContextString = header.getChannelSecurityContext();
		// A missing or blank context falls back to SHARED_SECRET. Headers built by createJwe carry
		// no context, so they resolve to SHARED_SECRET.
		if (channelSecurityContextString == null || channelSecurityContextString.trim().length() == 0 ) {
			channelSecurityContextString = DEFAULT_CHANNEL_SECURITY;
		}
		// The lookup ignores case and returns null for an unrecognised value, so callers can
		// receive null.
		return ChannelSecurityContext.get(channelSecurityContextString);
	}
	
	//Raw epoch seconds as iat in header
	public static final Long getIAT(JWTObject jwtObject) {
        JWEData jweData = null;
		
		if(JWTType.JWS.equals(jwtObject.getType())) {
			JWSData jwsData = (JWSData) jwtObject;
			String jweToken = new String(bs64Decode(jwsData.getPayload()), utf8);
			jweData = parseJwe(jweToken);
		} else {
			jweData = (JWEData) jwtObject;
		}
		
		JWEHeader header = jweData.getHeader();
	    String iat = header.getIat();
	    Long iatLong = null;
	    try {
	    	if (iat != null && !"".equals(iat)) {
	    		// Long.decode also reads the "0x", "#" and leading-zero prefixes, so "0123" parses
	    		// as octal 83 rather than 123. A missing or empty iat returns null silently; an
	    		// unparseable one returns null with a warning.
	    		iatLong = Long.decode(iat);
	    	}
	    } catch (Exception e) {
			LOG.warn("Error in parsing iat time to Long: " + e.getMessage(), e);			
		}
	    return iatLong;
	}
	
	/**
	 * Used to extract from a JWE its cipher-text part.
	 * 
	 * @param tokenData the parsed data from the JWT
	 * @return the cipher-text contained in the token
	 */
	public static final String getCipherTextData(JWEData tokenData) {
		return tokenData.getCipherText();
	}
	
	/**
	 * Used to extract from a JWE the authentication tag of its cipher-text.
	 * 
	 * @param tokenData the parsed data from the JWT
	 * @return the authentication tag contained in the token
	 */
	public static final String getMacData(JWEData tokenData) {
		return tokenData.getDataAuthTag();
	}
	
	/**
	 * Decrypts the data held in the JWE and verifies its authenticated data.
	 * The content-encryption key is unwrapped with the given secret.
	 * <p>
	 * A RuntimeException is thrown if decryption fails, also for a JWE in the
	 * old format, whose authenticated data is the decoded header.
	 * 
	 * @param tokenData the parsed JWE
	 * @param visaPrivateKeyPemString the secret used to unwrap the content-encryption key
	 * @return the decrypted data as a UTF-8 string
	 */
	public static final String decryptJwe(JWEData tokenData, String visaPrivateKeyPemString)
	{
		final byte[] newKey = decryptKey(visaPrivateKeyPemString, bs64Decode(tokenData.getHeader().getIv()), bs64Decode(tokenData.getCek()), bs64Decode(tokenData.getHeader().getTag()));
		byte[] plainInsideBytes;
		try {
			// The authenticated data is the UTF-8 of the encoded header exactly as carried in the
			// token. This matches what the shared-secret creators pass at encryption time. The
			// header is never re-serialized here, so Jackson's field order cannot break the check.
			plainInsideBytes = decryptData(newKey, bs64Decode(tokenData.getDataSalt()), bs64Decode(tokenData.getCipherText()), 
					bs64Decode(tokenData.getDataAuthTag()), tokenData.getHeaderJsonEncoded().getBytes(utf8));
		} catch (Throwable e) {
			// A failed tag check (cause InvalidCipherTextException) triggers a retry that uses the
			// decoded header JSON bytes as authenticated data, which is the older token format. If
			// the retry succeeds, this still throws, so an old-format token is detected but its
			// plaintext is never returned. If the retry also fails, that exception propagates from
			// decryptData. Any other failure is wrapped in a RuntimeException.
			if(e instanceof RuntimeException && e.getCause() instanceof InvalidCipherTextException ) {
				plainInsideBytes = decryptData(newKey, bs64Decode(tokenData.getDataSalt()), bs64Decode(tokenData.getCipherText()), 
						bs64Decode(tokenData.getDataAuthTag()), tokenData.getHeaderJsonBytes());
				LOG.warn("Old format of JWE is passed to decrypt call. Please use newer version of encryption library. decrypted data :" + plainInsideBytes);
				throw new RuntimeException("Old format of JWE is passed to decrypt call. Please use newer version of encryption library.");
			} else {
				throw new RuntimeException(e);
			}
		}
		return new String(plainInsideBytes, utf8);
	}

	/**
	 * Parses the given JWE and decrypts the data held in it.
	 * 
	 * @see #decryptJwe(JWEData, String)
	 * 
	 * @param jwe a jwe in its compact-serialized format
	 * @param visaPrivateKeyPemString the secret used to unwrap the content-encryption key
	 * @return the decrypted data as a UTF-8 string
	 */
	public static final String decryptJwe(String jwe, String visaPrivateKeyPemString)
	{
		return decryptJwe(parseJwe(jwe), visaPrivateKeyPemString);
	}

	/**
	 * Serializes the given header to JSON with the Jackson ObjectMapper
	 * @param jweHeadear the header object
	 * @return string jsonvalue
	 */
	public static String getJson(final JWEHeader jweHeadear) {
		try {
			final String json = mapper.writeValueAsString(jweHeadear);
			LOG.trace("JSON Created from header object: {}", json);
			return json;
		} catch (final Exception e) {
			LOG.error("Error in creating json for JWT header", e);
			throw new RuntimeException(e);
		}
	}


	private static String buildJweEncodedHeaderBytes(String kid, byte[] iv, CipherTextData encryptedKey) {
		final JWEHeader header = new JWEHeader();
		// No channel context or iat is set, so getChannelSecurityContext resolves these tokens to
		// SHARED_SECRET and getIAT returns null.
		header.setAlg("A256GCMKW");
		header.setKid(kid);
		header.setIv(bs64Encode(iv));
		header.setTag(encryptedKey.getAuthTag());
		final String headerJson = getJson(header);
		LOG.trace("headerJson: {}", headerJson);
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	private static String buildSharedSecretJWSEncodedHeaderBytes(String kid) {
		final JWEHeader header = new JWEHeader();
		header.setAlg("HS256");
		header.setKid(kid);
		header.setIv("");
		header.setTag("");
		header.setCty(JWTType.JWE.toString());
		final String headerJson = getJson(header);
		LOG.trace("headerJson: {}", headerJson);
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	public static String buildAuthorizeTokenJWSHeaderBase64String(final String kid, final String alg) {
		final JWEHeader header = new JWEHeader();
		header.setAlg(alg);
		header.setKid(kid);
		header.setTyp("JOSE");
		// With NON_NULL inclusion, null removes enc from the JSON entirely. An empty string would
		// instead be written out.
		header.setEnc(null);
		final String headerJson = getJson(header);
		LOG.trace("JWS headerJson: {}", headerJson);
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	@Deprecated
	public static String buildAuthorizeTokenJWSHeaderBase64String(final String kid, final String alg, final String jti) {
		final JWEHeader header = new JWEHeader();
		header.setJti(jti);
		header.setAlg(alg);
		header.setKid(kid);
		header.setTyp("JWT");
		final String headerJson = getJson(header);
		LOG.trace("JWS headerJson: {}", headerJson);
		return bs64Encode(headerJson.getBytes(utf8));
	}


	/**
	 * Only the payload is encoded here. The header and signature are inserted as given, so the
	 * signature must cover header + "." + bs64Encode(payload).
	 */
	public static final String createAuthorizeTokenJws(String headerBs64UrlEnc, String payload, String signatureBase64UrlEnc) {
		LOG.trace("Creating Authorize token JWS");
		String jws = null;
		try {
			String payloadBase64UrlEncoded = bs64Encode(payload.getBytes(utf8));
			CipherTextData cipherTextData = new CipherTextData(payloadBase64UrlEncoded, signatureBase64UrlEnc);
			jws = buildJws(headerBs64UrlEnc, cipherTextData);
			LOG.trace("Authorize token JWS created: {}", jws);
		} catch (Exception e) {
			LOG.error("Error in creating Authorize token JWS", e);
		}
		return jws;
	}
	
	private static String buildOpacityBHeaderBytes(String kid) {
		final JWEHeader header = new JWEHeader();
		header.setAlg("A256GCMKW");
		header.setKid(kid);
		header.setIv("");
		header.setTag("");
		header.setChannelSecurityContext(ChannelSecurityContext.OPACITY_B.getContext());
		// iat is epoch seconds. Integer division truncates, so 12345678 ms becomes "12345".
		header.setIat(String.valueOf(System.currentTimeMillis()/1000));
		final String headerJson = getJson(header);
		LOG.trace("headerJson: {}", headerJson);
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	private static String buildOpacityAHeaderBytes(String kid) {
		final JWEHeader header = new JWEHeader();
		
		try {
		 header.setKid(kid);
		}
		catch (NullPointerException e) {
			LOG.error("error building header for opacity A" + e);
		}
		return buildOpacityAHeaderBytes(header);
	}
	
	@Deprecated
	public static byte[] buildPKIJWSHeaderBytes(String pushProvisioingKid) {
		return buildPKIJWSHeaderBase64String(pushProvisioingKid).getBytes(utf8);
	}
	
	public static String buildPKIJWSHeaderBase64String(String pushProvisioingKid) {
		final JWEHeader header = new JWEHeader();
		header.setAlg("RS256");
		// Every field here is a constant and no iat is set, so the header string is identical on
		// each call. A signature over buildPKIMessageToSign's output therefore matches the header
		// that createPKIJws places in the token.
		header.setKid("");
		header.setIv("");
		header.setTag("");
		header.setChannelSecurityContext("");
		header.setEnc("");
		final String headerJson = getJson(header);
		LOG.trace("JWS headerJson: {}", headerJson);
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	public static String buildRSACIPHERJWSHeaderBase64String(String rsaCipherKid) {
		final JWEHeader header = new JWEHeader();
		header.setAlg("RS256");
		header.setKid("");
		header.setIv("");
		header.setTag("");
		header.setChannelSecurityContext("");
		header.setEnc("");
		final String headerJson = getJson(header);
		LOG.trace("JWS headerJson: {}", headerJson);
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	/**
	 * Used to manually build the String that is to be signed with your
	 * RSA key: the base-64 URL encoded PKI JWS header and the base-64 URL
	 * encoded payload, joined by a '.'.
	 * 
	 * @param pushProvisioingKid the PKI key reference you are using to encrypt the data
	 * @param payloadJson the JSON payload
	 * @return the string that must be digested and signed using your RSA Java library
	 */
	public static String buildPKIMessageToSign(String pushProvisioingKid, String payloadJson) {
		// For header "H" and payload P, this yields "H." + bs64Encode(P). The signature passed to
		// createPKIJws must be over exactly this string, built from the same payload text.
		String combined = buildPKIJWSHeaderBase64String(pushProvisioingKid) + '.' + bs64Encode(payloadJson.getBytes(utf8));
		return combined;
	}

	@Deprecated
	public static byte[] buildPKIJWEHeaderBytes(String pushProvisioingKid) {
		return buildPKIJWEHeaderBase64String(pushProvisioingKid).getBytes(utf8);
	}

	public static String buildPKIJWEHeaderBase64String(String pushProvisioingKid) {
		final JWEHeader header = new JWEHeader();
		try {
		header.setKid(pushProvisioingKid);
		}
		catch (NullPointerException e) {
			LOG.error("error building header for PKI" + e);
		}
		return buildPKIJWEHeaderBase64String(header);
	}

	public static String buildRSACIPHERJWEHeaderBase64String(String rsaCipherKid) {
		final JWEHeader header = new JWEHeader();
		header.setAlg("RSA1_5");
		header.setKid(rsaCipherKid);
		header.setIv("");
		header.setTag("");
		// Overrides the A256GCM default that JWEHeader starts with.
		header.setEnc("A128GCM");
		header.setChannelSecurityContext(ChannelSecurityContext.RSA_CIPHER.getContext());
		header.setIat(String.valueOf(System.currentTimeMillis()/1000));
		final String headerJson = getJson(header);
		LOG.trace("JWE headerJson: {}", headerJson);
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	private static String buildJwe(final String headerBs64UrlEnc, final CipherTextData encryptedCek, final byte[] dataSalt, final CipherTextData macDataCipherTextData) {

		final StringBuilder sb = new StringBuilder();
		// The compact JWE order is header, CEK, salt, cipher text, tag. Only the salt is encoded
		// here; the other parts are inserted as given. An empty CEK shows up as two adjacent dots.
		sb.append(headerBs64UrlEnc)
			.append(".").append(encryptedCek.getCipherText())
			.append(".").append(bs64Encode(dataSalt))
			.append(".").append(macDataCipherTextData.getCipherText())
			.append(".").append(macDataCipherTextData.getAuthTag());
		LOG.trace("The created JWE: {}", sb.toString());
		return sb.toString();
	}
	
	private static String buildJws(final String headerBs64UrlEnc, final CipherTextData signResult) {
		final StringBuilder sb = new StringBuilder();
		// The compact JWS order is header, payload, signature. CipherTextData is reused as a pair:
		// cipher text holds the payload and auth tag holds the signature.
		sb.append(headerBs64UrlEnc)
			.append(".").append(signResult.getCipherText())
			.append(".").append(signResult.getAuthTag());
		LOG.trace("The created JWS: {}", sb.toString());
		return sb.toString();
	}

	private static JWTType getType(String jweOrJwsToken) {
		// A count of three parts means JWS and five means JWE; any other count throws. For
		// example, "h.p.s" is a JWS, and "h..s.c.t" splits into five pieces with an empty CEK, so
		// it is a JWE.
		final String[] pieces = jweOrJwsToken.split("\\.", -1); //important to set limit to handle extra empty/null values for example with JWE the CEK can be empty string
		if(pieces.length == 3) {
			return JWTType.JWS;
		}
		else if(pieces.length != 5) {
			throw new RuntimeException("Unknown type of compact serialized JWT passed, contains "+pieces.length+" parts.");
		}
		return JWTType.JWE;
	}
	
	/**
	 * Creates a JWE Token with the given header, in which the KID identifies a shared
	 * secret between you and Token Service, and your private-key data as the 
	 * main payload. The JWE contains the cek, dataSalt, macDataCipherText and macData.
	 * The token will be authenticated and encrypted using the key data.
	 * 
	 * @param  jweTokenHeader the jwe token headers
	 * @param  privateKeyData the data to be encrypted
	 * @param  sharedSecret the shared secret used to encrypt the content-encryption key
	 * @return the Compact Serialized JWE, or null if it could not be created
	 */
	public static final String createSharedSecretJwe(JWEHeader jweTokenHeader,String privateKeyData, String sharedSecret) {
		// The guard avoids building trace messages when trace logging is off.
		if(LOG.isTraceEnabled()) {
			LOG.trace("Creating JWE using new headers object");
		}
		String jwe = null;
		try {
			final byte[] key = generateSalt(12); //12 bytes for GCM
			final byte[] wrappingKey = generateKey(32); //32 bytes = 256 bit
			final CipherTextData encryptedKey = encryptKey(sharedSecret, key, wrappingKey);
			// The caller's header object is modified in place: alg, iv, tag, channel context and
			// iat are overwritten. kid and any extra fields set by the caller are kept.
			final String headerBs64UrlEnc = buildSharedSecretJWEEncodedHeaderBytes(jweTokenHeader,key, encryptedKey);
			final byte[] keyDataBytes = privateKeyData.getBytes(utf8);
			final byte[] iv = generateSalt(12);
			final CipherTextData finalEncrypted = encryptData(wrappingKey, iv, keyDataBytes, headerBs64UrlEnc.getBytes(utf8));
			jwe = buildJwe(headerBs64UrlEnc, encryptedKey, iv, finalEncrypted);
			if(LOG.isTraceEnabled()) {
				LOG.trace("The JWE created : {}", jwe);
			}
		} catch (Exception e) {
			LOG.error("Error in creating JWE", e);
		}
		return jwe;
	}
	
	/**
	 * Mutates and serializes the given header. Fields the caller set but this method does not
	 * touch, such as kid or jti, pass through to the JSON.
	 */
	private static String buildSharedSecretJWEEncodedHeaderBytes(JWEHeader jweHeader,byte[] iv, CipherTextData encryptedKey) {
		try {
			jweHeader.setAlg("A256GCMKW");
			jweHeader.setIv(bs64Encode(iv));
			jweHeader.setTag(encryptedKey.getAuthTag());
			jweHeader.setChannelSecurityContext(ChannelSecurityContext.SHARED_SECRET.getContext());
			jweHeader.setIat(String.valueOf(System.currentTimeMillis()/1000));
		}
		catch (NullPointerException e){
			LOG.error("error creating jwe push provisioning for shared secret" + e);
			
		}
		final String headerJson = getJson(jweHeader);
		if(LOG.isTraceEnabled()) {
			LOG.trace("headerJson: {}", headerJson);
		}
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	/**
	 * Creates a several pieces of cryptographic information into a valid JWE.
	 * The data here is worthless to anyone with out your private decryption key.
	 * <p>
	 * Apart from the base-64 decoding of the dataSalt, no encoding or decoding is
	 * performed on the parameters, so what is sent here in is placed into the JWE.
	 * 
	 * @param jweHeader the header, holding the identifier of your RSA key
	 * @param encryptedCek the RSA v1.5 encrypted 256-bit Content-Encryption-Key
	 * @param dataSalt the random-salt used as the IV to encrypt the macData
	 * @param encryptedMacData the AES-GCM ciphertext of the macData
	 * @param macDataAuthTag the AES-GCM authenticated-tag for the macDataCipherText
	 * @return the base-64 URL safe encoded string of the JWE
	 */
	public static final String createPKIJwe(JWEHeader jweHeader,String encryptedCek, String dataSalt, String encryptedMacData, String macDataAuthTag) {
		if(LOG.isTraceEnabled()) {
			LOG.trace("Creating PKI JWE usinng new headers object :");
		}
		String jwe = null;
		try {
			String headerBs64UrlEnc = buildPKIJWEHeaderBase64String(jweHeader);
			// The empty tag is unused, since buildJwe writes only the CEK's cipher text.
			CipherTextData encryptedCekBs64UrlEnc = new CipherTextData(encryptedCek, "");
			CipherTextData encryptedMacDataBs64UrlEnc = new CipherTextData(encryptedMacData, macDataAuthTag);
			jwe = buildJwe(headerBs64UrlEnc, encryptedCekBs64UrlEnc, bs64Decode(dataSalt), encryptedMacDataBs64UrlEnc);
			if(LOG.isTraceEnabled()) {
				LOG.trace("PKI JWE created: {}", jwe);
			}
		} catch (Exception e) {
			LOG.error("Error in creating PKI JWE", e);
		}
		return jwe;		
		}
	
	private static String buildPKIJWEHeaderBase64String(JWEHeader jweHeader) {
		try {
			jweHeader.setAlg("RSA1_5");
			jweHeader.setIv("");
			jweHeader.setTag("");
			jweHeader.setEnc("A128GCM");
			jweHeader.setChannelSecurityContext(ChannelSecurityContext.RSA_PKI.getContext());
			jweHeader.setIat(String.valueOf(System.currentTimeMillis()/1000));
		}
		catch (NullPointerException e) {
			LOG.error("error creating jwe header object for creating pki " + e);
		}
		final String headerJson = getJson(jweHeader);
		if(LOG.isTraceEnabled()) {
		LOG.trace("JWE headerJson: {}", headerJson);
		}
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	public static final String createOpacityAJweWithSalt(JWEHeader jweHeader,String salt, String iv, String tag) {
		if(LOG.isTraceEnabled()) {
			LOG.trace("Creating Opacity_A JWE with salt using new headers object :");
		}
		String jwe = null;
		try {
			String headerBs64UrlEnc = buildOpacityAHeaderBytes(jweHeader);
			CipherTextData encryptedKey = new CipherTextData("", "");
			CipherTextData finalEncrypted = new CipherTextData(iv, tag);
			// The salt is decoded here and re-encoded in buildJwe, so it must be valid base-64.
			jwe = buildJwe(headerBs64UrlEnc, encryptedKey,bs64Decode(salt), finalEncrypted);
			if(LOG.isTraceEnabled()) {
				LOG.trace("Opacity_A JWE created with salt: {}", jwe);
			}
		} catch (Exception e) {
			LOG.error("Error in creating jwe header push provision for Opacity_A with salt", e);
		}
		return jwe;	
	}
	
	private static String buildOpacityAHeaderBytes(JWEHeader jweHeader) {
		try {
		jweHeader.setAlg("A256GCMKW");
		jweHeader.setIv("");
		jweHeader.setTag("");
		jweHeader.setChannelSecurityContext(ChannelSecurityContext.OPACITY_A.getContext());
		jweHeader.setIat(String.valueOf(System.currentTimeMillis()/1000));
		}
		catch (NullPointerException e) {
			LOG.error("error creating jwe header object" + e);
		}
		final String headerJson = getJson(jweHeader);
		
		if(LOG.isTraceEnabled()) {
			LOG.trace("headerJson: {}", headerJson);
		}
		return bs64Encode(headerJson.getBytes(utf8));
	}
	
	public static JWEPushProvisioningHeader getJWEPushProvisioningHeader(JWTObject jwtObject) {
		JWEData jweData = null;
		
		if(JWTType.JWS.equals(jwtObject.getType())) {
			JWSData jwsData = (JWSData) jwtObject;
			String jweToken = new String(bs64Decode(jwsData.getPayload()), utf8);
			jweData = parseJwe(jweToken);
		} else {
			jweData = (JWEData) jwtObject;
		}

		return jweData.getHeader();
	}
	
	/**
	 * Each context string equals its constant name. The DEFAULT_CHANNEL_SECURITY fallback relies
	 * on this.
	 */
	public enum ChannelSecurityContext {
		RSA_PKI("RSA_PKI"),
		OPACITY_A("OPACITY_A"),
		OPACITY_B("OPACITY_B"),
		SHARED_SECRET("SHARED_SECRET"),
		RSA_CIPHER("RSA_CIPHER"),
		;
		
		private final String context;
		
		private ChannelSecurityContext(final String context) {
			this.context = context;
		}
		
		public String getContext() {
			return context;
		}
		/**
		 * Linear, case-insensitive scan. A null or unknown context gives null after a warning,
		 * since equalsIgnoreCase(null) is false.
		 */
		public static ChannelSecurityContext get(String context) {
			for (ChannelSecurityContext item: ChannelSecurityContext.values()) {
				if(item.getContext().equalsIgnoreCase(context)) {
					return item;
				}
			}
			LOG.warn("Not able to find enum for channel security context: " + context);
			return null;
		}
	}
	
	/**
	 * enc starts as A256GCM and typ as JOSE, so both appear in the JSON unless overwritten. All
	 * other fields start null and are left out. Getters drive serialization and setters drive
	 * parsing.
	 */
	public static class JWEHeader {
		private String alg;
		private String enc = "A256GCM";
		private String typ = "JOSE";
		private String kid;
		private String iv;
		private String tag;
		private String channelSecurityContext;
		private String iat;
		private String cty;
		private String jti;
		
		//getter will be used to create header json
		public String getAlg() {
			return alg;
		}
		public String getIv() {
			return iv;
		}
		public String getTag() {
			return tag;
		}
		public String getEnc() {
			return enc;
		}
		public String getTyp() {
			return typ;
		}
		public String getKid() {
			return kid;
		}
		public String getChannelSecurityContext() {
			return channelSecurityContext;
		}
		public String getIat() {
			return iat;
		}
		public String getCty() {
			return cty;
		}
		public String getJti() {
			return jti;
		}
		
		//the setters will be used to set field to create json
		public void setKid(String kid) {
			this.kid = kid;
		}
		public void setIv(String iv) {
			this.iv = iv;
		}
		public void setTag(String tag) {
			this.tag = tag;
		}
		public void setChannelSecurityContext(String channelSecurityContext) {
			this.channelSecurityContext = channelSecurityContext;
		}
		public void setAlg(String alg) {
			this.alg = alg;
		}
		public void setEnc(String enc) {
			this.enc = enc;
		}
		public void setIat(String iat) {
			this.iat = iat;
		}
		public void setCty(String cty) {
			this.cty = cty;
		}
		public void setJti(String jti) {
			this.jti = jti;
		}
		public void setTyp(String typ) {
			this.typ = typ;
		}
	}
	
	/**
	 * The type is fixed at construction, and callers use it to decide which subclass to cast to.
	 */
	public static class JWTObject {
		private JWTType type;
		
		public JWTObject(JWTType type) {
			this.type = type;
		}

		public JWTType getType() {
			return type;
		}
	}
	
	public static class JWEData extends JWTObject {
		private String cek;
		private String dataSalt;
		private String cipherText;
		private String dataAuthTag;
		private String headerJsonEncoded;
		private JWEPushProvisioningHeader header;
		
		/**
		 * The assert runs only with assertions enabled. Otherwise a null token fails in split and
		 * is rethrown below as a RuntimeException.
		 */
		public JWEData(String jwe) {
			super(JWTType.JWE);
			assert(jwe != null);
			try {
				// Fewer than five pieces raises an index error, rethrown below as a
				// RuntimeException. Pieces beyond the fifth are ignored. For "h..s.c.t" the cek is
				// "" and the data salt is "s".
				String[] pieces = jwe.split("\\.",-1); //-1 keeps empty pieces, the cek can be an empty string
				this.cek = pieces[1];
				this.dataSalt = pieces[2];
				this.cipherText = pieces[3];
				this.dataAuthTag = pieces[4];
				this.headerJsonEncoded = pieces[0];
				byte[] headerJsonForParsing = bs64Decode(this.headerJsonEncoded);
				// Unknown header fields are ignored by the mapper configuration, so headers with
				// additional fields still parse.
				this.header = mapper.readValue(headerJsonForParsing, JWEPushProvisioningHeader.class);
			} catch(Exception e) {
				LOG.error("Error in parsing jwe into sub-parts, jwe:"+jwe, e);
				throw new RuntimeException(e);
			}
		}
		
		public JWEPushProvisioningHeader getHeader() {
			return header;
		}
		public String getHeaderJsonEncoded() {
			return headerJsonEncoded;
		}
		/**
		 * Decodes afresh on each call. These bytes are the authenticated data of the older token
		 * format.
		 */
		public byte[] getHeaderJsonBytes() {
			return bs64Decode(this.headerJsonEncoded);
		}
		public String getCek() {
			return cek;
		}
		public String getDataSalt() {
			return dataSalt;
		}
		public String getCipherText() {
			return cipherText;
		}
		public String getDataAuthTag() {
			return dataAuthTag;
		}
	}
	public static class JWSData extends JWTObject {
		private String headerJsonEncoded;
		private String payload;
		private String signature;
		private JWEPushProvisioningHeader header;
		
		public JWSData(String jws) {
			super(JWTType.JWS);
			assert(jws != null);
			try {
				String[] pieces = jws.split("\\.",-1);//-1 because otherwise if the payload were empty it would be final piece and would have just dropped
				if(pieces.length != 3) {
					throw new RuntimeException("Error parsing JWS, doesn't contain 3 parts, JWS:"+jws);
				}
				this.headerJsonEncoded = pieces[0];
				this.payload = pieces[1];
				this.signature = pieces[2];
				byte[] headerJsonForParsing = bs64Decode(this.headerJsonEncoded);
				this.header = mapper.readValue(headerJsonForParsing, JWEPushProvisioningHeader.class);
			} catch(Exception e) {
				LOG.error("Error in parsing jws into sub-parts, jws:"+jws, e);
				throw new RuntimeException(e);
			}
		}
		
		public JWEPushProvisioningHeader getHeader() {
			return header;
		}
		public String getHeaderJsonEncoded() {
			return headerJsonEncoded;
		}
		public byte[] getHeaderJsonBytes() {
			return bs64Decode(this.headerJsonEncoded);
		}
		public String getPayload() {
			return payload;
		}
		public String getSignature() {
			return signature;
		}
		
		public String getJwe() {
			// Assumes the payload is the UTF-8 text of a compact JWE.
			final String iso8859EncodedString = new String(bs64Decode(this.payload), utf8);
			return iso8859EncodedString;
		}
	}

	/**
	 * Every parsed header is read into this type, so these extra fields are kept when present in a
	 * token.
	 */
	public static class JWEPushProvisioningHeader extends JWEHeader {
		private String visaClientAppID;
		private String visaClientDeviceID;
		private String visaClientWalletAccountID;
		private String visaIntent;
		private String visaIsIDnV;
		

		public String getVisaClientAppID() {
			return visaClientAppID;
		}
		
		public void setVisaClientAppID(String visaClientAppID) {
			this.visaClientAppID = visaClientAppID;
		}
		

		public String getVisaClientDeviceID() {
			return visaClientDeviceID;
		}
		
		public void setVisaClientDeviceID(String visaClientDeviceID) {
			this.visaClientDeviceID = visaClientDeviceID;
		}
		
		public String getVisaClientWalletAccountID() {
			return visaClientWalletAccountID;
		}
		
		public void setVisaClientWalletAccountID(String visaClientWalletAccountID) {
			this.visaClientWalletAccountID = visaClientWalletAccountID;
		}
		
		public String getVisaIsIDnV() {
			return visaIsIDnV;
		}
		
		public void setVisaIsIDnV(String visaIsIDnV) {
			this.visaIsIDnV = visaIsIDnV;
		}
		
		public String getVisaIntent() {
			return visaIntent;
		}
		
		public void setVisaIntent(String visaIntent) {
			this.visaIntent = visaIntent;
		}
	}
	
	/**
	 * Must stay equal to a ChannelSecurityContext string; otherwise the fallback lookup returns
	 * null.
	 */
	private static final String DEFAULT_CHANNEL_SECURITY = "SHARED_SECRET";
}
