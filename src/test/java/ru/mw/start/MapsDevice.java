package ru.mw.start;

import android.content.Context;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the device's Google Play services maps module (which Robolectric lacks): the maps library
 * (play-services-maps) asks Play services for its map implementation; this one answers instead, as a plain map
 * with a camera and no tiles. It delivers the map to getMapAsync, keeps the camera that moveCamera and
 * animateCamera set (animations finish at once), tells the camera-change listener of each move, and keeps the
 * markers added; every other call of the module's interfaces does nothing. {@link #drag} moves the camera as the
 * user's drag does. The runner installs it before the app starts (AppStart, step map:).
 */
final class MapsDevice {

    /** The camera of the one map shown (a map opens on the whole world until the user moves it). */
    private static CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    /** The map's camera-change listener (GoogleMap.setOnCameraChangeListener), as the library wrapped it. */
    private static Object cameraListener;
    /** The context of the map view being made. */
    private static Context context;

    private MapsDevice() {
    }

    /** Puts the stand-in in the place of the maps module that the library loads from Play services. */
    static void install() throws Exception {
        Field creator = Class.forName("com.google.android.gms.maps.internal.zzca").getDeclaredField("zzc");
        creator.setAccessible(true);
        creator.set(null, module(Class.forName("com.google.android.gms.maps.internal.zzf")));
    }

    /** The user drags the map so that its centre is at the place: the camera moves, and the map tells its listener. */
    static void drag(double latitude, double longitude) throws Exception {
        move(new CameraPosition(new LatLng(latitude, longitude), camera.zoom, 0, 0));
    }

    private static void move(CameraPosition position) throws Exception {
        camera = position;
        if (cameraListener != null) {
            Class.forName("com.google.android.gms.maps.internal.zzn").getMethod("zzb", CameraPosition.class).invoke(cameraListener, position);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T module(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new Module());
    }

    /** One answer for every interface of the module, by the method's name. */
    private static final class Module implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if (name.equals("zzg") && type.getSimpleName().equals("IMapViewDelegate")) {
                // The creator makes the map view: its view is a plain one, its map this module's.
                context = (Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return module(type);
            }
            if (name.equals("getView")) {
                return ObjectWrapper.wrap(new View(context));
            }
            if (name.equals("getMapAsync")) {
                // The map is ready: the map view's callback gets it.
                Object map = module(Class.forName("com.google.android.gms.maps.internal.IGoogleMapDelegate"));
                Class.forName("com.google.android.gms.maps.internal.zzar")
                        .getMethod("zzb", Class.forName("com.google.android.gms.maps.internal.IGoogleMapDelegate")).invoke(args[0], map);
                return null;
            }
            if (type == IObjectWrapper.class && proxy.getClass().getInterfaces()[0].getSimpleName().equals("ICameraUpdateFactoryDelegate")) {
                // A camera update: what it asks, applied when the map moves or animates its camera.
                return ObjectWrapper.wrap(new Object[]{name, args});
            }
            if (name.equals("getCameraPosition")) {
                return camera;
            }
            if (name.equals("moveCamera") || name.startsWith("animateCamera")) {
                move(apply((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0])));
                Object callback = args.length > 1 ? args[args.length - 1] : null;
                if (callback != null) {
                    // The animation finished (CancelableCallback.onFinish).
                    Class.forName("com.google.android.gms.maps.internal.zzd").getMethod("zzc").invoke(callback);
                }
                return null;
            }
            if (name.equals("setOnCameraChangeListener")) {
                cameraListener = args[0];
                return null;
            }
            if (name.equals("equals")) {
                return proxy == args[0];
            }
            if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            if (name.equals("toString")) {
                return "MapsDevice." + proxy.getClass().getInterfaces()[0].getSimpleName();
            }
            if (name.equals("zzC") && args != null && args.length == 1) {
                // A marker compared with another (Marker.equals).
                return proxy == args[0];
            }
            return nothing(type);
        }

        private static CameraPosition apply(Object[] update) {
            String asked = (String) update[0];
            Object[] values = (Object[]) update[1];
            switch (asked) {
                case "newCameraPosition":
                    return (CameraPosition) values[0];
                case "newLatLng":
                    return new CameraPosition((LatLng) values[0], camera.zoom, 0, 0);
                case "newLatLngZoom":
                    return new CameraPosition((LatLng) values[0], (Float) values[1], 0, 0);
                case "zoomTo":
                    return new CameraPosition(camera.target, (Float) values[0], 0, 0);
                default:
                    return camera;
            }
        }

        private static Object nothing(Class<?> type) {
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == float.class) {
                return 0f;
            }
            if (type == long.class) {
                return 0L;
            }
            if (type == double.class) {
                return 0d;
            }
            if (type.isInterface() && android.os.IInterface.class.isAssignableFrom(type)) {
                // The module's other parts (ui settings, markers, bitmaps) answer the same way.
                return module(type);
            }
            if (type == IObjectWrapper.class) {
                return ObjectWrapper.wrap(new Object());
            }
            return null;
        }
    }
}
