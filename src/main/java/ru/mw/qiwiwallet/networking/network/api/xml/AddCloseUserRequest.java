/*
 * Builds an authenticated "add-close-user" request. Its body carries the relative's number and
 * nickname, both read from the request data supplied through AddCloseUserSource.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import app.bundle.extras.ExtrasBuilder;

public class AddCloseUserRequest extends AbstractCloseUsersRequest<AddCloseUserRequest.AddCloseUserSource> {

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // The number and then the nickname are written as two sibling elements, and each is closed
        // before the next one opens.
        extrasBuilder.putName("relative-number").value(getRequestData().getRelativeNumber()).endElement();
        extrasBuilder.putName("relative-nickname").value(getRequestData().getRelativeNickname()).endElement();
    }

    public interface AddCloseUserSource {
        String getRelativeNumber();
        String getRelativeNickname();
    }

    @Override
    public String getRequestType() {
        return "add-close-user";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
