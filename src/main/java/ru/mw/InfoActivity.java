/*
 * Reads the three extras once, in onCreate, and binds them through view binding. The account
 * callback adds nothing, and the screen uses its own theme.
 */
package ru.mw;

import android.os.Bundle;

import ru.mw.databinding.ActivityInfoBinding;
import ru.mw.generic.QiwiFragmentActivity;

/**
 * An information screen: a title, an optional image and a text, all from the intent's extras.
 */
public class InfoActivity extends QiwiFragmentActivity {

    public static final String EXTRA_IMAGE_RESOURCE = "InfoActivity_extra_image_resource";
    public static final String EXTRA_CONTENT = "InfoActivity_extra_content";
    public static final String EXTRA_TITLE = "InfoActivity_extra_title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInfoBinding binding = ActivityInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getIntent().getCharSequenceExtra(EXTRA_TITLE));
        // A missing extra reads as 0, which is never a valid resource id, so the image view then
        // keeps whatever its layout gives it.
        int image = getIntent().getIntExtra(EXTRA_IMAGE_RESOURCE, 0);
        if (image != 0) {
            binding.image.setImageResource(image);
        }
        // Taken as a CharSequence, so styled text passed in keeps its spans.
        binding.content.setText(getIntent().getCharSequenceExtra(EXTRA_CONTENT));
    }

    @Override
    public void onFirstAccountAcquired() {
        // Shows only what the intent carries.
    }

    @Override
    public int getThemeResId() {
        // Replaces the base activity's theme for this screen only.
        return R.style.InfoScreenTheme;
    }
}
