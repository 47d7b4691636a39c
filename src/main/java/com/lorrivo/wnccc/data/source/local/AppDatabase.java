/*
 * Room database with one entity, CourseHistory, at version 1 and with no exported schema.
 * getInstance builds the single instance lazily, using double-checked locking on the class.
 */
package com.lorrivo.wnccc.data.source.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lorrivo.wnccc.data.model.CourseHistory;

@Database(entities = {CourseHistory.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile, so a thread that reads a non-null value also sees the fully built database.
    private static volatile AppDatabase sInstance;

    public abstract CourseHistoryDao courseHistoryDao();

    public static AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    // Uses the application context, so the instance does not hold on to the
                    // calling activity.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "wnccc.db")
                            .build();
                }
            }
        }
        return sInstance;
    }
}
