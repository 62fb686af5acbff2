/*
 * Builds the app's folder paths under external storage and reads a stream fully into a string.
 */
package com.braterex.xmind.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static String getMindSaveDir() {
        // Every path here starts from the MindMap folder in external storage. getBasePath returns
        // that same folder.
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

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads until the end of the stream and decodes only once at the end. Multi-byte UTF-8
        // characters split across two 4096-byte reads therefore decode intact.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
