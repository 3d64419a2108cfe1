package app.services;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Messages are passed as functions, so an implementation can skip building the string when the
 * entry is not recorded.
 */
public interface Tracker {
    public void logDebug(Function0<String> message);
    public void logWarning(Function0<String> message);
    /**
     * Takes a raw Function0, unlike the other two, so the message result is not typed as String
     * here.
     */
    public void logError(Function0 message);
    public List<LogEntry> getEntries();

}
