/*
 * Wraps one counter, a JSON array of counters or a counter array into a single UploadTask and
 * hands it to AsyncExecutor, so callers return before any upload runs.
 */
package com.gui.vo.ut.upload;

import com.gui.vo.ut.executor.AsyncExecutor;
import com.gui.vo.ut.model.Counters;
import com.gui.vo.ut.model.JsonModelList;

import org.json.JSONArray;

public class EventUploader {
    public static void upload(Counters counters) {
        upload(new Counters[] { counters });
    }

    public static void upload(JSONArray jsonArray) {
        JsonModelList list = new JsonModelList(Counters.class);
        list.fromJsonArray(jsonArray);
        upload((Counters[]) list.toArray());
    }

    public static void upload(Counters[] counters){
        final UploadTask job = new UploadTask(counters);
        AsyncExecutor.execute(job);
    }
}
