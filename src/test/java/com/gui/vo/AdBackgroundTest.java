package com.gui.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.bh.download.ItemProcessor;
import com.gui.vo.bh.download.KeyValueStore;
import com.gui.vo.bh.download.Strings;
import com.gui.vo.bh.sync.SyncStarter;
import com.gui.vo.download.AdActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ad part's background jobs: recommended ads, state sync, skip mode, the sweep after an install. */
@RunWith(RobolectricTestRunner.class)
public class AdBackgroundTest {
    /**
     * JUnit makes a new instance per test, so this counts the syncs made before the test. synced()
     * looks only at the bodies after it.
     */
    private final int syncsBefore = Host.SERVER.received("bh/sync").size();

    @Test
    public void recommendedAdsLoad400msAfterThePanelOpensAndFillTheGrid() throws Exception {
        Host.prepare();
        // The recommendation request fires 400 ms after the panel opens. At 399 ms the grid is
        // still GONE, and 1 ms later it is INVISIBLE behind the loading text.
        long opened = SystemClock.uptimeMillis();
        Activity activity = open(ad(501), false);
        GridView grid = find(activity.getWindow().getDecorView());
        // Subtracts the time setup already took, so this check lands 1 ms before the delay ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened + 399 - SystemClock.uptimeMillis()));
        assertEquals(View.GONE, grid.getVisibility());          // not asked yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.INVISIBLE, grid.getVisibility());     // asked: the loading view shows
        assertTrue(texts(activity.getWindow().getDecorView()).contains("正在加载…"));

        // Once four ads fill the grid, the loading text must be gone.
        gridOf(activity, 4);
        assertFalse(texts(activity.getWindow().getDecorView()).contains("正在加载…"));
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        // Child 1 of a cell is the title and child 0 is the icon, which loads later. Cell 0 holds
        // ad 502 because ad 501 is the one shown.
        assertEquals(ad(502).title, ((TextView) cell.getChildAt(1)).getText().toString());
        assertTrue(Host.idleUntil(() -> ((ImageView) cell.getChildAt(0)).getDrawable() != null));
        assertEquals(ad(505).title, ((AdBody) grid.getAdapter().getItem(3)).title);
    }

    @Test
    public void refreshLeavesOutThePackagesAlreadyShown() throws Exception {
        Host.prepare();
        Activity activity = open(ad(501), true);
        gridOf(activity, 4);
        // The view tagged 4 is taken as the refresh control. After it, only 506 is left to show.
        activity.getWindow().getDecorView().findViewWithTag(4).performClick();
        GridView grid = gridOf(activity, 1);
        assertEquals(506, ((AdBody) grid.getAdapter().getItem(0)).advertId);
        List<String> asked = Host.SERVER.received("bh/recommend");
        // The last request carries the shown ad 501 under e, and under f the four packages already
        // shown, each followed by a comma.
        JSONObject last = new JSONObject(asked.get(asked.size() - 1)).getJSONObject("c");
        assertEquals(501, last.getInt("e"));
        assertEquals("com.example.ad.map,com.example.ad.bank,com.example.ad.travel,com.example.ad.food,",
                last.getString("f"));
    }

    @Test
    public void tappingARecommendedAdOpensTheInstalledAppOrPushesItsPanel() throws Exception {
        Context context = Host.prepare();
        // The launcher entry makes the map app openable, so tapping cell 0 starts that app with a
        // toast instead of a panel.
        install(context, "com.example.ad.map", true);
        Activity activity = open(ad(501), true);
        GridView grid = gridOf(activity, 4);
        grid.performItemClick(null, 0, 0);
        assertEquals("com.example.ad.map", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("正在打开 " + ad(502).apkName + "...", ShadowToast.getTextOfLatestToast());

        // Cell 1's app is not installed, so its panel opens and is stored in the failed-task store
        // and synced with state 1.
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains(ad(503).title));
        assertEquals(1, stored(DownloadHelper.loadAllFailedTasks(context), 503).appState);
        assertEquals(1, state(503));
        // its panel asks without the packages already shown: 501 and 506 are left
        assertEquals(506, ((AdBody) gridOf(activity, 2).getAdapter().getItem(1)).advertId);
    }

    @Test
    public void syncSendsEachStoreWithItsStatesBesideTheDevice() throws Exception {
        Context context = Host.prepare();
        AdBody other = ad(503);
        other.appState = 3;
        DownloadHelper.updateTaskB(context, other);
        AdBody cp = ad(501);
        cp.isCpAd = 1;
        open(cp, false);                             // a CP ad shown: its state 1 stored and synced (mode 1)
        JSONObject cpSync = synced(501);
        assertEquals(1, adIn(cpSync, 501).getInt("w"));
        assertNull(adIn(cpSync, 503));
        // The object under a carries the stored device id under c.
        assertEquals(DownloadHelper.loadDeviceId(context), cpSync.getJSONObject("a").getString("c"));

        // Mode 2 syncs the other store: only 503 with state 3, and not the CP ad.
        new SyncStarter().startSync(context, 2);
        JSONObject otherSync = synced(503);
        assertEquals(3, adIn(otherSync, 503).getInt("w"));
        assertNull(adIn(otherSync, 501));
    }

    @Test
    public void skipModeInstallsAFileOfTheAdsFolder() throws Exception {
        Context context = Host.prepare();
        AdBody ad = ad(504);
        // The APK sits at the path the helper builds, so skip mode starts the installer at once
        // and finishes.
        File apk = DownloadHelper.getApkFile(context, DownloadHelper.getFileName(ad), ad.advertId);
        apk.createNewFile();
        Activity activity = Robolectric.buildActivity(AdActivity.class, skip(ad, apk.getPath())).setup().get();
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipModeDownloadsWhenTheFileIsElsewhereOrMissing() throws Exception {
        Context context = Host.prepare();
        File elsewhere = new File(Environment.getExternalStorageDirectory(), "com.example.ad.food.apk");
        elsewhere.createNewFile();
        // Two runs: a file outside the ads folder (505) and a path that does not exist (506). Both
        // download instead and end in state 3.
        for (Object[] run : new Object[][] {{505, elsewhere.getPath()}, {506, "/nowhere/x.apk"}}) {
            AdBody ad = ad((Integer) run[0]);
            Activity activity = Robolectric.buildActivity(AdActivity.class, skip(ad, (String) run[1])).setup().get();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
            File apk = DownloadHelper.getApkFile(context, DownloadHelper.getFileName(ad), ad.advertId);
            assertEquals(3, state(ad.advertId));            // downloaded: state 3 stored and synced
            assertTrue(apk.exists());
        }
    }

    @Test
    public void packageAddedSweepNotifiesDeletesTheApkAndStoresState4() throws Exception {
        Context context = Host.prepare();
        AdBody ad = downloaded(context, 504, false);
        install(context, ad.apkPackage, true);
        AdBody notInstalled = downloaded(context, 505, true);
        // delivered as Android does: to the receiver the manifest declares for it (Robolectric's own
        // broadcast drops the manifest's <data> scheme, so it resolves it through the package manager)
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ad.apkPackage));
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(added, 0);
        // Exactly one receiver must be declared for the package-added broadcast.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(context, added);

        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        // The title is Strings entry 35, and tapping the notification opens the installed package.
        assertEquals(Strings.getString(35), shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(ad.apkPackage, shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getPackageName());
        assertFalse(apkOf(context, ad).exists());
        assertEquals(4, stored(DownloadHelper.loadAllFailedTasks(context), 504).appState);
        assertEquals(4, state(504));
        // The sweep records the package in the key-value store.
        assertTrue(new KeyValueStore().containsKey(ad.apkPackage));

        // 505 is not installed, so its APK and its state 3 stay.
        assertTrue(apkOf(context, notInstalled).exists());
        assertEquals(3, stored(DownloadHelper.loadAllTasks(context), 505).appState);
    }

    @Test
    public void sweepTakesOnlyInstalledAdsInState3WithTheirApk() throws Exception {
        Context context = Host.prepare();
        Strings.setContext(context);
        // Only the CP ad 503 meets every sweep condition. 501 is in state 2, and 502 has no APK
        // file.
        AdBody state2 = downloaded(context, 501, true);
        state2.appState = 2;
        DownloadHelper.updateTask(context, state2);
        AdBody noApk = downloaded(context, 502, false);
        apkOf(context, noApk).delete();
        AdBody cp = downloaded(context, 503, true);
        for (AdBody ad : new AdBody[] {state2, noApk, cp}) {
            install(context, ad.apkPackage, false);
        }
        // Both processor modes run, so both stores are swept.
        new ItemProcessor(1).processItems(context);
        new ItemProcessor(2).processItems(context);
        assertEquals(2, stored(DownloadHelper.loadAllTasks(context), 501).appState);
        assertTrue(apkOf(context, state2).exists());
        assertEquals(3, stored(DownloadHelper.loadAllFailedTasks(context), 502).appState);
        assertEquals(4, stored(DownloadHelper.loadAllTasks(context), 503).appState);
        assertFalse(apkOf(context, cp).exists());
        assertEquals(4, state(503));
    }

    @Test
    public void keyValueStoreFindsTheKeysPut() {
        Context context = Host.prepare();
        Strings.setContext(context);
        KeyValueStore store = new KeyValueStore();
        assertFalse(store.containsKey("com.example.a"));     // no file yet
        store.put("com.example.a");
        assertTrue(store.containsKey("com.example.a"));
        assertFalse(store.containsKey("com.example.b"));
        // A fresh instance finds the key too, so put persists beyond the instance.
        assertTrue(new KeyValueStore().containsKey("com.example.a"));
    }

    // --- helpers ---

    private static AdBody ad(int id) throws Exception {
        AdBody ad = new AdBody();
        ad.fromJson(new JSONObject(Host.SERVER.adJson(id)));
        return ad;
    }

    private static Activity open(AdBody ad, boolean load) {
        // The ad is handed over as its delimited string under vo_ad.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("vo_ad", ad.toDelimitedString());
        Activity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        if (load) {
            // 400 ms is the delay before recommended ads are requested.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        return activity;
    }

    private static Intent skip(AdBody ad, String path) {
        return new Intent(Intent.ACTION_VIEW).putExtra("vo_ad", ad.toDelimitedString())
                .putExtra("vo_skip", true).putExtra("vo_path", path);
    }

    private static GridView gridOf(Activity activity, int count) {
        GridView[] grid = new GridView[1];
        // Waits until the grid is visible with exactly count items, and fails the test if that
        // never happens.
        assertTrue(Host.idleUntil(() -> {
            grid[0] = find(activity.getWindow().getDecorView());
            return grid[0] != null && grid[0].getVisibility() == View.VISIBLE && grid[0].getAdapter() != null
                    && grid[0].getAdapter().getCount() == count;
        }));
        return grid[0];
    }

    private static GridView find(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only text views that are shown count, so hidden loading text does not match.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** An ad whose APK has arrived: state 3, in the CP store or the other one. */
    private static AdBody downloaded(Context context, int id, boolean cp) throws Exception {
        AdBody ad = ad(id);
        ad.appState = 3;
        if (cp) {
            DownloadHelper.updateTask(context, ad);
        } else {
            DownloadHelper.updateTaskB(context, ad);
        }
        apkOf(context, ad).createNewFile();
        return ad;
    }

    private static File apkOf(Context context, AdBody ad) {
        return DownloadHelper.getApkFile(context, DownloadHelper.getFileName(ad), ad.advertId);
    }

    private static void install(Context context, String pkg, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
        if (launcher) {
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = new ActivityInfo();
            resolve.activityInfo.packageName = pkg;
            resolve.activityInfo.name = pkg + ".Main";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
        }
    }

    private static AdBody stored(AdBody[] ads, int id) {
        for (AdBody ad : ads) {
            if (ad.advertId == id) {
                return ad;
            }
        }
        // Throws rather than returning null, so a missing ad fails with its id.
        throw new AssertionError("ad " + id + " not stored");
    }

    /** The last sync body since the test began that carries the ad (waits for one). */
    private JSONObject synced(int id) {
        JSONObject[] found = {null};
        // On timeout found stays null, and callers then fail on it.
        Host.idleUntil(() -> {
            List<String> bodies = Host.SERVER.received("bh/sync");
            for (String body : bodies.subList(syncsBefore, bodies.size())) {
                JSONObject json = json(body);
                // Keeps the last body that carries the ad, so the newest state wins.
                found[0] = adIn(json, id) == null ? found[0] : json;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static JSONObject adIn(JSONObject body, int id) {
        JSONArray ads = body.optJSONArray("c");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            if (ads.optJSONObject(i).optInt("e") == id) {
                return ads.optJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private int state(int id) {
        // The state is read under w of the ad's entry in the latest sync that carries it.
        return adIn(synced(id), id).optInt("w");
    }
}
