package app.xmlparse;

import org.xmlpull.v1.XmlPullParser;

/**
 * Contract that tests an XmlPullParser through matches and reads from it through parseElement;
 * both may throw.
 */
public interface XmlElementParser {
    void parseElement(XmlPullParser xmlPullParser) throws Exception;

    boolean matches(XmlPullParser xmlPullParser) throws Exception;
}
