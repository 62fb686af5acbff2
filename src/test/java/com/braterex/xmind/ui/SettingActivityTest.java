/*
 * Checks that the style and colour picked in the settings screen are kept and shape nodes made
 * afterwards. It clicks a style radio button and a colour grid cell, then builds a fresh node
 * view. Finally it starts a second settings activity to see the same choices restored.
 */
package com.braterex.xmind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braterex.xmind.R;
import com.braterex.xmind.model.NodeModel;
import com.braterex.xmind.view.NodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void chosenStyleAndColourReachNewNodes() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.setting_style_four).performClick();
        GridView grid = a.findViewById(R.id.setting_color_grid);
        // performItemClick needs a view, so getView(3, null, grid) builds the cell for position 3,
        // and 3 is passed as both position and id.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);

        NodeView node = new NodeView(a, 0);
        node.setTreeNode(new NodeModel<>("主题"));
        // After the fourth style is chosen, a node view built with 0 as its second argument is
        // expected to get the "one_recg" background.
        assertEquals(R.drawable.node_view_bg_one_recg, Shadows.shadowOf(node.getBackground()).getCreatedFromResId());
        int green = a.getResources().getColor(R.color.text_green);
        assertEquals(green, node.getCurrentTextColor());

        // This second activity must read back the stored choices, so its radio button is checked
        // and its preview text shows the picked colour.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.setting_style_four)).isChecked());
        assertEquals(green, ((TextView) again.findViewById(R.id.setting_color_preview)).getCurrentTextColor());
    }
}
