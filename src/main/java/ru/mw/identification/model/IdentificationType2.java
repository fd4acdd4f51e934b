/*
 * Source-retention annotation used only to hold identification type strings, which are compared as
 * plain strings. For example, NONE is returned when no QIWI record exists, and UNKNOWN is set when
 * the model's type is reset.
 */
package ru.mw.identification.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IdentificationType2 {

    String NONE = "NONE";
    String UNKNOWN = "UNKNOWN";
    String ANONYMOUS = "ANONYMOUS";

    String SIMPLE = "SIMPLE";
    String VERIFIED = "VERIFIED";
    String FULL = "FULL";

    /**
     * Limited forms of the levels above; getTypeDetailed returns VERIFIED_LIMITED and FULL_LIMITED
     * for an expired passport.
     */
    String SIMPLE_LIMITED = "SIMPLE_LIMITED";
    String VERIFIED_LIMITED = "VERIFIED_LIMITED";
    String FULL_LIMITED = "FULL_LIMITED";
}
