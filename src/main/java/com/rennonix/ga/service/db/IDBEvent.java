package com.rennonix.ga.service.db;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.AnyThread;

import com.rennonix.ga.base.events.IEventHandler;

public interface IDBEvent extends IEventHandler {

    @AnyThread
    void onDbOpen();

    void onDbUpdate(SQLiteDatabase db, int oldVersion, int newVersion);

    void onDbClose();
}
