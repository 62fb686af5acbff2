/*
 * End-to-end tests of the map editor with storage permission granted. Each test opens
 * EditMapActivity with or without a file Uri, then works its name input fragment, add menu, node
 * taps and back-press dialog. Helpers idle the main looper after every step. Checks cover the tree
 * model, the latest toast, the activity result and the .mindmap files under the save directory. A
 * map started without a Uri first asks for its name.
 */
package com.braterex.xmind.ui.editmap;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braterex.xmind.AppConstants;
import com.braterex.xmind.AppPermissions;
import com.braterex.xmind.R;
import com.braterex.xmind.file.OwantFileCreate;
import com.braterex.xmind.model.NodeModel;
import com.braterex.xmind.ui.MainActivity;
import com.braterex.xmind.util.FileUtil;
import com.braterex.xmind.view.NodeView;
import com.braterex.xmind.view.TreeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditMapActivityTest {

    @Before
    public void grant() {
        // Granted before each test so that saving and reading maps run with the storage permission
        // in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppPermissions.permission_storage);
    }

    private EditMapActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMapActivity.class);
        // No data Uri starts a new map; a path opens that saved map.
        if (path != null) intent.setData(Uri.parse(path));
        EditMapActivity a = Robolectric.buildActivity(EditMapActivity.class, intent).setup().get();
        // Lets posted work, such as showing the name prompt, run before the test continues.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Takes the most recently added fragment as the open input dialog; the looper is idled first
     * so a just-requested dialog is already attached and has a view.
     */
    private View input(EditMapActivity a) {
        ShadowLooper.idleMainLooper();
        List<Fragment> f = a.getSupportFragmentManager().getFragments();
        return f.get(f.size() - 1).getView();
    }

    private void type(EditMapActivity a, String text) {
        View v = input(a);
        ((EditText) v.findViewById(R.id.edit_text)).setText(text);
        v.findViewById(R.id.dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void click(EditMapActivity a, int id) {
        a.getWindow().getDecorView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the add menu, picks R.id.node or R.id.sub_node, and names the new node through the
     * input dialog.
     */
    private void add(EditMapActivity a, int button, String text) {
        click(a, R.id.edit_map_add);
        click(a, button);
        type(a, text);
    }

    /**
     * Sends a down/up pair at (1,1), in the node view's own coordinates, to every node view whose
     * value matches, so that node is the target of the next add.
     */
    private void tap(EditMapActivity a, String text) {
        TreeView t = a.getTreeView();
        for (int i = 0; i < t.getChildCount(); i++) {
            View v = t.getChildAt(i);
            if (v instanceof NodeView && text.equals(((NodeView) v).getTreeNode().getValue())) {
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        }
    }

    /**
     * Measures and lays out the list at 1000x1000 so its view holders exist;
     * findViewHolderForAdapterPosition finds no holder for a position that was never laid out.
     */
    private View item(RecyclerView rv, int i) {
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 1000, 1000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private NodeModel<String> root(EditMapActivity a) {
        return a.getTreeView().getTreeModel().getRootNode();
    }

    /**
     * Path where a map with this name is expected to be written.
     */
    private String saved(String name) {
        return FileUtil.getMindSaveDir() + "/" + name + ".mindmap";
    }

    private EditMapActivity newMap(String name) {
        EditMapActivity a = open(null);
        type(a, name);
        return a;
    }

    /**
     * Back press raises a confirm dialog; R.id.ok saves the map and R.id.cancel discards it, as
     * the tests below show.
     */
    private void leave(EditMapActivity a, int button) {
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(a, button);
    }

    @Test
    public void newMapSavedListedReopenedAndResaved() throws Exception {
        EditMapActivity a = newMap("旅行");
        add(a, R.id.sub_node, "机票");
        leave(a, R.id.ok);
        // A save finishes the editor with RESULT_CODE and returns the map path and a thumbnail
        // path whose bytes must decode as a bitmap.
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.RESULT_CODE, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(saved("旅行"), result.getStringExtra(MainActivity.FILE_PATH));
        byte[] png = Files.readAllBytes(Paths.get(result.getStringExtra(MainActivity.IMAGE_PATH)));
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));

        // A newly started main screen must list the saved map under its name.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("旅行", ((TextView) home.findViewById(R.id.item_title)).getText().toString());

        EditMapActivity b = open(saved("旅行"));
        assertEquals("旅行", root(b).getValue());
        assertEquals("机票", root(b).getChildNodes().get(0).getValue());
        add(b, R.id.sub_node, "酒店");
        leave(b, R.id.ok);
        // Reading the file back finds two children, so reopening and resaving kept the first child
        // and added the second.
        assertEquals(2, new OwantFileCreate().read(saved("旅行")).getRootNode().getChildNodes().size());
    }

    @Test
    public void cancelGivesMainTitleAndLeavesUnasked() {
        EditMapActivity a = open(null);
        // Cancelling the name prompt titles the root with main_xmind_title, and back then finishes
        // at once with no confirm dialog.
        input(a).findViewById(R.id.dialog_cancel).performClick();
        assertEquals(a.getString(R.string.main_xmind_title), root(a).getValue());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyInputGivesToast() {
        // An empty name gives a toast, and the root keeps the my_plan title.
        EditMapActivity a = newMap("");
        assertEquals(a.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.my_plan), root(a).getValue());
    }

    @Test
    public void savedNameIsRefused() {
        // Saves a map first, so that a second new map with the same name is refused with
        // mind_name_exist and keeps the default title.
        leave(newMap("读书"), R.id.ok);
        EditMapActivity a = newMap("读书");
        assertEquals(a.getString(R.string.mind_name_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.my_plan), root(a).getValue());
        // The open map's own name is not taken.
        EditMapActivity b = open(saved("读书"));
        click(b, R.id.edit_map_edit);
        // Renaming the open map to its own current name must show no toast.
        int toasts = ShadowToast.shownToastCount();
        type(b, "读书");
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void subAndSiblingNodes() {
        EditMapActivity a = newMap("项目");
        add(a, R.id.node, "A");
        tap(a, "A");
        add(a, R.id.sub_node, "C");
        tap(a, "A");
        add(a, R.id.node, "B");
        // Picking R.id.node with A tapped adds B after A under the root, and R.id.sub_node with A
        // tapped puts C under A.
        List<NodeModel<String>> children = root(a).getChildNodes();
        assertEquals(2, children.size());
        assertEquals("B", children.get(1).getValue());
        assertEquals("C", children.get(0).getChildNodes().get(0).getValue());
    }

    @Test
    public void editSetsColourAndSize() {
        EditMapActivity a = newMap("颜色");
        click(a, R.id.edit_map_edit);
        View v = input(a);
        RecyclerView rv = v.findViewById(R.id.recyclerView);
        // The list first offers colours and position 2 is picked; the font size button then reuses
        // the same list for sizes, and position 1 maps to AppConstants.textsizes[1].
        item(rv, 2).performClick();
        v.findViewById(R.id.dialog_font_size).performClick();
        item(rv, 1).performClick();
        v.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(2, root(a).getValueColorIndex());
        assertEquals(AppConstants.textsizes[1], root(a).getValueSize());
    }

    @Test
    public void renameDeletesOldMap() {
        leave(newMap("旧名"), R.id.ok);
        EditMapActivity a = open(saved("旧名"));
        click(a, R.id.edit_map_edit);
        type(a, "新名");
        leave(a, R.id.ok);
        // A rename removes both the old map file and its old thumbnail, and writes the map under
        // the new name.
        assertFalse(new File(saved("旧名")).exists());
        assertFalse(new File(FileUtil.getThumbDir(), "旧名.png").exists());
        assertTrue(new File(saved("新名")).exists());
    }

    @Test
    public void renameOntoSavedNameKeepsOldMap() {
        // Saves one map named with my_plan and another named with main_xmind_title, then reopens
        // the first, cancels its rename prompt and saves; the my_plan file must still exist
        // afterwards.
        EditMapActivity a = newMap(RuntimeEnvironment.getApplication().getString(R.string.my_plan));
        leave(a, R.id.ok);
        leave(newMap(a.getString(R.string.main_xmind_title)), R.id.ok);
        EditMapActivity b = open(saved(a.getString(R.string.my_plan)));
        click(b, R.id.edit_map_edit);
        input(b).findViewById(R.id.dialog_cancel).performClick();
        add(b, R.id.sub_node, "子");
        leave(b, R.id.ok);
        assertTrue(new File(saved(a.getString(R.string.my_plan))).exists());
    }

    @Test
    public void cancelSavesNothing() {
        EditMapActivity a = newMap("草稿");
        // Choosing cancel on the back dialog finishes the editor without writing the map file.
        leave(a, R.id.cancel);
        assertTrue(a.isFinishing());
        assertFalse(new File(saved("草稿")).exists());
    }

    @Test
    public void settingsDialogOpens() {
        EditMapActivity a = open(null);
        click(a, R.id.edit_map_setting);
        ArrayList<View> found = new ArrayList<>();
        // The settings dialog is found by its editor_setting text anywhere in the window.
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(R.string.editor_setting), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }
}
