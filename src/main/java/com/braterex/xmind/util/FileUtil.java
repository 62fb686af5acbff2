package com.braterex.xmind.util;

import android.os.Environment;

public class FileUtil {

    public static String getMindSaveDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/MindMap";
    }

    public static String getBasePath() {
        return getMindSaveDir();
    }

    public static String getThumbDir() {
        return getMindSaveDir() + "/thumbnails";
    }

    public static String getPdfDir() {
        return getMindSaveDir() + "/pdf";
    }
}
