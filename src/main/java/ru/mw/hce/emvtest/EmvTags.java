/*
 * Re-exports the EMV library's tag constants that the HCE card reads from the terminal's commands.
 * Callers can then use them through this package's class instead of the library's class, which has
 * the same simple name.
 */
package ru.mw.hce.emvtest;

import com.github.devnied.emvnfccard.iso7816emv.ITag;

/**
 * The EMV tags that the terminal's commands carry (the PDOL and the GPO data), as the EMV library
 * defines them.
 */
public class EmvTags {
    /**
     * The library class is fully qualified because it shares this class's simple name. Each field
     * holds the library's own ITag object, so comparisons by identity still match.
     */
    public static final ITag PDOL = com.github.devnied.emvnfccard.iso7816emv.EmvTags.PDOL;
    public static final ITag AMOUNT_AUTHORISED_NUMERIC = com.github.devnied.emvnfccard.iso7816emv.EmvTags.AMOUNT_AUTHORISED_NUMERIC;
    public static final ITag TRANSACTION_CURRENCY_CODE = com.github.devnied.emvnfccard.iso7816emv.EmvTags.TRANSACTION_CURRENCY_CODE;
    public static final ITag UNPREDICTABLE_NUMBER = com.github.devnied.emvnfccard.iso7816emv.EmvTags.UNPREDICTABLE_NUMBER;
    public static final ITag TERMINAL_COUNTRY_CODE = com.github.devnied.emvnfccard.iso7816emv.EmvTags.TERMINAL_COUNTRY_CODE;
    public static final ITag TERMINAL_VERIFICATION_RESULTS = com.github.devnied.emvnfccard.iso7816emv.EmvTags.TERMINAL_VERIFICATION_RESULTS;
    public static final ITag TRANSACTION_DATE = com.github.devnied.emvnfccard.iso7816emv.EmvTags.TRANSACTION_DATE;
    public static final ITag TRANSACTION_TYPE = com.github.devnied.emvnfccard.iso7816emv.EmvTags.TRANSACTION_TYPE;
    /**
     * This is tag 9F66. TerminalTransactionQualifiers reads its four bytes once the GPO data is
     * parsed.
     */
    public static final ITag TERMINAL_TRANSACTION_QUALIFIERS = com.github.devnied.emvnfccard.iso7816emv.EmvTags.TERMINAL_TRANSACTION_QUALIFIERS;
}
