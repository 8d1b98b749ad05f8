/*
 * Stand-in for the native libraries of Tencent Mars xlog (libstlport_shared.so, libmarsxlog.so) that
 * Xlogger loads: the build compiles this empty unit into both, so that System.loadLibrary finds them;
 * the Java stand-in com.tencent.mars.xlog.Xlog does the logging.
 */
