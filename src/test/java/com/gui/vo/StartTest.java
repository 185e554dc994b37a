package com.gui.vo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gui.vo.bh.body.AdBody;
import com.gui.vo.download.AdActivity;
import com.gui.vo.push.WallActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the SDK's screens as a host app does, against the ad server stand-in, prints the texts
 * each shows and saves a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    @After
    public void tearDown() {
        Host.awaitJobs();
    }

    @Test
    public void opensTheAdTheWallAndTheFirstAppsDetailPage() throws Exception {
        Host.prepare();
        AdBody ad = new AdBody();
        ad.fromJson(new JSONObject(Host.SERVER.adJson(501)));
        Intent push = new Intent(Intent.ACTION_VIEW).putExtra("vo_ad", ad.toDelimitedString());
        Activity adScreen = Robolectric.buildActivity(AdActivity.class, push).setup().get();
        // The result is not checked here; the asserts after show() fail if the texts never appear.
        Host.idleUntil(() -> texts(adScreen).contains(ad.title) && !texts(adScreen).contains("正在加载…"));
        List<String> adTexts = show("ad", adScreen);
        assertTrue(adTexts.contains(ad.title));
        assertTrue(adTexts.contains(ad.body));

        Activity wall = Robolectric.buildActivity(WallActivity.class).setup().get();
        Host.idleUntil(() -> texts(wall).contains("记事本"));
        List<String> wallTexts = show("wall", wall);
        assertTrue(wallTexts.contains("记事本"));

        ListView list = find(wall.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(wall).getNextStartedActivity();
        // The detail page is WallActivity again, opened with the intent the card tap started.
        Activity page = Robolectric.buildActivity(WallActivity.class, detail).setup().get();
        Host.idleUntil(() -> texts(page).contains("随手记下想法，支持分类与搜索。"));
        assertTrue(show("detail", page).contains("随手记下想法，支持分类与搜索。"));
    }

    private static List<String> show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(activity);
        System.out.println("== " + name + " ==");
        for (String text : texts) {
            System.out.println(text);
        }
        // The qualifiers give the root a real size; createBitmap refuses a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Unlike collect, this ignores visibility.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
