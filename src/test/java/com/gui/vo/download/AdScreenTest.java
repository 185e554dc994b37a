package com.gui.vo.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gui.vo.Host;
import com.gui.vo.bh.body.AdBody;
import com.gui.vo.bh.download.AssetResourceLoader;
import com.gui.vo.bh.download.DownloadHelper;
import com.gui.vo.bh.download.Strings;
import com.gui.vo.ut.download2.DownloadManager;
import com.gui.vo.ut.download2.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The ad detail screen (AdActivity driving ViewerActivity / ViewerPanel / PreviewPanel) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdScreenTest {

    @Before
    public void setUp() {
        // Strings needs the context before s() is used anywhere.
        Strings.setContext(Host.prepare());
    }

    @Test
    public void opensTheAdWithItsTextsIconAndScreenshots() {
        AdBody ad = ad(501);
        Activity a = open(ad).get();
        ViewerPanel p = panel(a);
        ViewGroup strip = field(p.view, "thumbnailStrip");
        ImageView icon = field(p.view, "iconView");
        assertTrue(Host.idleUntil(() -> height(icon.getDrawable()) == 48
                && height(strip.getChildAt(0).getBackground()) == 280
                && height(strip.getChildAt(1).getBackground()) == 280));
        // The icon and screenshots are cached next to the APK, as id.png and id_0.png, id_1.png
        // and so on.
        File folder = DownloadHelper.getApkFile(a, "501.png", 501).getParentFile();
        for (String name : new String[] {"501.png", "501_0.png", "501_1.png"}) {
            assertTrue(name, new File(folder, name).isFile());
        }
        assertTrue(texts(p.view).containsAll(List.of(ad.title, s(61) + ad.apkName, s(62) + ad.appType,
                s(63) + (int) Math.ceil(ad.appSize / 1024f) + "K", ad.body)));

        Intent broken = new Intent(Intent.ACTION_VIEW).putExtra(s(36), "not an ad");
        // An extra that doesn't parse as an ad finishes the screen at once.
        assertTrue(Robolectric.buildActivity(AdActivity.class, broken).setup().get().isFinishing());
    }

    @Test
    public void actionButtonDownloadsInstallsThenOpensTheApp() {
        AdBody ad = ad(502);
        Activity a = open(ad).get();
        ViewerPanel p = panel(a);
        press(p, 1);
        assertEquals(s(48), label(p));
        List<String> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the looper one task at a time and records the label after each one, so the
        // short-lived progress label is seen, which idleUntil would skip over.
        while (!s(88).equals(label(p)) && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                sleep();
            } else {
                looper.runOneTask();
                seen.add(label(p));
            }
        }
        assertEquals(s(88), label(p));
        assertTrue(seen.toString(), seen.stream().anyMatch(t -> t.matches(s(47) + " \\d+ %")));
        // State 3 is stored once the download ends and is also synced to the server.
        assertEquals(3, stored(DownloadHelper.loadAllFailedTasks(a), 502).appState);
        assertTrue(Host.idleUntil(() -> synced(502, 3)));

        // Once downloaded, the same button asks to install the APK.
        press(p, 1);
        File apk = DownloadHelper.getApkFile(a, DownloadHelper.getFileName(ad), 502);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        install(a, ad.apkPackage);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = ad.apkPackage;
        launcher.activityInfo.name = ad.apkPackage + ".Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        // Once the package is installed and has a launcher activity, the button opens it.
        press(p, 1);
        assertEquals(new ComponentName(ad.apkPackage, ad.apkPackage + ".Main"),
                shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    public void failedDownloadOfACpAdShowsFailureAndKeepsStateDownloading() {
        AdBody ad = ad(503);
        ad.isCpAd = 1;
        ad.url = ad.url.replace("/apk/", "/norange/"); // a server that cannot resume: the download fails
        Activity a = open(ad).get();
        ViewerPanel p = panel(a);
        press(p, 1);
        assertTrue(Host.idleUntil(() -> s(49).equals(label(p))));
        // For a CP ad, a failed download keeps state 2 both in the store and in the sync.
        assertEquals(2, stored(DownloadHelper.loadAllTasks(a), 503).appState);
        assertTrue(Host.idleUntil(() -> synced(503, 2)));
    }

    @Test
    public void favouriteToastsAndShareOffersAChooser() {
        AdBody ad = ad(504);
        Activity a = open(ad).get();
        ViewerPanel p = panel(a);
        press(p, 2);
        assertEquals(s(53) + ad.apkName + s(54), ShadowToast.getTextOfLatestToast());
        press(p, 3);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(s(57), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(s(55) + ad.apkName + s(56) + ad.url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void galleryAndSecondAdCloseOnBackThenTheScreenFinishes() {
        ActivityController<AdActivity> controller = open(ad(505));
        Activity a = controller.get();
        ViewerPanel p = panel(a);
        View first = p.view;
        ViewGroup strip = field(first, "thumbnailStrip");
        View gallery = field(first, "previewGallery");
        strip.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(1, ((android.widget.Gallery) gallery).getSelectedItemPosition());
        back(a);
        assertEquals(View.GONE, gallery.getVisibility());
        assertFalse(a.isFinishing());

        AdBody second = ad(506);
        controller.newIntent(intent(second));
        // The new intent puts a second panel and its view in place of the first.
        assertTrue(Host.idleUntil(() -> content(a) == panel(a).view && panel(a).view != first));
        assertTrue(texts(content(a)).contains(second.title));
        back(a);
        // Back restores the first ad's view and item; only a second back finishes the screen.
        assertSame(first, content(a));
        assertEquals(505, panel(a).item.advertId);
        assertSame(first, panel(a).view);
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void descriptionTogglesBetweenFiveLinesAndExpanded() {
        Activity a = open(ad(501)).get();
        ViewerPanel p = panel(a);
        TextView description = field(p.view, "descriptionView");
        ImageView arrow = field(p.view, "expandButton");
        assertEquals(5, description.getMaxLines());
        description.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        // assertSame needs the loader to return the same Bitmap object for an id: 7 while
        // expanded, 1 while collapsed.
        assertSame(AssetResourceLoader.getBitmap(a, 7), ((BitmapDrawable) arrow.getDrawable()).getBitmap());
        arrow.performClick();
        assertEquals(5, description.getMaxLines());
        assertSame(AssetResourceLoader.getBitmap(a, 1), ((BitmapDrawable) arrow.getDrawable()).getBitmap());
    }

    @Test
    public void delimitedFormRoundTripsAndRejectsAShortString() {
        AdBody ad = ad(503);
        ad.appState = 2;
        ad.isCpAd = 1;
        String form = ad.toDelimitedString();
        AdBody back = new AdBody();
        assertTrue(back.fromDelimitedString(form));
        assertEquals(form, back.toDelimitedString());
        assertEquals(2, back.appState);
        assertEquals(1, back.isCpAd);
        // Assumes the form starts with the body followed directly by the url, so whatever lies
        // between them is the delimiter.
        String delimiter = form.substring(ad.body.length(), form.indexOf(ad.url));
        // Cutting at a delimiter near the end drops at least the last field, so the parse has to
        // fail.
        String short_ = form.substring(0, form.lastIndexOf(delimiter, form.length() - delimiter.length() - 1));
        assertFalse(new AdBody().fromDelimitedString(short_));
    }

    @Test
    public void parseIndexReadsTheAdIdFromTheFilesFolder() {
        Activity a = open(ad(504)).get();
        ViewerPanel p = panel(a);
        // Only a path inside the SDK's files folder yields an id; other paths, an empty string and
        // null all give -1.
        assertEquals(77, p.parseIndex(DownloadHelper.getApkFile(a, "77_0.png", 77).getAbsolutePath()));
        assertEquals(-1, p.parseIndex("/sdcard/vo/shots/77_0.png"));
        assertEquals(-1, p.parseIndex(""));
        assertEquals(-1, p.parseIndex(null));
    }

    @Test
    public void checkStatusSetsTheButtonForFailedDownloadingDownloadedInstalled() throws Exception {
        AdBody ad = ad(506);
        Activity a = open(ad).get();
        ViewerPanel p = panel(a);
        File apk = DownloadHelper.getApkFile(a, DownloadHelper.getFileName(ad), 506);
        DownloadTask task = new DownloadTask(ad.url, apk, 1);
        DownloadManager.getInstance().getTasks().add(task);
        // The status is set directly, so each state is checked without a real download.
        ReflectionHelpers.setField(task, "status", DownloadTask.STATUS_ERROR);
        p.checkStatus();
        assertEquals(s(49), label(p));
        ReflectionHelpers.setField(task, "status", DownloadTask.STATUS_DOWNLOADING);
        p.checkStatus();
        assertEquals(s(48), label(p));
        assertTrue(p.item.downloading);
        // An APK file on disk outranks the task still being downloading.
        assertTrue(apk.createNewFile());
        p.checkStatus();
        assertEquals(s(88), label(p));
        assertTrue(p.item.downloaded);
        // Being installed outranks a downloaded file.
        install(a, ad.apkPackage);
        p.checkStatus();
        assertEquals(s(46), label(p));
        assertTrue(p.item.hasInstalled);
    }

    // --- helpers

    private static String s(int id) {
        return Strings.getString(id);
    }

    private static AdBody ad(int id) {
        AdBody ad = new AdBody();
        try {
            ad.fromJson(new JSONObject(Host.SERVER.adJson(id)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ad;
    }

    private static Intent intent(AdBody ad) {
        return new Intent(Intent.ACTION_VIEW).putExtra(s(36), ad.toDelimitedString());
    }

    private static ActivityController<AdActivity> open(AdBody ad) {
        return Robolectric.buildActivity(AdActivity.class, intent(ad)).setup();
    }

    private static ViewerPanel panel(Activity a) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(a, "viewer"), "panel");
    }

    private static <T> T field(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }

    private static String label(ViewerPanel p) {
        return ((TextView) field(p.view, "buttonLabel")).getText().toString();
    }

    // the bottom bar's buttons: 1 action, 2 favourite, 3 share
    private static void press(ViewerPanel p, int tag) {
        // The buttons share the label's grandparent.
        View bar = (View) ((View) field(p.view, "buttonLabel")).getParent().getParent();
        // findViewWithTag compares with equals, so the boxed int matches an Integer tag.
        bar.findViewWithTag(tag).performClick();
    }

    private static void back(Activity a) {
        // Calls onKeyDown directly, then idles the looper so work posted by the back handling
        // runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View content(Activity a) {
        // The first child of the content frame is the view the activity set.
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int height(Drawable d) {
        // A null drawable or one that is not a bitmap gives -1.
        Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        return b == null ? -1 : b.getHeight();
    }

    private static void install(Activity a, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(a.getPackageManager()).installPackage(info);
    }

    private static AdBody stored(AdBody[] ads, int id) {
        for (AdBody ad : ads) {
            if (ad.advertId == id) {
                return ad;
            }
        }
        throw new AssertionError("ad " + id + " not stored");
    }

    // a state sync carrying the ad in that state reached the server
    private static boolean synced(int id, int state) {
        for (String body : Host.SERVER.received("bh/sync")) {
            JSONArray ads;
            try {
                // A body that isn't a JSON object is skipped.
                ads = new JSONObject(body).optJSONArray("c");
            } catch (Exception e) {
                continue;
            }
            for (int i = 0; ads != null && i < ads.length(); i++) {
                // e is the ad id and w its state in each synced ad.
                if (ads.optJSONObject(i).optInt("e") == id && ads.optJSONObject(i).optInt("w") == state) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> texts(View view) {
        // Unlike the other texts helpers, this keeps empty texts and hidden views.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
