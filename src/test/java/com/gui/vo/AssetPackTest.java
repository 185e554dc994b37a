package com.gui.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.gui.vo.bh.download.AssetResourceLoader;
import com.gui.vo.ut.strings2.ResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetPackTest {

    @Test
    public void packsServeTheStringAndImageOfAnIdAndNothingForAnIdTheyLack() {
        Context context = RuntimeEnvironment.getApplication();
        // Both loaders give the string and image for an id they hold, and null for an id they
        // lack, such as 999.
        assertEquals("大小：", AssetResourceLoader.getString(context, 63));
        assertNotNull(AssetResourceLoader.getBitmap(context, 12));
        assertNull(AssetResourceLoader.getString(context, 999));
        assertNull(AssetResourceLoader.getBitmap(context, 999));

        assertEquals("getDeviceId", ResourceLoader.getString(context, 5));
        assertNotNull(ResourceLoader.getBitmap(context, 65));
        assertNull(ResourceLoader.getString(context, 999));
        assertNull(ResourceLoader.getBitmap(context, 999));
    }
}
