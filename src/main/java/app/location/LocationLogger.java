/*
 * Appends location text to a per-day text file on external storage, but only while the app setting
 * for geolocation logging is on. uploadLocation and logInBackground start a thread that checks the
 * setting, the context, the storage permission and whether storage is mounted. That thread then
 * queues the write on one lazily created single-thread executor. Each write reads the day's file
 * and rewrites it with the old content, a timestamp line and the new data, so writes must run one
 * at a time.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.teldetro.mobile.iv.recipient.db2.EmaDatabase;
import com.teldetro.mobile.iv.recipient.util.AppLogger;
import com.teldetro.mobile.model.AppSetting;
import com.teldetro.mobile.util.EBLibUtils;

import permission.PermissionChecker2;

import app.dao.AppSettingDao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum LocationLogger {

    INSTANCE;

    /**
     * Fetched once when the enum class initialises, from the database of the application held by
     * EBLibUtils.
     */
    static final AppSettingDao settingsDao = EmaDatabase.getDatabase(EBLibUtils.application).appSettingDao();

    private ExecutorService executor;

    /**
     * Set at the start of every write attempt, before any file work, so it changes even when the
     * write fails.
     */
    Date lastWriteTime;

    private String getDateStamp() {
        // Calendar months start at zero, hence the +1; numbers are not zero-padded, so
        // single-digit months and days appear without a leading zero.
        return Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DATE);
    }


    private String getTimeStamp() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND);
    }

    private void writeLogFile(String logDirectoryPath, String data) {
        FileOutputStream out = null;
        lastWriteTime = Calendar.getInstance().getTime();
        // Because the name comes from the current date, each day gets its own file and a new day
        // starts a new file.
        String filePath = getLogDirectory(logDirectoryPath) + File.separator + getDateStamp() + ".txt";
        try {
            // FileOutputStream without append truncates the file, so the old content is read first
            // and written back as a prefix; a missing file reads as an empty string.
            String oldData = readLogFile(logDirectoryPath);
            out = new FileOutputStream(new File(filePath));
            // Written as old content, a newline, a "date time" line, then the data, all encoded as
            // UTF-8.
            out.write((oldData + "\n" + getDateStamp() + " " + getTimeStamp() + "\n" + data).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getLogDirectory(String logDirectoryPath) {
        // The directory is relative to the external storage root, and mkdirs creates any missing
        // parent directories.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + logDirectoryPath + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    private boolean isStorageWritable(Context context) {
        PermissionChecker2 permissionChecker = new PermissionChecker2(context);
        // If the permission check fails, the method returns false without looking at the storage
        // state.
        boolean hasPermissions = permissionChecker.
                setPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .checkAndRequest(false);
        if (!hasPermissions) {
            return false;
        }
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable, so storage mounted read-only returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }


    private void writeLog(String logDirectoryPath, String data) {
        writeLogFile(logDirectoryPath, data);
    }

    private void logIfEnabled(Context context, String directoryPath, String data) {
        // Runs on the thread started by logInBackground; missing settings or a disabled flag means
        // nothing is logged.
        AppSetting appSettings = settingsDao.findSettings();

        if (appSettings != null && appSettings.isEnableGeoLocationLog()) {
            if (context == null) {
                return;
            }
            if (!isStorageWritable(context)) {
                return;
            }
            if (directoryPath == null) {
                return;
            }

            // Locking on the single enum instance ensures that concurrent callers create only one
            // executor, and its single thread keeps the read-and-rewrite cycles from overlapping.
            synchronized (this) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.execute(() -> writeLog(directoryPath, data));
            }

        }
    }

    private String readLogFile(String logDirectoryPath) {
        String filePath = getLogDirectory(logDirectoryPath) + File.separator + getDateStamp() + ".txt";
        File file = new File(filePath);

        BufferedReader br = null;
        // If the file does not exist, FileReader throws, the exception is caught and the empty
        // buffer is returned as "".
        StringBuffer data = null;
        try {
            data = new StringBuffer();
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                // Every line gets a trailing newline, so content that was read back always ends
                // with one.
                data.append(line + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data.toString();
    }

    public void uploadLocation(Context context, String location) {
        // This verbose entry is logged every time, whether or not file logging is enabled.
        AppLogger.logVerbose("Upload Location Worker", location);
        // Files go to an "EBLog" folder under the external storage root.
        logInBackground("EBLog", context, location);
    }

    public void logInBackground(String logDirectoryPath, Context context, String data){
        // Each call starts a new thread, so the settings query and the permission check stay off
        // the caller's thread.
        new Thread(() -> {
            logIfEnabled(context, logDirectoryPath, data);
        }).start();
    }
}
