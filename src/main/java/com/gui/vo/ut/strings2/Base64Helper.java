package com.gui.vo.ut.strings2;

import android.util.Base64;

public class Base64Helper {

    /**
     * Base64 text to its UTF-8 string
     */
    public static String decode(String src) {
        return AppUtils.bytesToString(Base64.decode(src, Base64.DEFAULT));
    }
}
