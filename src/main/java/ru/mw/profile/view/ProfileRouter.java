/*
 * Navigation operations a profile screen delegates: placing a fragment into a container, launching
 * activities or links, closing and going back.
 */
package ru.mw.profile.view;

import android.content.Intent;
import androidx.fragment.app.Fragment;

public interface ProfileRouter {
    void showFragment(Fragment fragment, int containerId, String tag);

    void close();

    void startActivityForResult(Intent intent, int requestCode);

    void startActivity(Intent intent);

    void openLink(String url);

    void goBack();
}
