/*
 * Robolectric tests for the home screen: listing saved maps with their edit times, opening,
 * creating, deleting and sharing them, storage-permission grant and refusal, the privacy dialog
 * and its links, and the drafts tab. Helpers write map files and thumbnails into FileUtil's
 * folders, grant storage permission, and start the activity with or without the privacy flag
 * stored. After each start or click the main looper is idled, so posted work finishes before the
 * assertions. Shared or opened files are expected as FileProvider content URIs built from the URI
 * prefix.
 */
package com.braterex.xmind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.braterex.xmind.AppPermissions;
import com.braterex.xmind.R;
import com.braterex.xmind.ui.editmap.EditMapActivity;
import com.braterex.xmind.util.FileUtil;
import com.braterex.xmind.util.SharedPreferencesUtil;
import com.flyco.tablayout.SegmentTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    /**
     * The content URI prefix expected for files under the MindMap folder. Tests append the path
     * relative to that folder.
     */
    private static final String URI = "content://com.braterex.xmind.FileProvider/external/MindMap/";

    @Before
    public void clearFileProviderCache() throws Exception {
        // FileProvider keeps its roots in a static map; each test has another external folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is opened by reflection and read with a null
        // receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void grant() {
        // Grants every permission in AppPermissions.permission_storage to the application. Tests
        // that skip this call exercise the request and refusal paths.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppPermissions.permission_storage);
    }

    /**
     * Writes an empty thumbnail and a .mindmap JSON whose image points at it. The root is a single
     * node with text x and colour and size -1. The file's modification time is then set, and the
     * list shows it as the edit time.
     */
    private File map(String name, long time) throws Exception {
        File thumb = new File(FileUtil.getThumbDir(), name + ".png");
        thumb.getParentFile().mkdirs();
        thumb.createNewFile();
        File file = new File(FileUtil.getMindSaveDir(), name + ".mindmap");
        FileWriter w = new FileWriter(file);
        w.write("{\"image\":\"" + thumb.getAbsolutePath() + "\",\"root\":{\"text\":\"x\",\"color\":-1,\"size\":-1,\"children\":[]}}");
        w.close();
        file.setLastModified(time);
        return file;
    }

    private MainTabActivity start(boolean agreed) {
        // Storing PRIVACY as true skips the privacy dialog. With agreed false nothing is written,
        // so the flag stays at whatever the preferences already hold.
        if (agreed) {
            new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).put(SharedPreferencesUtil.PRIVACY, true);
        }
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Runs the work posted during startup before the test inspects any views.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listShowsTitlesAndEditTimes() throws Exception {
        grant();
        // The title is cut at the first dot, so trip.v2.mindmap is listed as trip, as the expected
        // set below shows.
        map("trip.v2", 1600000000000L);
        map("plan", 1500000000000L);
        MainTabActivity a = start(true);
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(View.GONE, a.findViewById(R.id.toast_all).getVisibility());
        // A set is compared because the pager's child order need not follow page order.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            shown.add(((TextView) page.findViewById(R.id.item_title)).getText() + " "
                    + ((TextView) page.findViewById(R.id.item_create_time)).getText());
        }
        // Expected times use the default locale and time zone with the pattern the rows are
        // checked against.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Set<String> expected = new HashSet<>();
        expected.add("trip " + f.format(new Date(1600000000000L)));
        expected.add("plan " + f.format(new Date(1500000000000L)));
        assertEquals(expected, shown);
    }

    @Test
    public void tappingPageOpensThatMap() throws Exception {
        grant();
        File file = map("a", 1500000000000L);
        MainTabActivity a = start(true);
        ((ViewPager) a.findViewById(R.id.viewpager)).getChildAt(0).performClick();
        // The editor intent carries the map file's absolute path as its data URI. Building the
        // editor from that intent loads the root text x written by map().
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(file.getAbsolutePath(), intent.getData().getPath());
        EditMapActivity editor = Robolectric.buildActivity(EditMapActivity.class, intent).setup().get();
        assertEquals("x", editor.getTreeView().getTreeModel().getRootNode().getValue());
    }

    @Test
    public void noMapsShowsHint() {
        grant();
        MainTabActivity a = start(true);
        // With permission granted but no files, the hint shows and the pager is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.toast_all).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void mainActivityShowsMapsOnceGranted() throws Exception {
        map("a", 1500000000000L);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Permission is granted only after startup. The grant callback is then delivered by hand
        // with the init request code, and the list must load.
        grant();
        a.onRequestPermissionsResult(AppPermissions.request_permission_storage_init, AppPermissions.permission_storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, a.findViewById(R.id.toast_all).getVisibility());
        assertEquals("a", ((TextView) a.findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void refusedPermissionToasts() {
        MainTabActivity a = start(true);
        // Uses the request code the activity actually asked with, so the test does not depend on
        // which code startup uses.
        int code = shadowOf(a).getLastRequestedPermission().requestCode;
        a.onRequestPermissionsResult(code, AppPermissions.permission_storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A refusal shows the not_permission text as a toast.
        assertEquals(a.getString(R.string.not_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createOpensEditorAndListsTheNewMap() throws Exception {
        grant();
        MainTabActivity a = start(true);
        // Opens the create menu first, then its create entry.
        click(a.getWindow().getDecorView(), R.id.go_to_create);
        click(a.getWindow().getDecorView(), R.id.menu_create);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(EditMapActivity.class.getName(), intent.getComponent().getClassName());
        // The new file is written while the editor is started. Receiving RESULT_CODE then makes
        // the list reload and show it first.
        map("new", 1500000000000L);
        shadowOf(a).receiveResult(intent, MainActivity.RESULT_CODE, null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.toast_all).getVisibility());
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals("new", ((TextView) pager.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void createAfterPermissionGrantOpensEditor() {
        MainTabActivity a = start(true);
        click(a.getWindow().getDecorView(), R.id.go_to_create);
        click(a.getWindow().getDecorView(), R.id.menu_create);
        // Without a grant, the create click asks for storage with the create request code.
        // Granting that request continues straight to the editor.
        assertEquals(AppPermissions.request_permission_storage_create, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(AppPermissions.request_permission_storage_create, AppPermissions.permission_storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(EditMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesMapAndThumbnail() throws Exception {
        grant();
        File file = map("a", 1500000000000L);
        MainTabActivity a = start(true);
        // Delete asks for confirmation. Pressing ok removes the map and its thumbnail, and with no
        // maps left the hint shows again.
        click(a.getWindow().getDecorView(), R.id.main_delete);
        click(a.getWindow().getDecorView(), R.id.ok);
        assertFalse(file.exists());
        assertFalse(new File(FileUtil.getThumbDir(), "a.png").exists());
        assertEquals(View.VISIBLE, a.findViewById(R.id.toast_all).getVisibility());
    }

    @Test
    public void shareSendsThumbnail() throws Exception {
        grant();
        map("a", 1500000000000L);
        MainTabActivity a = start(true);
        click(a.getWindow().getDecorView(), R.id.main_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse(URI + "thumbnails/a.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void privacyDeclineKeepsDialogAgreeStoresFlag() {
        MainTabActivity a = start(false);
        View decor = a.getWindow().getDecorView();
        // Declining shows a toast and keeps the dialog. Agreeing stores PRIVACY, so a later start
        // shows no dialog even though start(false) writes nothing.
        click(decor, R.id.privacy_not_confirm);
        assertEquals("不同意协议将无法使用app", ShadowToast.getTextOfLatestToast());
        assertNotNull(decor.findViewById(R.id.privacy_content));
        click(decor, R.id.privacy_confirm);
        assertTrue((Boolean) new SharedPreferencesUtil(a).getSharedPreference(SharedPreferencesUtil.PRIVACY, false));
        assertNull(start(false).findViewById(R.id.privacy_content));
    }

    private String openLink(MainTabActivity a, String link) {
        TextView tv = a.findViewById(R.id.privacy_content);
        Spanned text = (Spanned) tv.getText();
        // Finds the link text in the spanned content and clicks the ClickableSpan on its first
        // character. The started intent builds HtmlActivity, whose WebView reports the last URL it
        // loaded.
        int i = text.toString().indexOf(link);
        text.getSpans(i, i + 1, ClickableSpan.class)[0].onClick(tv);
        Intent intent = shadowOf(a).getNextStartedActivity();
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        return shadowOf((WebView) html.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void agreementLinksOpenPages() {
        MainTabActivity a = start(false);
        // The <<...>> markers are part of the displayed text, so indexOf can find them.
        assertEquals("file:///android_asset/user_agreement.html", openLink(a, "<<用户协议>>"));
        assertEquals("file:///android_asset/privacy_policy.html", openLink(a, "<<隐私政策>>"));
    }

    @Test
    public void draftsListAndOpen() throws Exception {
        // Creates one empty thumbnail and one empty PDF for the drafts tab to list.
        new File(FileUtil.getThumbDir()).mkdirs();
        new File(FileUtil.getThumbDir(), "a.png").createNewFile();
        new File(FileUtil.getPdfDir()).mkdirs();
        new File(FileUtil.getPdfDir(), "b.pdf").createNewFile();
        MainTabActivity a = start(true);
        click(a.getWindow().getDecorView(), R.id.tab_drafts);
        // The fragment at index 1 is the drafts tab's fragment once its tab has been clicked.
        View drafts = a.getSupportFragmentManager().getFragments().get(1).getView();
        click(drafts, R.id.viewAll);
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, image.getAction());
        assertEquals(Uri.parse(URI + "thumbnails/a.png"), image.getData());
        assertEquals("image/*", image.getType());
        ((ViewPager) drafts.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals(1, ((SegmentTabLayout) drafts.findViewById(R.id.tl_1)).getCurrentTab());
        click(drafts, R.id.his_all);
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse(URI + "pdf/b.pdf"), pdf.getData());
        assertEquals("application/pdf", pdf.getType());
        // With no viewer for PDFs, the row says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(drafts, R.id.his_all);
        assertEquals(a.getString(R.string.open_file_failed), ShadowToast.getTextOfLatestToast());
        // Cleared so the next check sees a new toast rather than the one already shown.
        ShadowToast.reset();
        click(drafts, R.id.viewAll);
        assertEquals(a.getString(R.string.open_file_failed), ShadowToast.getTextOfLatestToast());
    }
}
