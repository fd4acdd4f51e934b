/*
 * Implements both logger interfaces, but only logThrowable acts: it forwards non-null throwables
 * to ErrorReporter.logError. The other methods have empty bodies, so their tags, messages and
 * events are discarded.
 */
package ru.mw.utils;

import app.auth2.Logger2;
import ru.mw.common.analytics.util.PlatformLogger;

import org.jetbrains.annotations.NotNull;
import mobileservices.ErrorReporter;

public class ThrowableLogger implements Logger2,PlatformLogger {

    @Override
    public void logError(String errorTag, String message, Throwable e) {
	
    }

    @Override
    public void logThrowable(Throwable e) {
	// A null throwable is ignored rather than reported.
	if (e != null) {
	    ErrorReporter.logError(e);
	}
    }

    @Override
    public void logMessage(String tag, String message) {
	
    }

    @Override
    public void logWithClass(Class<?> aClass, String message) {
	
    }

	@Override
	public void log(@NotNull String event) {

	}
}
