/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars:mars-xlog), which no registry here serves in the
 * version the app calls. It keeps the called members and does their work in plain Java: the log is
 * appended as text (neither compressed nor encrypted) to logDir/namePrefix_yyyyMMdd.xlog, lines under
 * the level given to appenderOpen are dropped, and the console switch echoes lines to logcat.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {

    private static final String LEVELS = "VDIWE";
    private static int level;
    private static String logDir;
    private static String namePrefix;
    private static boolean console;
    private static Writer writer;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, String pubKey) {
        close();
        Xlog.level = level;
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }

    public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(0, tag, pid, tid, log);
    }

    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(1, tag, pid, tid, log);
    }

    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(2, tag, pid, tid, log);
    }

    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(3, tag, pid, tid, log);
    }

    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(4, tag, pid, tid, log);
    }

    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            try {
                if (writer != null) writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    public void appenderClose() {
        close();
    }

    private static synchronized void close() {
        try {
            if (writer != null) writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
    }

    private static synchronized void write(int lineLevel, String tag, int pid, long tid, String log) {
        if (lineLevel < level || logDir == null) return;
        if (console) android.util.Log.println(android.util.Log.VERBOSE + lineLevel, tag, log);
        Date now = new Date();
        try {
            if (writer == null) {
                new File(logDir).mkdirs();
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
                writer = new FileWriter(new File(logDir, namePrefix + "_" + day + ".xlog"), true);
            }
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                    + " " + pid + "-" + tid + " " + LEVELS.charAt(lineLevel) + "/" + tag + ": " + log + "\n");
        } catch (IOException ignored) {
        }
    }
}
