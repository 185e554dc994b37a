package com.gui.vo.ut.api;

import android.content.Context;

import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.gui.vo.ut.download.MetaDataReader;
import com.gui.vo.ut.json.JsonParsable;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.ContactInfo;
import com.gui.vo.ut.model.Counters;
import com.gui.vo.ut.model.DeviceInfo;
import com.gui.vo.ut.model.ErrorInfo;
import com.gui.vo.ut.model.JsonModelList;
import com.gui.vo.ut.model.UserConfig;
import com.gui.vo.ut.strings2.HttpClientFactory;

/**
 * The ad server's API: each request is a JSON object keyed by the type names of the models it
 * carries (always the device), and so is each answer.
 */
public class ApiClient {
    private static ApiClient instance;
    private Context context;

    /**
     * Keeps the application context, since this instance lives as long as the process.
     */
    private ApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    // a page of the app wall: label, offset and category
    public AppInfo[] loadApps(UserConfig config) {
        return (AppInfo[]) request("ut/apps", config, AppInfo.class);
    }

    // apps recommended beside the ids listed in contact.appIds
    public AppInfo[] getTaskList(ContactInfo contact) {
        return (AppInfo[]) request("ut/tasks", contact, AppInfo.class);
    }

    /**
     * Null when the post failed or the answer has no error object under its type name. Otherwise
     * it returns the server's error info.
     */
    public ErrorInfo uploadCounters(Counters[] counters) {
        ErrorInfo error = new ErrorInfo();
        JSONObject answer = post(context, "ut/counters", body(new JsonModelList(Arrays.asList(counters))));
        if (answer == null || answer.isNull(error.getTypeName())) {
            return null;
        }
        error.parseJson(answer.optJSONObject(error.getTypeName()));
        return error;
    }

    /**
     * Each request body is the device under its type name beside the item under its own. A failing
     * put is swallowed, so the body can lack either one.
     */
    private JSONObject body(JsonParsable item) {
        JSONObject o = new JSONObject();
        try {
            DeviceInfo device = new DeviceInfo(context);
            o.put(device.getTypeName(), device.toJsonValue());
            o.put(item.getTypeName(), item.toJsonValue());
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * Null when the post failed or the answer has no array under the list's type name.
     */
    private JsonParsable[] request(String path, JsonParsable item, Class type) {
        JSONObject answer = post(context, path, body(item));
        JsonModelList list = new JsonModelList(type);
        JSONArray array = answer == null ? null : answer.optJSONArray(list.getTypeName());
        if (array == null) {
            return null;
        }
        list.fromJsonArray(array);
        return list.toArray();
    }

    /**
     * POSTs a JSON object to a path of the ad server; its JSON answer, or null on any failure.
     */
    public static JSONObject post(Context context, String path, JSONObject body) {
        // A new client is made for every call and shut down in finally, so no connection outlives
        // its request.
        HttpClient client = HttpClientFactory.createClient(context);
        try {
            // The path is appended with no slash, so the server base must end in one.
            HttpPost post = new HttpPost(MetaDataReader.getServer(context) + path);
            post.setEntity(new StringEntity(body.toString(), "utf-8"));
            post.setHeader("Content-Type", "application/json");
            HttpResponse response = client.execute(post);
            // Any status but 200 counts as failure, including the other 2xx codes.
            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            return new JSONObject(EntityUtils.toString(response.getEntity(), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
