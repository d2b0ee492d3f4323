package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A member as the member API answers it (userInfo/m_register, m_login ...): id, sign-in name
 * and the token that the member's requests carry.
 */
public class UserBean implements Serializable {

    private String member_id;
    private String member_name;
    /**
     * The only field with a setter. The token can be replaced while id and name stay as the server
     * sent them.
     */
    private String access_token;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
