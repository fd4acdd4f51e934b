package com.pelvinex.cbp.external.enp;

/**
 * 
 * Class to hold the provision acknowledgement request data.
 *
 */
public class ProvisionAckRequest {
	
	/**
	 * All three fields start null and the setters store values unchecked, so anything never set
	 * stays null. The failure reason is kept apart from the provisioning status.
	 */
	private String api;
	
	/**
	 * 	Reason for an unsuccessful provisioning.
	 */
	private String failureReason;
	
	/**
	 * 	Status of the provisioning being acknowledged.
	 */
	private String provisioningStatus;
	
	


	/**
	 * @return the api
	 */
	public String getApi() {
		return api;
	}
 
	/**
	 * @param api
	 *            the api to set
	 */
	public void setApi(String api) {
		this.api = api;
	}

	/**
	 * Get Failure Reason.
	 * 
	 * @return the failure reason
	 */
	public String getFailureReason() {
		return failureReason;
	}
	/**
	 * Set Failure Reason.
	 * 
	 * @param failureReason
	 */
	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	/**
	 * Get Status
	 * @return the provisioning status
	 */
	public String getProvisioningStatus() {
		return provisioningStatus;
	}
	
	/**
	 * Set Status
	 * @param provisioningStatus
	 */
	public void setProvisioningStatus(String provisioningStatus) {
		this.provisioningStatus = provisioningStatus;
	}

}
