/*
 * Shows a centered consent dialog that cannot be cancelled, with a message holding two coloured,
 * tappable markers. Each marker opens HtmlActivity with a different "from" extra. Confirming
 * stores a "privacy" flag of true through SharedPreferencesUtil, closes the dialog and then calls
 * the optional OnConfirmClickListener. Declining only shows a toast, so the user stays on the
 * dialog until they confirm. The listener is read when confirm is tapped, so
 * setConfirmClickListener only has to be called before that tap.
 */
package com.braterex.xmind.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braterex.xmind.R;
import com.braterex.xmind.ui.HtmlActivity;
import com.braterex.xmind.util.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class PrivacyDialog {

    private static final String privacyText = "欢迎使用思维导图大师！思维导图大师非常重视您的隐私和个人信息保护。在使用思维导图大师前，请认真阅读<<用户协议>>和<<隐私政策>>，您同意之后方可使用。";
    private String text;
    private Activity context;
    private OnConfirmClickListener listener;
    private String user = "<<用户协议>>";
    private String pri = "<<隐私政策>>";

    public PrivacyDialog(Activity context) {
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void showDialog() {
        // setCancelable(false) stops the dialog from closing any other way, so the confirm button
        // is the only path that calls dismiss.
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_privacy))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                    }
                })
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setExpanded(false)
                .create();
        dialog.show();
        // The views are looked up on the dialog after show(), because they come from the
        // R.layout.dialog_privacy content holder.
        TextView privacyTextView = (TextView) dialog.findViewById(R.id.privacy_content);

// 设置部分文字点击事件
        SpannableString spannableString = new SpannableString(privacyText);
        UserClickableSpan userSpan = new UserClickableSpan();

        // user and pri must appear verbatim in the static message, or indexOf returns -1 and
        // setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), privacyText.indexOf(user),
                privacyText.indexOf(user)+user.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each marker gets two spans over the same range, indexOf(marker) up to indexOf(marker) +
        // marker.length(). For the 8-character user marker starting at index i, both cover i to
        // i+8. The differing INCLUSIVE flags only matter when text is inserted at a span edge, and
        // a SpannableString's text never changes.
        spannableString.setSpan(userSpan,privacyText.indexOf(user),
                privacyText.indexOf(user)+user.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Built the same way as the user marker, but its click opens the page tagged "from_pri".
        PrivacyClickableSpan privacySpan = new PrivacyClickableSpan();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), privacyText.indexOf(pri),
                privacyText.indexOf(pri)+pri.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan,privacyText.indexOf(pri),
                privacyText.indexOf(pri)+pri.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick, so
        // both markers would only be coloured and not clickable.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置ClickableSpan 点击后的颜色
        privacyTextView.setHighlightColor(context.getResources().getColor(R.color.colorPrimary));
        // The text is set after the movement method and highlight colour, so every span is already
        // in place when it is shown.
        privacyTextView.setText(spannableString);

        dialog.findViewById(R.id.privacy_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil util = new SharedPreferencesUtil(context);
                // Acceptance is saved under the key "privacy" before the dialog closes, and the
                // listener, if any, runs last.
                util.put("privacy",true);
                dialog.dismiss();
                if(listener != null){
                    listener.confirm();
                }
            }
        });

        dialog.findViewById(R.id.privacy_not_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here and cannot be cancelled, so it stays open after
                // the toast.
                Toast.makeText(context,"不同意协议将无法使用app",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setConfirmClickListener(OnConfirmClickListener listener){
        this.listener = listener;
    }

    /**
     * Called once the user confirms, after the flag is saved and the dialog is dismissed.
     */
    public interface OnConfirmClickListener{
        void confirm();
    }

    /**
     * updateDrawState does not call super, so ClickableSpan's default link colour and underline
     * are not applied. The blue comes only from the ForegroundColorSpan added next to this span.
     */
    private class PrivacyClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // 去掉链接下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // 跳转处理
            Intent intent = new Intent(context, HtmlActivity.class);
            // This extra is the only thing that sets this span apart from UserClickableSpan.
            intent.putExtra("from","from_pri");
            context.startActivity(intent);
        }
    }

    /**
     * Attached to the user marker. Opens HtmlActivity with "from" set to "from_user"; drawing
     * works as in PrivacyClickableSpan.
     */
    private class UserClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // 去掉链接下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // 跳转处理
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("from","from_user");
            context.startActivity(intent);
        }
    }
}
