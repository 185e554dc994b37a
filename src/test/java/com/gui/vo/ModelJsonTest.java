package com.gui.vo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gui.vo.ut.json.JsonParsable;
import com.gui.vo.ut.model.AppInfo;
import com.gui.vo.ut.model.ContactInfo;
import com.gui.vo.ut.model.Counters;
import com.gui.vo.ut.model.ErrorInfo;
import com.gui.vo.ut.model.JsonModelList;
import com.gui.vo.ut.model.UserConfig;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The app wall's models as the ad server reads and writes them. */
public class ModelJsonTest {

    @Test
    public void modelsComeBackFromTheirJsonWithADistinctKeyForEachField() throws Exception {
        AppInfo app = new AppInfo();
        // One JSON key per field, a to u.
        app.parseJson(new JSONObject("{\"a\":\"body\",\"b\":\"url\",\"c\":1,\"d\":\"name\",\"e\":101,\"f\":\"pkg\","
                + "\"g\":\"title\",\"h\":\"type\",\"i\":24,\"j\":\"1.0\",\"k\":\"icon\",\"l\":\"s1;s2\",\"m\":\"perm\","
                + "\"n\":2,\"o\":\"provider\",\"p\":\"time\",\"q\":\"zh\",\"r\":\"9\",\"s\":\"comments\",\"t\":13,\"u\":3}"));
        assertEquals("name", app.apkName);
        assertEquals("pkg", app.apkPackage);
        assertEquals(101, app.advertId);
        assertEquals("s1;s2", app.captureUrls);
        assertEquals("comments", app.commentUrl);
        assertEquals(13, app.allAppCount);
        assertEquals(3, app.adType);
        // All 21 fields, a to u, are written back.
        assertEquals(21, app.toJsonObject().length());
        // Reading its own JSON and writing it again gives the same text.
        assertEquals(app.toJsonObject().toString(), ((AppInfo) new AppInfo().parseJson(app.toJsonObject())).toJsonObject().toString());

        UserConfig config = new UserConfig();
        config.label = "label";
        config.offset = 10;
        config.category = 2;
        UserConfig config2 = (UserConfig) new UserConfig().parseJson(config.toJsonObject());
        assertEquals("label/10/2", config2.label + "/" + config2.offset + "/" + config2.category);

        Counters counters = new Counters();
        counters.advertId = 102;
        counters.event = 1;
        counters.adType = 3;
        // Keys a, b and c hold advertId, event and adType, in that order.
        assertEquals("{\"a\":102,\"b\":1,\"c\":3}", counters.toJsonObject().toString());
        Counters counters2 = (Counters) new Counters().parseJson(counters.toJsonObject());
        assertArrayEquals(new int[] {102, 1, 3}, new int[] {counters2.advertId, counters2.event, counters2.adType});

        ErrorInfo error = new ErrorInfo();
        error.parseJson(new JSONObject("{\"a\":7,\"b\":\"busy\"}"));
        assertEquals(7, error.code);
        assertEquals("busy", error.message);
        assertEquals("{\"a\":7,\"b\":\"busy\"}", error.toJsonObject().toString());

        Set<String> names = Stream.of(new AppInfo(), new UserConfig(), new ContactInfo(), new Counters(), new ErrorInfo())
                .map(JsonParsable::getTypeName).collect(Collectors.toSet());
        // 5 models give 5 different type names.
        assertEquals(5, names.size());
    }

    @Test
    public void modelListReadsAnArrayAndWritesItBack() throws Exception {
        JSONArray array = new JSONArray("[{\"e\":101,\"d\":\"记事本\"},{\"e\":102,\"d\":\"计算器\"}]");
        JsonModelList list = new JsonModelList(AppInfo.class);
        assertEquals(new AppInfo().getTypeName(), list.getTypeName());
        list.fromJsonArray(array);
        AppInfo[] apps = (AppInfo[]) list.toArray();
        assertEquals(2, apps.length);
        assertEquals("计算器", apps[1].apkName);
        assertEquals(102, ((JSONArray) list.toJsonValue()).getJSONObject(1).getInt("e"));

        list.fromJsonArray(new JSONArray());
        // An empty array leaves toArray null, not an empty array.
        assertNull(list.toArray());
        assertEquals(1, new JsonModelList(List.of(new Counters())).toArray().length); // built from a list, as uploads are
    }
}
