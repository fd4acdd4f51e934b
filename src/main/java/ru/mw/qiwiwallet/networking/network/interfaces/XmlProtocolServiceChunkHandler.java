/*
 * Pairs a test of whether a handler takes the pull parser's current input with a method that reads
 * it.
 */
package ru.mw.qiwiwallet.networking.network.interfaces;

import org.xmlpull.v1.XmlPullParser;

public interface XmlProtocolServiceChunkHandler {
    boolean accepts(XmlPullParser parser) throws Exception;

    void readChunk(XmlPullParser parser) throws Exception;
}
