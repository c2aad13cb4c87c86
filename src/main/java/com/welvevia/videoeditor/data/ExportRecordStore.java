package com.welvevia.videoeditor.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvevia.videoeditor.common.Logger;
import com.welvevia.videoeditor.media.MediaProbe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files the app exported (time of export and path), newest first, kept in the app's private
 * preferences so that Studio lists them after a restart.
 */
public class ExportRecordStore {
    private static final String PREFERENCES = "export_records";
    private static final String KEY = "records";

    private final SharedPreferences preferences;

    private ExportRecordStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static ExportRecordStore from(Context context) {
        return new ExportRecordStore(context);
    }

    /**
     * Records the probe's file; an older record of the same path is replaced.
     */
    public void add(MediaProbe probe) {
        JSONArray records = read();
        JSONArray updated = new JSONArray();
        try {
            updated.put(new JSONObject().put("time", probe.getTime()).put("path", probe.getPath()));
            for (int i = 0; i < records.length(); i++) {
                if (!probe.getPath().equals(records.getJSONObject(i).getString("path"))) {
                    updated.put(records.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            Logger.error("ExportRecordStore add: " + e);
            return;
        }
        write(updated);
    }

    /**
     * Drops the record of the probe's file and deletes the file.
     */
    public void remove(MediaProbe probe) {
        write(without(read(), probe.getPath()));
        new File(probe.getPath()).delete();
    }

    /**
     * A probe for each recorded file, newest first. Records of files that are gone or can't be
     * read any more are dropped from the store.
     */
    public List<MediaProbe> getAll() {
        List<MediaProbe> probes = new ArrayList<>();
        JSONArray records = read();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            String path = record == null ? null : record.optString("path", null);
            if (path == null || !new File(path).isFile()) {
                continue;
            }
            try {
                probes.add(new MediaProbe(record.optLong("time"), path));
                kept.put(record);
            } catch (Exception e) {
                Logger.warn("Can't read exported file " + path);
            }
        }
        if (kept.length() != records.length()) {
            write(kept);
        }
        return probes;
    }

    private JSONArray read() {
        try {
            return new JSONArray(preferences.getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void write(JSONArray records) {
        preferences.edit().putString(KEY, records.toString()).commit();
    }

    private static JSONArray without(JSONArray records, String path) {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record != null && !path.equals(record.optString("path"))) {
                kept.put(record);
            }
        }
        return kept;
    }
}
