/*
 * Maps short string codes to activity classes and starts the activity for a given code, returning
 * whether the code was known.
 */
package ru.mw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.HashMap;

import ru.mw.identification.view.IdentificationActivity;

public class ActivityRouter {

    private static final HashMap<String, Class<? extends Activity>> activitiesByCode = new HashMap<>();

    public static boolean startActivityForCode(@NonNull Context context, String code) {
        // The map is filled on the first call. Later calls reuse it, and an unknown or null code
        // returns false without starting anything.
        if (activitiesByCode.isEmpty()) {
            registerActivities();
        }

        Class clazz = activitiesByCode.get(code);
        if (clazz != null) {
            // The intent is built with the application context, but it is started from the
            // caller's context.
            Intent intent = new Intent(context.getApplicationContext(), clazz);
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    private static void registerActivities() {
        activitiesByCode.put("9876", IdentificationActivity.class);
    }


}
