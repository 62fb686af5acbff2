/*
 * Exercises the tree view inside its touch-handling parent with native graphics. setUp shows a
 * one-node tree, and the tests add nodes through tapped focus. They check child order, rightward
 * non-overlapping layout and that a connecting line is painted. Other tests check that a value
 * change shows its colour and size, that a one-finger drag on a node pans the tree, and that a
 * two-finger spread scales it.
 */
package com.braterex.xmind.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.braterex.xmind.AppConstants;
import com.braterex.xmind.model.NodeModel;
import com.braterex.xmind.model.TreeModel;
import com.braterex.xmind.util.DensityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TreeViewTest {

    private Activity activity;
    private TreeViewPartent parent;
    private TreeView tree;
    /**
     * JUnit creates a new instance for each test, so every test starts from a fresh root with no
     * children.
     */
    private NodeModel<String> root = new NodeModel<>("根");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new TreeViewPartent(activity);
        tree = new TreeView(activity);
        parent.addView(tree);
        // The parent both contains the tree and holds a reference to it; the tests send all
        // touches through the parent.
        parent.setmTreeView(tree);
        activity.setContentView(parent);
        tree.setTreeModel(new TreeModel<>(root));
        // Runs queued layout work so node views have positions before a test reads them.
        idle();
    }

    @Test
    public void nodesAreLaidOutRightAndBelowWithLines() {
        NodeModel<String> a = new NodeModel<>("甲"), b = new NodeModel<>("乙");
        NodeModel<String> c = new NodeModel<>("丙"), a1 = new NodeModel<>("丁");
        tree.addSubNode(a);
        tree.addSubNode(b);
        idle();
        // Tapping a focuses and selects it, moving focus off the root; the following addNode then
        // places c right after a, and addSubNode makes a1 a child of a.
        tap(view(a));
        assertTrue(a.isFocus() && view(a).isSelected());
        assertFalse(root.isFocus() || view(root).isSelected());
        tree.addNode(c);
        tree.addSubNode(a1);
        idle();
        assertEquals(Arrays.asList(a, c, b), root.getChildNodes());
        assertEquals(a, a1.getParentNode());

        NodeView r = view(root), va = view(a), vb = view(b), vc = view(c);
        for (NodeView v : new NodeView[]{va, vb, vc}) {
            // Children must lie right of their parent, and siblings must stack top to bottom in
            // model order with no overlap.
            assertTrue(v.getLeft() > r.getRight());
        }
        assertTrue(view(a1).getLeft() > va.getRight());
        assertTrue(va.getBottom() <= vc.getTop() && vc.getBottom() <= vb.getTop());
        // Compares every pair of child views, nodes included, for overlapping bounds.
        for (int i = 0; i < tree.getChildCount(); i++) {
            for (int j = i + 1; j < tree.getChildCount(); j++) {
                assertFalse(Rect.intersects(rect(tree.getChildAt(i)), rect(tree.getChildAt(j))));
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(tree.getWidth(), tree.getHeight(), Bitmap.Config.ARGB_8888);
        tree.draw(new Canvas(bitmap));
        // This point lies halfway between the root's right edge and b's left edge, at the mean of
        // their vertical centres, where the line to b should pass; the tree's bottom row at the
        // same x must stay transparent.
        int x = (r.getRight() + vb.getLeft()) / 2;
        int y = (r.getTop() + r.getBottom() + vb.getTop() + vb.getBottom()) / 4;
        assertNotEquals(0, Color.alpha(bitmap.getPixel(x, y)));
        assertEquals(0, Color.alpha(bitmap.getPixel(x, tree.getHeight() - 1)));
    }

    @Test
    public void changedNodeShowsColourAndSize() {
        NodeModel<String> value = new NodeModel<>("新标题");
        value.setValueColorIndex(1);
        value.setValueSize(28);
        // The new text, colour index 1 and size 28 must reach the root's view; colour 1 maps to
        // fontDialogColors[1], and 28 sp is converted to pixels and compared within 1 px.
        tree.changeNodeValue(root, value);
        NodeView r = view(root);
        assertEquals("新标题", r.getText().toString());
        assertEquals(activity.getResources().getColor(AppConstants.fontDialogColors[1]), r.getCurrentTextColor());
        assertEquals(DensityUtils.sp2px(activity, 28), r.getTextSize(), 1);
        // The changed node stays selected.
        assertTrue(r.isSelected());
    }

    @Test
    public void dragOnNodeMovesAndPinchScalesTree() {
        NodeView r = view(root);
        float x = r.getLeft() + 5, y = r.getTop() + 5;
        // A drag that starts on a node pans the whole tree by the finger's total movement; two
        // moves summing to (40, 20) give translation 40 and 20.
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 20, y + 10));
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x + 40, y + 20));
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x + 40, y + 20));
        assertEquals(40, tree.getTranslationX(), 0.01);
        assertEquals(20, tree.getTranslationY(), 0.01);

        // Pinch events go straight to the parent's onTouchEvent: the fingers start at x = 100 and
        // x = 200, 100 px apart. Moving the second finger to 300 makes the gap 200, so the scale
        // becomes 200 / 100 = 2.
        parent.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 300));
        // Pointer index 1 is shifted into the action bits so the event reports the second finger
        // going down.
        parent.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300));
        parent.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 300, 300, 300));
        assertEquals(2, tree.getScaleX(), 0.01);
        assertEquals(2, tree.getScaleY(), 0.01);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NodeView view(NodeModel<String> node) {
        return tree.findNodeViewFromNodeModel(node);
    }

    private static Rect rect(android.view.View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    private void tap(NodeView v) {
        // Taps the centre of the node view, taken from its bounds inside the tree.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
    }

    /**
     * Builds a touchscreen event from x, y pairs with one finger per pair and ids 0 to n - 1; four
     * floats give two pointers. Down time and event time are both now.
     */
    private static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
