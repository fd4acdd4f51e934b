/*
 * Sends device details for the account through SubmitIdeaRequest and reports success as a single
 * TRUE. Each subscription runs the request synchronously, and a failure emits the loader's error
 * instead.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;
import android.os.Build;

import ru.mw.network.AccountRequestLoader;
import ru.mw.qiwiwallet.networking.network.api.xml.SubmitIdeaRequest;

import rx.Observable;
import rx.Subscriber;

public class DeviceInfoOnSubscribe implements Observable.OnSubscribe<Boolean> {

    private final Account account;
    private final Context context;
    private final String appToken;
    private final String deviceModel;
    private final String deviceName;

    public DeviceInfoOnSubscribe(Account account, Context context, String deviceName, String deviceModel, String appToken) {
        this.account = account;
        this.context = context;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
        this.appToken = appToken;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        AccountRequestLoader loader = new AccountRequestLoader(account, context);
        // The fields go in this order: app token, device name, model, the fixed platform
        // "android", the OS as SDK level and release joined by ": " (30 and "11" give "30: 11"),
        // the Build.DEVICE code, and the account name with every non-digit removed, so "+1 234-56"
        // becomes "123456". A null account name throws here.
        loader.executeRequest(
                new SubmitIdeaRequest(), new SubmitIdeaRequest.IdeaData(appToken,
                        deviceName,
                        deviceModel,
                        "android",
                        Build.VERSION.SDK_INT + ": " + Build.VERSION.RELEASE,
                        Build.DEVICE,
                        account.name.replaceAll("\\D", "")),
                null);
        // Success is judged by the loader alone; no response holder is given, so no response data
        // is read.
        if (loader.isSuccessful()) {
            subscriber.onNext(Boolean.TRUE);
            subscriber.onCompleted();
        } else {
            subscriber.onError(loader.getError());
        }
    }

    public static Observable<Boolean> create(Account account, Context context, String deviceName, String deviceModel, String appToken) {
        return Observable.create(new DeviceInfoOnSubscribe(account, context, deviceName, deviceModel, appToken));
    }
}
