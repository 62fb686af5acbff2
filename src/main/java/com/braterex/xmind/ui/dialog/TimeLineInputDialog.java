/*
 * A BaseBottomDialog subclass for entering a timeline entry: text plus a date label and a time
 * label. bindView fills the labels with the current date and time, then replaces them and the text
 * with any non-empty strings given through setContentString, setDateString and setTimeString, so
 * those setters must be called before the view is bound. The date and time buttons open material
 * pickers with this dialog as the callback, and the picker results rewrite the labels. Confirm
 * rejects empty text with a toast; otherwise it hands the text, both label strings and the isEdit
 * flag to the listener and dismisses.
 */
package com.braterex.xmind.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.xmind.R;
import com.braterex.xmind.util.DateTimeUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class TimeLineInputDialog extends BaseBottomDialog implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener{

    private OnCompleteListener listener;
    /**
     * isEdit is not used by the dialog itself; it is only passed back in onComplete.
     */
    private boolean isEdit = false;
    private String contentString;
    private String dateString;
    private String timeString;

    private EditText mEditText;
    private TextView dateView;
    private TextView timeView;

    private AppCompatActivity context;


    public TimeLineInputDialog(AppCompatActivity context) {
        this.context = context;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setDateString(String str) {
        this.dateString = str;
    }

    public void setTimeString(String str) {
        this.timeString = str;
    }

    public void setContentString(String str){
        this.contentString = str;
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public float getDimAmount() {
        return 0.9f;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_time_line_input;
    }

    @Override
    public void bindView(View v) {
        mEditText = v.findViewById(R.id.edit_text);
        dateView = v.findViewById(R.id.date);
        timeView = v.findViewById(R.id.time);

        // These defaults stay only when no date or time string was supplied; the checks at the end
        // of bindView replace them otherwise.
        dateView.setText(DateTimeUtils.getCurrentDate());
        timeView.setText(DateTimeUtils.getCurrentTime());

        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Showing the keyboard is posted so it runs after the current pass, when the EditText is
        // attached and has focus; asking earlier can be ignored.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });

        v.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        v.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only length, so text made only of spaces passes this
                // check.
                if(mEditText == null || TextUtils.isEmpty(mEditText.getText().toString())) {
                    Toast.makeText(context, R.string.please_input_content,Toast.LENGTH_SHORT).show();
                    return;
                }
                String content = mEditText.getText().toString();

                if(listener != null){
                    // Date and time are read from the labels, so they hold a supplied string, the
                    // default, or the last picker result.
                    listener.onComplete(content, dateView.getText().toString(), timeView.getText().toString(),isEdit);
                }
                dismiss();
            }
        });

        v.findViewById(R.id.date_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The picker always opens at today's date, not at the date in the label.
                // Calendar.MONTH is zero-based, which matches the +1 in onDateSet.
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        TimeLineInputDialog.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(context.getSupportFragmentManager(), "Datepickerdialog");
            }
        });

        v.findViewById(R.id.time_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The final true selects 24-hour mode, so hourOfDay arrives in the range 0 to 23.
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        TimeLineInputDialog.this,
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        true
                );
                tpd.show(context.getSupportFragmentManager(), "TimePickerDialog");
            }
        });

        // 内容回显
        if(!TextUtils.isEmpty(this.contentString)){
            // Moving the selection to the end of the restored text puts the cursor after it.
            mEditText.setText(this.contentString);
            mEditText.setSelection(this.contentString.length());
        }

        // An empty or null string keeps the current-date default.
        if(!TextUtils.isEmpty(dateString)){
            dateView.setText(dateString);
        }

        if(!TextUtils.isEmpty(timeString)){
            timeView.setText(timeString);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the date as year-MM-dd. monthOfYear is zero-based, so 1 is added before padding:
     * monthOfYear 0 and dayOfMonth 5 give year + "-01-05", and monthOfYear 11 with day 25 give
     * year + "-12-25".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Log.d("TimeLineInputDialog","year:"+year);
        Log.d("TimeLineInputDialog","monthOfYear:"+monthOfYear);
        Log.d("TimeLineInputDialog","dayOfMonth:"+dayOfMonth);
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append("-");
        if((monthOfYear+1) < 10){
            sb.append("0").append(monthOfYear+1);
            sb.append("-");
        }else{
            sb.append(monthOfYear+1);
            sb.append("-");
        }

        if((dayOfMonth) < 10){
            sb.append("0").append(dayOfMonth);
        }else{
            sb.append(dayOfMonth);
        }
        dateView.setText(sb.toString());

    }

    /**
     * Builds the time as hour:mm. Only the minute is zero-padded and the seconds are ignored, so 9
     * and 5 give "9:05" and 14 and 30 give "14:30".
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Log.d("TimeLineInputDialog","hourOfDay:"+hourOfDay);
        Log.d("TimeLineInputDialog","minute:"+minute);
        StringBuffer sb = new StringBuffer();
        sb.append(hourOfDay);
        sb.append(":");
        if(minute < 10){
            sb.append("0").append(minute);
        }else{
            sb.append(minute);
        }
        timeView.setText(sb.toString());
    }

    /**
     * Receives the entered text, the date and time label strings, and the flag set with setEdit.
     */
    public interface OnCompleteListener{
        void onComplete(String content, String date, String time, boolean isEdit);
    }
}
