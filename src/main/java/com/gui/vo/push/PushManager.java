package com.gui.vo.push;

import android.content.Context;

import org.json.JSONArray;

import com.gui.vo.ut.api.ApiClient;
import com.gui.vo.ut.data.Preferences;
import com.gui.vo.ut.data.PreferencesProvider;
import com.gui.vo.ut.data.TaskStore;
import com.gui.vo.ut.data.TaskStoreProvider;
import com.gui.vo.ut.download2.DownloadManager;
import com.gui.vo.ut.model.UserConfig;
import com.gui.vo.ut.strings2.ResourceHolder;
import com.gui.vo.ut.upload.EventUploader;

/**
 * The app wall's shared state; {@link #init(Context)} sets it up before any page is shown.
 */
public class PushManager {
    public static Preferences dataStore;
    public static TaskStore settings;
    public static ApiClient apiClient;
    public static UserConfig userInfo;
    public static Class serviceClass;

    /**
     * Must run before any field here is read, since each one stays null until then. Only the
     * application context is passed on, so no activity is held by the singletons.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        ResourceHolder.setAppContext(app);
        dataStore = PreferencesProvider.getInstance(app).getPreferences();
        settings = TaskStoreProvider.getInstance(app).getStore();
        apiClient = ApiClient.getInstance(app);
        userInfo = new UserConfig();
        // DownloadNotifier builds its intents on this class, so they need init to have run first.
        serviceClass = ServiceHandler.class;
        // The returned instance is not used. The call only makes sure the shared download manager
        // exists.
        DownloadManager.getInstance(app);
        // send again the counters an earlier upload failed to deliver
        JSONArray saved = settings.takeSavedCounters();
        if (saved.length() > 0) {
            EventUploader.upload(saved);
        }
    }
}
