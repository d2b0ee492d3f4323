/*
 * Share-panel entry for deleting content that asks for confirmation in an HGDialog instead of
 * acting at once. Only the positive button posts the delete event. Either button closes the share
 * activity, so send returns while the dialog is still showing.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zenbefen.android.dialog.HGDialog;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class Delete extends IShare {

    public Delete(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return mActivity.getResources().getString(R.string.app_delete);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_DELETE);
    }

    @Override
    public void send(final Bundle params) {
        // The dialog is built non-cancelable, so closing the share activity is left to the two
        // button handlers rather than to this method.
        new HGDialog.Builder(mActivity).setCancelable(false).setTitle(mActivity.getResources().getString(R.string.app_tip)).setMessage(mActivity.getResources().getString(R.string.delete_confirm)).addPositiveBtn(mActivity.getResources().getString(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posts under the bundle's sign value before closing, so the receiver registered
                // for that sign gets the delete request.
                EventUtil.getInstance().post(params.getString("sign"), "contribute6_delete", "");
                finishActivity();
            }
        }).addNegativeBtn(mActivity.getResources().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishActivity();
            }
        }).build().showMessageDialog();
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
