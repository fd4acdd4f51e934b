/*
 * Stand-in for the Threads chat SDK's user description (im.threads.UserInfoBuilder), which is not
 * available here. Members: only those ru/mw/chat/view/SupportChatActivity calls.
 */
package im.threads;

public final class UserInfoBuilder {
    private final String clientId;
    private boolean clientIdEncrypted;
    private String userName;
    private String appMarker;
    private String data;

    public UserInfoBuilder(String clientId) {
        this.clientId = clientId;
    }

    public UserInfoBuilder setClientIdEncrypted(boolean clientIdEncrypted) {
        this.clientIdEncrypted = clientIdEncrypted;
        return this;
    }

    public UserInfoBuilder setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public UserInfoBuilder setAppMarker(String appMarker) {
        this.appMarker = appMarker;
        return this;
    }

    public UserInfoBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public String getClientId() {
        return clientId;
    }
}
