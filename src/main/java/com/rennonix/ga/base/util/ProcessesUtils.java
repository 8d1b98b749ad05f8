package com.rennonix.ga.base.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ExceptionLogger;

/**
 * Kills other apps' background processes and reports how much available memory rose as a result.
 */
public class ProcessesUtils {

    private final static String TAG = ProcessesUtils.class.getSimpleName();
    private final static byte[] AM_KILL_COMMAND =
            {'a','m',' ','f','o','r','c','e','-','s','t','o','p',' '};

    private static Map<byte[],String> COMMAND_PREFIX_CACHE =
            new HashMap<byte[], String>();
    // builds "am force-stop <packageName>", caching the decoded prefix
    private static String toForceStopCommand(String packageName) {
        // The map is keyed by array reference, because byte[] uses identity equality. Lookups hit
        // only with this same AM_KILL_COMMAND instance.
        String s = COMMAND_PREFIX_CACHE.get(AM_KILL_COMMAND);
        if (s == null) {
            s = new String(AM_KILL_COMMAND);
            COMMAND_PREFIX_CACHE.put(AM_KILL_COMMAND, s);
        }
        return s + packageName;
    }

    public static long clearBackgroundAndGetBytes(Context context) {
        final long availableMemory = getAvailableMemory(context) ;
        clearBackground(context);
        final long memoryCanBeCleared =
                getAvailableMemory(context) - availableMemory;
        // Result is in bytes. If available memory dropped in the meantime, the difference is
        // negative and is returned as 0.
        return memoryCanBeCleared <= 0 ? 0 : memoryCanBeCleared;
    }

    public static String clearBackgroundAndGetPercent(Context context) {
        final long availableMemory = getAvailableMemory(context);
        clearBackground(context);
        final long memoryCanBeCleared =
                Math.max(0, getAvailableMemory(context) - availableMemory);
        // Freed memory as a share of total, e.g. 150 MB of 3000 MB gives "5%". The int cast
        // truncates, so 5.9 becomes 5. A total of 0 gives NaN or Infinity instead of an exception.
        final float percent = (float)memoryCanBeCleared
                / (float)getTotalMemory(context);

        return (int)(percent * 100) + "%";
    }

    public static Pair<Long,String> clearBackgroundProcesses(Context context) {
        final long availableMemory = getAvailableMemory(context) ;
        clearBackground(context);
        final long memoryCanBeCleared =
                Math.max(0, getAvailableMemory(context) - availableMemory);
        final float percent = (float)memoryCanBeCleared
                / getTotalMemory(context);
        // Unlike the percent variant above, the float is not truncated, e.g. 0.25 gives "25.0%".
        return new Pair<Long, String>(memoryCanBeCleared,
                percent * 100.0F + "%");
    }

    private static List<String> whiteList;
    public static void initWhiteList(Context context) {
        // Built once from the first context's package name. Later calls add nothing.
        if (whiteList == null) {
            whiteList = new ArrayList<String>();
            whiteList.add(context.getPackageName());
        }
    }

    /**
     * kill background processes of all packages except our application
     * @param context context
     */
    public static void clearBackground(Context context) {
        initWhiteList(context);
        final ActivityManager am = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> infos =
                ActivityManagerUtils.getRunningAppProcesses(am);
        if (null != infos) {
            for (final ActivityManager.RunningAppProcessInfo appProcessInfo : infos) {
                // IMPORTANCE_VISIBLE is 200, so foreground and visible processes are skipped. Only
                // less important ones, such as perceptible, service or cached processes, are
                // targeted.
                final boolean expectedLevel =
                        appProcessInfo.importance > 200;
                if (expectedLevel) {
                    // Several packages can share one process, so each non-whitelisted package is
                    // killed separately. killBackgroundProcesses needs the
                    // KILL_BACKGROUND_PROCESSES permission.
                    for (String pkg : appProcessInfo.pkgList) {
                        if (whiteList.contains(pkg)){
                            continue;
                        }
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
    }

    public static long getAvailableMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static long getTotalMemory(Context context) {
        // MemoryInfo.totalMem exists only from API 16. Older devices read /proc/meminfo instead.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                getMemoryInfo(context).totalMem : getTotalMemory();
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        final ActivityManager am = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    /**
     * Finds the total memory in the device via /proc/meminfo
     * @return total memory in bytes
     */
    public static long getTotalMemory() {
        long totalMem = 0;
        try {
            // readProcLines is a hidden method reached by reflection. Any failure is logged and
            // leaves 0.
            Method m = Class.forName("android.os.Process").getMethod("readProcLines",
                    String.class, String[].class, long[].class);
            long[] memTotal = new long[1];
            if (m != null) {
                m.invoke(null, "/proc/meminfo", new String[] { "MemTotal:"}, memTotal);
            }
            // /proc/meminfo reports kB, so 2048000 becomes 2097152000 bytes. If the MemTotal line
            // is absent, the result stays 0.
            totalMem = memTotal[0] * 1024L;
        } catch (ClassNotFoundException e) {
            ExceptionLogger.log(e);
        } catch (SecurityException e) {
            ExceptionLogger.log(e);
        } catch (IllegalArgumentException e) {
            ExceptionLogger.log(e);
        } catch (IllegalAccessException e) {
            ExceptionLogger.log(e);
        } catch (InvocationTargetException e) {
            ExceptionLogger.log(e);
        } catch (NoSuchMethodException e) {
            ExceptionLogger.log(e);
        }
        return totalMem;
    }
}
