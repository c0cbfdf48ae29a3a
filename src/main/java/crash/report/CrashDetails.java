/*
 * Plain holder for one crash's start and end times, process name, signal, thread name and minidump
 * file; every field has a setter, but only the minidump can be read back.
 */
package crash.report;

import java.util.Date;

import crash.minidump.MinidumpFile;

public class CrashDetails {
    private Date startTime;
    private Date endTime;
    private String processName;
    private String signal;
    private String threadName;
    /**
     * Returned as set, so it stays null until setMinidump is called.
     */
    private MinidumpFile minidump;

    public MinidumpFile getMinidump() {
        return minidump;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setMinidump(MinidumpFile minidump) {
        this.minidump = minidump;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }
}
