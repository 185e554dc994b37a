package com.gui.vo.ut.strings2;

import android.content.Context;

public class ResourceHolder {

  private static Context appContext;

  public static String getString(int resId) {
    return ResourceLoader.getString(appContext, resId);
  }

  /**
   * Sets the appContext; must be called before getString.
   */
  public static void setAppContext(Context ctx) {
    appContext = ctx;
  }
}
