/*
 * Wrapper sent as the LUK replenish request body, holding the SDK-built ReplenishRequest set
 * through setReplenishRequest.
 */
package ru.mw.hce.model;

import com.pelvinex.cbp.external.aam.ReplenishRequest;

public class ReplenishLUKRequest {
    public ReplenishRequest replenishRequest;

    public void setReplenishRequest(ReplenishRequest replenishRequest) {
        this.replenishRequest = replenishRequest;
    }
}
