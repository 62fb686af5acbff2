/*
 * Downloads a font over HTTP on a new background thread into the fonts folder, and reports whether
 * a URL's file is on disk and whether it is the URL in use. getFontFile, getFileStatusType and
 * download all derive the path from the URL's last segment, so they refer to the same file.
 * Listener callbacks run on the download thread, not the main thread.
 */
package com.braterex.xmind.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 字体文件下载, 保存在 FileUtil.getBasePath()/fonts 下, 文件名取 url 的最后一段
 */
public class DownloadUtil {

    /**
     * Created lazily on the first get(). The class holds no other state.
     */
    private static DownloadUtil downloadUtil;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * 0 未下载, 1 已下载, 2 已下载且正在使用
     */
    public int getFileStatusType(String url, String savedUrl) {
        // Example: if the file for .../a.ttf exists and savedUrl equals url, the result is 2. If
        // the file exists but savedUrl differs, the result is 1. If there is no file, the result
        // is 0.
        if (!getFontFile(url).exists()) {
            return 0;
        }
        return url.equals(savedUrl) ? 2 : 1;
    }

    public File getFontFile(String url) {
        // Everything after the last '/' becomes the file name, so two URLs that end in the same
        // name share one file. A URL with no '/' uses the whole string.
        return new File(FileUtil.getBasePath() + "/fonts/" + url.substring(url.lastIndexOf('/') + 1));
    }

    public void download(final String url, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = getFontFile(url);
                // Creates the fonts folder if it is missing. The boolean result is ignored.
                file.getParentFile().mkdirs();
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // A status other than 200 reports failure before any output file is opened.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        listener.onDownloadFailed();
                        return;
                    }
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Progress is the total kilobytes read so far, not a percentage. After
                            // 24576 bytes it reports 24.
                            listener.onDownloading((int) (sum / 1024));
                        }
                    } finally {
                        fos.close();
                        is.close();
                    }
                    listener.onDownloadSuccess();
                } catch (IOException e) {
                    // Removes the partial file after an I/O error, so that getFileStatusType does
                    // not later report it as downloaded.
                    file.delete();
                    listener.onDownloadFailed();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
