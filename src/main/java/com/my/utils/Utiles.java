/*
 * Static helpers whose only shared state is the log tag and the escape directory. mEscapeImage and
 * mGetEscapeFileUri both derive the path from escapeDir, so a Uri names the file a copy wrote, and
 * a caller has to copy before handing the Uri on.
 */
package com.my.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The debug log every class writes through, and small helpers for files, the network and memory.
 */
public class Utiles {

    private static final String TAG = "Utiles";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg, int value) {
        // e.g. d("count", 3) logs "count = 3".
        Log.d(TAG, msg + " = " + value);
    }

    /**
     * Copies the asset name out to a file that other apps can read: under the external storage
     * root, in "." plus the package name, where ShareUtil keeps its share image too.
     */
    public static void mEscapeImage(Context context, String name) {
        File dir = escapeDir(context);
        // mkdirs returns false when the directory already exists, so the result is ignored; a real
        // failure shows up as an IOException from FileOutputStream below.
        dir.mkdirs();
        try {
            InputStream in = context.getAssets().open(name);
            // An existing file of the same name is truncated and overwritten.
            OutputStream out = new FileOutputStream(new File(dir, name));
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            // Failures are only logged, so the caller gets no signal and the file may be missing
            // or partly written.
            d("mEscapeImage error " + name + " " + e);
        }
    }

    /** The file Uri of the copy that mEscapeImage made. */
    public static Uri mGetEscapeFileUri(Context context, String name) {
        return Uri.fromFile(new File(escapeDir(context), name));
    }

    private static File escapeDir(Context context) {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/." + context.getPackageName());
    }

    public static boolean getNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected.
        return info != null && info.isConnected();
    }

    public static void heapLogger() {
        Runtime rt = Runtime.getRuntime();
        // Each figure is integer-divided by 1024, e.g. 1535 bytes logs as 1KB.
        d("heap max=" + rt.maxMemory() / 1024 + "KB total=" + rt.totalMemory() / 1024
                + "KB free=" + rt.freeMemory() / 1024 + "KB native=" + Debug.getNativeHeapAllocatedSize() / 1024 + "KB");
    }
}
