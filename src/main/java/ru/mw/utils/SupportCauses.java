/*
 * Parses id and title pairs of support causes from the causes XML resource and serves them by
 * index, from 0 to getCount() - 1. getInstance shares one parsed list through a weak reference. It
 * parses again when that list was collected or when the default locale language has changed since
 * the list was built.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.R;

public class SupportCauses {

    private static WeakReference<SupportCauses> instance;

    private ArrayList<Cause> causes = new ArrayList<>();
    private final String language = Locale.getDefault().getLanguage();

    private SupportCauses(Context context) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.causes);
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                // Only cause tags inside cause-list are collected; the inner loop stops on the
                // matching cause-list end tag.
                if (parser.getEventType() == XmlPullParser.START_TAG && "cause-list".equals(parser.getName())) {
                    while (parser.getEventType() != XmlPullParser.END_TAG || !"cause-list".equals(parser.getName())) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "cause".equals(parser.getName())) {
                            Cause c = new Cause();
                            // A missing id gives 0 and a missing title gives null.
                            c.id = parser.getAttributeIntValue(null, "id", 0);
                            c.title = parser.getAttributeValue(null, "title");
                            causes.add(c);
                        }
                        parser.next();
                    }
                }
                parser.next();
            }

        } catch (XmlPullParserException | IOException ignored) {

        } finally {
            // A parse or IO error is ignored, leaving the causes read before it.
            parser.close();
        }
    }

    public static SupportCauses getInstance(Context context) {
        SupportCauses current = instance == null ? null : instance.get();
        if (current == null) {
            current = new SupportCauses(context);
            instance = new WeakReference<>(current);

        } else if (!current.language.equals(Locale.getDefault().getLanguage())) {
            instance.clear();
            current = new SupportCauses(context);
            instance = new WeakReference<>(current);

        }

        return current;
    }

    public int getCount() {
        return causes.size();
    }

    public int getCauseId(int n) {
        return causes.get(n).id;
    }

    public String getCauseTitle(int n) {
        return causes.get(n).title;
    }

    private static class Cause {
        public int id;
        public String title;
    }

}
