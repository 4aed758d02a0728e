// Stand-in for the Logentries Android client (not served): logs locally, to android.util.Log and files/logentries.log; no network.
package com.logentries.logger;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/** Writes each message to logcat and appends it as a line to logentries.log in the app's files folder. */
public class AndroidLogger {
    public static final String LOG_FILE_NAME = "logentries.log";
    private static final String TAG = "LogentriesAndroidLogger";

    private final File logFile;
    private final boolean logHostName;

    private AndroidLogger(File logFile, boolean logHostName) {
        this.logFile = logFile;
        this.logHostName = logHostName;
    }

    /**
     * The transport arguments (HTTP POST, SSL, DataHub address and port, token) are taken for the
     * caller's sake and not used: nothing leaves the device. Throws IOException when the log file
     * can't be opened.
     */
    public static synchronized AndroidLogger createInstance(Context context, boolean useHttpPost, boolean useSsl,
                                                            boolean isUsingDataHub, String dataHubAddr, int dataHubPort,
                                                            String token, boolean logHostName) throws IOException {
        File logFile = new File(context.getFilesDir(), LOG_FILE_NAME);
        // Opened once here so that a folder that can't be written fails at creation, as the caller expects.
        new FileWriter(logFile, true).close();
        return new AndroidLogger(logFile, logHostName);
    }

    public void log(String message) {
        String line = logHostName ? "HostName=" + Build.MODEL + " " + message : message;
        Log.i(TAG, line);
        synchronized (this) {
            try (Writer writer = new FileWriter(logFile, true)) {
                writer.write(line);
                writer.write('\n');
            } catch (IOException e) {
                Log.e(TAG, "Could not write to " + logFile, e);
            }
        }
    }
}
