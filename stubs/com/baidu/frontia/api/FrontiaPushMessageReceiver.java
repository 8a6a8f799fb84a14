/*
 * Stand-in for the push SDK's message receiver base (the push SDK is not served by any registry).
 * It receives the broadcast action ACTION ("com.baidu.android.pushservice.action.RECEIVE") and
 * passes the extras to the callback named by the string extra "method":
 *   "bind"               -> onBind(Context, error_code, app_id, user_id, channel_id, request_id)
 *   "unbind"             -> onUnbind(error_code, request_id)
 *   "message"            -> onMessage(Context, message)
 *   "notification_click" -> onNotificationClicked(title, description, custom_content)
 *   "set_tags"           -> onSetTags(error_code, success_tags, fail_tags, request_id)
 *   "del_tags"           -> onDelTags(error_code, success_tags, fail_tags, request_id)
 *   "list_tags"          -> onListTags(error_code, tags)
 * Extras: "error_code" int; "app_id", "user_id", "channel_id", "request_id", "message", "title",
 * "description", "custom_content" strings; "success_tags", "fail_tags", "tags" string array lists.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.baidu.android.pushservice.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        String method = intent.getStringExtra("method");
        int errorCode = intent.getIntExtra("error_code", 0);
        String requestId = intent.getStringExtra("request_id");
        if ("bind".equals(method)) {
            onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                    intent.getStringExtra("channel_id"), requestId);
        } else if ("unbind".equals(method)) {
            onUnbind(errorCode, requestId);
        } else if ("message".equals(method)) {
            onMessage(context, intent.getStringExtra("message"));
        } else if ("notification_click".equals(method)) {
            onNotificationClicked(intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        } else if ("set_tags".equals(method)) {
            onSetTags(errorCode, intent.getStringArrayListExtra("success_tags"),
                    intent.getStringArrayListExtra("fail_tags"), requestId);
        } else if ("del_tags".equals(method)) {
            onDelTags(errorCode, intent.getStringArrayListExtra("success_tags"),
                    intent.getStringArrayListExtra("fail_tags"), requestId);
        } else if ("list_tags".equals(method)) {
            onListTags(errorCode, intent.getStringArrayListExtra("tags"));
        }
    }

    /** Unbind result. */
    public abstract void onUnbind(int errorCode, String requestId);

    /** Bind result. */
    public abstract void onBind(Context context, int errorCode, String appId, String userId,
            String channelId, String requestId);

    /** A pushed message. */
    public abstract void onMessage(Context context, String message);

    /** A notification was tapped. */
    public abstract void onNotificationClicked(String title, String description, String customContent);

    /** Set-tags result. */
    public abstract void onSetTags(int errorCode, List successTags, List failTags, String requestId);

    /** Delete-tags result. */
    public abstract void onDelTags(int errorCode, List successTags, List failTags, String requestId);

    /** List-tags result. */
    public abstract void onListTags(int errorCode, List tags);
}
