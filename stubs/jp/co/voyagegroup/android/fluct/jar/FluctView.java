/*
 * Stand-in for the fluct SDK's banner: a plain view.
 */
package jp.co.voyagegroup.android.fluct.jar;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class FluctView extends View {

    public FluctView(Context context) {
        super(context);
    }

    public FluctView(Context context, String mediaId) {
        super(context);
    }

    public void destroy() {
        Log.i("fluct", "banner destroy");
    }
}
