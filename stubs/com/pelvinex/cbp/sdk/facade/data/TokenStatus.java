// Stand-in for a type of the device payment SDK's facade that the tree does not hold (not served): only what the tree uses.
package com.pelvinex.cbp.sdk.facade.data;

public enum TokenStatus { ACTIVE, SUSPENDED, DELETED, NOT_FOUND }
