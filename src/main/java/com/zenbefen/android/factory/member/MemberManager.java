package com.zenbefen.android.factory.member;

import android.content.Context;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The signed-in member of the app.
 */
public class MemberManager {

    /**
     * Makes the member the signed-in one: its token and id go with every request from now on
     * (DataRequestUtil's common params), and LoginUtil counts it as signed in.
     */
    public static void onUserInfoUpdate(Context context, UserBean userBean) {
        // Null fields become empty strings, so a member with no token counts as signed out.
        Variable.SETTING_USER_TOKEN = userBean.getAccess_token() == null ? "" : userBean.getAccess_token();
        Variable.SETTING_USER_ID = userBean.getMember_id() == null ? "" : userBean.getMember_id();
    }
}
