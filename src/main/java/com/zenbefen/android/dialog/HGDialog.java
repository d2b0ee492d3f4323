package com.zenbefen.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with a title and up to two buttons, made by its Builder; a button runs its
 * listener, then closes the dialog.
 */
public class HGDialog {

    private final AlertDialog dialog;

    private HGDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void showMessageDialog() {
        dialog.show();
    }

    public static class Builder {

        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder addPositiveBtn(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder addNegativeBtn(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public HGDialog build() {
            return new HGDialog(builder.create());
        }
    }
}
