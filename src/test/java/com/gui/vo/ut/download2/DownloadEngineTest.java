package com.gui.vo.ut.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gui.vo.Host;
import com.gui.vo.push.PushManager;
import com.gui.vo.push.ServiceHandler;
import com.gui.vo.push.WallActivity;
import com.gui.vo.ut.api.ApiClient;
import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.UserConfig;
import com.gui.vo.ut.net.NetTask;
import com.gui.vo.ut.net.TaskPool;
import com.gui.vo.ut.strings2.AppUtils;
import com.gui.vo.ut.ui.DownloadStatusView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The app wall's download engine, status bar, finished-download notification and event upload. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private Context context;

    @Before
    public void setUp() {
        Host.awaitJobs(); // none of the test before still runs (a failed one would save its counters here)
        context = Host.prepare();
        PushManager.init(context);
    }

    @After
    public void tearDown() {
        // Puts back the counters answer that the events test changes. Then it waits for this
        // test's uploads to end, so nothing posts into the next test.
        Host.SERVER.setCountersCode(0);
        Host.awaitJobs();
    }

    @Test
    public void statusBarDownloadsShowsPercentThenInstallAndTheNotificationOpensTheInstaller() throws Exception {
        AppInfo app = app(101);
        DownloadStatusView bar = open(app);
        assertEquals(List.of("下载"), texts(bar));
        List<Integer> percents = download(bar);
        // The first percent sampled must be under 100 and the last exactly 100. This shows
        // progress was displayed along the way, not only at the end.
        assertTrue(percents.toString(), percents.get(0) < 100 && percents.get(percents.size() - 1) == 100);
        File apk = DownloadStorage.getTaskFile(app);
        assertArrayEquals(fetch(app.url), Files.readAllBytes(apk.toPath()));
        boolean kept = false;
        // The finished task must stay in the table under its URL, with the final APK path (not the
        // .tmp one) and the downloaded state.
        for (Object o : new DownloadDatabase(context).queryAll()) {
            DownloadRecord r = (DownloadRecord) o;
            kept |= r.url.equals(app.url) && r.path.equals(apk.getPath()) && r.state == DownloadTask.STATUS_DOWNLOADED;
        }
        assertTrue(kept);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished-download notification is posted under the app's advertId.
        Notification done = shadowOf(nm).getNotification(app.advertId);
        assertEquals(app.apkName, shadowOf(done).getContentTitle());
        done.contentIntent.send();
        new DownloadStatusView(context); // a bar whose app is not set yet hears the cancel too
        // Its content intent starts ServiceHandler. Robolectric only records a started service, so
        // the test builds and runs the service with that intent.
        Intent tap = shadowOf((Application) context).getNextStartedService();
        Robolectric.buildService(ServiceHandler.class, tap).create().startCommand(0, 1);
        assertInstaller(apk);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        Host.idleUntil(() -> texts(bar).equals(List.of("打开")));
        assertEquals(List.of("打开"), texts(bar));

        tap(bar); // the APK is complete: the installer, no second download
        assertInstaller(apk);
    }

    @Test
    public void installedPackageShowsOpenAndTheTapLaunchesIt() {
        AppInfo app = app(105);
        PackageManager pm = context.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = app.apkPackage;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = app.apkPackage;
        shadowOf(pm).installPackage(info);
        // The open tap resolves the package's MAIN/LAUNCHER activity, so one is registered here.
        // Its class name is what the started intent is checked against.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app.apkPackage;
        launcher.activityInfo.name = app.apkPackage + ".Main";
        shadowOf(pm).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        DownloadStatusView bar = open(app);
        assertEquals(List.of("打开"), texts(bar));
        tap(bar);
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(app.apkPackage + ".Main", started.getComponent().getClassName());
    }

    @Test
    public void partOfTheApkInTmpIsResumedAndAnAnswerWithoutRangesEndsInError() throws Exception {
        AppInfo app = app(103);
        byte[] whole = fetch(app.url);
        File apk = DownloadStorage.getTaskFile(app);
        // A third of the APK is put in the .tmp sibling. The download must go on from there and
        // still end byte for byte equal to the whole file.
        try (FileOutputStream out = new FileOutputStream(apk.getPath() + ".tmp")) {
            out.write(whole, 0, whole.length / 3);
        }
        download(open(app));
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));

        AppInfo norange = app(106);
        // This path answers without ranges. The task must end in error and leave no APK behind.
        norange.url = norange.url.replace("/apk/", "/norange/");
        DownloadStatusView bar = open(norange);
        tap(bar);
        Host.idleUntil(() -> status(norange.url) == DownloadTask.STATUS_ERROR);
        assertEquals(DownloadTask.STATUS_ERROR, status(norange.url));
        assertFalse(DownloadStorage.getTaskFile(norange).exists());

        AppInfo missing = app(108); // an error code ends in error too
        missing.url = missing.url.replace("/apk/", "/gone/");
        tap(open(missing));
        assertTrue(Host.idleUntil(() -> status(missing.url) == DownloadTask.STATUS_ERROR));
    }

    @Test
    public void rebuiltManagerRestoresItsTasksFromSqlite() {
        DownloadDatabase db = new DownloadDatabase(context);
        long now = System.currentTimeMillis();
        // The rows have stored states 1 to 5, plus a second state-5 row that is 31 days old.
        long days31 = 31L * 24 * 60 * 60 * 1000;
        int[][] rows = { { 1, 0 }, { 2, 0 }, { 3, 0 }, { 4, 0 }, { 5, 0 }, { 5, 1 } }; // state, 31 days old
        for (int i = 0; i < rows.length; i++) {
            db.insert(record("http://h/" + i + ".apk", rows[i][0], rows[i][1] == 1 ? now - days31 : now));
        }
        // Clearing the singleton makes getInstance build a new manager that reads the table;
        // otherwise the one from setUp would be returned.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        Map<String, Integer> restored = new TreeMap<>();
        for (Object t : DownloadManager.getInstance(context).getTasks()) {
            restored.put(((DownloadTask) t).getUrl(), ((DownloadTask) t).getStatus());
        }
        // States 1, 2, 3 and 5 come back as 5. The state-4 row and the 31-day-old row are not
        // restored, and the count of 4 shows they are gone from the table too.
        assertEquals("{http://h/0.apk=5, http://h/1.apk=5, http://h/2.apk=5, http://h/4.apk=5}", restored.toString());
        assertEquals(4, db.queryAll().size());
    }

    @Test
    public void eventsAreUploadedOncePerAppAndFailedOnesAreSentAgainAtInit() throws Exception {
        Host.SERVER.setCountersCode(1);
        AppInfo app = app(104);
        DownloadStatusView bar = open(app);
        int before = Host.SERVER.received("ut/counters").size();
        download(bar);
        // Each event is its own post, so there are two posts: events 2 and 3 of app 104.
        Host.idleUntil(() -> Host.SERVER.received("ut/counters").size() == before + 2);
        Host.awaitJobs();
        assertEquals("[104:2, 104:3]", events(before).toString());

        // Deleting the APK makes the bar download again instead of offering install.
        DownloadStorage.getTaskFile(app).delete();
        download(bar); // the same app again: no second report
        Host.awaitJobs();
        assertEquals(before + 2, Host.SERVER.received("ut/counters").size());

        Host.SERVER.setDown(true); // the saved counters fail again
        PushManager.init(context);
        Host.awaitJobs();
        Host.SERVER.setDown(false);
        // With the server back up, init sends both saved events again, in one post.
        PushManager.init(context);
        Host.idleUntil(() -> Host.SERVER.received("ut/counters").size() == before + 3);
        assertEquals("[104:2, 104:3]", events(before + 2).toString());
    }

    @Test
    public void totalLengthComesFromContentRangeOnceAnswered() {
        DownloadTask task = new DownloadTask(context, record("http://h/a.apk", 1, 0));
        NetTask connection = task.getConnection();
        // The fields are set directly, so no request is made. Until state is 200 the total is -1.
        // After that it is the number after the slash, 24640, not the span 100-24639.
        ReflectionHelpers.setField(connection, "headers", Map.of("Content-Range", "bytes 100-24639/24640"));
        assertEquals(-1, task.getTotalLength()); // no answer yet
        ReflectionHelpers.setField(connection, "state", 200);
        assertEquals(24640, task.getTotalLength());
        // Content-Length alone gives no total; only Content-Range counts.
        DownloadTask whole = new DownloadTask(context, record("http://h/b.apk", 1, 0));
        ReflectionHelpers.setField(whole.getConnection(), "headers", Map.of("Content-Length", "24640"));
        ReflectionHelpers.setField(whole.getConnection(), "state", 200);
        assertEquals(-1, whole.getTotalLength());
        // 3000000000 is over Integer.MAX_VALUE, so the total must be a long. A * total stays -1.
        String[][] cases = { { "bytes 0-99/3000000000", "3000000000" }, { "bytes 0-99/*", "-1" } }; // over 2 GB, unknown
        for (String[] c : cases) {
            DownloadTask big = new DownloadTask(context, record("http://h/" + c[1] + ".apk", 1, 0));
            ReflectionHelpers.setField(big.getConnection(), "headers", Map.of("Content-Range", c[0]));
            ReflectionHelpers.setField(big.getConnection(), "state", 200);
            assertEquals(c[0], Long.parseLong(c[1]), big.getTotalLength());
        }
    }

    @Test
    public void statusBarShowsTheStateOfEachTaskStatus() {
        AppInfo app = app(102);
        // 6160 of 24640 is 25%. Statuses 0 and 2 show it, 4 shows install, and 1, 3 and 5 show
        // nothing once blanks are removed.
        String[] shown = { "[下载中, 25%]", "[]", "[下载中, 25%]", "[]", "[安装]", "[]" };
        for (int status = 0; status <= 5; status++) {
            DownloadRecord r = record(app.url, status, System.currentTimeMillis());
            r.downloaded = 6160;
            r.total = 24640;
            // The bar takes its task from the manager's list, so the list holds only this one.
            DownloadManager.getInstance().getTasks().clear();
            DownloadManager.getInstance().getTasks().add(new DownloadTask(context, r));
            DownloadStatusView bar = new DownloadStatusView(context);
            bar.setApp(app);
            List<String> texts = texts(bar);
            texts.remove(""); // the connecting and stopped labels are blank in the first commit
            assertEquals("status " + status, shown[status], texts.toString());
        }
    }

    @Test
    public void taskPoolPutsANewTaskOnTheShorterQueue() {
        // The gate keeps every task inside execute while the queues are read. countDown at the end
        // lets the pool threads finish.
        CountDownLatch gate = new CountDownLatch(1);
        TaskPool pool = new TaskPool();
        // Three tasks go on two queues: a 0-0 tie sends the first to queue one, queue two is then
        // shorter, and a 1-1 tie sends the third to queue one.
        for (int i = 0; i < 3; i++) {
            pool.submit(new NetTask(context, null) {
                public boolean execute() {
                    try {
                        gate.await();
                    } catch (InterruptedException e) {
                    }
                    return true;
                }

                public void abort() {
                }
            });
        }
        List<Collection<?>> queues = ReflectionHelpers.getField(pool, "queues");
        assertEquals(2, queues.get(0).size()); // first, third (a tie goes to the first queue)
        assertEquals(1, queues.get(1).size());
        gate.countDown();
    }

    @Test
    public void taskStoppedPartwayKeepsItsPartInTmp() throws Exception {
        AppInfo app = app(107);
        File apk = DownloadStorage.getTaskFile(app);
        DownloadTask task = new DownloadTask(app.url, apk, 1);
        Thread[] writer = new Thread[1];
        // The first progress call records the writer thread and stops the task from that thread.
        task.addListener(new ProgressListener() {
            public void onProgress(DownloadTask t, long length) {
                if (writer[0] == null) {
                    writer[0] = Thread.currentThread();
                    t.stop();
                }
            }

            public void onStatusChanged(DownloadTask t, int status) {
            }
        });
        task.resume();
        Host.idleUntil(() -> writer[0] != null);
        // Waits for the writer to end, so the files are checked after it stopped writing.
        writer[0].join(5000);
        assertFalse(apk.exists()); // else the next resume() takes the part for the whole APK
        // The .tmp file holds exactly the bytes counted as downloaded.
        assertEquals(task.getDownloaded(), new File(apk.getPath() + ".tmp").length());
    }

    @Test
    public void splitStringEdgeCases() {
        assertNull(AppUtils.splitString(null, ";"));
        assertNull(AppUtils.splitString("", ";"));
        assertNull(AppUtils.splitString("a", ""));
        assertNull(AppUtils.splitString("a", null));
        assertArrayEquals(new String[] { "a" }, AppUtils.splitString("a", ";"));
        assertArrayEquals(new String[] { "a", "b" }, AppUtils.splitString("a;b;", ";"));
        assertArrayEquals(new String[] { "", "a", "", "b" }, AppUtils.splitString(";a;;b", ";"));
        assertArrayEquals(new String[] { "a", "b" }, AppUtils.splitString("a::b", "::"));
    }

    /**
     * Finds the app with this advertId among what the API client loads for category 1, and fails
     * the test if it is absent.
     */
    private AppInfo app(int id) {
        UserConfig config = new UserConfig();
        config.category = 1; // the first page of category 1: apps 101-110
        for (AppInfo a : ApiClient.getInstance(context).loadApps(config)) {
            if (a.advertId == id) {
                return a;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * A stored task row. The path is built from url.hashCode(), so each URL gets its own file.
     */
    private DownloadRecord record(String url, int state, long createTime) {
        DownloadRecord r = new DownloadRecord();
        r.url = url;
        r.path = new File(context.getExternalFilesDir(null), url.hashCode() + ".apk").getPath();
        r.state = state;
        r.kind = 1;
        r.createTime = createTime;
        return r;
    }

    // the detail page of the app, as ActivityHelper.loadWith opens it; its status bar
    private DownloadStatusView open(AppInfo app) {
        Intent intent = new Intent(context, WallActivity.class).putExtra("AppInfo", app);
        return find(Robolectric.buildActivity(WallActivity.class, intent).setup().get()
                .getWindow().getDecorView(), DownloadStatusView.class);
    }

    /**
     * The button is the first child of the bar's second child.
     */
    private static void tap(DownloadStatusView bar) {
        ((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
    }

    // taps the bar and runs the main looper a message at a time until it shows install: the percents it showed
    private static List<Integer> download(DownloadStatusView bar) throws InterruptedException {
        List<Integer> percents = new ArrayList<>();
        tap(bar);
        long end = System.currentTimeMillis() + 10000;
        // Ends on the install label only after at least one percent was sampled, so a label still
        // left from before the tap cannot end the loop.
        while (System.currentTimeMillis() < end && (percents.isEmpty() || !texts(bar).equals(List.of("安装")))) {
            // Runs one task per pass, so each percent label is sampled before a later message
            // replaces it.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(5);
            }
            List<String> texts = texts(bar);
            if (texts.size() == 2 && texts.get(0).equals("下载中")) {
                percents.add(Integer.valueOf(texts.get(1).replace("%", "")));
            }
        }
        assertEquals(List.of("安装"), texts(bar));
        return percents;
    }

    /**
     * Returns -1 when the manager holds no task for the URL, so idleUntil keeps waiting.
     */
    private int status(String url) {
        for (Object t : DownloadManager.getInstance().getTasks()) {
            if (((DownloadTask) t).getUrl().equals(url)) {
                return ((DownloadTask) t).getStatus();
            }
        }
        return -1;
    }

    private void assertInstaller(File apk) {
        Intent installer = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
    }

    // "advertId:event" of the counters posted to ut/counters from the index on, sorted
    private static List<String> events(int from) throws Exception {
        List<String> events = new ArrayList<>();
        List<String> posts = Host.SERVER.received("ut/counters");
        for (String post : posts.subList(from, posts.size())) {
            // Each post is a JSON object whose array "e" holds counters, with the advertId in "a"
            // and the event in "b".
            JSONArray counters = new JSONObject(post).getJSONArray("e");
            for (int i = 0; i < counters.length(); i++) {
                events.add(counters.getJSONObject(i).getInt("a") + ":" + counters.getJSONObject(i).getInt("b"));
            }
        }
        // Sorted, so the order in which the posts arrive does not matter.
        events.sort(null);
        return events;
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the file from the test server directly, as the expected bytes.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Collects the texts of the visible subtree, depth first, with a view's own text before its
     * children's. A hidden group hides everything below it.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Searches depth first and returns the first match, or null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
