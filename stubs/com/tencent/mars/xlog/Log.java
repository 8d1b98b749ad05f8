/* Stand-in for Tencent Mars xlog's Log (see Xlog.java): keeps the implementation it is given. */
package com.tencent.mars.xlog;

public class Log {

    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }
}
