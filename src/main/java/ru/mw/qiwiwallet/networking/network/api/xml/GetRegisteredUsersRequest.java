/*
 * Asks the auth API which ids in a list belong to registered users. The request is built through
 * AuthRequest with the account phone, the device info and a comma-joined ids extra. It is fetched
 * as XML into RegisteredUsersResponse, then reduced to the user strings of entries whose hp
 * attribute equals 1. getRegisteredUsers wraps this in an Observable that does the network work on
 * the io scheduler and delivers results on the Android main thread.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import app.network2.ApiFactory;
import ru.mw.authentication.network.AuthRequest;
import ru.mw.authentication.network.AuthResponse;
import ru.mw.authentication.network.DeviceInfo;
import ru.mw.authentication.network.DeviceInfoImpl;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetRegisteredUsersRequest extends AuthRequest {

    public GetRegisteredUsersRequest(String phone, DeviceInfo deviceInfo, ArrayList<String> ids) {
        super("get-registered-users", phone, deviceInfo);
        this.extra.add(new AuthRequestExtra("ids", joinIds(ids)));
    }

    private String joinIds(ArrayList<String> ids) {
        StringBuilder result = new StringBuilder();
        // Each id is followed by a comma, so ["a", "b"] becomes "a,b," and an empty list becomes
        // an empty string.
        for (String id : ids){
            result.append(id).append(",");
        }
        return result.toString();
    }


    @Root(name = "response", strict = false)
    public static class RegisteredUsersResponse extends AuthResponse {

        /**
         * required is false, so a response without an ids list still parses, with ids left null.
         */
        @ElementList(name = "ids", required = false)
        ArrayList<RegisteredUser> ids;

        public ArrayList<RegisteredUser> getIds() {
            return ids;
        }

        @Root(name = "id", strict = false)
        public static class RegisteredUser {
            @Attribute(name = "hp")
            int hp;

            @Attribute(name = "u")
            String user;

            public int getHp() {
                return hp;
            }

            public String getUser() {
                return user;
            }
        }

    }

    private static ArrayList<String> extractUserIds(RegisteredUsersResponse response) {
        ArrayList<String> ids = new ArrayList<>();
        // A null list, from a response that lacks ids, yields an empty result rather than an
        // error.
        if (response.getIds() == null) {
            return ids;
        }
        for (RegisteredUsersResponse.RegisteredUser user : response.getIds()) {
            if(user.getHp() == 1){
                ids.add(user.getUser());
            }
        }
        return ids;
    }
    public static Observable<ArrayList<String>> getRegisteredUsers(Account account, Context context, ArrayList<String> ids){
        return ApiFactory.create().fetchXml(new GetRegisteredUsersRequest(Utils.digitsOnly(account.name), new DeviceInfoImpl(context), ids))
                .map(response -> GetRegisteredUsersRequest.extractUserIds(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
