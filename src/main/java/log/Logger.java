/*
 * Thin wrapper around Log.d that binds a tag once and formats messages with String.format.
 */
package log;

import android.util.Log;

/**
 * Debug log under a tag: {@code Logger.tag("LoginActivity").log("takeSuccess%s", path)}.
 */
public final class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    /** Logs the message, formatted with the arguments when any are given. */
    public void log(String message, Object... args) {
        // With no arguments the message is logged as is, so a literal % needs no escaping; with
        // arguments, ("takeSuccess%s", "/a.jpg") logs "takeSuccess/a.jpg".
        Log.d(tag, args.length == 0 ? String.valueOf(message) : String.format(message, args));
    }
}
