package com.rennonix.ga.base.db;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;

import com.rennonix.ga.base.db.operate.DBExecute;
import com.rennonix.ga.base.db.operate.DBQuery;
import com.rennonix.ga.base.db.operate.DBRawQuery;
import com.rennonix.ga.base.util.Log;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import junit.framework.Assert;

import unnamed.DBHelper;
import unnamed.ExecHandler;

/**
 * Queues database work onto its own HandlerThread through ExecHandler. start() must complete
 * before execute or any send* call, because execHandler and memberSQLiteDB are only set there.
 */
public abstract class DBRunner {
    public static final String TAG = DBRunner.class.getSimpleName();
    public boolean isReady = false;
    public DBHelper memberDBHelper;
    public SQLiteDatabase memberSQLiteDB;
    private static final int MSG_EXECUTE = 65553;   //execute db operation
    private static final int MSG_QUERY = 65554; //query db operation
    private static final int MSG_CLOSE_DB = 65556;   //close db
    private static final int MSG_RAW_QUERY = 65559; //query db operation
    private ExecHandler execHandler;
    private HandlerThread dbThread;
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    @TargetApi(16)
    public DBRunner(Context context, String threadName, String memberDatabaseName, int version) {
        dbThread = new HandlerThread(threadName);
        memberDBHelper = new DBHelper(this, context, memberDatabaseName, version, (byte)0);
        // This is guarded to API 16 and above, matching @TargetApi(16). Below that, write-ahead
        // logging is never switched on.
        if (Build.VERSION.SDK_INT >= 16){
            memberDBHelper.setWriteAheadLoggingEnabled(true);
        }
    }

    protected void post(Runnable runnable) {
        execHandler.post(runnable);
    }

    public void execute(DBTask dbTask) {
        // The runnable is built on the calling thread with the current memberSQLiteDB. A null
        // return queues nothing.
        Runnable task = dbTask.toExecute(memberSQLiteDB);
        if (task != null){
            execHandler.post(task);
        }
    }

    public abstract void onCreate();

    public abstract void onUpdate(SQLiteDatabase database, int oldVersion, int newVersion);

    public abstract void onOpen();

    @TargetApi(16)
    public synchronized void start(boolean readOnly){
        dbThread.start();
        Log.i(TAG, "DBRunner start");
        execHandler = new ExecHandler(this, dbThread.getLooper(), (byte)0);
        if (readOnly) {
            memberSQLiteDB = memberDBHelper.getReadableDatabase();
        } else {
            memberSQLiteDB = memberDBHelper.getWritableDatabase();
        }
        isReady = true;
    }

    public void sendExec(DBExecute dbExecute){
        // This throws AssertionFailedError if start() has not finished.
        Assert.assertEquals(true, this.isReady);
        Message msg = execHandler.obtainMessage(MSG_EXECUTE, dbExecute);
        if (null != msg){
            execHandler.sendMessage(msg);
        } else {
            Log.e(TAG, "fail to obtain execute-message.");
        }
    }

    public void sendQuery(DBQuery dbQuery){
        Assert.assertEquals(true, this.isReady);
        Message msg = execHandler.obtainMessage(MSG_QUERY, dbQuery);
        if (null != msg){
            execHandler.sendMessage(msg);
        } else {
            Log.e(TAG, "fail to obtain rawQuery-message.");
        }
    }

    public void sendRawQuery(DBRawQuery dbRawQuery){
        Assert.assertEquals(true, this.isReady);
        Message msg = execHandler.obtainMessage(MSG_RAW_QUERY, dbRawQuery);
        if (null != msg){
            execHandler.sendMessage(msg);
        } else {
            Log.e(TAG, "fail to obtain rawQuery-message.");
        }
    }

    public Cursor directlyRawQuery(String sql, String[] args) {
        Cursor cursor = null;
        // Direct calls run on the caller's thread and bypass the queue. Both take only the shared
        // read lock, so they never exclude each other. On SQLiteException this returns null, and
        // the caller must close a returned cursor.
        lock.readLock().lock();
        try {
            cursor = memberSQLiteDB.rawQuery(sql, args);
        } catch (SQLiteException E){
            Log.e(TAG, E.getMessage());
        } finally {
            lock.readLock().unlock();
        }
        return cursor;
    }

    public void directlyExecSQL(String sql) {
        lock.readLock().lock();
        try {
            memberSQLiteDB.execSQL(sql);
        } catch (SQLiteException E){
            Log.e(TAG, E.getMessage());
        } finally {
            lock.readLock().unlock();
        }
    }

    public void close(){
        // Close is queued behind messages already sent, so earlier work runs first. If no message
        // can be obtained, the thread is stopped and the helper is closed immediately.
        Message msg = execHandler.obtainMessage(MSG_CLOSE_DB);
        if (null != msg){
            execHandler.sendMessage(msg);
        } else {
            Log.w(TAG, "fail to obtain close-message,try force quit and close.");
            tryQuit();
            memberDBHelper.close();
            memberSQLiteDB = null;
        }
    }

    @TargetApi(18)
    public final void tryQuit() {
        if (Build.VERSION.SDK_INT >= 18){
            // quitSafely still delivers messages that are already due, while quit drops everything
            // pending.
            dbThread.quitSafely();
        } else {
            dbThread.quit();
        }
    }

}
