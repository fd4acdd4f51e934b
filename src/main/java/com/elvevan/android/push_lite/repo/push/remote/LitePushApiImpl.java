/*
 * Implements the push server calls. Each method logs, builds a request (usually seeded with the
 * device address from the preference store) and sends it through the network manager, either to a
 * URL chosen by server code or with no URL. It then decodes the JSON reply. IO and JSON failures
 * are logged and rethrown as PushServerErrorException carrying only the message, and a null reply
 * becomes a null result. The read and received markers split serverId:messageId keys into one
 * batch per server, and the async variants wrap the blocking methods in network manager jobs.
 */
package com.elvevan.android.push_lite.repo.push.remote;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.elvevan.android.push_lite.RequestCallback;
import com.elvevan.android.push_lite.exception.PushDeviceException;
import com.elvevan.android.push_lite.exception.PushServerErrorException;
import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.api.BaseResponse;
import com.elvevan.android.push_lite.repo.push.remote.api.InMessageSend;
import com.elvevan.android.push_lite.repo.push.remote.api.MessagesRead;
import com.elvevan.android.push_lite.repo.push.remote.api.MessagesReceived;
import com.elvevan.android.push_lite.repo.push.remote.api.PushReceived;
import com.elvevan.android.push_lite.repo.push.remote.api.RegisterPushDevice;
import com.elvevan.android.push_lite.repo.push.remote.api.ResetNewMessageCounter;
import com.elvevan.android.push_lite.repo.push.remote.api.SyncMessages;
import com.elvevan.android.push_lite.repo.push.remote.api.SyncMessagesWithEnrichment;
import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;
import com.elvevan.android.push_lite.repo.push.remote.model.PushDeviceBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LitePushApiImpl implements LitePushApi {

    /**
     * Every request goes through it, either with an explicit server URL or through the overload
     * taking only the request.
     */
    protected final PushNetworkManager networkManager;
    protected final Context context;
    private static final int BATCH_SIZE = 100;
    private final Configuration configuration;
    /**
     * Supplies the device address and device UUID, and receives the public key returned by
     * register.
     */
    private final PreferenceStore preferenceStore;

    public LitePushApiImpl(final Context context,
                           final PreferenceStore preferenceStore,
                           final Configuration configuration,
                           final PushNetworkManager networkManager) {
        this.configuration = configuration;
        this.preferenceStore = preferenceStore;
        this.networkManager = networkManager;
        // Keeps only the application context, so this object does not hold on to a caller's
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Most requests run this first: a missing stored address is logged and reported as
     * PushServerErrorException DEVICE_ADDRESS_INVALID before anything is sent.
     */
    protected DeviceAddress checkGetDeviceAddress() throws PushServerErrorException {
        final DeviceAddress deviceAddress = preferenceStore.getDeviceAddress();
        if (deviceAddress == null) {
            Logger.e("Empty deviceAddress");
            throw new PushServerErrorException("DEVICE_ADDRESS_INVALID");
        }
        return deviceAddress;
    }

    @Override
    @WorkerThread
    public SyncMessages.Response getMessages(final String sessionKey,
                                             final String syncToken,
                                             final String serverId) throws PushServerErrorException {
        Logger.d("Call getMessages sessionKey = " + sessionKey +
                ", syncToken = " + syncToken + ", serverId = " + serverId);
        try {
            // The guard runs inside the try, but its PushServerErrorException is not a caught type
            // and reaches the caller unchanged.
            final SyncMessages.Request request = new SyncMessages.Request.Builder(checkGetDeviceAddress(), BATCH_SIZE)
                    .sessionKey(sessionKey)
                    .syncToken(syncToken).build();
            // The serverId code picks the base URL from the configuration.
            final JSONObject responseObj
                    = networkManager.sendRequest(request, configuration.getServerUrlByCode(serverId));
            // A null reply yields null rather than an error; the serverId is handed to the decoder
            // with the JSON.
            return responseObj != null ? SyncMessages.Response.decode(responseObj, serverId) : null;

        } catch (IOException | JSONException e) {
            Logger.e(e);
            // The original exception and its stack trace are kept only in the log.
            throw new PushServerErrorException(e.getMessage());
        }
    }

    @Override
    @WorkerThread
    public SyncMessagesWithEnrichment.Response getMessagesWithEnrichment(final String sessionKey,
                                                                         final String syncToken,
                                                                         final String serverId,
                                                                         final String geoMessageId,
                                                                         final String latitude,
                                                                         final String longitude
    ) throws PushServerErrorException {
        Logger.d("Call getMessagesWithEnrichment sessionKey = " + sessionKey +
                ", syncToken = " + syncToken + ", serverId = " + serverId +
                ", geoMessageId = " + geoMessageId + ", latitude = " + latitude + ", longitude = " + longitude);
        try {
            // Same flow as getMessages, with the geo message id and coordinates added to the
            // request as given.
            final SyncMessagesWithEnrichment.Request request = new SyncMessagesWithEnrichment
                    .Request.Builder(checkGetDeviceAddress(), BATCH_SIZE)
                    .sessionKey(sessionKey)
                    .syncToken(syncToken)
                    .geoMessageId(geoMessageId)
                    .latitude(latitude)
                    .longitude(longitude)
                    .build();
            final JSONObject responseObj
                    = networkManager.sendRequest(request, configuration.getServerUrlByCode(serverId));
            // A null reply again maps to a null result.
            return responseObj != null ? SyncMessagesWithEnrichment.Response.decode(responseObj, serverId) : null;

        } catch (IOException | JSONException e) {
            Logger.e(e);
            throw new PushServerErrorException(e.getMessage());
        }
    }

    /**
     * Never throws: each per-server failure, including a missing device address, is logged and
     * skipped, so the remaining servers still get their batch.
     */
    @Override
    public List<String> markMessagesAsRead(final Set<String> readSet) {
        Logger.d("Call markMessagesAsRead readSet: %s", readSet);

        Map<String, List<String>> toSend = new HashMap<>();

        // With a server list each ID is expected as serverId:messageId and grouped by prefix, e.g.
        // {s1:10, s1:11, s2:7} becomes s1 -> [10, 11] and s2 -> [7]; an ID whose prefix is not a
        // valid server id is not sent.
        if (configuration.getServerList() != null) {
            for (String messageId : readSet) {
                String[] parts = messageId.split(":");
                if (configuration.isServerIdValid(parts[0])) {
                    List<String> readIds =
                            toSend.containsKey(parts[0]) ? toSend.get(parts[0]) : new ArrayList<String>();
                    // The prefix and colon are removed before sending; putting the list back keeps
                    // a newly created one in the map.
                    readIds.add(messageId.replace(parts[0] + ":", ""));
                    toSend.put(parts[0], readIds);
                }
            }
        } else {
            // Without a server list all IDs go unchanged in one batch under the literal key
            // "null", which is then passed as the server code.
            toSend.put("null", new ArrayList<>(readSet));
        }

        Iterator iterator = toSend.keySet().iterator();
        while (iterator.hasNext()) {
            String serverId = (String) iterator.next();
            try {
                final MessagesRead.Request request =
                        new MessagesRead.Request.Builder(checkGetDeviceAddress()).readMessageIds(toSend.get(serverId)).build();
                final JSONObject responseObj = networkManager.sendRequest(request, configuration.getServerUrlByCode(serverId));
                if (responseObj != null) {
                    // The decoded reply is not kept; a JSONException from decoding is caught and
                    // logged like a network error.
                    MessagesRead.Response.decode(responseObj);
                }
            } catch (IOException | JSONException | PushServerErrorException e) {
                Logger.e(e);
            }
        }

        Logger.d("Finish markMessagesAsRead");
        // Returns every input ID, including those not sent or whose request failed, so the result
        // does not confirm delivery.
        return new ArrayList<>(readSet);
    }

    /**
     * Groups IDs per server like markMessagesAsRead, but a failing request throws and leaves later
     * servers unsent.
     */
    @Override
    public List<String> markMessagesAsReceived(final Set<String> receivedSet) throws PushServerErrorException {
        Logger.d("Call markMessagesAsReceived receivedSet: %s", receivedSet);

        Map<String, List<String>> toSend = new HashMap<>();

        if (configuration.getServerList() != null) {
            for (String messageId : receivedSet) {
                String[] parts = messageId.split(":");
                if (configuration.isServerIdValid(parts[0])) {
                    List<String> receivedIds =
                            toSend.containsKey(parts[0]) ? toSend.get(parts[0]) : new ArrayList<String>();
                    receivedIds.add(messageId.replace(parts[0] + ":", ""));
                    toSend.put(parts[0], receivedIds);
                }
            }
        } else {
            toSend.put("null", new ArrayList<>(receivedSet));
        }

        Iterator iterator = toSend.keySet().iterator();
        while (iterator.hasNext()) {
            String serverId = (String) iterator.next();
            try {
                final MessagesReceived.Request request =
                        new MessagesReceived.Request.Builder(checkGetDeviceAddress()).receivedMessageIds(toSend.get(serverId)).build();
                // The reply is not decoded; only IO and JSON failures raise an exception.
                networkManager.sendRequest(request, configuration.getServerUrlByCode(serverId));
            } catch (IOException | JSONException e) {
                Logger.e(e);
                throw new PushServerErrorException(e.getMessage());
            }
        }

        Logger.d("Finish markMessagesAsReceived");
        // Returns the whole input set, including IDs skipped for an invalid prefix.
        return new ArrayList<>(receivedSet);
    }

    @Override
    public void markPushAsReceived(final String serverMessageId,
                                   final String serverId,
                                   final String pnsName) throws PushServerErrorException {
        Logger.d("Call markPushAsReceived for serverMessageId: " + serverMessageId + " serverId: " + serverId + " pns: " + pnsName);

        // The builder takes a list, so the single ID is wrapped in one.
        final List<String> ids = new ArrayList<>();
        ids.add(serverMessageId);

        try {
            final PushReceived.Request request =
                    new PushReceived.Request.Builder(checkGetDeviceAddress())
                            .receivedMessageIds(ids)
                            .pns(pnsName)
                            .build();

            // Sent to the URL for the given server code; the reply is ignored.
            networkManager.sendRequest(request, configuration.getServerUrlByCode(serverId));

        } catch (IOException | JSONException e) {
            Logger.e(e);
            throw new PushServerErrorException(e.getMessage());
        }
    }

    @Override
    public void markPushAsReceivedAsync(final String serverMessageId,
                                        final String serverId,
                                        final String pnsName) {
        Logger.d("Call markPushAsReceivedAsync for serverMessageId: " + serverMessageId + " serverId: " + serverId + " pns: " + pnsName);
        // The job runs the blocking markPushAsReceived; unlike sendMessageAsync, no callback is
        // set on it.
        final PushNetworkManager.AsyncJob<Void> asyncJob = new PushNetworkManager.AsyncJob<Void>() {
            @Override
            protected Void makeRequest() throws PushServerErrorException {
                markPushAsReceived(serverMessageId, serverId, pnsName);
                return null;
            }
        };
        networkManager.sendRequestAsync(asyncJob);
    }

    @Override
    public RegisterPushDevice.Response register(final Context context, final String pushToken)
            throws PushServerErrorException {
        Logger.d("Call register");

        // Read directly rather than through the guard, so registration proceeds with no stored
        // address and the builder gets null.
        final DeviceAddress deviceAddress = preferenceStore.getDeviceAddress();

        try {
            // Device info comes from the configuration, the context passed here rather than the
            // stored one, the token, the stored UUID and the provider UID; a PushDeviceException
            // from it is wrapped like an IO failure.
            final RegisterPushDevice.Request request
                    = new RegisterPushDevice.Request.Builder(
                    new PushDeviceBuilder().buildPushDeviceInfo(configuration, context, pushToken, preferenceStore.getDeviceUuid(), configuration.getProviderUid()))
                    .deviceAddress(deviceAddress)
                    .build();

            // Uses the overload without a server URL, unlike the sync and marking calls.
            final JSONObject responseObj = networkManager.sendRequest(request);

            if (responseObj != null) {
                final RegisterPushDevice.Response response = RegisterPushDevice.Response.decode(responseObj);
                // Service errors are checked before system errors, both before the key is saved,
                // so an error reply leaves the stored key unchanged; these exceptions are not
                // caught types and propagate as thrown.
                if (response.hasServiceError()) {
                    throw new PushServerErrorException(response.serviceError);
                }
                if (response.systemError != null) {
                    throw new PushServerErrorException(response.systemError.toString());
                }
                if (response.publicKey != null) {
                    preferenceStore.setPublicKey(response.publicKey);
                }

                return response;
            } else {
                return null;
            }

        } catch (IOException | JSONException | PushDeviceException e) {
            Logger.e(e);
            throw new PushServerErrorException(e.getMessage());
        }
    }

    /**
     * Takes the address from the caller instead of the preference store.
     */
    @Override
    public void resetCounterSync(final DeviceAddress deviceAddress) throws PushServerErrorException {
        Logger.d("Call resetCounterSync");

        try {
            final ResetNewMessageCounter.Request request
                    = new ResetNewMessageCounter
                    .Request.Builder(deviceAddress)
                    .build();

            final JSONObject responseObj
                    = networkManager.sendRequest(request);

            // A null reply simply returns; a decoded reply with a service or system error throws,
            // service error first.
            if (responseObj != null) {

                final BaseResponse response
                        = ResetNewMessageCounter.Response.decode(responseObj);

                if (response.hasServiceError()) {
                    throw new PushServerErrorException(response.serviceError);
                }
                if (response.systemError != null) {
                    throw new PushServerErrorException(response.systemError.toString());
                }
            }

        } catch (IOException | JSONException e) {
            Logger.e(e);
            throw new PushServerErrorException(e.getMessage());
        }
    }

    @Override
    public InMessageSend.Response sendMessage(final String content, final Boolean isSystem)
            throws PushServerErrorException {
        Logger.d("Call sendMessage content = " + content + " isSystem = " + isSystem);

        // Built before the try, so a missing device address throws before any network work and is
        // not wrapped again.
        final InMessageSend.Request request =
                new InMessageSend.Request.Builder(checkGetDeviceAddress(), content)
                        .systemType(isSystem)
                        .build();

        try {
            final JSONObject responseJson = networkManager.sendRequest(request);
            if (responseJson != null) {
                final InMessageSend.Response response = InMessageSend.Response.decode(responseJson);

                Logger.d("response: %s", response.toString());

                if (response.hasServiceError()) {
                    throw new PushServerErrorException(response.serviceError);
                }
                if (response.systemError != null) {
                    throw new PushServerErrorException(response.systemError.toString());
                }
                // Only an error-free decoded reply is returned.
                return response;
            } else {
                return null;
            }

        } catch (IOException | JSONException e) {
            Logger.e(e);
            throw new PushServerErrorException(e.getMessage());
        }
    }

    @Override
    public void sendMessageAsync(final String content, final Boolean isSystem,
                                 RequestCallback<InMessageSend.Response, PushServerErrorException>
                                         callback) {
        Logger.d("Call sendMessageAsync content = " + content +
                " isSystem = " + isSystem);

        // The job returns or throws exactly as sendMessage does.
        final PushNetworkManager.AsyncJob<InMessageSend.Response> asyncJob
                = new PushNetworkManager.AsyncJob<InMessageSend.Response>() {
            @Override
            protected InMessageSend.Response makeRequest() throws PushServerErrorException {
                return sendMessage(content, isSystem);
            }
        };
        // The callback is set before the job is handed over, so it is in place whenever the job
        // runs.
        asyncJob.setCallback(callback);
        networkManager.sendRequestAsync(asyncJob);
    }
}
