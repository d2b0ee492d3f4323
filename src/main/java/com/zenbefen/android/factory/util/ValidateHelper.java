package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Tells the server's data from its error replies. An error reply is empty, or a JSON object whose
 * "error_code" is set to other than 0 or 200, or whose "ErrorCode" is set to other than 0 or
 * false. Data is handed on as it came.
 */
public class ValidateHelper {

    /**
     * The reply when it is data; "" when it is an error reply.
     */
    public static String getXXValidData(Context context, String response) {
        return isErrorReply(response) ? "" : response;
    }

    /**
     * Only an empty reply or a JSON object with a set code is an error. Text that is no object
     * ("[...]", plain text) or does not parse counts as data. {"error_code":"200"} is data;
     * {"error_code":404} and {"ErrorCode":true} are errors.
     */
    private static boolean isErrorReply(String response) {
        if (TextUtils.isEmpty(response)) {
            return true;
        }
        String text = response.trim();
        if (!text.startsWith("{")) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(text);
            // A missing key defaults to "0", so a reply without it is data. optString turns
            // numbers and booleans into their text.
            String errorCode = json.optString("error_code", "0");
            String errorFlag = json.optString("ErrorCode", "0");
            return !(errorCode.isEmpty() || errorCode.equals("0") || errorCode.equals("200"))
                    || !(errorFlag.isEmpty() || errorFlag.equals("0") || errorFlag.equals("false"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the reply holds data: not an error reply, and none of the empty ones ("[]", "{}",
     * "null", "\"\"").
     */
    public static boolean isValidData(Context context, String response) {
        if (TextUtils.isEmpty(getXXValidData(context, response))) {
            return false;
        }
        String text = response.trim();
        // Checks the trimmed reply, and "NULL" in any case counts as empty.
        return !(text.equals("[]") || text.equals("{}") || text.equalsIgnoreCase("null") || text.equals("\"\""));
    }

    /**
     * Whether the reply is data (not an error reply).
     */
    public static boolean isHogeValidData(Context context, String response) {
        return !isErrorReply(response);
    }

    /**
     * Whether the reply holds anything: not empty, "[]", "{}" or "null" (error replies pass, their
     * callers read the message). The flag (false at every caller) is not used.
     */
    public static boolean isValidData(Context context, String response, boolean showTip) {
        // Unlike the two-argument isValidData, "\"\"" passes here, and only lower-case "null" is
        // empty.
        String text = response == null ? "" : response.trim();
        return !(text.isEmpty() || text.equals("[]") || text.equals("{}") || text.equals("null"));
    }

    /**
     * Whether the reply holds data: isValidData, and no error reply. The flag (false at every
     * caller) is not used.
     */
    public static boolean isHogeValidData(Context context, String response, boolean showTip) {
        return isValidData(context, response, showTip) && !isErrorReply(response);
    }

    /**
     * The "data" of a reply that is no error reply (the whole reply when it has no "data"); ""
     * for an error reply.
     */
    public static String getValidDataStyle2(Context context, String response) {
        if (isErrorReply(response)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(response.trim());
            // A "data" object or array comes back as its JSON text; a JSON null "data" comes back
            // as "null".
            return json.has("data") ? json.optString("data") : response;
        } catch (Exception e) {
            return response;
        }
    }
}
