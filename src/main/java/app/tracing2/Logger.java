/*
 * Keeps an in-memory log: each append builds a timestamped entry, writes a tag-stripped copy to
 * logcat, keeps only the newest 500 entries and notifies registered listeners at once. info and
 * log are shortcuts to append with priority 0. Listener registration, appending and reading all
 * lock on the Logger itself, and adding a listener that is already present does nothing.
 */
package app.tracing2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Logger {
    public enum LogLevel {
        CONNECTED,
        DISCONNECTED,
        INFO,
        IMPORTANT
    }

    public class LogEntry {
        public Date time;
        public String message;
        public int priority;
        public LogLevel level;

        public LogEntry() {
            time = new Date();
            message = "";
            priority = 0;
            level = LogLevel.INFO;
        }
    }

    public interface LogListener {
        void onLogEntry(LogEntry entry);
    }

    private ArrayList<LogEntry> entries;
    private List<LogListener> listeners;

    public Logger() {
        entries = new ArrayList<>();
        listeners = new ArrayList<>();
    }

    public synchronized void addListener(Logger.LogListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void info(String message) {
        append(message, LogLevel.INFO, 0);
    }

    public void log(String text, LogLevel level) {
        append(text, level, 0);
    }

    public synchronized void append(String text, LogLevel level, int priority) {
        LogEntry entry = new LogEntry();
        entry.message = text;
        entry.level = level;
        entry.priority = priority;

        // Only the logcat copy has <br> turned into newlines and <strong> tags removed; the stored
        // entry and the listeners keep the original text.
        String withoutHtml = text.replace("<br>", "\n");
        withoutHtml = withoutHtml.replace("<strong>", "");
        withoutHtml = withoutHtml.replace("</strong>", "");
        Log.d(Logger.class.getSimpleName(), withoutHtml);

        entries.add(entry);
        while (entries.size() > 500) {
            entries.remove(0);
        }
        // Listeners run on the appending thread while the Logger's lock is held, in the order they
        // were added.
        for(LogListener listener : listeners) {
            listener.onLogEntry(entry);
        }
    }

    /**
     * Returns the internal list itself, not a copy, so it keeps changing as append adds and trims
     * entries.
     */
    public synchronized List<LogEntry> getEntries() {
        return entries;
    }

    public synchronized void removeListener(Logger.LogListener listener) {
        listeners.remove(listener);
    }

}
