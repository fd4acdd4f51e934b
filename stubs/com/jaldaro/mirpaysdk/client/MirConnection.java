/*
 * Stand-in for the Mir Pay SDK's live connection to the Mir Pay app (left by the shrinker as b_2),
 * which is not available here. Members: only those ru/mw/landaza/model/LandaZaModelProd calls. No
 * connection is ever made by the stand-in MirPayClient, so these are never reached; they answer
 * empty.
 */
package com.jaldaro.mirpaysdk.client;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

import card.Card;

public final class MirConnection {

    /** The cards already added to Mir Pay. */
    public List<Card> getAllCards() {
        return Collections.emptyList();
    }

    /** The Mir Pay app's device and wallet ids (shrunk name b). */
    public HostInfo getHostInfo() {
        return new HostInfo(null, null);
    }

    /** The intent that adds the card with this encrypted card data to Mir Pay (shrunk name d). */
    public Intent getEnrollmentIntent(String encryptedCardData) {
        return new Intent();
    }

    public void disconnect() {
    }
}
