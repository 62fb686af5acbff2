/*
 * Checks that a node view takes its background from the MIND_STYLE preference when setTreeNode is
 * called. For each style from 1 to 4 it stores the style, builds a node view with 1 as its second
 * argument and compares the background's source resource.
 */
package com.braterex.xmind.view;

import android.app.Activity;

import com.braterex.xmind.R;
import com.braterex.xmind.model.NodeModel;
import com.braterex.xmind.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NodeViewTest {

    @Test
    public void backgroundFollowsMindStyle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // expected[i] is the resource for style i + 1; style 3, for example, maps to a mipmap
        // rather than a drawable.
        int[] expected = {R.drawable.node_view_bg_two, R.drawable.node_view_bg_two_10,
                R.mipmap.icon_line_two, R.drawable.node_view_bg_two_recg};
        for (int style = 1; style <= 4; style++) {
            // Written before the view is built, so each pass sees its own style.
            new SharedPreferencesUtil(activity).put(SharedPreferencesUtil.MIND_STYLE, style);
            NodeView view = new NodeView(activity, 1);
            view.setTreeNode(new NodeModel<>("节点"));
            assertEquals(expected[style - 1], shadowOf(view.getBackground()).getCreatedFromResId());
        }
    }
}
