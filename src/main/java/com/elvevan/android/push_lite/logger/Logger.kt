/*
 * Writes messages and throwable stack traces to Android's log at a chosen priority, and only while
 * isLoggable is true. Every public level method passes its priority, optional throwable, format
 * and arguments to prepareLog. prepareLog builds one message text and takes the tag from the first
 * stack frame outside Logger, so the tag names the calling class. log then adds TAG_PREFIX and
 * cuts long text into pieces the platform accepts. ASSERT priority goes through Log.wtf and every
 * other priority through Log.println.
 */
package com.elvevan.android.push_lite.logger

import android.os.Build
import android.util.Log
import java.util.NoSuchElementException
import java.util.regex.Pattern

object Logger {
	/**
	 * Messages at or above this many characters go through the splitting path in log.
	 */
	private const val MAX_LOG_LENGTH = 4000
	private const val MAX_TAG_LENGTH = 23

	/**
	 * Frames whose class is listed here are skipped when choosing the tag, so the tag never names
	 * Logger itself.
	 */
	private val fqcnIgnore =
		listOf(Logger::class.java.name)
	/**
	 * Matches trailing anonymous-class suffixes such as "$1" or "$1$2".
	 */
	private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")

	@JvmStatic
	var isLoggable = false

	@JvmStatic
	var TAG_PREFIX = "EDNA_PUSH_LIB"

	@JvmStatic
	fun d(e: Throwable?) {
		prepareLog(Log.DEBUG, e, null)
	}

	@JvmStatic
	fun d(message: String?, vararg args: Any) {
		prepareLog(Log.DEBUG, null, message, *args)
	}

	@JvmStatic
	fun d(t: Throwable?, message: String?, vararg args: Any) {
		prepareLog(Log.DEBUG, t, message, *args)
	}

	@JvmStatic
	fun e(e: Throwable?) {
		prepareLog(Log.ERROR, e, null)
	}

	@JvmStatic
	fun e(message: String?, vararg args: Any) {
		prepareLog(Log.ERROR, null, message, *args)
	}

	@JvmStatic
	fun e(t: Throwable?, message: String?, vararg args: Any) {
		prepareLog(Log.ERROR, t, message, *args)
	}

	@JvmStatic
	fun i(e: Throwable?) {
		prepareLog(Log.INFO, e, null)
	}

	@JvmStatic
	fun i(message: String?, vararg args: Any) {
		prepareLog(Log.INFO, null, message, *args)
	}

	@JvmStatic
	fun i(t: Throwable?, message: String?, vararg args: Any) {
		prepareLog(Log.INFO, t, message, *args)
	}

	@JvmStatic
	fun v(e: Throwable?) {
		prepareLog(Log.VERBOSE, e, null)
	}

	@JvmStatic
	fun v(message: String?, vararg args: Any) {
		prepareLog(Log.VERBOSE, null, message, *args)
	}

	@JvmStatic
	fun v(t: Throwable?, message: String?, vararg args: Any) {
		prepareLog(Log.VERBOSE, t, message, *args)
	}

	@JvmStatic
	fun w(e: Throwable?) {
		prepareLog(Log.WARN, e, null)
	}

	@JvmStatic
	fun w(message: String?, vararg args: Any) {
		prepareLog(Log.WARN, null, message, *args)
	}

	@JvmStatic
	fun w(t: Throwable?, message: String?, vararg args: Any) {
		prepareLog(Log.WARN, t, message, *args)
	}

	@JvmStatic
	fun wtf(e: Throwable?) {
		prepareLog(Log.ASSERT, e, null)
	}

	@JvmStatic
	fun wtf(message: String?, vararg args: Any) {
		prepareLog(Log.ASSERT, null, message, *args)
	}

	@JvmStatic
	fun wtf(t: Throwable?, message: String?, vararg args: Any) {
		prepareLog(Log.ASSERT, t, message, *args)
	}

	/**
	 * Builds the tag from the simple class name. For example, "a.b.Main$1$2" becomes "Main$1$2"
	 * and then "Main". The tag is cut to 23 characters only below API 24.
	 */
	private fun createStackElementTag(element: StackTraceElement): String {
		var tag = element.className.substringAfterLast('.')
		val m = ANONYMOUS_CLASS.matcher(tag)
		if (m.find()) {
			tag = m.replaceAll("")
		}
		// Tag length limit was removed in API 24.
		return if (tag.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			tag.substring(0, MAX_TAG_LENGTH)
		} else tag
	}

	private fun log(priority: Int, tag: String, message: String) {
		if (message.length < MAX_LOG_LENGTH) {
			if (priority == Log.ASSERT) {
				Log.wtf(tag, message)
			} else {
				Log.println(priority, tag, "$TAG_PREFIX: $message")
			}
			return
		}

		// Split by line, then ensure each line can fit into Log's maximum length.
		var i = 0
		val length = message.length
		while (i < length) {
			var newline = message.indexOf('\n', i)
			newline = if (newline != -1) newline else length
			do {
				// The 2 covers the ": " separator. With the default 13-character prefix a chunk is
				// at most 3985 characters, so a 5000-character line goes out as 3985 and 1015.
				val end = Math.min(newline, i + MAX_LOG_LENGTH - TAG_PREFIX.length - 2)
				val part = message.substring(i, end)
				val partWithPrefix = "$TAG_PREFIX: $part"
				if (priority == Log.ASSERT) {
					Log.wtf(tag, partWithPrefix)
				} else {
					Log.println(priority, tag, partWithPrefix)
				}
				i = end
			} while (i < newline)
			// Steps past the newline character so the next line starts after it.
			i++
		}
	}

	private fun prepareLog(
		priority: Int,
		t: Throwable?,
		message: String?,
		vararg args: Any
	) {
		if (!isLoggable) {
			return
		}
		// A null or empty message with a throwable logs only the stack trace; with a message, the
		// formatted text comes first and the stack trace follows on a new line.
		val finalMessage: String = when {
			message.isNullOrEmpty() -> {
				if (t == null) return  // Swallow message if it's null and there's no throwable.
				Log.getStackTraceString(t)
			}
			else -> {
				val finalMessageTmp = if (args.isNotEmpty()) {
					// String.format throws if the format and the arguments do not match.
					formatMessage(message, args)
				} else {
					message
				}
				if (t != null) {
					"$finalMessageTmp\n" + Log.getStackTraceString(t)
				} else finalMessageTmp
			}
		}

		// Frame 0 is prepareLog itself, and the Logger frames come before the caller's frame.
		val stackTrace = Throwable().stackTrace
		stackTrace.forEach {
			if (!fqcnIgnore.contains(it.className)) {
				val tag: String = createStackElementTag(it)
				log(priority, tag, finalMessage)
				return
			}
		}
		// This is reached only if every frame belongs to Logger.
		throw NoSuchElementException("Array contains no element matching the predicate.")
	}

	private fun formatMessage(
		message: String,
		args: Array<out Any>
	) =
		String.format(message, *args)

	const val META_LOGS = "com.pushserver.android.logs"
}
