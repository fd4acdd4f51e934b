package ru.mw;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Android side of the build: aapt's R and resource package, loaded by Robolectric on SDK 35. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void loadsAStringThroughTheGeneratedR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Wallet", context.getString(R.string.app_name));
    }
}
