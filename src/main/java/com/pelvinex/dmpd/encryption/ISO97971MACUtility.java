package com.pelvinex.dmpd.encryption;

import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ISO97971MACUtility {
    private static Provider bcProvider;
    private static final Logger LOG = LoggerFactory.getLogger(
            com.pelvinex.dmpd.encryption.ISO97971MACUtility.class);

    private static void initProvider() {
        try {
            if (Security.getProvider("BC") == null) {
                bcProvider = new BouncyCastleProvider();
                Security.addProvider(bcProvider);
            } else {
                bcProvider = Security.getProvider("BC");
            }
        } catch (Exception e) {
            LOG.error("Not able to load bouncy castle system provider", e);
            throw e;
        }
    }

    //Method to create the MAC using 3DES Alg
    public static byte[] iso97971MAC(byte[] key, byte[] data) throws Exception {
    	SecretKeySpec keyA, keyB, keyC;
        byte[] result = null;
        int length;
        try {
            //initialize the bouncy castle security provider
            initProvider();

            if (key == null || key.length == 0) {
                LOG.error("key is null/empty");
                throw new Exception("key is null/empty");
            }

            if (data == null || data.length == 0) {
                LOG.error("input data is null/empty");
                throw new Exception("input data is null/empty");
            }

            //add padding(without impacting the original object data) so as to make the data length is a multiple of 8
            byte[] mutableData = processInput(data);

            //create the appropriate keyA, keyB, keyC according to the given key data length
            //copyOfRange implements 'from' inclusive and 'to' exclusive
            switch (key.length) {
                case 16:
                    //Key bundle K1 + K2 + K1
                    keyA = new SecretKeySpec(Arrays.copyOfRange(key, 0, 0 + 8), "DES");
                    keyB = new SecretKeySpec(Arrays.copyOfRange(key, 8, 8 + 8), "DES");
                    keyC = keyA;

                    LOG.debug("created the keys successfully");

                    break;

                case 24:
                    //Key bundle K1 + K2 + K3
                    keyA = new SecretKeySpec(Arrays.copyOfRange(key, 0, 0 + 8), "DES");
                    keyB = new SecretKeySpec(Arrays.copyOfRange(key, 8, 8 + 8), "DES");
                    keyC = new SecretKeySpec(Arrays.copyOfRange(key, 16, 16 + 8), "DES");

                    LOG.debug("created the keys successfully");

                    break;

                default:
                    //throwing an exception
                    LOG.debug("Improper length : key should be 16 or 24 bytes long");
                    throw new Exception("Improper length : key should be 16 or 24 bytes long");

            }

            //create the cipher instance
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding", bcProvider);
            byte[] inputData ,outputData;

            LOG.debug("---------------step 1 of ede: encryption with keyA---------------");
            //step 1 of ede
            cipher.init(Cipher.ENCRYPT_MODE, keyA);
            LOG.debug("cipher initialized with encrypt mode with keyA successfully");

            length = 8;

            inputData = Arrays.copyOfRange(mutableData, 0, 0 + length);
            LOG.debug("first data Block : " + Arrays.toString(inputData));


            for (int blockIndex = length; blockIndex < mutableData.length; blockIndex += length) {
                outputData = cipher.doFinal(inputData);

                LOG.debug("DES encrypt output : " + Arrays.toString(outputData));

                LOG.debug("------------------------------------------");

                byte[] block = Arrays.copyOfRange(mutableData, blockIndex, blockIndex + length);
                LOG.debug("Next Data Block : " + Arrays.toString(block));

                inputData = byteXOR(block, outputData);
                LOG.debug("XOR operation output : " + Arrays.toString(inputData));

            }

            outputData = cipher.doFinal(inputData);
            LOG.debug("output of step 1 : " + Arrays.toString(outputData));

            LOG.debug("---------------step 2 of ede: decryption with keyB---------------");
            //step 2 of ede
            cipher.init(Cipher.DECRYPT_MODE, keyB);
            LOG.debug("cipher initialized with decrypt mode with keyB successfully");

            //no block processing required

            //preparing the input for the next step
            inputData = outputData;
            outputData = cipher.doFinal(inputData);
            LOG.debug("output of step 2 : " + Arrays.toString(outputData));


            LOG.debug("---------------step 3 of ede: encryption with keyC---------------");
            //step 3 of ede
            cipher.init(Cipher.ENCRYPT_MODE, keyC);
            LOG.debug("cipher initialized with encrypt mode with keyC successfully");

            //no block processing required

            //preparing the input for the next step
            inputData = outputData;
            outputData = cipher.doFinal(inputData);
            LOG.debug("output of step 3 : " + Arrays.toString(outputData));

            //the final result of the ede operation
            result = outputData;

        } catch (Exception e) {
            LOG.error("MAC generation failed", e);
            throw e;
        }
        return result;
    }

    //method to do byte by byte xor operation
    private static byte[] byteXOR(byte[] xorInput, byte[] previousOutput) throws Exception {
        try {
            byte[] result = new byte[xorInput.length];
            for (int byteIndex = 0; byteIndex < result.length; byteIndex++) {

                result[byteIndex] = (byte) (xorInput[byteIndex] ^ previousOutput[byteIndex]);
            }
            return result;
        } catch (Exception e) {
            throw e;
        }
    }
    //method to pad the data with zeros up to a multiple of 8 bytes
    private static byte[] processInput(byte[] data) {
    	byte[] inputData = null;
        int remainingBytes = data.length % 8;

        if (remainingBytes == 0) {
            LOG.debug("the input data is multiple of 8 bytes so no padding required");
            inputData = data;
        } else {
            LOG.debug("for making the input data multiple of 8 bytes : padding " + (8 - remainingBytes) + " zeros at end");
        	inputData = Arrays.copyOf(data, data.length + (8 - remainingBytes));
        }

        return inputData;

    }

}
