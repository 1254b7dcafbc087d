/*
 * Wraps each object of a JSON array as a programme whose fields are read from the kept object only
 * when asked for.
 */
package com.zenbefen.android.factory.helpmodule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A radio programme of the help list: its title, day (month and date, unpadded) and audio. */
public class HelpRadioBean {

    private final JSONObject o;

    private HelpRadioBean(JSONObject o) {
        this.o = o;
    }

    /**
     * Throws if the text is not a JSON array or an element is not an object, so a bad answer gives
     * no partial list.
     */
    public static ArrayList<HelpRadioBean> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        ArrayList<HelpRadioBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new HelpRadioBean(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * optString gives an empty string, not null, for a missing key.
     */
    public String getProgramTitle() { return o.optString("title"); }
    public String getMonth() { return o.optString("month"); }
    public String getDate() { return o.optString("date"); }
    public String getPlayUrl() { return o.optString("url"); }
}
