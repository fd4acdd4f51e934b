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
import java.util.ArrayList;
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
 * -Dapp.input holds the user's steps, separated by ';' and run in order on the activity in front,
 * each once the code has settled: #id=text types text into the view with that id, #id taps it,
 * "hint"=text types text into the field that shows that hint (a form's field without an id of its own),
 * "text" taps the view that shows that text (or its nearest clickable parent; else the menu item
 * with that title, the action bar's overflow items too), back presses back (the dialog in front takes it), open:<start> opens another start as app.start does, away:<minutes>
 * leaves the app in the background for that long and comes back to it. After
 * each step the activity in front and its views are printed.
 * Steps for what the system starts: push:{"key":"value",...} delivers a push with that data to the
 * app's own messaging service (of those that take com.google.firebase.MESSAGING_EVENT; push:<class> {...}
 * to another), push-token:<token> hands it a new token, notification taps the latest notification posted;
 * broadcast:<action or .Receiver> key=value ... sends a broadcast with those string extras (to the
 * receivers that take the action, or to the receiver named); widget adds one of each home-screen
 * widget of the app, or asks those added for their update, as the launcher does, and prints them;
 * widget:<text> does so, then taps the first widget's view that shows that text; shortcut:<label> opens the
 * app's dynamic launcher shortcut with that label, as the launcher's menu does; scan:<text> shows the camera of
 * the QR scanner in front a code with that text (allowing the camera first if the screen asks for it).
 * nfc:<hex APDU> <hex APDU> ... is a payment terminal in the NFC field: the system hands each command to the app's
 * HostApduService and prints its answer, then the link is lost.
 * -Dapp.png=FILE names the screenshot (default target/start/screen.png), of the last screen.
 * Without app.start the class is skipped, so `mvn test` does not run it.
 * intent:<action>?key=value&... starts the activity that takes the action, with those extras, as another app does
 * for a result (the result it gets back is printed). gallery:<image file> is the system's gallery that the app
 * started for a result: it allows reading images if the app asked, then hands back that file.
 * map:<latitude>,<longitude> drags the map shown so that its centre is there (the device's maps module is
 * MapsDevice's stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** How long the code may take to route on (the splash waits at most about 4 s). */
    private static final long ROUTE_MILLIS = 8000;

    /** How long the code may take to settle after a step of the user's. */
    private static final long STEP_MILLIS = 3000;

    /** The activities opened, the front one last, each with what started it for a result. */
    private static final List<Opened> stack = new ArrayList<>();

    private static final class Opened {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        boolean started;
        /** Another app started it for a result (intent:), or it took that start on (FLAG_ACTIVITY_FORWARD_RESULT). */
        boolean forOtherApp;

        Opened(ActivityController<? extends Activity> controller, Activity caller, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
        }
    }

    private static boolean standIn;

    /** The other apps on the runner's device whose activities are stand-ins in the build (stubs/). */
    private static final List<String> otherApps = new ArrayList<>();

    /** The intent that the last intent: step sent, as another app. */
    private static Intent otherAppIntent;

    /** The last screen of another app (gallery, permission dialog) that the app started for a result, and the activity waiting for it. */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult otherAppStart;
    private static Activity otherAppCaller;

    /** The next id for a home-screen widget that the widget step adds. */
    private static int nextWidgetId = 1;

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

    /** As on a device, the platform's key store (the provider AndroidKeyStore) keeps the app's keys: its stand-in. */
    @BeforeClass
    public static void keyStore() {
        if (java.security.Security.getProvider("AndroidKeyStore") == null) {
            java.security.Security.addProvider(new standin.AndroidKeyStore());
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
        // As on a device, the app runs in its default process, named as the package (WorkManager runs
        // work at once only there); Robolectric leaves the name out.
        app.getApplicationInfo().processName = app.getPackageName();
        // As on a device, a spinner set to the item it shows tells its listener nothing (Robolectric's
        // shadow reports every setSelection, so a choice field that follows its selection loops).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // As on a device online, the active network is validated (Robolectric's has no capabilities, so work that
        // needs a connected network, like the push token's registration, would wait for ever).
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // As on a device, the alarms the app sets go off when the clock reaches them (in time order, as it moves on),
        // each sending its PendingIntent (Robolectric only lists them).
        org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true);
        // As on a device with a camera (the QR scanners close at once without one).
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        // As on a device with NFC (the soft-POS top-up reads the card by tap).
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        // -Dapp.fingerprint: as on a device with a fingerprint sensor, a finger enrolled and a secure lock screen; the
        // app's USE_FINGERPRINT (its merged manifest has it from androidx.biometric) is granted at install.
        if (System.getProperty("app.fingerprint") != null) {
            org.robolectric.shadows.ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(
                    app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
            fingerprints.setIsHardwareDetected(true);
            fingerprints.setDefaultFingerprints(1);
            shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
            shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
            shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true);
        }
        // As on a device with the Mir Pay app installed (its stand-in: stubs/ru/nspk/landaza).
        installMirPay(app);
        // As on a device with the card reader app installed (the soft-POS top-up signs in and reads cards through it):
        // its stand-in (stubs/com/tap2go/pelnelin) takes the reader's actions.
        String reader = com.tap2go.pelnelin.ReaderActivity.PACKAGE;
        org.robolectric.shadows.ShadowPackageManager packages = install(app, reader);
        ComponentName readerActivity = new ComponentName(reader, com.tap2go.pelnelin.ReaderActivity.class.getName());
        packages.addActivityIfNotPresent(readerActivity);
        for (String action : com.tap2go.pelnelin.ReaderActivity.ACTIONS) {
            android.content.IntentFilter filter = new android.content.IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(readerActivity, filter);
        }
        otherApps.add(reader);
        // As on a device, the system's chooser takes ACTION_CHOOSER (a screen that starts only what resolves,
        // ComponentCacheActivity, dropped every share and open): its start is printed with the intent it offers.
        android.content.IntentFilter chooser = new android.content.IntentFilter(Intent.ACTION_CHOOSER);
        chooser.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName chooserActivity = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        packages.addActivityIfNotPresent(chooserActivity);
        packages.addIntentFilterForActivity(chooserActivity, chooser);
        // As on a device, a browser views web links (J98's offers: the screens dropped them, nothing resolved); below
        // the app's own filters, so the app's web links still open the app.
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        web.setPriority(-1);
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, web);
        // As on a device with Google Play services, the maps library gets a map (MapsDevice stands in for its module).
        MapsDevice.install();
        // As on a device, the manifest's androidx.startup provider starts WorkManager before any screen opens.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "ru.mw.androidx-startup");

        Intent intent = startIntent(app, target.trim());
        if (intent == null) {
            System.out.println("No activity to open: the manifest names no launcher activity.");
            return;
        }
        System.out.println("Opening: " + intent);
        Activity front = run(app, intent, ROUTE_MILLIS);
        if (front == null) {
            throw new AssertionError("Could not open " + intent.getComponent().getClassName()
                    + ": the class is not in the build");
        }
        print(front);
        for (String step : steps(System.getProperty("app.input", ""))) {
            System.out.println("Step: " + step);
            front = step(app, front, step);
            if (front == null) {
                System.out.println("No activity is left open.");
                return;
            }
            print(front);
        }

        File png = new File(System.getProperty("app.png", "target/start/screen.png"));
        saveScreenshot(front, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * The Mir Pay app on the device, as the system knows an installed app: its package, its launcher screen, its
     * screen that adds a card, and its SDK service, which answers the Mir Pay SDK's bind.
     */
    private static void installMirPay(Application app) {
        String mirPay = ru.nspk.landaza.MirPayService.PACKAGE;
        org.robolectric.shadows.ShadowPackageManager packages = install(app, mirPay);
        ComponentName launcher = new ComponentName(mirPay, ru.nspk.landaza.MirPayActivity.class.getName());
        packages.addActivityIfNotPresent(launcher);
        android.content.IntentFilter main = new android.content.IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, main);
        packages.addActivityIfNotPresent(new ComponentName(mirPay, ru.nspk.landaza.MirPayEnrollActivity.class.getName()));
        Intent bind = new Intent(ru.nspk.landaza.MirPayService.ACTION_BIND).setPackage(mirPay);
        android.app.Service service = Robolectric.buildService(ru.nspk.landaza.MirPayService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(mirPay, ru.nspk.landaza.MirPayService.class.getName()), service.onBind(bind));
    }

    /** Installs another app's package on the runner's device, as the system knows an installed app; its package manager. */
    private static org.robolectric.shadows.ShadowPackageManager install(Application app, String packageName) {
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = packageName;
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = packageName;
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(installed);
        return packages;
    }

    /** The value of the first field of that type of the object's class or its superclasses (null for a null object or none). */
    private static Object fieldOfType(Object owner, Class<?> type) throws IllegalAccessException {
        for (Class<?> c = owner == null ? null : owner.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (type.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    return field.get(owner);
                }
            }
        }
        return null;
    }

    /** The steps of app.input: split at each ';' that is not inside double quotes. */
    static List<String> steps(String input) {
        List<String> steps = new ArrayList<>();
        StringBuilder step = new StringBuilder();
        boolean quoted = false;
        for (char c : input.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            }
            if (c == ';' && !quoted) {
                steps.add(step.toString().trim());
                step.setLength(0);
            } else {
                step.append(c);
            }
        }
        steps.add(step.toString().trim());
        steps.removeIf(String::isEmpty);
        return steps;
    }

    /** Runs one step of the user's on the front activity; returns the activity in front once the code has settled. */
    private static Activity step(Application app, Activity front, String step) throws Exception {
        if (step.startsWith("open:")) {
            Intent intent = startIntent(app, step.substring(5).trim());
            if (intent == null) {
                throw new AssertionError("Nothing to open for " + step);
            }
            System.out.println("Opening: " + intent);
            Activity opened = run(app, intent, ROUTE_MILLIS);
            return opened != null ? opened : front;
        }
        if (step.startsWith("intent:")) {
            // Another app starts the app's activity that takes this action, with these string extras, for a result
            // (intent:<action>?key=value&...; values URL-encoded); the result it gets back is printed.
            String[] parts = step.substring(7).trim().split("\\?", 2);
            Intent intent = new Intent(parts[0]).setPackage(app.getPackageName());
            for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0]) {
                String[] keyValue = pair.split("=", 2);
                intent.putExtra(keyValue[0], java.net.URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
            }
            System.out.println("Opening for another app: " + intent + " " + intent.getExtras());
            otherAppIntent = intent;
            Activity opened = run(app, intent, ROUTE_MILLIS);
            return opened != null ? opened : front();
        }
        if (step.startsWith("gallery:")) {
            // The system's gallery, which the app started for a result: the permission to read images is allowed
            // if the app asked for it, then the gallery hands back the image file named.
            for (int answered = 0; otherAppStart != null && answered < 2; answered++) {
                org.robolectric.shadows.ShadowActivity.IntentForResult asked = otherAppStart;
                otherAppStart = null;
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.intent.getAction())) {
                    String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    shadowOf(app).grantPermissions(names);
                    int[] granted = new int[names.length];
                    otherAppCaller.onRequestPermissionsResult(asked.requestCode, names, granted);
                } else {
                    // The gallery's content URI of the file, read through the content resolver as the gallery's provider would serve it.
                    File image = new File(step.substring(8).trim());
                    Uri picked = Uri.parse("content://gallery/images/" + image.getName());
                    shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
                        try {
                            return new java.io.FileInputStream(image);
                        } catch (java.io.IOException missing) {
                            throw new java.io.UncheckedIOException(missing);
                        }
                    });
                    shadowOf(otherAppCaller).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
                }
                front = settle(app, STEP_MILLIS);
            }
            return front;
        }
        if (step.startsWith("push:") || step.startsWith("push-token:")) {
            // FCM hands a push to one service: the one named before the data, else the app's own.
            String text = step.substring(step.indexOf(':') + 1).trim();
            String named = text.startsWith("{") || !text.contains(" ") && step.startsWith("push-token:") ? null : text.split("\\s+")[0];
            Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
            String serviceName = null;
            for (ResolveInfo found : app.getPackageManager().queryIntentServices(event, 0)) {
                String name = found.serviceInfo.name;
                if (named != null ? name.equals(named) : serviceName == null || name.startsWith(app.getPackageName() + ".")) {
                    serviceName = name;
                }
            }
            if (serviceName == null) {
                throw new AssertionError("No service takes " + event.getAction() + (named != null ? " named " + named : ""));
            }
            com.google.firebase.messaging.FirebaseMessagingService service = (com.google.firebase.messaging.FirebaseMessagingService)
                    Robolectric.buildService(Class.forName(serviceName).asSubclass(android.app.Service.class)).create().get();
            if (step.startsWith("push-token:")) {
                String token = named == null ? text : text.substring(named.length()).trim();
                com.google.firebase.messaging.FirebaseMessaging.issue(token);
                service.onNewToken(token);
            } else {
                android.os.Bundle data = new android.os.Bundle();
                org.json.JSONObject json = new org.json.JSONObject(named == null ? text : text.substring(named.length()).trim());
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.putString(key, json.getString(key));
                }
                service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
            }
            // The push handler may wait up to 3 s for the feature toggles before it posts.
            return settle(app, ROUTE_MILLIS);
        }
        if (step.equals("notification")) {
            List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
            if (posted.isEmpty()) {
                throw new AssertionError("No notification is posted");
            }
            posted.get(posted.size() - 1).contentIntent.send();
            return settle(app, ROUTE_MILLIS);
        }
        if (step.startsWith("shortcut:")) {
            // The launcher's long-press menu: the app's dynamic shortcut with that label opens its intent.
            for (android.content.pm.ShortcutInfo shortcut : app.getSystemService(android.content.pm.ShortcutManager.class).getDynamicShortcuts()) {
                System.out.println("Shortcut: " + shortcut.getShortLabel());
                if (step.substring(9).equals(String.valueOf(shortcut.getShortLabel()))) {
                    Intent intent = shortcut.getIntent();
                    System.out.println("Opening: " + intent);
                    Activity opened = run(app, intent, ROUTE_MILLIS);
                    return opened != null ? opened : front;
                }
            }
            throw new AssertionError("No shortcut of the app is labelled " + step.substring(9));
        }
        if (step.startsWith("nfc:")) {
            // A payment terminal in the NFC field: the system hands its commands (hex APDUs, separated by spaces)
            // one by one to the app's HostApduService (the one taking HOST_APDU_SERVICE), then the link is lost.
            Intent apdu = new Intent("android.nfc.cardemulation.action.HOST_APDU_SERVICE").setPackage(app.getPackageName());
            List<ResolveInfo> services = app.getPackageManager().queryIntentServices(apdu, 0);
            if (services.isEmpty()) {
                throw new AssertionError("No service takes " + apdu.getAction());
            }
            android.nfc.cardemulation.HostApduService service = (android.nfc.cardemulation.HostApduService)
                    Robolectric.buildService(Class.forName(services.get(0).serviceInfo.name).asSubclass(android.app.Service.class)).create().get();
            for (String command : step.substring(4).trim().split("\\s+")) {
                byte[] answer = service.processCommandApdu(fr.devnied.bitlib.BytesUtils.fromString(command), null);
                System.out.println("Terminal: " + command + " -> " + (answer == null ? "no answer" : fr.devnied.bitlib.BytesUtils.bytesToStringNoSpace(answer)));
                front = settle(app, STEP_MILLIS);
            }
            service.onDeactivated(android.nfc.cardemulation.HostApduService.DEACTIVATION_LINK_LOSS);
            return settle(app, STEP_MILLIS);
        }
        if (step.startsWith("broadcast:")) {
            String[] words = step.substring(10).trim().split("\\s+");
            Intent broadcast = words[0].startsWith(".")
                    ? new Intent().setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + words[0]))
                    : new Intent(words[0]).setPackage(app.getPackageName());
            for (int i = 1; i < words.length; i++) {
                int eq = words[i].indexOf('=');
                broadcast.putExtra(words[i].substring(0, eq), words[i].substring(eq + 1));
            }
            app.sendBroadcast(broadcast);
            return settle(app, STEP_MILLIS);
        }
        if (step.equals("widget") || step.startsWith("widget:")) {
            android.appwidget.AppWidgetManager widgets = android.appwidget.AppWidgetManager.getInstance(app);
            Intent update = new Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
            List<ResolveInfo> providers = app.getPackageManager().queryBroadcastReceivers(update, 0);
            for (ResolveInfo provider : providers) {
                ComponentName component = new ComponentName(app.getPackageName(), provider.activityInfo.name);
                if (widgets.getAppWidgetIds(component).length == 0) {
                    shadowOf(widgets).bindAppWidgetId(nextWidgetId++, component);
                }
                app.sendBroadcast(new Intent(update).setComponent(component)
                        .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, widgets.getAppWidgetIds(component)));
            }
            Activity settled = settle(app, STEP_MILLIS);
            View tapped = null;
            for (ResolveInfo provider : providers) {
                for (int id : widgets.getAppWidgetIds(new ComponentName(app.getPackageName(), provider.activityInfo.name))) {
                    View shown = shadowOf(widgets).getViewFor(id);
                    System.out.println("Widget " + id + " of " + provider.activityInfo.name + (shown == null ? ": nothing shown" : ":"));
                    if (shown != null) {
                        PrintWriter out = new PrintWriter(System.out, true);
                        printViews(shown, 1, out);
                        View text = step.startsWith("widget:") && tapped == null ? withText(shown, step.substring(7)) : null;
                        tapped = text != null ? text : tapped;
                    }
                }
            }
            if (tapped == null) {
                return settled;
            }
            // The launcher hands a tap on a widget to the click the widget set on the view or its parents.
            while (!tapped.isClickable() && tapped.getParent() instanceof View) {
                tapped = (View) tapped.getParent();
            }
            tapped.performClick();
            return settle(app, ROUTE_MILLIS);
        }
        if (step.startsWith("account:")) {
            // Android's settings, Accounts: "add" asks the app's authenticator (type ru.mw.account) for an account and
            // opens the screen it names; "remove" removes the app's accounts, and the system tells the app.
            android.accounts.AccountManager accounts = android.accounts.AccountManager.get(app);
            if (step.substring(8).trim().equals("add")) {
                Intent bind = new Intent(android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
                ResolveInfo authenticator = app.getPackageManager().queryIntentServices(bind, 0).get(0);
                android.os.IBinder binder = Robolectric.buildService(Class.forName(authenticator.serviceInfo.name)
                        .asSubclass(android.app.Service.class), bind).create().get().onBind(bind);
                // The caller is the system's account service, which holds ACCOUNT_MANAGER.
                shadowOf(app).grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER);
                android.os.Bundle[] result = new android.os.Bundle[1];
                android.accounts.IAccountAuthenticator.Stub.asInterface(binder).addAccount(new android.accounts.IAccountAuthenticatorResponse.Stub() {
                    @Override public void onResult(android.os.Bundle value) { result[0] = value; }
                    @Override public void onRequestContinued() { }
                    @Override public void onError(int errorCode, String errorMessage) { }
                }, "ru.mw.account", null, null, new android.os.Bundle());
                Intent screen = result[0] == null ? null : result[0].getParcelable(android.accounts.AccountManager.KEY_INTENT);
                if (screen == null) {
                    throw new AssertionError("The authenticator " + authenticator.serviceInfo.name + " names no screen");
                }
                app.startActivity(screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                for (android.accounts.Account account : accounts.getAccountsByType("ru.mw.account")) {
                    System.out.println("Removing the account " + account.name);
                    accounts.removeAccountExplicitly(account);
                }
            }
            Activity settled = settle(app, ROUTE_MILLIS);
            System.out.println("Accounts of ru.mw.account: " + java.util.Arrays.toString(accounts.getAccountsByType("ru.mw.account")));
            return settled;
        }
        if (step.startsWith("away:")) {
            // The user leaves the app for that many minutes and comes back to it (its task to the front): the front
            // activity goes to the background and returns once the clock has moved on.
            ActivityController<? extends Activity> controller = stack.get(stack.size() - 1).controller;
            controller.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Long.parseLong(step.substring(5).trim())));
            while (runStartedService(app)) { } // the services that alarms started meanwhile run while the app is away
            controller.restart().resume().topActivityResumed(true);
            return settle(app, STEP_MILLIS);
        }
        if (step.startsWith("map:")) {
            // The user drags the map shown so that its centre is at map:<latitude>,<longitude>.
            String[] place = step.substring(4).split(",");
            MapsDevice.drag(Double.parseDouble(place[0].trim()), Double.parseDouble(place[1].trim()));
            return settle(app, ROUTE_MILLIS);
        }
        if (step.startsWith("scan:")) {
            // The camera sees a QR code with that text: the user first allows the camera if the screen asks for it,
            // then the code goes to the screen's barcode detector's processor, as the vision library hands on a detection.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(front).getLastRequestedPermission();
            if (asked != null && front.checkSelfPermission(asked.requestedPermissions[0]) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                front.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                front = settle(app, STEP_MILLIS);
            }
            com.google.android.gms.vision.barcode.Barcode code = new com.google.android.gms.vision.barcode.Barcode();
            code.format = com.google.android.gms.vision.barcode.Barcode.QR_CODE;
            code.rawValue = code.displayValue = step.substring(5);
            code.rawBytes = code.rawValue.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            android.util.SparseArray<com.google.android.gms.vision.barcode.Barcode> detected = new android.util.SparseArray<>();
            detected.put(0, code);
            Object detector = fieldOfType(fieldOfType(front, ru.mw.qr.scanner.BarcodeScanner.class), com.google.android.gms.vision.Detector.class);
            @SuppressWarnings("unchecked")
            com.google.android.gms.vision.Detector.Processor<com.google.android.gms.vision.barcode.Barcode> processor =
                    (com.google.android.gms.vision.Detector.Processor<com.google.android.gms.vision.barcode.Barcode>) fieldOfType(detector, com.google.android.gms.vision.Detector.Processor.class);
            if (processor == null) {
                throw new AssertionError("No camera scanner runs on " + front.getClass().getName());
            }
            processor.receiveDetections(new com.google.android.gms.vision.Detector.Detections<>(detected, new com.google.android.gms.vision.Frame.Metadata(), true));
            return settle(app, ROUTE_MILLIS);
        }
        if (step.startsWith("ssl-error:")) {
            // The web engine of the page shown meets a server certificate (the file named) that no CA it knows has
            // issued, and asks the page's WebViewClient what to do, as Chromium does; the answer is printed.
            android.webkit.WebView page = (android.webkit.WebView) find(front, root -> firstShown(root, shown -> shown instanceof android.webkit.WebView));
            if (page == null) {
                throw new AssertionError("No web page is shown on " + front.getClass().getName());
            }
            java.security.cert.X509Certificate certificate;
            try (java.io.InputStream in = new java.io.FileInputStream(step.substring(10).trim())) {
                certificate = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(in);
            }
            String url = page.getUrl();
            System.out.println("SSL error of " + url + ": untrusted certificate of " + certificate.getSubjectX500Principal());
            page.getWebViewClient().onReceivedSslError(page, new android.webkit.SslErrorHandler() {
                @Override public void proceed() { System.out.println("The app proceeds: the page " + url + " loads"); }
                @Override public void cancel() { System.out.println("The app cancels: the page " + url + " is not loaded"); }
            }, new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED, new android.net.http.SslCertificate(certificate), url));
            return settle(app, ROUTE_MILLIS);
        }
        if (step.equals("page")) {
            // The web engine of the page shown loads it from its server; where the answer sends it on (a 3xx Location or an
            // HTML meta refresh), it asks the page's WebViewClient whether the app takes the new link, as Chromium does. The
            // screen may hide the WebView while it loads.
            android.webkit.WebView page = null;
            for (java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(front.getWindow().getDecorView())); page == null && !views.isEmpty(); ) {
                View view = views.pop();
                page = view instanceof android.webkit.WebView ? (android.webkit.WebView) view : null;
                for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
            if (page == null) {
                throw new AssertionError("No web page is shown on " + front.getClass().getName());
            }
            for (String url = page.getUrl(), next; url != null; url = next) {
                java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                http.setInstanceFollowRedirects(false);
                next = http.getHeaderField("Location");
                if (next == null && http.getResponseCode() < 300) {
                    java.util.regex.Matcher refresh = java.util.regex.Pattern.compile("(?i)http-equiv=\"refresh\"[^>]*url=([^\"']+)")
                            .matcher(new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                    next = refresh.find() ? refresh.group(1) : null;
                }
                System.out.println("Page " + url + ": " + http.getResponseCode() + (next == null ? "" : ", goes on to " + next));
                if (next == null) {
                    page.getWebViewClient().onPageFinished(page, url);
                } else if (page.getWebViewClient().shouldOverrideUrlLoading(page, next = java.net.URI.create(url).resolve(next).toString())) {
                    System.out.println("The app takes " + next);
                    next = null;
                }
            }
            return settle(app, ROUTE_MILLIS);
        }
        if (step.equals("finger")) {
            // The user touches the fingerprint sensor (-Dapp.fingerprint) with the enrolled finger: the app's listening request succeeds.
            ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(
                    app.getSystemService(android.hardware.fingerprint.FingerprintManager.class))).authenticationSucceeds();
            return settle(app, ROUTE_MILLIS);
        }
        if (step.equals("back")) {
            // As the system's back key: the dialog shown over the front activity takes it (its window has the focus), else the activity's own
            // onBackPressed (ComponentActivity's hands on to its dispatcher's callbacks); the dispatcher alone skipped an
            // activity's override (the boost offer's restart).
            android.app.Dialog dialog = dialogOver(front);
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                front.onBackPressed();
            }
        } else if (step.startsWith("#")) {
            int eq = step.indexOf('=');
            String name = eq < 0 ? step.substring(1) : step.substring(1, eq);
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            View view = find(front, root -> withId(root, id));
            if (view == null) {
                throw new AssertionError("No view #" + name + " on " + front.getClass().getName());
            }
            if (eq < 0) {
                tap(view);
            } else {
                type(view, step.substring(eq + 1));
            }
        } else if (step.startsWith("\"") && step.indexOf("\"=", 1) > 0) {
            // A field that shares its id with others (a form's fields) is typed into by its hint.
            String hint = step.substring(1, step.indexOf("\"=", 1));
            View view = find(front, root -> withHint(root, hint));
            if (view == null) {
                throw new AssertionError("No field hints \"" + hint + "\" on " + front.getClass().getName());
            }
            type(view, step.substring(step.indexOf("\"=", 1) + 2));
        } else if (step.startsWith("\"") && step.endsWith("\"") && step.length() > 1) {
            String text = step.substring(1, step.length() - 1);
            View view = find(front, root -> withText(root, text));
            // A row below the screen: the user scrolls the screen's lists down until it shows or they end.
            while (view == null && scrollDown(front.getWindow().getDecorView())) {
                settle(app, 300);
                view = find(front, root -> withText(root, text));
            }
            if (view != null) {
                tap(view);
            } else if (!tapMenuItem(front, text)) {
                throw new AssertionError("Nothing shows \"" + text + "\" on " + front.getClass().getName());
            }
        } else {
            throw new AssertionError("Not a step: " + step + " (#id=text, #id, \"text\", \"hint\"=text, back, open:<start>, away:<minutes>, account:add|remove,"
                    + " push:<json>, push-token:<token>, notification, broadcast:<action> key=value, widget[:<text>], shortcut:<label>, scan:<text>,"
                    + " intent:<action>?key=value&..., gallery:<image file>, ssl-error:<certificate file>, page, map:<latitude>,<longitude>, nfc:<apdu> ...)");
        }
        return settle(app, STEP_MILLIS);
    }

    /** Scrolls each shown list or scroll view down by half its height; false when none moved. */
    private static boolean scrollDown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean scrolled = false;
        if (view instanceof androidx.recyclerview.widget.RecyclerView || view instanceof android.widget.ScrollView
                || view instanceof androidx.core.widget.NestedScrollView) {
            if (view.canScrollVertically(1)) {
                int before = scrollOffset(view);
                view.scrollBy(0, view.getHeight() / 2);
                scrolled = scrollOffset(view) != before;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrolled |= scrollDown(((ViewGroup) view).getChildAt(i));
            }
        }
        return scrolled;
    }

    /** How far the list or scroll view is scrolled down (a RecyclerView moves its rows, not its own scroll). */
    private static int scrollOffset(View view) {
        return view instanceof androidx.recyclerview.widget.RecyclerView
                ? ((androidx.recyclerview.widget.RecyclerView) view).computeVerticalScrollOffset() : view.getScrollY();
    }

    /** Looks in the dialog in front first, then in the front activity's window. */
    private static View find(Activity front, java.util.function.Function<View, View> lookup) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View found = lookup.apply(dialog.getWindow().getDecorView());
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return lookup.apply(front.getWindow().getDecorView());
    }

    /** The first view with the id that is shown (a screen may hold hidden copies). */
    private static View withId(View view, int id) {
        return id == 0 ? null : firstShown(view, shown -> shown.getId() == id);
    }

    private static View withHint(View view, String hint) {
        View field = firstShown(view, shown -> shown instanceof TextView && hint.contentEquals(String.valueOf(((TextView) shown).getHint()))
                || shown instanceof com.google.android.material.textfield.TextInputLayout && hint.contentEquals(String.valueOf(((com.google.android.material.textfield.TextInputLayout) shown).getHint())));
        // A field inside a TextInputLayout shows the layout's hint, not one of its own (the favourite's form).
        return field instanceof com.google.android.material.textfield.TextInputLayout ? ((com.google.android.material.textfield.TextInputLayout) field).getEditText() : field;
    }

    private static View withText(View view, String text) {
        return firstShown(view, shown -> shown instanceof TextView && text.contentEquals(((TextView) shown).getText()));
    }

    /** The first view of the tree, in drawing order, that is shown and matches; a hidden view's children are not looked at. */
    private static View firstShown(View view, java.util.function.Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstShown(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the options-menu item with that title, as a finger does (whatever the activity answers); false when no menu has one. */
    private static boolean tapMenuItem(Activity front, String title) {
        android.view.Menu menu = shadowOf(front).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                shadowOf(front).clickMenuItem(menu.getItem(i).getItemId());
                return true;
            }
        }
        // The action bar's overflow items are in no view: the toolbars' menus hold them (an AppCompat activity's menu
        // is not the one Robolectric keeps); the item's action goes where a tap on it in the overflow goes.
        List<android.view.Menu> menus = new ArrayList<>();
        toolbarMenus(front.getWindow().getDecorView(), menus);
        for (android.view.Menu toolbarMenu : menus) {
            for (int i = 0; i < toolbarMenu.size(); i++) {
                android.view.MenuItem item = toolbarMenu.getItem(i);
                if (item.isVisible() && title.contentEquals(item.getTitle())) {
                    toolbarMenu.performIdentifierAction(item.getItemId(), 0);
                    return true;
                }
            }
        }
        return false;
    }

    /** The menus of the toolbars shown in the window (the action bar's among them). */
    private static void toolbarMenus(View view, List<android.view.Menu> menus) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            menus.add(((androidx.appcompat.widget.Toolbar) view).getMenu());
        } else if (view instanceof android.widget.Toolbar) {
            menus.add(((android.widget.Toolbar) view).getMenu());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            toolbarMenus(((ViewGroup) view).getChildAt(i), menus);
        }
    }

    /**
     * Taps the view: clicks it when it takes clicks, else the first view inside it that does (a
     * button's inner text), else its nearest parent that does (a list row), or the row of a list
     * that takes item clicks, else touches it.
     */
    private static void tap(View view) {
        View target = clickable(view);
        for (View parent = view; target == null && parent != null;
             parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            if (parent.hasOnClickListeners() || parent.isClickable()) {
                target = parent;
            } else if (parent.getParent() instanceof android.widget.AdapterView) {
                // A row of a list that takes no clicks itself is clicked through its list, as a touch on it is.
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent.getParent();
                int position = list.getPositionForView(parent);
                list.performItemClick(parent, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        if (target != null && !target.isEnabled()) {
            // A view that is not enabled takes no tap, as on a device.
            System.out.println("Not enabled: " + target.getClass().getSimpleName());
            return;
        }
        if (target != null) {
            // A finger holds the view pressed while its click runs (a switch's listener may tell a tap from code by it).
            target.setPressed(true);
            target.performClick();
            target.setPressed(false);
            return;
        }
        // A key that acts on touch alone (the lock screen's keypad) gets a finger's touch at its centre.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent touch = android.view.MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(touch);
            touch.recycle();
        }
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = group.getChildAt(i).getVisibility() == View.VISIBLE ? clickable(group.getChildAt(i)) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(View view, String text) {
        view.requestFocus();
        if (!(view instanceof TextView)) {
            throw new AssertionError("Can't type into " + view.getClass().getName());
        }
        TextView field = (TextView) view;
        field.setText("");
        // Typed a character at a time, as a keyboard does, so watchers that format the field see each one.
        for (char c : text.toCharArray()) {
            if (field instanceof android.widget.EditText) {
                android.text.Editable editable = ((android.widget.EditText) field).getText();
                editable.insert(Math.max(0, field.getSelectionEnd() < 0 ? editable.length() : field.getSelectionEnd()), String.valueOf(c));
            } else {
                field.append(String.valueOf(c));
            }
        }
    }

    private static void print(Activity front) {
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("Front activity: " + front.getClass().getName()
                + (front.getTitle() != null ? "  title \"" + front.getTitle() + "\"" : ""));
        printViews(front.getWindow().getDecorView(), 1, out);
        android.app.Dialog dialog = dialogOver(front); // not one of an activity below, hidden as it stopped
        if (dialog != null) {
            out.println("Dialog in front: " + dialog.getClass().getName());
            printViews(dialog.getWindow().getDecorView(), 1, out);
        }
        List<android.app.Notification> posted = shadowOf((android.app.NotificationManager) front.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        if (!posted.isEmpty()) {
            android.os.Bundle extras = posted.get(posted.size() - 1).extras;
            out.println("Latest notification: \"" + extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" \""
                    + extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
        }
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.println("Latest toast: \"" + toast + "\"");
        }
        out.flush();
        System.out.print(text);
    }

    private static Intent startIntent(Application app, String target) {
        if (target.isEmpty() || target.equals("true") || target.equals("launcher")) {
            return launcherIntent(app);
        }
        if (!target.contains(" ") && (target.contains("://") || target.matches("[a-z][a-z0-9+.-]*:.+"))) {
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
        // An activity with a link as its data (".WebViewActivity https://..."), as the app's own code starts it.
        String[] nameAndLink = target.split("\\s+", 2);
        String name = nameAndLink[0].startsWith(".") ? app.getPackageName() + nameAndLink[0] : nameAndLink[0];
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), name));
        return nameAndLink.length > 1 ? intent.setData(Uri.parse(nameAndLink[1])) : intent;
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

    /** Opens the intent, then lets the code settle (settle). Returns the activity in front. */
    private static Activity run(Application app, Intent intent, long quietMillis) throws Exception {
        open(intent, null);
        return settle(app, quietMillis);
    }

    /**
     * Lets the main looper and the code's background work run, opening each activity that the code
     * starts and going back to the one below when the front one finishes (handing on its result), until
     * nothing new happens for quietMillis. Returns the activity in front: the last one opened that has
     * not finished.
     */
    private static Activity settle(Application app, long quietMillis) throws Exception {
        long quietSince = System.currentTimeMillis();
        // Each turn draws the front window whole, as a device's frames do: MotionLayout moves its animations on when drawn,
        // a ViewPager its scroll (J50's card turns to its CVV; a view outside a smaller frame was never drawn).
        android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, android.graphics.Bitmap.Config.ARGB_8888));
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity front = front();
            if (front != null) {
                drawFrame(front.getWindow().getDecorView(), frame);
            }
            // Every start is queued twice, once with its request code (>= 0 when the front activity waits for a result).
            // Robolectric hands the latest start first: the starts queued since the last turn (startActivities' array)
            // are opened in the order they were made, so the last one is in front, as on a device.
            java.util.List<org.robolectric.shadows.ShadowActivity.IntentForResult> started = new java.util.ArrayList<>();
            for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                shadowOf(app).getNextStartedActivity();
                started.add(0, next);
            }
            if (!started.isEmpty()) {
                for (org.robolectric.shadows.ShadowActivity.IntentForResult next : started) {
                    System.out.println("Started: " + next.intent);
                    Intent offered = Intent.ACTION_CHOOSER.equals(next.intent.getAction()) ? next.intent.getParcelableExtra(Intent.EXTRA_INTENT) : null;
                    if (offered != null) {
                        System.out.println("  chooser \"" + next.intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\" offers " + offered
                                + (offered.getData() != null ? " " + offered.getData() : "") + (offered.hasExtra(Intent.EXTRA_STREAM) ? " " + offered.getParcelableExtra(Intent.EXTRA_STREAM) : ""));
                    }
                    if (next.requestCode >= 0 && app.getPackageManager().resolveActivity(next.intent, 0) == null) {
                        // Another app's screen (the gallery, the permission dialog): gallery: answers it.
                        otherAppStart = next;
                        otherAppCaller = front;
                    }
                    open(next.intent, next.requestCode >= 0 ? front : null);
                }
                quietSince = System.currentTimeMillis();
            } else if (!stack.isEmpty() && stack.get(stack.size() - 1).controller.get().isFinishing()) {
                back();
                quietSince = System.currentTimeMillis();
            } else if (runStartedService(app)) {
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(50);
            }
        }
        return front();
    }

    /** The app's services that are running (created and not stopped), by class. */
    private static final java.util.Map<String, android.app.Service> services = new java.util.HashMap<>();

    /**
     * Runs the next service the app started, as the system does: created on its first start, each start handed to
     * onStartCommand; a service that stopped itself is created again on its next start. A service that throws is printed.
     */
    private static boolean runStartedService(Application app) {
        Intent start = shadowOf(app).getNextStartedService();
        if (start == null) {
            return false;
        }
        ResolveInfo found = app.getPackageManager().resolveService(start, 0);
        String name = start.getComponent() != null ? start.getComponent().getClassName() : found != null ? found.serviceInfo.name : null;
        System.out.println("Service started: " + start);
        if (name == null) {
            return true;
        }
        try {
            android.app.Service service = services.get(name);
            if (service == null || shadowOf(service).isStoppedBySelf()) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), start).create().get();
                services.put(name, service);
            }
            service.onStartCommand(start, 0, 1);
        } catch (Throwable failed) {
            System.out.println("Service " + name + " failed: " + failed);
        }
        return true;
    }

    /** The activity in front: the last one opened that has not finished. */
    private static Activity front() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).controller.get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** The activities on top have finished: each is destroyed and its result goes to its caller; the one below comes back to the front. */
    private static void back() {
        while (!stack.isEmpty() && stack.get(stack.size() - 1).controller.get().isFinishing()) {
            Opened top = stack.remove(stack.size() - 1);
            System.out.println("Finished: " + top.controller.get().getClass().getName());
            org.robolectric.shadows.ShadowActivity finished = shadowOf(top.controller.get());
            if (top.started) {
                top.controller.pause().stop();
            }
            top.controller.destroy();
            if (top.caller != null && !top.caller.isFinishing()) {
                shadowOf(top.caller).receiveResult(top.intent, finished.getResultCode(), finished.getResultIntent());
            }
            if (top.forOtherApp) {
                Intent result = finished.getResultIntent();
                System.out.println("Result to the other app: " + finished.getResultCode() + " " + (result != null ? result.getExtras() : null));
            }
        }
        if (!stack.isEmpty()) {
            Opened below = stack.get(stack.size() - 1);
            if (below.started) {
                below.controller.restart().resume().topActivityResumed(true);
            } else {
                below.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
                below.started = true;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static void open(Intent intent, Activity caller) {
        boolean forOtherApp = intent == otherAppIntent;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
            // The result that the starting activity owes the other app is now this one's to give.
            for (int i = stack.size() - 1; i >= 0 && !forOtherApp; i--) {
                forOtherApp = stack.get(i).forOtherApp;
                stack.get(i).forOtherApp = false;
            }
        }
        // The caller's result is matched to the intent as it was started (before the system resolved its component).
        Intent started = intent;
        ComponentName component = intent.getComponent();
        ResolveInfo own = component != null ? null
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (own != null && (own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())
                || otherApps.contains(own.activityInfo.packageName))) {
            component = new ComponentName(own.activityInfo.packageName, own.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        if (component == null) {
            System.out.println("Not an activity of the app: " + intent + (intent.getData() != null ? " " + intent.getData() : ""));
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException notBuilt) {
            System.out.println("Not in the build: " + component.getClassName());
            return;
        }
        // The task's flags, as the system applies them: CLEAR_TASK ends every activity; CLEAR_TOP ends the
        // activity's earlier instance and those above it. As on a device, they end after the new one is in front.
        int from = stack.size();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            from = 0;
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).controller.get().getClass() == type) {
                    from = i;
                    break;
                }
            }
        }
        List<Opened> ended = new ArrayList<>(stack.subList(from, stack.size()));
        Opened below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.started && !(ended.contains(below) && below.controller.get().isFinishing())) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Opened opened = new Opened(controller, caller, started);
        opened.forOtherApp = forOtherApp;
        stack.add(opened);
        // As on a device, an activity that finishes in onCreate (e.g. hands a signed-out user to sign-in) is not started or resumed.
        if (!controller.create().get().isFinishing()) {
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            opened.started = true;
        }
        for (int i = ended.size() - 1; i >= 0; i--) {
            Opened end = ended.get(i);
            stack.remove(end);
            end.controller.get().finish();
            if (end.started) {
                end.controller.pause().stop();
            }
            end.controller.destroy();
        }
        // As on a device, the activity below stops once the new one is idle: what the main thread was handed meanwhile
        // (a runnable posted as it paused) runs first, while its fragments may still commit. One that finished as it
        // started this one stops too (its dialogs hide), and back() destroys it without stopping it again.
        shadowOf(Looper.getMainLooper()).idle();
        if (below != null && below.started && !ended.contains(below)) {
            below.controller.stop();
            below.started = !below.controller.get().isFinishing();
        }
        shadowOf(Looper.getMainLooper()).idle();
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
            if (textView.getError() != null) {
                line.append("  error \"").append(textView.getError()).append('"');
            }
        } else if (view instanceof android.webkit.WebView && ((android.webkit.WebView) view).getUrl() != null) {
            line.append("  url ").append(((android.webkit.WebView) view).getUrl());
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

    /** The dialog shown over the activity (its window has the focus), or null. */
    private static android.app.Dialog dialogOver(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.content.Context owner = dialog != null ? dialog.getContext() : null;
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && owner == activity ? dialog : null;
    }

    /**
     * Draws a window as a device's frame does: ViewRootImpl.draw sets the window's drawing time to the frame's time
     * first, and the views' animations (View.setAnimation) move on by that time. Without it every frame drew at time 0,
     * before any animation had started: a fade-in that one Animation gives two views (the post-pay header's texts) was
     * finished by Robolectric for the first view only, and the second stayed at its first frame, alpha 0, undrawn.
     */
    private static void drawFrame(View window, Canvas canvas) {
        Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo");
        if (attachInfo != null) {
            org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        }
        window.draw(canvas);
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
        Canvas canvas = new Canvas(bitmap);
        drawFrame(root, canvas);
        // The dialog in front is part of the screen, as on a device: dimmed screen, the dialog's window in the middle.
        android.app.Dialog dialog = dialogOver(activity);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            if (window.getWidth() == 0 || window.getHeight() == 0) {
                window.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            canvas.drawColor(0x99000000);
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            drawFrame(window, canvas);
        }
        File dir = png.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
