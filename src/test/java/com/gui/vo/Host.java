package com.gui.vo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.gui.vo.stub.AdServer;
import com.gui.vo.ut.api.ApiClient;
import com.gui.vo.ut.data.TaskStoreProvider;
import com.gui.vo.ut.download2.DownloadManager;
import com.gui.vo.ut.executor.ThreadPoolHolder;
import com.gui.vo.ut.image.CaptureCache;
import com.gui.vo.ut.image.IconCache;
import com.gui.vo.ut.image.ImageLoader2;
import com.gui.vo.ut.net.NetworkStatusImpl;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** What a device gives the SDK and Robolectric does not: mounted storage, a network, the ad server. */
public final class Host {
    /** The ad server stand-in, on a free port of 127.0.0.1. */
    public static final AdServer SERVER = start();

    private static AdServer start() {
        try {
            // Port 0 lets the system pick a free port; the stub files are read from "stubs"
            // relative to the working directory.
            return new AdServer(0, new File("stubs"));
        } catch (Exception e) {
            // The checked exception is wrapped because the static field initializer cannot throw
            // it.
            throw new IllegalStateException(e);
        }
    }

    public static Context prepare() {
        Context context = RuntimeEnvironment.getApplication();
        // Runs first, so no singleton from an earlier test outlives this setup.
        restartSdk();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the name that getTypeName() reports, so it reads "WIFI" as on a device's Wi-Fi
        // connection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // the host's vo_server setting points the SDK at the stand-in
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("vo_server", "http://127.0.0.1:" + SERVER.getPort() + "/");
        // An earlier test may have left the server down.
        SERVER.setDown(false);
        return context;
    }

    /**
     * Forgets the SDK's singletons, as a new process of the host app would: they keep the Application of the
     * test before (its SQLite store and SharedPreferences) and the bitmaps and tasks it had.
     */
    public static void restartSdk() {
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
        TaskStoreProvider.instance = null;
        ReflectionHelpers.setStaticField(ImageLoader2.class, "instance", null);
        ReflectionHelpers.setStaticField(IconCache.class, "instance", null);
        ReflectionHelpers.setStaticField(CaptureCache.class, "instance", null);
        ReflectionHelpers.setStaticField(NetworkStatusImpl.class, "instance", null);
    }

    /** Runs the main looper, its clock going with the real one, until the condition holds (background work posts back to it), at most 10 s. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advances the looper's clock by 20 ms, and the sleep below lets the same 20 ms pass
            // for background threads, so timed posts and real work keep pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as not met.
                return false;
            }
        }
        return false;
    }

    /**
     * Waits until the SDK's background jobs (page loads, event uploads) have run, at most 10 s: a test ends only
     * then, as a job left running meets the next test's host.
     */
    public static void awaitJobs() {
        ThreadPoolExecutor jobs = (ThreadPoolExecutor) ThreadPoolHolder.get();
        // Both counts are approximate by ThreadPoolExecutor's contract; the result is not checked,
        // so a test still ends after 10 s.
        idleUntil(() -> jobs.getTaskCount() == jobs.getCompletedTaskCount());
    }
}
