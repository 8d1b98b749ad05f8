package com.rennonix.ga.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennonix.ga.base.db.operate.DBExecute;
import com.rennonix.ga.base.db.operate.DBQuery;
import com.rennonix.ga.base.db.operate.DBRawQuery;

import unnamed.DatabaseRunner;

/**
 * Facade that forwards every operation to a DatabaseRunner. open() must run first, because
 * memberRealRunner is null until then and any other call throws NullPointerException.
 */
public abstract class Database extends AbstractDatabase {
    public static final String TAG = Database.class.getSimpleName();
    public boolean readOnly;
    private DatabaseRunner memberRealRunner;
    private Context context;
    private String memberDatabaseName;
    private int memberDatabaseVersion;

    public Database(Context context, String databaseName, int version, boolean readOnly) {
        this.memberDatabaseName = databaseName;
        this.memberDatabaseVersion = version;
        this.readOnly = readOnly;
        this.context = context;
    }

    @Override
    public void open() {
        // The worker thread is named after the database, e.g. "notes.db" gives "thread_notes.db".
        // Each open() creates a new runner.
        memberRealRunner = new DatabaseRunner(this, context, "thread_" + memberDatabaseName, memberDatabaseName, memberDatabaseVersion, (byte) 0);
        // readOnly decides between the readable and the writable database inside start().
        memberRealRunner.start(readOnly);
    }

    @Override
    public String databaseName() {
        return memberDatabaseName;
    }

    @Override
    public int databaseVersion() {
        return memberDatabaseVersion;
    }

    @Override
    public void execute(DBTask dbTask) {
        memberRealRunner.execute(dbTask);
    }

    @Override
    public abstract Class[] getTables();

    public abstract void onCreate();

    public abstract void onUpdate(SQLiteDatabase database, int oldVersion, int newVersion);

    public abstract void onOpen();

    @Override
    public void execute(DBExecute dbExecute){
        memberRealRunner.sendExec(dbExecute);
    }

    @Override
    public void query(DBQuery dbQuery) {
        memberRealRunner.sendQuery(dbQuery);
    }

    @Override
    public void rawQuery(DBRawQuery dbRawQuery) {
        memberRealRunner.sendRawQuery(dbRawQuery);
    }

    @Override
    public Cursor directlyRawQuery(String sql, String[] args) {
        return memberRealRunner.directlyRawQuery(sql, args);
    }

    @Override
    public void directlyExecSQL(String sql) {
        memberRealRunner.directlyExecSQL(sql);
    }

    @Override
    public void close() {
        memberRealRunner.close();
    }

}
