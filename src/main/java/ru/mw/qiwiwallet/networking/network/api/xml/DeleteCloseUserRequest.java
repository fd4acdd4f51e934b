/*
 * Sends an authenticated delete-close-user request with one relative-number element;
 * AbstractCloseUsersRequest parses any code and close-users list in the reply.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import app.bundle.extras.ExtrasBuilder;

public class DeleteCloseUserRequest extends AbstractCloseUsersRequest<DeleteCloseUserRequest.DeleteCloseUserParams> {

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        builder.putName("relative-number").value(getRequestData().getRelativeNumber()).endElement();
    }

    @Override
    public String getRequestType() {
        return "delete-close-user";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface DeleteCloseUserParams {
        String getRelativeNumber();
    }
}
