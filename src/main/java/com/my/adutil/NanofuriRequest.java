/*
 * Downloads the reference on a new thread, parses every array entry into an ADJsonInfo, writes two
 * preference entries per item, then posts the whole list to the listener on the main looper. Every
 * entry is parsed before the first write, so a reference that is bad anywhere changes nothing.
 */
package com.my.adutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.my.utils.MySharedPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the ad reference off the UI thread, saves each entry where AdViewController's
 * constructor reads it (space name to space key, space key to company), and hands the list to the
 * listener on the UI thread. When the fetch or the JSON fails, the saved routing stays and the
 * listener is not called.
 */
public class NanofuriRequest {

    private static final String TAG = "ADLOG";

    public interface NanofuriRequestListener {
        void onNanofuriFinish(ArrayList<ADJsonInfo> argList);
    }

    private final MySharedPref mPref;
    private final NanofuriRequestListener mListener;

    public NanofuriRequest(Context context, NanofuriRequestListener listener) {
        mPref = new MySharedPref(context);
        mListener = listener;
        // The fetch starts inside the constructor, so each new instance requests the reference
        // once and the constructor returns before any result exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(ADinfo.getTagUrl());
            }
        }).start();
    }

    private void request(String tagUrl) {
        final ArrayList<ADJsonInfo> list = new ArrayList<ADJsonInfo>();
        try {
            // A body that is not an array, or any entry lacking one of the three string keys,
            // throws JSONException here and discards the entries already parsed.
            JSONArray array = new JSONArray(read(tagUrl));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ADJsonInfo info = new ADJsonInfo();
                info.ad_spaceName = obj.getString("ad_spaceName");
                info.ad_space_key = obj.getString("ad_space_key");
                info.ad_present = obj.getString("ad_present");
                list.add(info);
            }
        } catch (IOException | JSONException e) {
            Log.d(TAG, "NanofuriRequest failed " + e);
            return;
        }
        for (ADJsonInfo info : list) {
            // Space names and space keys share one preferences file, e.g. the entry
            // (AD_PLACE_BANNER_FOOT, foot, admob) writes AD_PLACE_BANNER_FOOT=foot and foot=admob;
            // a later entry with the same space name overwrites the earlier key.
            mPref.setPrefString(info.ad_spaceName, info.ad_space_key);
            mPref.setPrefString(info.ad_space_key, info.ad_present);
        }
        // Posted to the main looper so the listener can touch views; it gets the same list whose
        // entries are already stored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onNanofuriFinish(list);
            }
        });
    }

    private static String read(String tagUrl) throws IOException {
        InputStream in = new URL(tagUrl).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1, so the whole body is buffered before decoding and a
            // multibyte character split across two reads still decodes correctly.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
