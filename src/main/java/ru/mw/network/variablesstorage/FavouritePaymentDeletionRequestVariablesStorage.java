/*
 * Gathers favourite-payment ids for a deletion request, in the order they are added, and hands
 * them over as a Long array.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Arrays;

import ru.mw.qiwiwallet.networking.network.api.xml.FavouritePaymentDeletionRequest;

public class FavouritePaymentDeletionRequestVariablesStorage implements FavouritePaymentDeletionRequest.FavouritePaymentDeletionRequestVariables {
    ArrayList<Long> favouritePaymentIds = new ArrayList<>();

    public void addFavouritePaymentId(Long Id) {
        favouritePaymentIds.add(Id);
    }

    @Override
    public Long[] getItemIds() {

        // toArray yields an Object[], and Arrays.copyOf with Long[].class turns it into a typed
        // array. Each call builds a new array, so changing the result leaves the list untouched.
        Object[] temporaryObjectArray = favouritePaymentIds.toArray();
        Long[] result = Arrays.copyOf(temporaryObjectArray, temporaryObjectArray.length, Long[].class);
        return result;
    }
}
