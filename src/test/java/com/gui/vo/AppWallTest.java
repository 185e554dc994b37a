package com.gui.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gui.vo.push.PushManager;
import com.gui.vo.push.WallActivity;
import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.executor.ThreadPoolHolder;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.nav.ItemListAdapter;
import com.gui.vo.ut.nav.LoadingListener;
import com.gui.vo.ut.net.NetworkStatusImpl;
import com.gui.vo.ut.strings.StringConstants;
import com.gui.vo.ut.strings2.ResourceHolder;
import com.gui.vo.ut.ui.AppDetailView;
import com.gui.vo.ut.ui.IndicatorGallery;
import com.gui.vo.ut.ui.StarRatingDrawable;
import com.gui.vo.ut.view.CardView;
import com.gui.vo.ut.view.DetailPanel;
import com.gui.vo.ut.view.ThumbnailStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The app wall of the ut part, as a host opens it, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppWallTest {
    private Context context;

    @Before
    public void setUp() {
        context = Host.prepare();
    }

    @After
    public void tearDown() {
        Host.awaitJobs();
    }

    @Test
    public void wallShowsTheFirstPageAsCardsAndLoadsTheNextAtTheEnd() {
        install("com.example.notes");
        // The flag is set before the wall opens so its first request carries it.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // SERVER is shared by every test in the JVM, so each test notes how many requests it has
        // already seen and counts only the later ones.
        int asked = Host.SERVER.received("ut/apps").size();
        Activity wall = open(new Intent().putExtra("category", 1));
        ListView list = cards(wall);
        // The first page asks with an empty label, 0 and category 1.
        assertEquals(1, sent("ut/apps", asked, "\"b\":{\"a\":\"\",\"b\":0,\"c\":1}"));
        assertEquals(1, sent("ut/apps", asked, "\"o\":1,")); // the device's debuggable flag
        CardView first = (CardView) list.getChildAt(0);
        assertTrue(texts(first).containsAll(List.of("记事本", "记事本 - 随手记下想法，支持分类与搜索")));
        assertTrue(((View) ReflectionHelpers.getField(first, "badgeView")).isShown());
        assertFalse(((View) ReflectionHelpers.getField(list.getChildAt(1), "badgeView")).isShown());
        AppInfo app = (AppInfo) list.getItemAtPosition(0);
        assertTrue(Host.idleUntil(() -> DownloadStorage.getDownloadFile(app).length() > 0));
        assertEquals(11, list.getCount()); // 10 cards and the footer
        assertEquals(1, list.getFooterViewsCount());

        // The label is set before the last card is bound, so it appears in the next page's
        // request.
        PushManager.userInfo.label = "host";
        list.setSelection(9);
        list.getAdapter().getView(9, null, list);
        // A second bind of the last card while its page is loading must not send another request;
        // the check below expects exactly one.
        list.getAdapter().getView(9, null, list); // the last card bound again while its page loads: no second load
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolHolder.get();
        // Also waits for the pool to go idle, so a second load, had one started, would be counted
        // too.
        assertTrue(Host.idleUntil(() -> list.getCount() == 13 && pool.getActiveCount() == 0));
        // Runs anything the finished job posted back before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // 10 cards plus 3 more from the second page make 13, which reaches allAppCount, so the
        // footer is removed.
        assertEquals(13, list.getCount());
        assertEquals(0, list.getFooterViewsCount());
        // The next page's request carries the label set above, 10 (the cards already shown) and
        // the category.
        assertEquals(1, sent("ut/apps", asked, "{\"a\":\"host\",\"b\":10,\"c\":1}"));
    }

    @Test
    public void wallWithoutAppsShowsTheEmptyTextAndATapLoadsAgain() {
        int asked = Host.SERVER.received("ut/apps").size();
        Activity wall = open(new Intent().putExtra("category", 9));
        assertTrue(Host.idleUntil(() -> texts(wall.getWindow().getDecorView()).contains(StringConstants.encodedConstant157)));
        TextView empty = find(wall.getWindow().getDecorView(), TextView.class, StringConstants.encodedConstant157);
        // The tap hides the empty text until the new load ends.
        empty.performClick();
        assertFalse(empty.isShown());
        // 2 counts the first request and the one the tap sent.
        assertTrue(Host.idleUntil(() -> sent("ut/apps", asked, "\"c\":9}") == 2 && empty.isShown()));
    }

    @Test
    public void cardActionButtonDownloadsTheApp() {
        // Taken before the wall opens, so only this test's uploads are counted.
        int uploads = Host.SERVER.received("ut/counters").size();
        Activity wall = open(new Intent().putExtra("category", 2));
        ListView list = cards(wall);
        AppInfo app = (AppInfo) list.getItemAtPosition(1);
        find(list.getChildAt(1), Button.class).performClick();
        // the APK, and its "downloaded" event reported
        assertTrue(Host.idleUntil(() -> DownloadStorage.getTaskFile(app).length() > 20000
                && sent("ut/counters", uploads, "{\"a\":" + app.advertId + ",\"b\":3,") == 1));
    }

    @Test
    public void detailPageShowsTheApp() {
        install("com.example.notes");
        Activity page = detail(0);
        AppInfo app = (AppInfo) page.getIntent().getSerializableExtra(AppInfo.class.getSimpleName());
        View root = page.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(List.of(app.title, "记事本", "工具", app.appSize + "K",
                StringConstants.encodedConstant112, StringConstants.encodedConstant114, StringConstants.openLabel)));
        ThumbnailStrip strip = find(root, ThumbnailStrip.class);
        assertEquals(2, strip.getChildCount());
        // There is one cached file per ";"-separated capture URL.
        for (String url : app.captureUrls.split(";")) {
            assertTrue(Host.idleUntil(() -> DownloadStorage.getCaptureFile(app.advertId, url).length() > 0));
        }
        // The description is shown through toFullWidth, so it is looked up by the converted text.
        TextView description = find(root, TextView.class, AppDetailView.toFullWidth(app.body));
        description.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        description.performClick();
        assertEquals(5, description.getMaxLines());

        WebView comments = (WebView) find(root, DetailPanel.class).commentsView.getChildAt(0);
        // The comments page is already loaded while its view is still hidden.
        assertEquals(app.commentUrl, shadowOf(comments).getLastLoadedUrl());
        assertFalse(comments.isShown());
        page.findViewById(19).performClick();
        assertTrue(comments.isShown());
        assertFalse(strip.isShown());
        page.findViewById(18).performClick();
        assertTrue(strip.isShown());
    }

    @Test
    public void screenshotTapOpensTheGalleryThereATapOrTheBackKeyClosesIt() {
        Activity page = detail(1);
        View root = page.getWindow().getDecorView();
        ThumbnailStrip strip = find(root, ThumbnailStrip.class);
        // Child 2 must exist, so detail(1) is used rather than detail(0), whose strip has 2
        // children.
        strip.getChildAt(2).performClick();
        IndicatorGallery gallery = find(root, IndicatorGallery.class);
        assertEquals(2, gallery.getSelectedItemPosition());
        // Tapping the selected picture closes the gallery.
        gallery.performItemClick(gallery.getSelectedView(), 2, 2);
        assertNull(find(root, IndicatorGallery.class));

        strip.getChildAt(0).performClick();
        assertNotNull(find(root, IndicatorGallery.class));
        back(page);
        assertNull(find(root, IndicatorGallery.class));
        // Back closes only the gallery; the page stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void recommendedAppsShowAndATapOpensOneAndUploadsItsClick() {
        int asked = Host.SERVER.received("ut/tasks").size();
        Activity page = detail(0);
        GridView grid = recommended(page);
        // The first request leaves out only the open app, 101.
        assertEquals(1, sent("ut/tasks", asked, "\"b\":\"101\"}"));
        assertTrue(texts(grid).containsAll(List.of("计算器", "天气预报", "手电筒", "闹钟")));

        int uploads = Host.SERVER.received("ut/counters").size();
        // Position 1 is 103, so the grid holds 102 to 105 in order.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(103, ((AppInfo) next.getSerializableExtra(AppInfo.class.getSimpleName())).advertId);
        assertTrue(Host.idleUntil(() -> Host.SERVER.received("ut/counters").size() == uploads + 1));
        // Counters keys: a is the ad id, b the event and c the ad type, so this is event 1 for app
        // 103.
        assertEquals(1, sent("ut/counters", uploads, "[{\"a\":103,\"b\":1,\"c\":1}]"));
    }

    @Test
    public void clickEventIsUploadedOncePerApp() {
        Activity page = detail(0);
        GridView grid = recommended(page);
        int uploads = Host.SERVER.received("ut/counters").size();
        // 102 is tapped twice and 104 once; only one upload each is allowed.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolHolder.get();
        // Waiting for the pool to go idle as well lets a late second upload for 102 arrive before
        // it is counted.
        assertTrue(Host.idleUntil(() -> sent("ut/counters", uploads, "\"a\":104,") == 1 && pool.getActiveCount() == 0));
        assertEquals(1, sent("ut/counters", uploads, "\"a\":102,"));
    }

    @Test
    public void noRecommendationShowsTheEmptyTextAndATapLoadsAgain() {
        Activity wall = open(new Intent().putExtra("category", 1));
        ListView list = cards(wall);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Stopping the server before the detail page opens makes its recommendation request fail.
        Host.SERVER.setDown(true);
        Activity page = open(shadowOf(wall).getNextStartedActivity());
        View root = page.getWindow().getDecorView();
        String text = ResourceHolder.getString(7);
        assertTrue(Host.idleUntil(() -> texts(root).contains(text)));
        Host.SERVER.setDown(false);
        find(root, TextView.class, text).performClick();
        // With the server back, the tap has to fill the grid with 4 apps.
        recommended(page);
    }

    @Test
    public void refreshAsksForAppsBesideTheAppAndThoseShown() {
        int asked = Host.SERVER.received("ut/tasks").size();
        Activity page = detail(0);
        GridView grid = recommended(page);
        page.findViewById(101).performClick();
        assertTrue(Host.idleUntil(() -> ((AppInfo) grid.getItemAtPosition(0)).advertId == 106));
        // The refresh excludes the app itself and the four shown, 102 to 105, so the next pick is
        // 106.
        assertEquals(1, sent("ut/tasks", asked, "\"b\":\"101,102,103,104,105\"}"));
    }

    @Test
    public void ratingDrawsFullStarsAHalfStarForTheFractionThenEmptyStars() {
        List<String> drawn = new ArrayList<>();
        StarRatingDrawable stars = new StarRatingDrawable(3.5f, context);
        for (String star : new String[] { "fullStar", "halfStar", "emptyStar" }) {
            // Each star drawable is replaced by one that records its name, so the draw order can
            // be checked.
            ReflectionHelpers.setField(stars, star, new ColorDrawable() {
                public void draw(Canvas canvas) {
                    drawn.add(star);
                }
            });
        }
        stars.draw(new Canvas());
        // A rating of 3.5 gives 3 full stars, a half star for the .5, and 1 empty star to make 5.
        assertEquals(List.of("fullStar", "fullStar", "fullStar", "halfStar", "emptyStar"), drawn);
    }

    @Test
    public void networkIsWifiOnlyOnAWifiConnection() {
        assertTrue(NetworkStatusImpl.getInstance(context).isWifi());
        // With no active network, isWifi has to be false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkStatusImpl.getInstance(context).isWifi());
    }

    @Test
    public void pagingStopsWhenAllAppsAreShown() {
        List<String> calls = new ArrayList<>();
        ItemListAdapter adapter = new ItemListAdapter(context);
        adapter.setEndListener(count -> calls.add("end " + count));
        adapter.setLoadingListener(new LoadingListener() {
            public void onStopLoading() {
                calls.add("stop");
            }

            public void onStartLoading() {
                calls.add("start");
            }
        });
        // First 10 of 13: binding position 9, the last bound item, starts a load and reports end
        // at 10.
        adapter.addItems(apps(101, 10, 13));
        adapter.getView(9, null, new FrameLayout(context));
        // 10 + 3 = 13 reaches allAppCount, so binding position 12 only stops loading and reports
        // no further end.
        adapter.addItems(apps(111, 3, 13));
        adapter.getView(12, null, new FrameLayout(context));
        assertEquals(List.of("start", "end 10", "stop"), calls);
    }

    private Activity open(Intent intent) {
        return Robolectric.buildActivity(WallActivity.class, intent).setup().get();
    }

    /** The detail page of the app at that position of the wall's category 1, opened as a tap on its card opens it. */
    private Activity detail(int position) {
        Activity wall = open(new Intent().putExtra("category", 1));
        ListView list = cards(wall);
        list.performItemClick(list.getChildAt(position), position, position);
        return open(shadowOf(wall).getNextStartedActivity());
    }

    /** The wall's list once its first page is shown. */
    private static ListView cards(Activity wall) {
        assertTrue(Host.idleUntil(() -> find(wall.getWindow().getDecorView(), ListView.class) != null
                && find(wall.getWindow().getDecorView(), ListView.class).getChildCount() > 1));
        return find(wall.getWindow().getDecorView(), ListView.class);
    }

    /** The detail page's grid of recommended apps once it shows them. */
    private static GridView recommended(Activity page) {
        View root = page.getWindow().getDecorView();
        assertTrue(Host.idleUntil(() -> find(root, GridView.class) != null && find(root, GridView.class).getChildCount() == 4));
        return find(root, GridView.class);
    }

    /** How many requests that arrived at the path after the first `from` hold the text. */
    private static long sent(String path, int from, String text) {
        List<String> received = Host.SERVER.received(path);
        return received.subList(from, received.size()).stream().filter(body -> body.contains(text)).count();
    }

    private static void back(Activity activity) {
        // Both down and up are dispatched, as a real key press sends them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static List<AppInfo> apps(int firstId, int count, int allAppCount) {
        List<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AppInfo app = new AppInfo();
            app.advertId = firstId + i;
            app.allAppCount = allAppCount;
            apps.add(app);
        }
        return apps;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        find(view, TextView.class, null, texts);
        return texts;
    }

    private static <T> T find(View view, Class<T> type) {
        return find(view, type, null, null);
    }

    private static <T> T find(View view, Class<T> type, String text) {
        return find(view, type, text, null);
    }

    /** The first shown view of the type (with that text) under view; with texts, collects the shown texts. */
    private static <T> T find(View view, Class<T> type, String text, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing under it is found or collected.
        if (!view.isShown()) {
            return null;
        }
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // In collect mode nothing is ever returned, so the walk covers the whole tree; empty texts
        // are left out.
        if (texts != null && shown != null && !shown.isEmpty()) {
            texts.add(shown);
        } else if (texts == null && type.isInstance(view) && (text == null || text.equals(shown))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text, texts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
