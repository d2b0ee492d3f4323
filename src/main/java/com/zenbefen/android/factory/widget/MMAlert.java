package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

/**
 * The app's alert dialogs: a message with ok and cancel buttons, and a list to choose from.
 */
public class MMAlert {

    /**
     * whichButton is the index of the tapped item in items.
     */
    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    /**
     * The message alert has no edit box: result is "", onCancelListener gets null, and
     * onClickPreListener (for an edit box's alert) is not called.
     */
    public interface OnDialogClick {
        void onOkListener(String result);

        void onClickPreListener(EditText editText);

        void onCancelListener(EditText editText);
    }

    /**
     * Shows the items as a list; a tap closes it and hands its index to the listener. With a
     * cancelText, a button of that text closes the list without a choice.
     */
    public static AlertDialog showAlert(Context context, String title, String[] items, String cancelText,
                                        final OnAlertSelectId listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener still lets a tap close the list.
                        if (listener != null) {
                            listener.onClick(which);
                        }
                    }
                });
        // Without cancelText the list has no button; it closes by a tap, back or an outside touch.
        if (cancelText != null) {
            // With a null listener the button just closes the list, with no callback.
            builder.setNegativeButton(cancelText, null);
        }
        return builder.show();
    }

    /**
     * Shows the message with an ok button (okText) and, when cancelText is given, a cancel button;
     * each closes the alert and tells the listener (which may be null). An alert that is not
     * cancelable closes by its buttons only. buttonColor (0: the theme's) colours the buttons' text.
     */
    public static AlertDialog showAlert(Context context, String title, String msg, String okText, String cancelText,
                                        final OnDialogClick listener, boolean cancelable, int buttonColor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOkListener("");
                        }
                    }
                });
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancelListener(null);
                    }
                }
            });
        }
        // The colours are set after show(), because getButton returns the buttons only once the
        // dialog has been created.
        AlertDialog dialog = builder.show();
        // 0 means the theme's colours, so fully transparent black (0x00000000) can't be asked for.
        if (buttonColor != 0) {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    button.setTextColor(buttonColor);
                }
            }
        }
        return dialog;
    }
}
