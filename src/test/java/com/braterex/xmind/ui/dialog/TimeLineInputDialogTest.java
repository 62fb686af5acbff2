/*
 * Drives the timeline input dialog, hosted by a settings activity. show() sets the preset text and
 * date, shows the dialog, and stores whatever the completion listener receives into got. The tests
 * then confirm the dialog and check the captured strings, the default date and time fields, and
 * the toast shown for empty text.
 */
package com.braterex.xmind.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.braterex.xmind.R;
import com.braterex.xmind.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeLineInputDialogTest {

    /**
     * The listener fills this with content, date and time in that order; it stays all null when
     * confirm is refused.
     */
    private final String[] got = new String[3];

    /**
     * Any activity with a support fragment manager can host the dialog; passing null content or
     * date leaves the dialog to fill in its own defaults.
     */
    private TimeLineInputDialog show(String content, String date) {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TimeLineInputDialog d = new TimeLineInputDialog(a);
        d.setContentString(content);
        d.setDateString(date);
        d.setListener(new TimeLineInputDialog.OnCompleteListener() {
            @Override
            public void onComplete(String c, String date, String time, boolean isEdit) {
                got[0] = c;
                got[1] = date;
                got[2] = time;
            }
        });
        d.show(a.getSupportFragmentManager(), "t");
        // Runs the pending fragment transaction so that getDialog() returns the shown dialog
        // before the test touches its views.
        ShadowLooper.idleMainLooper();
        return d;
    }

    @Test
    public void handsTextPrefilledDateAndPickedTime() {
        TimeLineInputDialog d = show("开会", "2024-01-02");
        // Calls the time-picker callback directly with a null picker: hour 9 and minute 5 are
        // expected back as "9:05", with the minute zero-padded and the hour not.
        d.onTimeSet(null, 9, 5, 0);
        d.getDialog().findViewById(R.id.dialog_confirm).performClick();
        assertArrayEquals(new String[]{"开会", "2024-01-02", "9:05"}, got);
    }

    @Test
    public void emptyTextGivesToastAndDefaultsToNow() {
        Dialog dialog = show(null, null).getDialog();
        // With no date given, the date field must hold a yyyy-MM-dd value; the time pattern below
        // accepts 0:00 through 23:59 with an unpadded hour.
        assertTrue(((TextView) dialog.findViewById(R.id.date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(((TextView) dialog.findViewById(R.id.time)).getText().toString().matches("(1?\\d|2[0-3]):[0-5]\\d"));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(dialog.getContext().getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        // Empty text must not reach the listener, and the dialog must stay open.
        assertNull(got[0]);
        assertTrue(dialog.isShowing());
    }
}
