/*
 * Decorates another NetworkExecutor: every overridden operation is forwarded unchanged to the
 * wrapped executor, and error handling gains one extra step. After the wrapped executor has
 * handled an error, an exception that ProtocolErrorType classifies as UNKNOWN_ERROR is sent to the
 * server as a feedback request. Classified failures such as SSL, network or authentication errors
 * are left to the wrapped executor alone. The three providers supply the device identity,
 * credentials and client version that the feedback request carries.
 */
package ru.mw.qiwiwallet.networking.network.api.executors;

import java.io.InputStream;

import ru.mw.qiwiwallet.networking.network.ProtocolErrorType;
import ru.mw.qiwiwallet.networking.network.api.QiwiRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.SendFeedbackRequest;
import ru.mw.qiwiwallet.networking.network.interfaces.ClientSoftwareVersionProvider;
import ru.mw.qiwiwallet.networking.network.interfaces.CredentialsProvider;
import ru.mw.qiwiwallet.networking.network.interfaces.DeviceIdentificatorProvider;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolRequestVariables;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolResponseVariables;

public class ErrorReportingNetworkExecutor extends NetworkExecutor {

    /**
     * Receives all forwarded calls and also executes the feedback requests built in reportError.
     */
    private final NetworkExecutor executor;
    private final DeviceIdentificatorProvider deviceIdentificatorProvider;
    private final CredentialsProvider credentialsProvider;
    private final ClientSoftwareVersionProvider clientSoftwareVersionProvider;

    public ErrorReportingNetworkExecutor(NetworkExecutor ne, DeviceIdentificatorProvider did, CredentialsProvider cp, ClientSoftwareVersionProvider csvp) {
        executor = ne;
        deviceIdentificatorProvider = did;
        credentialsProvider = cp;
        clientSoftwareVersionProvider = csvp;
    }

    @Override
    public InputStream wrapInputStream(InputStream xmlIn) throws Exception {
        return executor.wrapInputStream(xmlIn);
    }

    @Override
    public String encodeRequest(String paramName, String paramValue) throws Exception {
        return executor.encodeRequest(paramName, paramValue);
    }

    @Override
    public void reset() {
        executor.reset();
    }

    @Override
    public void handleError(Exception e, QiwiRequest qiwiRequest) {
        // The wrapped executor handles the error first, so reporting only adds to its behaviour.
        // For example, an IOException maps to NETWORK_ERROR and is not reported, while an
        // IllegalStateException maps to UNKNOWN_ERROR and is reported.
        executor.handleError(e, qiwiRequest);
        if (ProtocolErrorType.fromException(e) == ProtocolErrorType.UNKNOWN_ERROR) {
            reportError(e);
        }
    }

    @Override
    public InputStream openStream(String jsonIn, String path) throws Exception {
        return executor.openStream(jsonIn, path);
    }

    @Override
    public void parseResponse(InputStream answer, QiwiRequest qiwiRequest) throws Exception {
        executor.parseResponse(answer, qiwiRequest);
    }

    // Sends an unexpected error to the server as a feedback request.
    private void reportError(Exception e) {
        // Combines the provider data with the exception and the login currently returned by the
        // credentials provider, so the report identifies the device, the user and the client
        // version.
        XmlProtocolRequestVariables requestExceptionFeedbackVariableses =
                new XmlProtocolRequestVariables<>(deviceIdentificatorProvider,
                        credentialsProvider,
                        clientSoftwareVersionProvider,
                        new SendFeedbackRequest.RequestExceptionFeedbackVariables(e,
                                credentialsProvider.getLogin()));
        XmlProtocolResponseVariables
                protocolResponseVariableses = new XmlProtocolResponseVariables<>();
        // Both variable sets are attached before execution, because the request needs them to
        // build its body and to parse the server's reply.
        SendFeedbackRequest request = new SendFeedbackRequest();
        request.setRequestVariables(requestExceptionFeedbackVariableses);
        request.setResponseVariables(protocolResponseVariableses);
        // Runs on the wrapped executor, not this one, so a failed feedback request reaches the
        // wrapped handleError and cannot start another report.
        executor.execute2(request);
    }
}
