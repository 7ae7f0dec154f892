/*
 * Stand-in for the nend SDK's icon view: a plain view.
 */
package net.nend.android;

import android.content.Context;
import android.view.View;

public class NendAdIconView extends View {

    public NendAdIconView(Context context) {
        super(context);
    }
}
