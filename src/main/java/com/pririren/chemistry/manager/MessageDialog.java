/*
 * A modal dialog with a title, a message and up to two text buttons, built from the dialog_message
 * layout and filled in through chained setters that each return the dialog. Buttons stay hidden
 * until their text is set. Clicks go to a DialogListener, which decides whether to dismiss. The
 * back key and outside taps cannot close the dialog.
 */
package com.pririren.chemistry.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pririren.chemistry.R;

public class MessageDialog extends Dialog {

    private TextView titleView, messageView, confirmButton, cancelButton;
    public DialogListener listener;

    public MessageDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.txtTitle);
        messageView = findViewById(R.id.txtMessage);
        confirmButton = findViewById(R.id.txtConfirm);
        cancelButton = findViewById(R.id.txtCancel);

        // Both buttons start hidden. Only setConfirmText or setCancelText makes one visible, and
        // nothing hides it again, so a reused dialog keeps any button shown by an earlier setup.
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        confirmButton.setOnClickListener(this::onConfirmClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * A click does not dismiss the dialog by itself, and with no listener set it does nothing.
     */
    private void onConfirmClicked(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Sets the text of the layout's title view, not the window title, which initViews removes.
     */
    public MessageDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public MessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog setConfirmText(String text) {
        confirmButton.setText(text);
        confirmButton.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
