/*
 * Static Android helpers: reading an integer from an asset file, converting dp to pixels, building
 * intents that view a file or start another app's launcher activity, checking whether a package is
 * installed or the app is debuggable, splitting strings on a literal delimiter, and a reversible
 * byte-wise string encoding. The only shared state is the key derived when the class loads, which
 * encodeString adds to each byte and decodeString subtracts back, position by position. launchApp
 * depends on getLaunchIntent, and openFile depends on createOpenFileIntent.
 */
package com.gui.vo.ut.strings2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.WindowManager;

import com.gui.vo.ut.strings.StringConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

  public static int fallbackValue = -99;

  /**
   * Repeating key shared by encodeString and decodeString; byte i of the text pairs with key byte
   * i modulo the key length.
   */
  private static final String key = Base64Helper.decode(Base64Helper.decode(""));
  /**
   * decodeString treats each match of this pattern as one integer token.
   */
  private static final Pattern digitPattern = Pattern.compile("");

  /**
   * read certain integer from assets
   */
  public static int readConfigInt(Context context) {
    // Reads the asset named by the constant; if it is missing or its first line is not an integer,
    // 100061 is returned instead.
    return readIntFromAsset(context, StringConstants.encodedConstant079, 100061);
  }

  /**
   * 按照系统的屏幕像素算法，把dip（像素无关）的尺寸转换成像素大小
   */
  public static int dpToPx(Context context, int dip) {
    float density = context
            .getResources()
            .getDisplayMetrics()
            .density; // 系统的屏幕像素算法， density是一个常数
    // Adding 0.5 before the int cast rounds to nearest for positive sizes: 7 dip at density 1.5
    // gives 10.5 + 0.5 = 11 px, where plain truncation would give 10.
    return (int) (dip * density + 0.5f);
  }


  /**
   * 读取配置文件里面的int
   */
  public static int readIntFromAsset(Context context, String filePath, int defaultValue) {
    // Starts as the fallback and is only replaced when both the read and the parse succeed.
    int id = defaultValue;
    InputStream is = null; // 获取需要打开的文件fileName,所用到的输入流
    BufferedReader br = null; // 输入文件流读取器
    try {
      AssetManager assetManager = context.getAssets(); // 获得该应用的AssetManager
      is = assetManager.open(filePath, AssetManager.ACCESS_BUFFER); // 以流的形式打开文件fileName
      br = new BufferedReader(new InputStreamReader(is)); // 读取fileName
      // Only the first line is parsed; an empty file makes readLine return null and
      // Integer.valueOf throw, as does surrounding whitespace, and the catch below keeps
      // defaultValue.
      id = Integer.valueOf(br.readLine());
    } catch (Exception e) {

    } finally { // 确保文件输入流被关闭，凡是能关闭的地方一定要保证关闭
      try {
        if (br != null) {
          // Closing the reader also closes the wrapped asset stream.
          br.close();
        }
      } catch (IOException e) {
      }
    }
    return id;
  }

  public static Intent createOpenFileIntent(Context context, File file) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), StringConstants.encodedConstant156);
    // NEW_TASK lets the intent be started from a non-Activity context such as the application
    // context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  public static String encodeString(String src) {
    try {
      byte[] code = src.getBytes("utf-8");
      byte[] ckey = key.getBytes();
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < code.length; i++) {
        // Each byte becomes % followed by the decimal sum of the unsigned source byte and the
        // unsigned key byte, a value from 0 to 510, so tokens are not fixed-width; decodeString
        // subtracts the same key byte back.
        sb.append("%" + ((code[i] & 0xff) + (ckey[i % ckey.length] & 0xff)));
      }
      return sb.toString();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Reached only when UTF-8 is reported unsupported; the input is then returned unencoded.
    return src;
  }

  public static String bytesToString(byte[] src) {
    String target = "";
    try {
      target = new String(src, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // Returns an empty string rather than null if decoding throws.
    return target;
  }

  /**
   * open file with system apps.
   */
  public static void openFile(Context context, String filePath, String packageName) {
    // Both arguments must be non-null and non-empty, otherwise nothing is started; startActivity
    // can still throw if no app handles the intent.
    if (filePath != null && !"".equals(filePath) && packageName != null && !"".equals(packageName)) {
      context.startActivity(createOpenFileIntent(context, new File(filePath)));
    }
  }

  public static boolean isPackageInstalled(final Context context, String packageName) {
    final PackageManager pm = context.getPackageManager();
    boolean installed = false;
    try {
      // The trimmed name is looked up; NameNotFoundException means not installed, while a null
      // name throws NullPointerException to the caller.
      pm.getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      installed = false;
    }
    return installed;
  }

  public static String[] splitString(String str, String delim) {
    // Null or empty input or delimiter yields null, not an empty array.
    if (str == null || str.equals("")) {
      return null;
    }
    if (delim == null || delim.equals("")) {
      return null;
    }
    int start = 0, end = 0;
    List<String> result = new ArrayList<String>();
    // Matches delim literally, not as a regex; for "a,,b," split on "," the pieces are "a", "",
    // "b", because empty middle pieces are kept but a trailing empty piece is dropped by the
    // length check below.
    while ((end = str.indexOf(delim, start)) != -1) {
      result.add(str.substring(start, end));
      start = end + delim.length();
    }
    if (str.length() > start) {
      result.add(str.substring(start));
    }
    String[] parts = new String[result.size()];
    int index = 0;
    for (Iterator<String> it = result.listIterator(); it.hasNext(); ) {
      parts[index++] = it.next();
    }
    return parts;
  }

  public static String decodeString(String target) {
    String source = target;
    // Null or empty input is returned as is.
    if (target == null || target.length() == 0) return source;

    Matcher m = digitPattern.matcher(target);
    List<Integer> digits = new ArrayList<Integer>();
    try {
      // Every match must parse as an int; any failure abandons decoding and returns the original
      // text.
      while (m.find())
        digits.add(Integer.valueOf(m.group()));
    } catch (Exception ex) {
      ex.printStackTrace();
      return source; // keep it instead of crashing
    }
    // If nothing matched, the input is returned unchanged.
    if (digits.size() > 0) {
      try {
        byte[] code = new byte[digits.size()];
        byte[] ckey = key.getBytes();
        for (int i = 0; i < code.length; i++) {
          // Subtracting the key byte undoes encodeString; the cast keeps only the low 8 bits, so a
          // token smaller than its key byte wraps around.
          code[i] = (byte) (digits.get(i) - (ckey[i % ckey.length] & 0xff));
        }
        source = new String(code, "utf-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return source;
  }

  public static boolean isDebuggable(Context context) {
    return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
  }

  /**
   * launch 3rd party app with its package name.
   */

  public static boolean launchApp(Context context, String appPackageName) {
    // True only when a launcher activity was found and startActivity did not throw.
    boolean result = false;

    Intent intent = AppUtils.getLaunchIntent(context, appPackageName);
    if (intent != null) {
      context.startActivity(intent);
      result = true;
    }
    return result;
  }

  public static int getScreenWidth(Context ctx) {
    WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
    // Width of the default display in pixels.
    return wm.getDefaultDisplay().getWidth();
  }

  public static Intent getLaunchIntent(Context ctx, String appPackageName) {
    // Blank names are rejected after trimming, but the comparison below uses the untrimmed name,
    // so surrounding spaces make the lookup fail.
    if (appPackageName == null || appPackageName.trim().equals("")) return null;

    PackageManager pm = ctx.getPackageManager();
    Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
    queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    // Lists every launcher activity on the device and takes the first one belonging to the
    // package; an app without a launcher entry gets null.
    List<ResolveInfo> apps = pm.queryIntentActivities(queryIntent, 0);

    ResolveInfo mainActivityResolveInfo = null;
    if (apps != null) {
      int numApp = apps.size();
      for (int i = 0; i < numApp; i++) {
        ResolveInfo resInfo = apps.get(i);
        if (appPackageName.equals(resInfo.activityInfo.packageName)) {
          mainActivityResolveInfo = resInfo;
          break;
        }
      }
    }

    Intent intent = null;
    if (mainActivityResolveInfo == null) return null;

    ComponentName componentName = new ComponentName(appPackageName, mainActivityResolveInfo.activityInfo.name);
    intent = new Intent();
    intent.setComponent(componentName);
    // setFlags replaces all flags with NEW_TASK so the app can be started from any context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    return intent;
  }


  /**
   * Return true if the package is installed, otherwise, false.
   */
  public static boolean isPackageAvailable(Context ctx, String packageName) {
    boolean result = false;
    // Unlike isPackageInstalled, a null or empty name returns false instead of throwing.
    if (packageName == null || packageName.length() == 0)
      return result;

    PackageManager pm = ctx.getPackageManager();
    try {
      pm.getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
      result = true;
    } catch (PackageManager.NameNotFoundException e) {
      result = false;
    }
    return result;
  }
}
