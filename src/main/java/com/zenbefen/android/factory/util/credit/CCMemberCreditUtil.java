package com.zenbefen.android.factory.util.credit;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;

import java.util.HashMap;

/**
 * The member's credits for what they do in the app: POSTs the operation (e.g. "watch_news") on
 * a content to the member API's "credit/operation" (the request carries the member's token); the
 * listener, when given, gets the reply.
 */
public class CCMemberCreditUtil {

    /**
     * The operation with no topic: topic_id is left out of the form.
     */
    public static void creditOprationWithParam(String operation, String id, ICommonRequestListenter listener) {
        creditOprationWithParam(operation, null, id, listener);
    }

    /**
     * The operation on the content of a topic (topicId, or null for none).
     */
    public static void creditOprationWithParam(String operation, String topicId, String id, final ICommonRequestListenter listener) {
        HashMap<String, Object> form = new HashMap<>();
        form.put("operation", operation);
        // A null id is sent as "", so the form always has the key.
        form.put("id", id == null ? "" : id);
        if (topicId != null) {
            form.put("topic_id", topicId);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "credit/operation");
        // No error callback is given, so the listener only ever hears of replies.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, response -> {
            if (listener != null) {
                listener.next(response);
            }
        }, null, form);
    }
}
