package ru.mw.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README). Robolectric creates the Application that the manifest names,
 * then this opens the launcher activity (MAIN, LAUNCHER) the way the system does for a new install,
 * follows the activities the code starts from there, prints the activity in front with its views
 * and their texts, and saves a PNG of it.
 *
 * -Dapp.start=launcher (the default when set without a value) opens the launcher;
 * -Dapp.start=ru.mw.SomeActivity (or .SomeActivity) opens that activity;
 * -Dapp.start=qiwi://... opens the deep link: an ACTION_VIEW intent with that URI, to the activity
 * of the app whose intent filter takes it, else to the launcher, which hands links on.
 * -Dapp.png=FILE names the screenshot (default target/start/screen.png). Without app.start the
 * class is skipped, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** How long the code may take to route on (the splash waits at most about 4 s). */
    private static final long ROUTE_MILLIS = 8000;

    private static boolean standIn;

    /**
     * The app's servers: without -Dapp.server, the stand-in (stubs/standin) answers on this machine,
     * and app.server, which the network layer reads, points at it until this class ends.
     */
    @BeforeClass
    public static void server() throws Exception {
        standIn = System.getProperty("app.start") != null && System.getProperty("app.server") == null;
        if (standIn) {
            System.setProperty("app.server", standin.StandInServer.start());
        }
    }

    @AfterClass
    public static void serverEnd() {
        if (standIn) {
            System.clearProperty("app.server");
        }
    }

    @Test
    public void start() throws Exception {
        String target = System.getProperty("app.start");
        Assume.assumeTrue("set -Dapp.start to run the app", target != null);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        Intent intent = startIntent(app, target.trim());
        if (intent == null) {
            System.out.println("No activity to open: the manifest names no launcher activity.");
            return;
        }
        System.out.println("Opening: " + intent);
        Activity front = run(app, intent);
        if (front == null) {
            throw new AssertionError("Could not open " + intent.getComponent().getClassName()
                    + ": the class is not in the build");
        }
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("Front activity: " + front.getClass().getName()
                + (front.getTitle() != null ? "  title \"" + front.getTitle() + "\"" : ""));
        printViews(front.getWindow().getDecorView(), 1, out);
        out.flush();
        System.out.print(text);

        File png = new File(System.getProperty("app.png", "target/start/screen.png"));
        saveScreenshot(front, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Intent startIntent(Application app, String target) {
        if (target.isEmpty() || target.equals("true") || target.equals("launcher")) {
            return launcherIntent(app);
        }
        if (target.contains("://") || target.matches("[a-z][a-z0-9+.-]*:.+")) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(view, 0);
            if (!found.isEmpty()) {
                return view.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
            }
            Intent launcher = launcherIntent(app);
            if (launcher == null) {
                return null;
            }
            return view.setComponent(launcher.getComponent());
        }
        String name = target.startsWith(".") ? app.getPackageName() + target : target;
        return new Intent().setComponent(new ComponentName(app.getPackageName(), name));
    }

    private static Intent launcherIntent(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            return null;
        }
        return main.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Opens the intent, then lets the main looper and the code's background work run, opening each
     * activity that the code starts, until nothing new is started for a while. Returns the activity
     * in front: the last one opened that has not finished.
     */
    @SuppressWarnings("unchecked")
    private static Activity run(Application app, Intent intent) throws Exception {
        Activity front = open(intent);
        long quietSince = System.currentTimeMillis();
        // Each turn draws the front window, as a device's frames do: MotionLayout moves its animations on when drawn.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888));
        while (System.currentTimeMillis() - quietSince < ROUTE_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (front != null && !front.isFinishing()) {
                front.getWindow().getDecorView().draw(frame);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && front != null) {
                next = shadowOf(front).getNextStartedActivity();
            }
            if (next != null) {
                System.out.println("Started: " + next);
                Activity opened = open(next);
                if (opened != null) {
                    front = opened;
                }
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(50);
            }
        }
        return front;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        ComponentName component = intent.getComponent();
        ResolveInfo own = component != null ? null
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (own != null && own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            component = new ComponentName(own.activityInfo.packageName, own.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        if (component == null) {
            System.out.println("Not an activity of the app: " + intent);
            return null;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException notBuilt) {
            System.out.println("Not in the build: " + component.getClassName());
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // As on a device, an activity that finishes in onCreate (e.g. hands a signed-out user to sign-in) is not started or resumed.
        if (!controller.create().get().isFinishing()) {
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void printViews(View view, int depth, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText() != null && textView.getText().length() > 0) {
                line.append("  \"").append(textView.getText()).append('"');
            } else if (textView.getHint() != null) {
                line.append("  hint \"").append(textView.getHint()).append('"');
            }
        } else if (view.getContentDescription() != null) {
            line.append("  (").append(view.getContentDescription()).append(')');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static void saveScreenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        if (width == 0 || height == 0) {
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = png.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
