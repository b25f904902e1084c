/*
 * Builds a Dialog whose vertical content view holds a title, a message and a button bar aligned to
 * the end. The constructor creates all the views, setMessage and addButton fill them and return
 * the builder for chaining, and build hands back the same dialog.
 */
package app.vpn.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a plain dialog: a title, a message and a row of buttons, the positive one last.
 */
public class AlertDialogBuilder {

    public final Dialog dialog;
    public final TextView titleView;
    public final TextView messageView;
    public final LinearLayout buttonBar;

    public AlertDialogBuilder(Context context) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // These paddings are in pixels, not dp.
        root.setPadding(48, 48, 48, 24);
        titleView = new TextView(context);
        messageView = new TextView(context);
        buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttonBar);
        dialog.setContentView(root);
    }

    public AlertDialogBuilder setMessage(int textRes) {
        messageView.setText(textRes);
        return this;
    }

    /**
     * which is a DialogInterface.BUTTON_* value; dismiss closes the dialog before listener runs.
     */
    public AlertDialogBuilder addButton(int which, int textRes, final boolean dismiss, final View.OnClickListener listener) {
        Button button = new Button(dialog.getContext());
        button.setText(textRes);
        // With dismiss false the dialog stays open after the click. The listener may be null, and
        // then the click only dismisses or does nothing.
        button.setOnClickListener(v -> {
            if (dismiss) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onClick(v);
            }
        });
        // A positive button is appended at the end and any other is inserted at index 0. For
        // example, adding negative, then positive, then neutral gives the order neutral, negative,
        // positive.
        buttonBar.addView(button, which == DialogInterface.BUTTON_POSITIVE ? buttonBar.getChildCount() : 0);
        return this;
    }

    public Dialog build() {
        return dialog;
    }
}
