/*
 * Request body for deleting a token, carrying one UpdateReason made of a reason code and a
 * description.
 */
package ru.mw.hce.model;

public class HCEDeleteTokenRequest {

    public UpdateReason updateReason;

    public HCEDeleteTokenRequest(UpdateReason updateReason) {
        this.updateReason = updateReason;
    }

    /**
     * The no-arg constructor leaves updateReason null until setUpdateReason is called.
     */
    public HCEDeleteTokenRequest() {
    }

    public static class UpdateReason {

        /**
         * This is a plain String, not the ReasonCode enum below, and both fields are
         * package-private with no getters.
         */
        String reasonCode;
        String reasonDesc;

        public UpdateReason(String reasonCode, String reasonDesc) {
            this.reasonCode = reasonCode;
            this.reasonDesc = reasonDesc;
        }

    }

    public void setUpdateReason(UpdateReason updateReason) {
        this.updateReason = updateReason;
    }

    public enum ReasonCode {
        FRAUD,
        CUSTOMER_CONFIRMED
    }
}
