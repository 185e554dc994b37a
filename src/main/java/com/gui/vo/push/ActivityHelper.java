/*
 * Opens WallActivity with the item under the AppInfo simple class name, the key WallActivity reads
 * to show a detail page.
 */
package com.gui.vo.push;

import android.app.Activity;
import android.content.Intent;

import com.gui.vo.ut.model.AppInfo;

public class ActivityHelper {

    /**
     * Opens the detail page of the item.
     */
    public static void loadWith(Activity activity, AppInfo item) {
        Intent intent = new Intent(activity, WallActivity.class);
        intent.putExtra(AppInfo.class.getSimpleName(), item);
        activity.startActivity(intent);
    }
}
