/*
 * Reply models implement both methods: the body's JSON fills the fields, and the HTTP headers
 * arrive separately.
 */
package com.ixnevex.assembly.interfaces;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A reply model that reads itself from the server's JSON.
 */
public interface IJsonParsable {
    void readFromJson(JSONObject json);

    void responseHeader(Header[] headers);
}
