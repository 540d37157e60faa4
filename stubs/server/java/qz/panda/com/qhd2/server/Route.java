// Backend stand-in: one route of the stand-in server (stands in for one backend path such as JsonXin/login).
package qz.panda.com.qhd2.server;

import com.google.gson.JsonObject;

import java.util.Map;

interface Route {
    /** p holds the query, form, multipart and JSON body parameters (a nested JSON value as its text); a file part holds its upload URL. */
    JsonObject handle(Map<String, String> p);
}
