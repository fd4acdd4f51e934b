/*
 * Builds an authenticated get-close-users request whose only parameter, get-balance, is set from
 * CloseUsersSource; no response parsing is defined here.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import app.bundle.extras.ExtrasBuilder;

/**
 * Получение списка близких пользователей
 */
public class GetCloseUsersRequest extends AbstractCloseUsersRequest<GetCloseUsersRequest.CloseUsersSource> {

    public interface CloseUsersSource {
        boolean isBalanceRequested();
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-close-users";
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        // The flag is written as the literal string true or false.
        builder.putName("get-balance").value(getRequestData().isBalanceRequested() ? "true" : "false")
                .build();
    }

}
