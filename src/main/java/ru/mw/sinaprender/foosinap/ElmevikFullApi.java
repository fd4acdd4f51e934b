/*
 * Joins the common api and the gateway into the single type that api factories return.
 */
package ru.mw.sinaprender.foosinap;

import app.elmevik.terms.ElmevikGateway;

public interface ElmevikFullApi extends ElmevikCommonApi, ElmevikGateway {
}
