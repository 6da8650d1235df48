package com.miritra.the.it.solutions.videodownloaderforfacebook;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import app.dialogs.Flags;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.JzzContactRoomDb;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives every test a new app and storage folder, but static state lives on in the same class
 * loader: the database singleton, the view model factory that keeps the first app (and so its database
 * folder), the service's flags and FileProvider's cache of storage roots. Each test class calls reset() in
 * its @Before so no test sees another's rows or folders.
 */
final class FreshState {
    private FreshState() {
    }

    static void reset() throws Exception {
        if (JzzContactRoomDb.instance != null) JzzContactRoomDb.instance.close();
        JzzContactRoomDb.instance = null;
        Flags.protectedFlag = false;
        JzzDownloaderService.currentId = 0;
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }
}
