/*
 * Runs a command-line test utility that exercises the token and JWE helpers in this package:
 * `main` hands the raw arguments to `doWork`, which reads the first argument as a numeric option
 * and routes the remaining positional arguments to one `JWTUtility`, `XToken` or `AuthorizeToken`
 * call, logging the result or the caught error. With no arguments at all, `usage` prints every
 * command form and ends the process. An option string that matches no branch only logs the option
 * and returns.
 */
package com.pelvinex.dmpd.token;

import com.pelvinex.dmpd.encryption.exception.TokenException;
import com.pelvinex.dmpd.enums.KeyType;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Util {

    /**
     * The logger is created for `XToken.class`, so this utility's output appears under that
     * class's logger name rather than under `Util`.
     */
    private static final Logger LOG = LoggerFactory.getLogger(XToken.class);

    /**
     * Each option branch is a separate `if` on a distinct string, so at most one branch runs per
     * call. Arguments are positional: `params[0]` is the option and the rest are read by fixed
     * index.
     */
    public static void doWork(String[] params) {

        LOG.info("Starting test utility......");

        // `usage()` calls `System.exit(1)`, so control never reaches `params[0]` with an empty
        // array.
        if (params.length == 0) {
            LOG.info("Not enough parameters.");
            usage();
        }

        String option = params[0];
        LOG.info("Option:" + option);

        String sharedSecret = null;
        String jwe = null;
        String recipient = null;

        // To decrypt JWE.
        if ("1".equals(option)) {
            // This branch catches `Exception`, so a missing argument (an
            // `ArrayIndexOutOfBoundsException` on `params[1]` or `params[2]`) is logged as a
            // decryption error instead of propagating.
            try {
                sharedSecret = params[1];
                jwe = params[2];
                String decryptedData = JWTUtility.decryptJwe(jwe, sharedSecret);
                LOG.info("Data in decrypted JWE:" + decryptedData);
            } catch (Exception ex) {
                LOG.error("Error in decrypting JWE: ", ex);
            }
        }

        // To create JWE.
        if ("2".equals(option)) {

            try {
                // Argument order here is data, recipient, secret, and it is passed to `createJwe`
                // in that same order.
                String data = params[1];
                recipient = params[2];
                sharedSecret = params[3];

                String createdJwe = JWTUtility.createJwe(data, recipient, sharedSecret);
                LOG.info("created JWE:" + createdJwe);
            } catch (Exception ex) {
                LOG.error("Error in creating JWE: ", ex);
            }
        }

        // To parse JWE.
        if ("3".equals(option)) {
            try {
                jwe = params[1];
                // The parsed parts are only logged field by field, and nothing is returned from
                // this branch.
                JWTUtility.JWEData jweData = JWTUtility.parseJwe(jwe);
                LOG.info("KID:" + jweData.getHeader().getKid());
                LOG.info("CEK:" + jweData.getCek());
                LOG.info("Salt:" + jweData.getDataSalt());
                LOG.info("CipherText:" + jweData.getCipherText());
                LOG.info("DataAuthTag:" + jweData.getDataAuthTag());
            } catch (Exception ex) {
                LOG.error("Error in parsing JWE: ", ex);
            }
        }

        // To get Kid from JWE.
        if ("4".equals(option)) {
            try {
                jwe = params[1];
                String kid = JWTUtility.getKidFromJwe(jwe);
                LOG.info("KID:" + kid);
            } catch (Exception ex) {
                LOG.error("Error in extarcting KID from JWE: ", ex);
            }
        }

        // To generate X-Token.
        if ("5".equals(option)) {
            // Unlike the JWE branches, this catch handles only `TokenException`. A missing
            // argument, or a timestamp that `Long.parseLong` rejects, throws out of `doWork`
            // uncaught.
            try {
                String secret = params[1];
                Long timestamp = Long.parseLong(params[2]);
                String apiName = params[3];
                String body = params[4];
                Map<String, String> parameters = new HashMap<>();
                // Arguments from index 5 onward are taken as key/value pairs. The bound
                // `params.length - 1` drops an unpaired trailing key. For example, with 8
                // arguments the pair at 5 and 6 is stored and index 7 is ignored. A repeated key
                // keeps its last value, because `HashMap.put` overwrites.
                for (int i = 5; i < params.length - 1; i += 2)
                    parameters.put(params[i], params[i + 1]);

                String generatedToken = XToken.generate(secret, timestamp, apiName, parameters, body);
                LOG.info("GeneratedToken:" + generatedToken);
            } catch (TokenException ex) {
                LOG.error("Error in generating x-pay-token (x): ", ex);
            }
        }

        // To generate X-Token V2.
        if ("6".equals(option)) {
            // This branch reads the same positional layout as option 5 and differs only in calling
            // `generateV2`. The map is always non-null here, even when no pairs are given.
            try {
                String secret = params[1];
                Long timestamp = Long.parseLong(params[2]);
                String apiName = params[3];
                String body = params[4];
                Map<String, String> parameters = new HashMap<>();
                for (int i = 5; i < params.length - 1; i += 2)
                    parameters.put(params[i], params[i + 1]);

                String generatedTokenV2 = XToken.generateV2(secret, timestamp, apiName, parameters, body);
                LOG.info("GeneratedTokenV2:" + generatedTokenV2);
            } catch (TokenException ex) {
                LOG.error("Error in generating x-pay-token (xv2): ", ex);
            }
        }

        // To validate X-Token.
        if ("7".equals(option)) {
            try {
                String secret = params[1];
                // The third argument is a time-to-live in seconds here, not a timestamp. Because
                // the token sits at index 5, the parameter pairs start at index 6.
                Long ttlSeconds = Long.parseLong(params[2]);
                String apiName = params[3];
                String body = params[4];
                String tokenStr = params[5];
                Map<String, String> parameters = new HashMap<>();
                for (int i = 6; i < params.length - 1; i += 2)
                    parameters.put(params[i], params[i + 1]);

                XToken.Validation validation = XToken.validate(secret, apiName, parameters, body, tokenStr, ttlSeconds);
                LOG.info("Validation Result:" + validation.toString());
            } catch (TokenException ex) {
                LOG.error("Error in validating x-pay-token: ", ex);
            }
        }

        // To Create Shared Secret JWE.
        if ("8".equals(option)) {
            try {
                // Reads plain key, recipient kid and encryption secret, and passes them to
                // `createSharedSecretJwe` in that order.
                String plainKey = params[1];
                String recipientKid = params[2];
                String encryptionSecret = params[3];

                String byteKey = JWTUtility.createSharedSecretJwe(plainKey, recipientKid, encryptionSecret);
                LOG.info("Shared Secret JWE:" + byteKey);
            } catch (Exception ex) {
                LOG.error("Error in creating shared secret jwe: ", ex);
            }
        }

        // To Create Shared Secret JWS Using AuthenticationSecret Given.
        if ("9".equals(option)) {
            try {
                // Reads plain key, sender kid and authentication secret, in the order
                // `createSharedSecretJws` takes them.
                String plainKey = params[1];
                String senderKid = params[2];
                String authenticationSecret = params[3];

                String byteKey = JWTUtility.createSharedSecretJws(plainKey, senderKid, authenticationSecret);
                LOG.info("Shared Secret JWS:" + byteKey);
            } catch (Exception ex) {
                LOG.error("Error in creating shared secret jws: ", ex);
            }
        }

        // To generate x-app-token.
        if ("10".equals(option)) {
            // These reads sit outside the `try`, and the catch handles only `TokenException`, so
            // too few arguments end `doWork` with an index exception.
            String algorithm = params[1];
            String kid = params[2];
            String jti = params[3];
            String assertion = params[4];
            String authenticationSecret = params[5];

            try {
                String generatedAppToken = AuthorizeToken.create(algorithm, kid, jti, assertion, authenticationSecret);
                LOG.info("X-APP-Token :" + generatedAppToken);
            } catch (TokenException ex) {
                LOG.error("Error in generating authorizeToken: ", ex);
            }
        }

        // To validate x-app-token.
        if ("11".equals(option)) {
            // As in option 10, the argument reads happen before the `try` block.
            String authorizeToken = params[1];
            String authenticationSecret = params[2];

            try {
                AuthorizeToken.Validation appTokenValidation = AuthorizeToken.validate(authorizeToken,
                        authenticationSecret);
                LOG.info("Validation Result :" + appTokenValidation.toString());
            } catch (TokenException ex) {
                LOG.error("Error in validating authorizeToken: ", ex);
            }
        }

        //To generate X-Token v3
        if("12".equals(option)){
            try {
                // Needs at least six arguments (option plus five values). The key type is fixed to
                // `RSA_KEY`, so the secret argument is used as an RSA key.
                int paramLength = params.length;
                String secret = params[1];
                Long timestamp = Long.parseLong(params[2]);
                String apiName = params[3];
                String body = params[4];
                String kid = params[5];
                KeyType keyType = KeyType.RSA_KEY;
                // `queryParams` stays null when exactly six arguments are given. With seven, the
                // map is created but left empty, because the lone key at index 6 has no partner (6
                // < 7 - 1 fails). `generateV3` therefore can receive null, an empty map, or filled
                // pairs.
                Map<String, String> queryParams = null;
                if(paramLength > 6){
                    queryParams = new HashMap<>();
                    for (int i = 6; i < params.length - 1; i+=2)
                        queryParams.put(params[i], params[i+1]);
                }
                String v3Token = XToken.generateV3(keyType, secret, timestamp, apiName, queryParams, body, kid);
                LOG.info("GeneratedTokenV3: " + v3Token);
            } catch (TokenException ex) {
                LOG.error("Error in generating x-pay-token(xv3) : ", ex);
            }
        }

        //To validate X-Token v3
        if("13".equals(option)){
            try {
                int paramLength = params.length;
                String secret = params[1];
                // For v3 validation the third argument is a timestamp passed through to
                // `validateV3`, unlike option 7, which takes a TTL.
                Long timestamp = Long.parseLong(params[2]);
                String apiName = params[3];
                String body = params[4];
                String kid = params[5];
                String token = params[6];
                KeyType keyType = KeyType.RSA_KEY;
                Map<String, String> queryParams = null;
                // Pairs start after the token at index 6, so the map exists only with more than
                // seven arguments. With exactly seven, null is passed.
                if(paramLength > 7) {
                    queryParams = new HashMap<>();
                    for (int i = 7; i < params.length - 1; i += 2)
                        queryParams.put(params[i], params[i + 1]);
                }
                // The argument order here differs from `generateV3`: api name, then timestamp,
                // then body, then the query map, kid and token.
                XToken.Validation validation = XToken.validateV3(keyType, secret, apiName, timestamp, body, queryParams, kid, token);
                LOG.info("Validation Result:" + validation.toString());
            } catch (TokenException ex) {
                LOG.error("Error in validating x-pay-token(xv3) : ", ex);
            }
        }
    }

    /**
     * Entry point for the jar, delegating directly to `doWork` with the unmodified argument array.
     */
    public static void main(String[] args) {
        doWork(args);
    }

    /**
     * Logs one template line per option, then terminates the JVM with status 1. It is only reached
     * when no arguments are given, so it never returns to `doWork`.
     */
    private static void usage() {
        LOG.info("Usage:");
        LOG.info("To decrypt JWE/JWT:");
        LOG.info("java -jar <jar_file_name> 1 <shared_secret_value> <jwe_value>");
        LOG.info("To create JWE/JWT:");
        LOG.info("java -jar <jar file name> 2 <data> <kid> <secret>");
        LOG.info("To parse JWE/JWT:");
        LOG.info("java -jar <jar file name> 3 <encryptedJwe>");
        LOG.info("To get kid from JWE/JWT:");
        LOG.info("java -jar <jar file name> 4 <encryptedJwe>");
        LOG.info("To generate XToken:");
        LOG.info("java -jar <jar file name> 5 <secret> <timestamp> <apiName> <body> "
                + "<parameterkey> <parameterValue> <parameterkey> <parameterValue>");
        LOG.info("To generate XTokenV2:");
        LOG.info("java -jar <jar file name> 6 <secret> <timestamp> <apiName> <body> "
                + "<parameterkey> <parameterValue> <parameterkey> <parameterValue>");
        LOG.info("To Validate XToken:");
        LOG.info("java -jar <jar file name> 7 <secret> <ttlSeconds> <apiName> <body> "
                + "<tokenStr> <parameterkey> <parameterValue> <parameterkey> <parameterValue>");
        LOG.info("To create Shared Secret JWE:");
        LOG.info("java -jar <jar file name> 8 <plainText> <kid> <encryptionsecret>");
        LOG.info("To create Shared Secret JWS Using AuthenticationSecret Given:");
        LOG.info("java -jar <jar file name> 9 <kid> <jwe> <authenticationSecret>");
        LOG.info("To generate X-APP-Token:");
        LOG.info("java -jar <jar file name> 10 <algorithm> <kid> <jti> <asssertion> <authenticationSecret>");
        LOG.info("To Validate X-APP-Token:");
        LOG.info("java -jar <jar file name> 11 <authorizeToken> <authenticationSecret>");
        LOG.info("To generate XTokenV3:");
        LOG.info("java -jar <jar file name> 12 <rsaPrivateKey> <timestamp> <apiName> <body> <kid> "
                + "<parameterkey> <parameterValue> <parameterkey> <parameterValue>");
        LOG.info("To Validate XTokenV3:");
        LOG.info("java -jar <jar file name> 13 <rsaPublicKey> <timestamp> <apiName> <body> <kid> <token> "
                + "<parameterkey> <parameterValue> <parameterkey> <parameterValue>");
        // Exit status 1 marks the run as failed to the calling shell. Any later `doWork`
        // statements are skipped, because the process ends here.
        System.exit(1);
    }
}
