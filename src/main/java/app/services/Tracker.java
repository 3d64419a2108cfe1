/*
 * Logging contract that takes message lambdas, so text is built only when invoked, and returns a
 * list of Log entries.
 */
package app.services;

import java.util.List;

import kotlin.jvm.functions.Function0;

public interface Tracker {
    public void logDebug(Function0<String> message);
    public void logWarning(Function0<String> message);
    public void logError(Function0<String> message);
    public List<Log> getEntries();

}
