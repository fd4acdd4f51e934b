// Stand-in for the device payment SDK's core (com.pelvinex.cbp.external, not served): only the members the tree calls.
// No provisioning service is here: these are plain request/response holders.
package com.pelvinex.cbp.external.common;

public class PaymentDataRequest {}
