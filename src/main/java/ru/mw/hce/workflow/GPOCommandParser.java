/*
 * Handles an EMV GET PROCESSING OPTIONS command for card emulation. process validates the APDU
 * header and the PDOL data length against the configured tag list, advances the transaction
 * counter, fills a GPOResponseBuilder and asks it to encode the reply. Values inside the PDOL data
 * are located purely by position: each tag's offset is the sum of the lengths listed before it in
 * tagList. applyQualifiers reads the terminal qualifiers to pick a verification method and sets
 * the listener's online flag, which process then reads to decide whether to publish the parsed
 * amount to subscribers of getMoneyObservable. setAmount, setCurrency and setListener must be
 * called before process.
 */
package ru.mw.hce.workflow;

import android.content.Context;
import android.text.TextUtils;

import com.github.devnied.emvnfccard.iso7816emv.ITag;
import com.github.devnied.emvnfccard.iso7816emv.TLV;

import fr.devnied.bitlib.BytesUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import ru.mw.hce.HCE;
import ru.mw.hce.emvtest.EmvTags;
import ru.mw.hce.emvtest.SwEnum;
import ru.mw.hce.emvtest.TagAndLength;
import ru.mw.hce.emvtest.TlvUtil;
import ru.mw.hce.log.BytesLogContainer;
import ru.mw.hce.security.encryption.HCECryptogramGenerator;
import ru.mw.hce.utils.BytesUtilsEMV;
import ru.mw.hce.utils.HCEUtil;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GPOCommandParser implements APDUCommandParser {

    private String amount;
    private String currency;
    private List<TagAndLength> tagList;
    private GPOResponseBuilder responseBuilder;
    private BytesLogContainer logContainer;
    private PublishSubject<Money> moneySubject;
    private HCECryptogramGenerator cryptogramGenerator;
    private VerificationLog verificationLog;
    private GPOListener listener;
    /**
     * Application transaction counter, loaded from HCE.getAtc at construction and advanced once
     * per accepted command by incrementAtc; it feeds both the ATC response TLV and bytes 31-32 of
     * the cryptogram input.
     */
    int atc;

    public void setListener(GPOListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks into the surrounding session: applyQualifiers writes the online flag, process
     * reads online and authorized to gate the money event, and onVerificationComplete receives the
     * shared VerificationLog after each command that reaches the end of process.
     */
    public interface GPOListener {
        void setOnline(boolean online);
        boolean isOnline();
        boolean isAuthorized();
        void onVerificationComplete(VerificationLog verificationLog);
    }

    /**
     * Record of the counter, the unpredictable number as hex without spaces, and the time in
     * milliseconds. One instance is reused and overwritten on each completed command, so a
     * listener that keeps the reference sees later values.
     */
    public static class VerificationLog {

        private int atc;
        private String unpredictableNumber;
        private Long timestamp;

        public void setAtc(int atc) {
            this.atc = atc;
        }

        public void setUnpredictableNumber(String unpredictableNumber) {
            this.unpredictableNumber = unpredictableNumber;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public int getAtc() {
            return atc;
        }

        public String getUnpredictableNumber() {
            return unpredictableNumber;
        }

        public Long getTimestamp() {
            return timestamp;
        }
    }

    public GPOCommandParser(ResponseBuilder responseBuilder, List<TagAndLength> tagList, Context context) {

        this.tagList = tagList;
        // Any other ResponseBuilder leaves responseBuilder null while process dereferences it, so
        // callers must pass a GPOResponseBuilder.
        if (responseBuilder instanceof GPOResponseBuilder) {
            this.responseBuilder = (GPOResponseBuilder) responseBuilder;
        }
        moneySubject = PublishSubject.create();
        verificationLog = new VerificationLog();
        atc = HCE.getAtc(context);
        cryptogramGenerator = new HCECryptogramGenerator();
        logContainer = new BytesLogContainer();
    }

    @Override
    public byte[] process(byte[] data) {

        byte[] response = new byte[]{0, 0};
        logContainer.addBytes(data);

        // The command must hold CLA, INS, P1, P2, Lc, the 0x83 template tag and its length byte,
        // seven bytes in all, before any of those fields is read.
        if (data == null || data.length < 7) {
            return SwEnum.SW_6700.toBytes();
        }

        // getAmount is later passed to the cryptogram generator; a missing amount or currency is
        // refused with 6A81 before the command is inspected further.
        if (TextUtils.isEmpty(getAmount()) || TextUtils.isEmpty(getCurrency())) {
            return SwEnum.SW_6A81.toBytes();
        }
        if ((data[2] != 0) || (data[3] != 0)) {
            return SwEnum.SW_6A81.toBytes();
        }
        if (data[5] != (byte) 0x83) {
            return SwEnum.SW_6A81.toBytes();
        }

        // Three length checks must agree. Example: a tag list summing to 33 bytes needs data[6] =
        // 0x21 and Lc = 0x23, because Lc also counts the 0x83 tag and its length byte.
        short incomingLength = (short) data[6];

        if (incomingLength == 0) {
            return SwEnum.SW_6D00.toBytes();
        }
        else if (incomingLength != ((short) (data[4] & 0xFF) - 2)) {
            return SwEnum.SW_6D00.toBytes();
        } else if (incomingLength != totalLength()) {
            return SwEnum.SW_6D00.toBytes();
        }

        // Guards the positional reads below, which index up to data[7 + incomingLength - 1].
        if (data.length < 7 + incomingLength) {
            return SwEnum.SW_6700.toBytes();
        }

        // Checked before the counter moves, so a refused terminal does not consume an ATC value.
        if (!isOnlineCapable(data)) {
            return SwEnum.SW_6985.toBytes();
        }

        // A counter that reaches 0xFFFF or leaves the positive range stops processing with 6985;
        // see incrementAtc.
        if (!incrementAtc()) {
            return SwEnum.SW_6985.toBytes();
        }
        verificationLog.setAtc(atc);
        // Normalises the counter to exactly two bytes for the ATC TLV: the first two bytes are
        // taken when the conversion yields more than one, and a single byte is left-padded with
        // zero.
        byte[] atcBytes = BytesUtilsEMV.intToBytes(atc);
        byte[] atcValue = new byte[2];
        if (atcBytes.length > 1) {
            atcValue[0] = atcBytes[0];
            atcValue[1] = atcBytes[1];
        } else if (atcBytes.length == 1) {
            atcValue[0] = 0;
            atcValue[1] = BytesUtilsEMV.intToBytes(atc)[0];
        }
        responseBuilder.tlvTwoBytesZero.setValueBytes(atcValue);

        // Must run before the listener checks below, because applyQualifiers inside it sets the
        // online flag they read.
        response = buildResponse(data);

        // Values are read back as spaced hex strings, e.g. bytes 00 00 00 00 15 00 become "00 00
        // 00 00 15 00", which parseAmount and parseCurrency strip into decimal digits.
        String bAmount = BytesUtils.bytesToString(extractTagValue(findTagAndLength(EmvTags.AMOUNT_AUTHORISED_NUMERIC), data));
        String bCurrency = BytesUtils.bytesToString(extractTagValue(findTagAndLength(EmvTags.TRANSACTION_CURRENCY_CODE), data));

        // Money is published for an authorised online transaction or for any offline one; an
        // online transaction that is not yet authorised emits nothing.
        if ((listener.isAuthorized() && listener.isOnline())
                || (!listener.isOnline())) {
            // The value is computed on the io scheduler and delivered on the main thread to
            // whoever subscribed through getMoneyObservable.
            toMoney(bAmount, bCurrency).subscribe(moneySubject);
        }

        TagAndLength tagAndLength = findTagAndLength(EmvTags.UNPREDICTABLE_NUMBER);
        verificationLog.setUnpredictableNumber(BytesUtils.bytesToStringNoSpace(extractTagValue(tagAndLength, data)));
        verificationLog.setTimestamp(new Date().getTime());
        if (listener != null) {
            listener.onVerificationComplete(verificationLog);
        }

        logContainer.addBytes(response);
        return response;
    }

    /**
     * Turns the spaced hex dump of the numeric amount into a count of minor units: "00 00 00 00 15
     * 00" becomes "000000001500" and then BigDecimal 1500. This works because EMV numeric fields
     * store one decimal digit per nibble.
     */
    private Observable<BigDecimal> parseAmount(String amount) {
        return Observable.just(amount).map(new Func1<String, BigDecimal>() {
            @Override
            public BigDecimal call(String bAmount) {
                String amount = bAmount.replace(" ", "");
                return new BigDecimal(amount);
            }
        });
    }

    /**
     * Drops the first character and the spaces of the two-byte dump, so "01 23" becomes "1 23",
     * then "123" and the integer 123, which CurrencyUtils maps to a Currency.
     */
    private Observable<Currency> parseCurrency(String currency) {
        return Observable.just(currency).map(new Func1<String, Currency>() {
            @Override
            public Currency call(String bCurrency) {
                String currency = bCurrency.substring(1, bCurrency.length()).replace(" ", "");
                return CurrencyUtils.getCurrencyFromNumeric(Integer.valueOf(currency));
            }
        });
    }

    /**
     * Pairs the two parsed values and scales minor units by the currency's fraction digits: 1500
     * with two fraction digits gives 1500 / 100 = 15, while a currency with zero digits keeps the
     * value unscaled. Work runs on the io scheduler and results arrive on the main thread.
     */
    private Observable<Money> toMoney(String bAmount, String bCurrency) {
        return Observable.zip(parseAmount(bAmount), parseCurrency(bCurrency), new Func2<BigDecimal, Currency, Money>() {
            @Override
            public Money call(BigDecimal decimal, Currency currency) {
                int fractionDigits = currency.getDefaultFractionDigits();
                BigDecimal bigDecimal = decimal;
                if (fractionDigits > 0) {
                    BigDecimal divisor = new BigDecimal(Math.pow(10, fractionDigits));
                    bigDecimal = decimal.divide(divisor);
                }
                return new Money(currency, bigDecimal);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callers subscribe here to receive Money values that process pushes into the subject; a
     * PublishSubject does not replay values emitted before the subscription.
     */
    public Observable<Money> getMoneyObservable() {
        return moneySubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public BytesLogContainer getLog() {
        return logContainer;
    }

    /**
     * The tag must be present in tagList: a missing one gives index -1, and List.get throws on it.
     */
    private TagAndLength findTagAndLength(ITag iTag) {
        return tagList.get(indexOfTag(iTag));
    }

    /**
     * Copies a tag's value out of the raw APDU. The +7 skips the header and template bytes, and
     * offsetOfTag gives the position inside the PDOL data: for entries of lengths 4, 6 and 6, the
     * third starts at offset 10, i.e. data[17].
     */
    private byte[] extractTagValue(TagAndLength tagAndLength, byte[] data) {

        if (tagAndLength != null) {
            byte[] resultBuffer = new byte[tagAndLength.getLength()];
            HCEUtil.copyBytes(data, (short) (offsetOfTag(tagAndLength.getTag()) + 7), resultBuffer, (short) 0, (short) resultBuffer.length);
            return resultBuffer;
        }
        return new byte[]{};
    }

    /**
     * Expected PDOL data length, the sum of every entry's length. A null list counts as 0, which
     * the zero-length check in process then rejects.
     */
    private int totalLength() {
        int sum = 0;
        if (tagList != null) {
            for (TagAndLength tagAndLength : tagList) {
                sum += tagAndLength.getLength();
            }
        }
        return sum;
    }

    /**
     * Returns the first matching position, so when a tag appears twice the later entry is never
     * found.
     */
    private int indexOfTag(ITag tag) {
        if (tagList != null) {
            for (TagAndLength tagAndLength : tagList) {
                if (tag.equals(tagAndLength.getTag())) {
                    return tagList.indexOf(tagAndLength);
                }
            }
        }
        return -1;
    }

    /**
     * Accumulates the lengths of the entries before the first match; returns -1 when the tag is
     * absent.
     */
    private int offsetOfTag(ITag tag) {
        int index = 0;

        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                if (tag.equals(tagList.get(i).getTag())) {
                    return index;
                }
                index += tagList.get(i).getLength();
            }
        }
        return -1;
    }

    /**
     * Fills the response TLVs that depend on the command: qualifiers first, then the cryptogram
     * copied into the app cryptogram TLV up to its declared length of eight.
     */
    private void updateResponseData(byte[] data) {

        applyQualifiers(data);

        TLV tlv7 = responseBuilder.tlv7;
        TLV tlv8 = responseBuilder.tlv8;

        if (tlv8 != null) {

            HCEUtil.copyBytes(generateCryptogram(data), (short) 0,
                    tlv8.getValueBytes(), (short) 0, (short) tlv8.getLength());
        }
    }

    private byte[] generateCryptogram(byte[] data) {

        // The 40-byte input is laid out as amount 0-5, other amount 6-11 (always zeros), terminal
        // country 12-13, TVR 14-18, currency 19-20, date 21-23, type 24, unpredictable number
        // 25-28, interchange profile 29-30, counter 31-32 and issuer application data 33-39.
        byte[] tagsData = new byte[40];
        byte[] amountAuthorisedNumeric = new byte[6];
        byte[] amountOtherNumeric = new byte[6];
        byte[] terminalCountryCode = new byte[2];
        byte[] tvr = new byte[5];
        byte[] transactionCurrencyCode = new byte[2];
        byte[] transactionDate = new byte[3];
        byte[] transactionType = new byte[1];
        byte[] unpredictableNumber = new byte[4];
        byte[] cDolRelatedDataLength = new byte[7];

        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.AMOUNT_AUTHORISED_NUMERIC) + 7), tagsData, (short) 0, (short) 6);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.AMOUNT_AUTHORISED_NUMERIC) + 7), amountAuthorisedNumeric, (short) 0, (short) 6);
        String amAutNumLog = "DATA TO CRYPTOGRAM:[\nAMOUNT_AUTHORISED_NUMERIC " + TlvUtil.toHex(amountAuthorisedNumeric);
        HCEUtil.copyBytes(new byte[]{0, 0, 0, 0, 0, 0}, (short) 0, tagsData, (short) 6, (short) 6);
        HCEUtil.copyBytes(new byte[]{0, 0, 0, 0, 0, 0}, (short) 0, amountOtherNumeric, (short) 0, (short) 6);
        String amOtNumLog = "\nAMOUNT_OTHER_NUMERIC " + TlvUtil.toHex(amountOtherNumeric);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TERMINAL_COUNTRY_CODE) + 7), tagsData, (short) 12, (short) 2);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TERMINAL_COUNTRY_CODE) + 7), terminalCountryCode, (short) 0, (short) 2);
        String trmCtCoLog = "\nTERMINAL_COUNTRY_CODE " + TlvUtil.toHex(terminalCountryCode);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TERMINAL_VERIFICATION_RESULTS) + 7), tagsData, (short) 14, (short) 5);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TERMINAL_VERIFICATION_RESULTS) + 7), tvr, (short) 0, (short) 5);
        String tvrLog = "\nTERMINAL_VERIFICATION_RESULTS " + TlvUtil.toHex(tvr);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TRANSACTION_CURRENCY_CODE) + 7), tagsData, (short) 19, (short) 2);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TRANSACTION_CURRENCY_CODE) + 7), transactionCurrencyCode, (short) 0, (short) 2);
        String trnCrCoLog = "\nTRANSACTION_CURRENCY_CODE " + TlvUtil.toHex(transactionCurrencyCode);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TRANSACTION_DATE) + 7), tagsData, (short) 21, (short) 3);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TRANSACTION_DATE) + 7), transactionDate, (short) 0, (short) 3);
        String trnDtLogn = "\nTRANSACTION_DATE " + TlvUtil.toHex(transactionDate);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TRANSACTION_TYPE) + 7), tagsData, (short) 24, (short) 1);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.TRANSACTION_TYPE) + 7), transactionType, (short) 0, (short) 1);
        String trnTyLog = "\nTRANSACTION_TYPE " + TlvUtil.toHex(transactionType);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.UNPREDICTABLE_NUMBER) + 7), tagsData, (short) 25, (short) 4);
        HCEUtil.copyBytes(data, (short) (offsetOfTag(EmvTags.UNPREDICTABLE_NUMBER) + 7), unpredictableNumber, (short) 0, (short) 4);
        String unPrLog = "\nUNPREDICTABLE_NUMBER " + TlvUtil.toHex(unpredictableNumber);
        // The interchange profile and counter are written as two-byte shorts. The counter here is
        // the value process already incremented, so it matches the ATC TLV in the reply.
        HCEUtil.writeShort(tagsData, (short) 29, (short) HCEUtil.bytesToInt(responseBuilder.twoByteTlv.getValueBytes()));
        String apInInLog = "\nAPP. INTER. PROFILE " + TlvUtil.toHex(responseBuilder.twoByteTlv.getValueBytes());
        HCEUtil.writeShort(tagsData, (short) 31, (short) atc);
        String atcStrLog = "\nATC[INTEGER] " + String.valueOf(atc);
        // tlv7 has a declared length of 7, which exactly fills bytes 33 to 39.
        HCEUtil.copyBytes(responseBuilder.tlv7.getValueBytes(), (short) 0, tagsData, (short) 33, (short) responseBuilder.tlv7.getLength());
        HCEUtil.copyBytes(responseBuilder.tlv7.getValueBytes(), (short) 0, cDolRelatedDataLength, (short) 0, (short) responseBuilder.tlv7.getLength());
        String issApLog = "\nISSUER APP. DATA " + TlvUtil.toHex(cDolRelatedDataLength);
        String generalLog = "]\nPLAIN DATA [" + TlvUtil.toHex(tagsData) + "]\n";
        String log = amAutNumLog
                + amOtNumLog
                + trmCtCoLog
                + tvrLog
                + trnCrCoLog
                + trnDtLogn
                + trnTyLog
                + unPrLog
                + apInInLog
                + atcStrLog
                + issApLog
                + generalLog;
        // The generator also receives the amount string; updateResponseData copies the start of
        // its result into tlv8.
        return cryptogramGenerator.generateCryptogram(tagsData, getAmount());
    }

    /**
     * Chooses the cardholder verification path from the terminal qualifiers in this order: online
     * PIN when supported and CVM is required, then on-device verification, then signature when
     * supported and required, otherwise none. Each path sets the listener's online flag, the
     * matching card qualifier and the verification-result nibbles.
     */
    private void applyQualifiers(byte[] data) {

        TerminalTransactionQualifiers terminalTransactionQualifiers = new TerminalTransactionQualifiers();
        terminalTransactionQualifiers.setData(extractTagValue(findTagAndLength(EmvTags.TERMINAL_TRANSACTION_QUALIFIERS), data));
        CardTransactionQualifiers cardTransactionQualifiers = new CardTransactionQualifiers();
        CardVerificationResults cardVerificationResults = new CardVerificationResults();

        if (terminalTransactionQualifiers.isOnlinePinSupported() && terminalTransactionQualifiers.isCvmRequired()) {  //Online PIN

            listener.setOnline(false);
            cardTransactionQualifiers.setOnlinePinRequired();
            cardVerificationResults.setHighNibble0110();
            cardVerificationResults.setLowNibble1110();

        } else if (terminalTransactionQualifiers.isCdcvmSupported()) {

            cardTransactionQualifiers.setCdcvmPerformed();
            listener.setOnline(true);
            cardVerificationResults.setHighNibble0101();
            cardVerificationResults.setLowNibble0001();
            // On-device verification without prior authorisation makes build answer with the empty
            // 6986 template instead of the full reply.
            if (!listener.isAuthorized()) {
                responseBuilder.setStatus(SwEnum.SW_6986);
            }

        } else if (terminalTransactionQualifiers.isSignatureSupported() && terminalTransactionQualifiers.isCvmRequired()) {

            listener.setOnline(false);
            cardTransactionQualifiers.setSignatureRequired();
            cardVerificationResults.setHighNibble0110();
            cardVerificationResults.setLowNibble1101();

        } else {

            listener.setOnline(false);
            cardTransactionQualifiers.setCdcvmFlag();
            cardVerificationResults.clearLowNibble();
            cardVerificationResults.clearHighNibble();
        }
        // Issuer authentication is requested on every path.
        cardTransactionQualifiers.setIssuerAuthRequired();

        // The qualifier bytes replace the 9f6c value, whose declared length of 2 build checks
        // against the actual array size.
        if (responseBuilder.cardTransactionQualifiersTlv != null) {
            responseBuilder.cardTransactionQualifiersTlv.setValueBytes(cardTransactionQualifiers.getData());
            responseBuilder.rawData = cardVerificationResults.getData();
        }
    }

    private byte[] buildResponse(byte[] data) {
        updateResponseData(data);
        return responseBuilder.build(data);
    }

    /**
     * Advances the counter and accepts only results from 1 to 0xFFFE: 0xFFFD becomes 0xFFFE and
     * succeeds, 0xFFFE becomes 0xFFFF and fails, and 0xFFFF is refused without moving.
     */
    private boolean incrementAtc() {
        if (atc < 0xFFFF) {
            atc++;
            return (atc < 0xFFFF) && (atc > 0);
        } else {
            return false;
        }
    }

    /**
     * Offline-only terminals, those without the online-capable qualifier bit, make process answer
     * 6985.
     */
    private boolean isOnlineCapable(byte[] data) {
        TerminalTransactionQualifiers terminalTransactionQualifiers = new TerminalTransactionQualifiers();
        terminalTransactionQualifiers.setData(extractTagValue(findTagAndLength(EmvTags.TERMINAL_TRANSACTION_QUALIFIERS), data));
        if (terminalTransactionQualifiers.isOnlineCapable()) {
            return true;
        }
        return false;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
