/*
 * Stand-in for the Threads chat SDK's chat screen (im.threads.view.ChatFragment), which is not
 * available here. Members: only those ru/mw/chat/view/SupportChatActivity calls. It shows an empty
 * screen.
 */
package im.threads.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class ChatFragment extends Fragment {

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Whether the screen may be left on back. The stand-in has no inner screens, so it always may
     * (SupportChatActivity.onBackPressed asks it first).
     */
    public boolean onBackPressed() {
        return true;
    }
}
