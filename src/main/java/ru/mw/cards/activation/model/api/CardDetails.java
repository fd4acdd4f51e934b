/*
 * Empty Jackson model for a card's details object: because unknown fields are ignored, any JSON
 * content reads into a blank instance.
 */
package ru.mw.cards.activation.model.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class CardDetails {
}
