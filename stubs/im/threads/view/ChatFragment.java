/*
 * Stand-in for the Threads chat SDK's chat screen (im.threads.view.ChatFragment), which is not
 * available here. Members: only those ru/mw/chat/view/SupportChatActivity calls. It shows the views
 * the activity restyles (copy controls, toolbar, the list's refresh layout, the scroll-down button),
 * the messages sent in this run through ThreadsLib, a field and a send button; it talks to no server,
 * so no operator answers.
 */
package im.threads.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import im.threads.ThreadsLib;
import ru.mw.R;

public class ChatFragment extends Fragment {

    private LinearLayout messages;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout screen = new LinearLayout(inflater.getContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(inflater.getContext());
        toolbar.setId(R.id.toolbar);
        toolbar.setTitle("Support");
        screen.addView(toolbar);
        LinearLayout copyControls = new LinearLayout(inflater.getContext());
        copyControls.setId(R.id.copy_controls);
        screen.addView(copyControls);
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(inflater.getContext());
        refresh.setId(R.id.swipe_refresh);
        messages = new LinearLayout(inflater.getContext());
        messages.setOrientation(LinearLayout.VERTICAL);
        refresh.addView(messages);
        screen.addView(refresh, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ImageView scrollDown = new ImageView(inflater.getContext());
        scrollDown.setId(R.id.scroll_down_button);
        screen.addView(scrollDown);
        EditText input = new EditText(inflater.getContext());
        input.setId(R.id.input);
        input.setHint("Message");
        screen.addView(input);
        Button send = new Button(inflater.getContext());
        send.setId(R.id.send_button);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                ThreadsLib.getInstance().sendMessage(text, null);
                input.setText("");
                showMessages();
            }
        });
        screen.addView(send);
        return screen;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    private void showMessages() {
        messages.removeAllViews();
        for (String message : ThreadsLib.getInstance().getSentMessages()) {
            TextView shown = new TextView(getContext());
            shown.setText(message);
            messages.addView(shown);
        }
    }

    /**
     * Whether the screen may be left on back. The stand-in has no inner screens, so it always may
     * (SupportChatActivity.onBackPressed asks it first).
     */
    public boolean onBackPressed() {
        return true;
    }
}
