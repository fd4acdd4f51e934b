/*
 * Stand-in for the Threads chat SDK's chat appearance settings (im.threads.ChatStyle), which is not
 * available here. Members: only those ru/mw/chat/view/SupportChatActivity sets.
 */
package im.threads;

public final class ChatStyle {
    public String toolbarTitleFont;
    public int emptyStateProgressBarColorResId;
    public int quickReplyButtonBackground;
    private boolean showChatBackButton;
    private boolean canShowSpecialistInfo;
    private boolean showConsultSearching;
    private boolean inputEnabledDuringQuickReplies;

    public ChatStyle showChatBackButton(boolean show) {
        this.showChatBackButton = show;
        return this;
    }

    public ChatStyle setCanShowSpecialistInfo(boolean canShow) {
        this.canShowSpecialistInfo = canShow;
        return this;
    }

    public ChatStyle setShowConsultSearching(boolean show) {
        this.showConsultSearching = show;
        return this;
    }

    public ChatStyle setInputEnabledDuringQuickReplies(boolean enabled) {
        this.inputEnabledDuringQuickReplies = enabled;
        return this;
    }
}
