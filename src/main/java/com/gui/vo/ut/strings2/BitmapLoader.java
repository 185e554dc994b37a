/*
 * Loads bitmaps from file paths and keeps them in a static path-keyed map of soft references, so
 * the garbage collector can reclaim them under memory pressure. loadCached checks the map first
 * and falls back to loadFile, storing only successful decodes. loadFile never touches the map and
 * returns null when external storage is unmounted, the file is missing or decoding fails.
 */
package com.gui.vo.ut.strings2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoader {

  // soft references let the garbage collector reclaim cached bitmaps
  private static Map softCache = new HashMap();
  private static Map decodedCache = new HashMap();

  // bitmaps with filePath as key
  public static Bitmap loadCached(Context context, String filePath) {
    // note: careful as cache can be too large
    Bitmap bitmap = null;
    // A key can remain after its bitmap was collected; a null referent falls through to reload and
    // overwrite the entry.
    if (softCache.containsKey(filePath)) {
      bitmap = ((SoftReference<Bitmap>) softCache.get(filePath)).get();
      if (bitmap != null) {
        return bitmap;
      }
    }
    bitmap = loadFile(context, filePath);
    if (bitmap != null) {
      // Failed loads are not cached, so they are retried on every call.
      softCache.put(filePath, new SoftReference<Bitmap>(bitmap));
    }
    return bitmap;
  }

  public static Bitmap loadFile(Context context, String filePath) {
    // caller keeps the cache
    Bitmap bitmap = null;
    // Every path is refused unless external storage is mounted.
    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      return bitmap;
    }
    FileInputStream fis = null;
    try {
      if (!new File(filePath).exists()) {
        return bitmap;
      }
      fis = new FileInputStream(filePath);
      bitmap = BitmapFactory.decodeStream(fis);
    } catch (OutOfMemoryError oom) {
      // Out of memory yields null after requesting a collection, instead of propagating the error.
      System.gc();
    } catch (IOException e) {

    } finally {
      if (fis != null)
        try {
          fis.close();
        } catch (IOException e) {
        }
    }
    return bitmap;
  }
}
