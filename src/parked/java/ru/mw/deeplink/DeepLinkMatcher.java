/*
 * Maps a link string to a matching route item; the delegate treats null as no match.
 */
package ru.mw.deeplink;

public interface DeepLinkMatcher {

    FaqLinkItem match(String link);
}
