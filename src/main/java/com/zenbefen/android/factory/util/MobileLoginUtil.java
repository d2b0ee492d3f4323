package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;

/**
 * The signed-in member's account actions of a login screen: its submit button's state, and
 * setting or changing the password (the member API's "userInfo/m_update", which the member's
 * token in the request names), with a progress dialog and the outcome's toast.
 */
public class MobileLoginUtil {

    public interface IMobileLogin {
        void callBack(Object data);
    }

    private final Activity activity;

    private MobileLoginUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * The helper of the screen; the database and the style number are not used.
     */
    public static MobileLoginUtil getInstance(Activity activity, FinalDb fdb, int style) {
        // Each call makes a new helper; nothing is shared between screens.
        return new MobileLoginUtil(activity);
    }

    public void enableButton(Button button, boolean enable) {
        button.setEnabled(enable);
    }

    /**
     * Enables the button while every field holds text, disables it otherwise.
     */
    public void listenEditView(final Button button, final EditText... fields) {
        // One watcher serves all fields, so any change re-checks every field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean filled = true;
                for (EditText field : fields) {
                    // Whitespace counts as text.
                    filled &= field.getText().length() > 0;
                }
                enableButton(button, filled);
            }
        };
        for (EditText field : fields) {
            // The button is set only on the first edit; until then it keeps its current state.
            field.addTextChangedListener(watcher);
        }
    }

    /**
     * Gives the member a password; on success the member has one and the screen closes.
     */
    public void setPassword(String password) {
        HashMap<String, Object> form = new HashMap<>();
        form.put("password", password);
        update(form, new IMobileLogin() {
            @Override
            public void callBack(Object data) {
                // Marks that the member now has a password before the screen closes.
                Variable.IS_EXIST_PASSWORD = "1";
                activity.finish();
            }
        });
    }

    /**
     * Changes the member's details that are given (not null): nick name, avatar, sex, and the
     * password (the old one checked by the server); the callback gets the reply on success only.
     */
    public void changeUserInfo(String nickName, String avatar, String sex, String oldPassword, String newPassword,
                               IMobileLogin callback) {
        HashMap<String, Object> form = new HashMap<>();
        String[] keys = {"nick_name", "avatar", "sex", "old_password", "password"};
        String[] values = {nickName, avatar, sex, oldPassword, newPassword};
        for (int i = 0; i < keys.length; i++) {
            // A null leaves the key out of the form; an empty string is still sent.
            if (values[i] != null) {
                form.put(keys[i], values[i]);
            }
        }
        update(form, callback);
    }

    private void update(HashMap<String, Object> form, final IMobileLogin callback) {
        final ProgressDialog dialog = MMProgress.showProgressDlg(activity, null, R.string.user_pwd_setting, false, true, null);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update");
        // The dialog is dismissed on both paths before any toast.
        DataRequestUtil.getInstance(activity).post(url, response -> {
            dialog.dismiss();
            // The callback runs only for a valid reply, so it must not be null. A failed reply or
            // a network error only shows a toast.
            if (ValidateHelper.isHogeValidData(activity, response)) {
                CustomToast.showToast(activity, R.string.user_set_success, 102);
                callback.callBack(response);
            } else {
                CustomToast.showToast(activity, R.string.user_set_fail, 101);
            }
        }, error -> {
            dialog.dismiss();
            // The toast tells a failed request while connected apart from having no connection.
            CustomToast.showToast(activity, Util.isConnected() ? R.string.error_connection : R.string.no_connection, 100);
        }, form);
    }
}
