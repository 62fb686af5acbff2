/*
 * Robolectric tests for the font screen. They cover each row's button label, downloads from a
 * local HTTP server including a failure, and a chosen font reaching the map editor's nodes. Rows
 * are read through the RecyclerView after idling the main looper, so pending layout has bound
 * them. Downloads run on DownloadUtil's own thread, so the test sleeps and idles the looper in a
 * loop until the expected toast appears.
 */
package com.braterex.xmind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braterex.xmind.R;
import com.braterex.xmind.bean.FontInfo;
import com.braterex.xmind.ui.adapter.FontAdapter;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.braterex.xmind.util.DownloadUtil;
import com.braterex.xmind.util.SharedPreferencesUtil;
import com.braterex.xmind.view.NodeView;
import com.braterex.xmind.view.TreeView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    private HttpServer server;

    @After
    public void stop() {
        // Stopping with delay 0 releases the server's port at once after each test that started
        // one.
        if (server != null) server.stop(0);
    }

    private static String url(String file) {
        // Only the last URL segment matters to getFontFile, so the local file name equals the name
        // passed in.
        return RuntimeEnvironment.getApplication().getString(R.string.font_server_url) + file;
    }

    private static TextView button(Activity a, int row) {
        // Runs pending main-thread work so the row is bound. findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = a.findViewById(R.id.font_recycler);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.download);
    }

    private static String label(Activity a, int row) {
        return button(a, row).getText().toString();
    }

    @Test
    public void labelsFollowLocalFilesAndFontInUse() throws IOException {
        // Empty files are enough, because getFileStatusType checks only that the file exists.
        for (String f : new String[]{"DejaVuSerif.ttf", "DejaVuSansMono.ttf"}) {
            File file = DownloadUtil.get().getFontFile(url(f));
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        // Stores the in-use URL under the key url. The test expects the row with that URL to be
        // labelled as in use.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).put("url", url("DejaVuSansMono.ttf"));
        FontActivity a = Robolectric.buildActivity(FontActivity.class).setup().get();
        // The labels map to statuses 0, 1 and 2: row 0 has no file, row 1 has a file but another
        // font is in use, and row 2 is the font in use.
        assertEquals("下载", label(a, 0));
        assertEquals("已下载", label(a, 1));
        assertEquals("正在使用", label(a, 2));
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Polls at most 200 times at 50 ms each, about 10 seconds, idling the main looper each
        // round. The final assert reports the last toast seen if the expected one never comes.
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsFromServerAndReportsFailure() throws Exception {
        // A 3000-byte body; later only its length is compared with the saved file.
        final byte[] body = new byte[3000];
        // Port 0 lets the system pick a free port, which is read back with getAddress to build
        // base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // Only /ok.ttf succeeds. Every other path gets a 404 with no body (length -1),
                // which takes DownloadUtil's non-200 failure path.
                if (ex.getRequestURI().getPath().equals("/ok.ttf")) {
                    ex.sendResponseHeaders(200, body.length);
                    ex.getResponseBody().write(body);
                } else {
                    ex.sendResponseHeaders(404, -1);
                }
                ex.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        FontActivity a = Robolectric.buildActivity(FontActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.font_recycler);
        // Replaces the adapter so the two rows point at the local server.
        rv.setAdapter(new FontAdapter(a, new ArrayList<>(Arrays.asList(
                new FontInfo("ok", base + "ok.ttf"), new FontInfo("missing", base + "missing.ttf")))));

        button(a, 1).performClick();
        awaitToast("下载出现问题");
        // The failed download leaves no file behind and the screen stays open.
        assertFalse(DownloadUtil.get().getFontFile(base + "missing.ttf").exists());
        assertFalse(a.isFinishing());

        button(a, 0).performClick();
        // A dialog titled 请稍后 appears as soon as the download starts, before it finishes.
        assertEquals("请稍后", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString());
        awaitToast("设置成功");
        // After success, the file has the server's full length, the URL is saved as the font in
        // use, and the screen closes.
        assertEquals(body.length, DownloadUtil.get().getFontFile(base + "ok.ttf").length());
        assertEquals(base + "ok.ttf", new SharedPreferencesUtil(a).getSharedPreference("url", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void usedFontReachesEditorNodes() throws IOException {
        File font = DownloadUtil.get().getFontFile(url("DejaVuSerif.ttf"));
        font.getParentFile().mkdirs();
        font.createNewFile();
        EditMapActivity e = Robolectric.buildActivity(EditMapActivity.class).setup().get();
        // Robolectric records the started intent instead of launching it, so the font screen is
        // built from that intent and its result can be returned to the editor.
        e.startActivityForResult(new Intent(e, FontActivity.class), 111);
        Intent i = Shadows.shadowOf(e).getNextStartedActivity();
        FontActivity a = Robolectric.buildActivity(FontActivity.class, i).setup().get();
        // Row 1 is the font whose file already exists, so the click closes the screen without
        // waiting for a download.
        button(a, 1).performClick();
        assertTrue(a.isFinishing());
        // The result is delivered as cancelled. The test still expects the first node's typeface
        // family to be the font file's name.
        Shadows.shadowOf(e).receiveResult(i, Activity.RESULT_CANCELED, null);
        NodeView node = (NodeView) ((TreeView) e.findViewById(R.id.edit_map_tree_view)).getChildAt(0);
        assertEquals(font.getName(), Shadows.shadowOf(node.getTypeface()).getFontDescription().getFamilyName());
    }
}
