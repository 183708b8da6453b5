/*
 * Holds a result code, a JSON data object and a message as public fields.
 */
package com.drarotia.sdk.bean;

import org.json.JSONObject;

public final class RoleInfoResponse {
    public int code;
    public JSONObject data;
    public String message;
}
