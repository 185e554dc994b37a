package com.gui.vo.ut.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.gui.vo.Host;
import com.gui.vo.ut.download.DownloadStorage;
import com.gui.vo.ut.model.AppInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ut.image.ImageLoader2: one fetch, a disk copy, then the copy or memory. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private Context context;

    @Before
    public void setUp() {
        context = Host.prepare();
    }

    @After
    public void tearDown() {
        // The display test sets the server down; the next test needs it up.
        Host.SERVER.setDown(false);
    }

    @Test
    public void displayFetchesOnceWritesTheDiskCopyThenServesMemoryOrTheCopy() throws Exception {
        AppInfo app = new AppInfo();
        app.advertId = 108;
        String url = "http://127.0.0.1:" + Host.SERVER.getPort() + "/files/icon/108.png";
        File copy = DownloadStorage.getDownloadFile(app);
        // The first show fetches once and writes a disk copy that matches the served file byte for
        // byte. The icon is 48 wide.
        Bitmap fetched = show(url, copy);
        assertEquals(48, fetched.getWidth());
        assertArrayEquals(fetch(url), Files.readAllBytes(copy.toPath()));

        Host.SERVER.setDown(true); // no second fetch
        assertSame(fetched, show(url, copy)); // from memory
        Host.restartSdk();
        assertEquals(48, show(url, copy).getWidth()); // from the disk copy
    }

    @Test
    public void memoryKeepsTheMostRecentlyUsedBitmapsOnly() {
        BitmapMemoryCache cache = CaptureCache.getInstance(context);
        // 33 puts are made. Reading u0 after each one keeps it the most recent, so the put of u32
        // evicts u1.
        for (int i = 0; i <= 32; i++) {
            cache.put("u" + i, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            assertNotNull(cache.get("u0"));
        }
        assertNull(cache.get("u1")); // the least recently used
        assertNotNull(cache.get("u32"));
    }

    @Test
    public void sampleSizeIsThePowerOfTwoNotBelowTheWidthRatio() throws Exception {
        byte[] png = fetch("http://127.0.0.1:" + Host.SERVER.getPort() + "/files/shot/108_0.png"); // 160 wide
        File file = new File(context.getCacheDir(), "shot.png");
        Files.write(file.toPath(), png);
        // The image is 160 wide. The expected sizes are 160 / width in integer division, raised to
        // a power of two: 160/50 = 3 gives 4, 160/100 = 1 gives 1, and 160/200 = 0 gives 1.
        int[][] cases = { { 200, 1 }, { 100, 1 }, { 80, 2 }, { 50, 4 }, { 40, 4 }, { 30, 8 }, { 20, 8 }, { 17, 16 } };
        for (int[] c : cases) {
            assertEquals("width " + c[0], c[1], ImageLoader2.calculateSampleSize(file, c[0]));
            // The byte-array form must agree with the file form.
            assertEquals("width " + c[0], c[1], ImageLoader2.calculateSampleSize(png, c[0]));
        }
    }

    private Bitmap show(String url, File copy) {
        ImageView view = new ImageView(context);
        ImageLoader2.getInstance(context).display(view, url, copy, null, ImageType.Type_icon);
        assertTrue(Host.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable));
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
