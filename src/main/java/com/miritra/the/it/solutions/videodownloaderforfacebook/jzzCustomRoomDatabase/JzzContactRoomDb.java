/*
 * Keeps one process-wide Room database file named downloader_Database and exposes its DownloadDao.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class JzzContactRoomDb extends RoomDatabase {
    public abstract DownloadDao getDownloadDao();
    public static  volatile JzzContactRoomDb instance;

    /**
     * Double-checked locking on the volatile field builds the database once. The application
     * context keeps it from holding an Activity, and Room.databaseBuilder instantiates
     * JzzContactRoomDb_Impl.
     */
    public static JzzContactRoomDb getInstance(Context context){
        if (instance==null){
            synchronized (JzzContactRoomDb.class){
                if (instance==null){
                    instance= Room.databaseBuilder(context.getApplicationContext(), JzzContactRoomDb.class, "downloader_Database").build();
                }

            }
        }
        return instance;
    }

}
