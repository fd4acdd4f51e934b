/*
 * Stand-in for the Threads chat SDK's entry point (im.threads.ThreadsLib, the support chat client
 * library), which is not available here. Members: only those the app calls
 * (ru/mw/chat/view/SupportChatActivity). It keeps the user, style and sent messages it is given and
 * talks to no server.
 */
package im.threads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThreadsLib {

    private static final ThreadsLib INSTANCE = new ThreadsLib();

    private UserInfoBuilder userInfo;
    private ChatStyle chatStyle;
    private final List<String> sentMessages = new ArrayList<>();

    private ThreadsLib() {
    }

    public static ThreadsLib getInstance() {
        return INSTANCE;
    }

    public void initUser(UserInfoBuilder userInfoBuilder) {
        this.userInfo = userInfoBuilder;
    }

    /** Sends a text message with an optional file; here it is only kept. */
    public boolean sendMessage(String message, File file) {
        sentMessages.add(message);
        return true;
    }

    public void applyChatStyle(ChatStyle chatStyle) {
        this.chatStyle = chatStyle;
    }

    public UserInfoBuilder getUserInfo() {
        return userInfo;
    }

    public ChatStyle getChatStyle() {
        return chatStyle;
    }

    public List<String> getSentMessages() {
        return sentMessages;
    }
}
