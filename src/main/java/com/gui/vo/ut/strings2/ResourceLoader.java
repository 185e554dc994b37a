package com.gui.vo.ut.strings2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves strings, bitmaps and drawables packed into one asset named "utr". That file is a run of
 * sections, each an int flag and an int byte size followed by its body, ended by a flag of -1;
 * section 2 holds UTF-8 "id=value" lines and section 1 holds image records of int id, int size and
 * encoded image bytes. Strings are parsed once into stringMap on the first getString, images are
 * decoded per id on demand and kept in bitmapCache, and drawables wrap those bitmaps with a target
 * density from getDensity. The caches are static and never cleared.
 */
public class ResourceLoader {
  /**
   * Filled by parseStrings with Integer keys, so int lookups autobox to match.
   */
  private static Map stringMap = new HashMap(); // resId(int, string id )->
  // value(string)
  private static Map bitmapCache = new HashMap();


  /**
   * Zero means not yet computed; the first context passed in fixes the value for the process.
   */
  private static int cachedDensity;


  private static int getDensity(Context context) {

    if (cachedDensity == 0) {

      int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

      // Squares densityDpi and divides by 240: 480 gives 960, 240 gives 240, and 160 gives 106
      // after truncating 106.67.
      cachedDensity = (int) (densityDpi * densityDpi / (float) DisplayMetrics.DENSITY_HIGH);
    }

    return cachedDensity;

  }

  /**
   * Get certain 9patch or png image as a Drawable.
   *
   * @return an image. null if error.
   */
  public static Drawable getDrawable(Context context, int resId) {
    Drawable drawable = null;
    // A cache hit skips rereading the asset.
    if (bitmapCache.containsKey(resId)) {
      drawable = toDrawable(context, (Bitmap) bitmapCache.get(resId));
    } else {
      Bitmap bitmap = loadBitmap(context, resId);
      if (bitmap != null) {
        drawable = toDrawable(context, bitmap);
      }
    }
    return drawable;
  }


  public static Drawable toDrawable(Context context, Bitmap bitmap) {
    BitmapDrawable bd = new BitmapDrawable(bitmap);
    // The target density decides how large the bitmap is drawn.
    bd.setTargetDensity(getDensity(context));
    return bd;
  }

  private static void parseStrings(byte[] fileBytes) throws IOException {
    String strings = new String(fileBytes, "utf-8");
    BufferedReader br = new BufferedReader(new StringReader(strings));
    String line = "";
    while ((line = br.readLine()) != null) {
      // Lines without '=' and comment lines starting with # are skipped.
      if (!line.contains("=") || line.startsWith("#")) {
        continue;
      }
      // Splits at the first '=', so "12=a=b" maps 12 to "a=b"; a later line with the same id
      // overwrites, and a non-numeric id throws NumberFormatException out to getString.
      int index = line.indexOf("=");
      String id = line.substring(0, index);
      String value = line.substring(index + 1);
      stringMap.put(Integer.valueOf(id), value);
    }
  }

  public static Bitmap getBitmap(Context context, int resId) {
    if (bitmapCache.containsKey(Integer.valueOf(resId))) {
      return (Bitmap) bitmapCache.get(Integer.valueOf(resId));
    }
    return loadBitmap(context, resId);
  }

  public static Drawable getNinePatchDrawable(Context context, int resId) {
    Drawable drawable = null;
    try {
      // A missing image or a failed parse surfaces as an exception caught below, and null is
      // returned.
      Bitmap bitmap = (Bitmap) bitmapCache.get(resId);
      if (bitmap == null) {
        bitmap = loadBitmap(context, resId);
      }
      byte[] np = bitmap.getNinePatchChunk();
      // Bitmaps without a valid nine-patch chunk return null.
      if (!NinePatch.isNinePatchChunk(np)) {
        return null;
      }

      Rect dstPadding = new Rect();
      NinePatchChunk chunk = NinePatchChunk.parse(np);
      // Padding parsed from the chunk becomes the drawable's content padding.
      NinePatchDrawable nd = new NinePatchDrawable(bitmap, np, chunk.padding, null);
      nd.getPadding(dstPadding);
      nd.setTargetDensity(getDensity(context));
      drawable = nd;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return drawable;
  }

  public static String getString(Context context, int resId) {
    // The asset is read only while the map is empty, so a file with no usable strings is reread on
    // every call.
    if (stringMap.size() == 0) {
      try {
        InputStream in = context.getAssets().open("utr");
        DataInputStream dis = new DataInputStream(in);
        while (true) {
          int flag = dis.readInt();
          // -1 ends the file; running out of bytes first throws EOFException, which the catch
          // swallows.
          if (flag == -1)
            break;
          int bufSize = dis.readInt();
          // flag 2 holds the strings; other sections are skipped
          if (flag != 2) {
            dis.skipBytes(bufSize);
            continue;
          }
          byte[] buffer = new byte[bufSize];
          dis.readFully(buffer);
          parseStrings(buffer);
          // Only the first flag 2 section is parsed.
          break;
        }
        in.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Null when the id is absent.
    return (String) stringMap.get(resId);
  }

  /**
   * Load certain 9patch or png images from the assets pack, and cache into bitmapCache.
   */
  private static Bitmap loadBitmap(Context context, int resId) {
    Bitmap bitmap = null;
    try {
      InputStream in = context.getAssets().open("utr");
      DataInputStream dis = new DataInputStream(in);

      // Images live in the section flagged 1.
      int searchFlag = 1;
      int bufferRead = 0;
      while (true) {

        int currentFlag = dis.readInt();
        if (currentFlag == -1)
          break;
        int bufSize = dis.readInt();
        if (currentFlag == searchFlag) {
          do {
            int bid = dis.readInt();
            int size = dis.readInt();
            if (bid == resId) {
              byte[] buffer = new byte[size];
              dis.readFully(buffer);
              bitmap = BitmapFactory.decodeByteArray(buffer, 0, size);
              // Cached even when decodeByteArray returns null, so later getBitmap calls return
              // that null without rereading.
              bitmapCache.put(resId, bitmap); // avoid a little load
              in.close();
              return bitmap;
            } else {
              dis.skipBytes(size);
              // bufferRead counts the 8-byte record header plus the payload so the loop stops at
              // the section end: a 30-byte section with payloads of 10 and 4 reaches 18, then 30,
              // and ends.
              bufferRead += 4; /* sizeof( int ) */
              bufferRead += 4; /* sizeof( int ) */
              bufferRead += size;
            }
          } while (bufSize > bufferRead);
          // Only the first image section is searched; an id not found there yields null and is not
          // cached, so each later request rescans the file.
          break; // stop after the image section
        } else {
          dis.skipBytes(bufSize);
        }
      }
      in.close();
    } catch (Exception e) { // image not found
    }
    // Null when the id was not found or reading failed.
    return bitmap;
  }

}
