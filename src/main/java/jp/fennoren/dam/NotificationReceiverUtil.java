/*
 * Turns a scheduled broadcast into a status bar notification that reopens MainAct. onReceive acts
 * only on intents whose action equals NotificationUtil.INTENT_ACT. It passes their exMessage extra
 * to setNotify, which builds the notification with the app name as title and posts it.
 */
package jp.fennoren.dam;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class NotificationReceiverUtil extends BroadcastReceiver {
	
	private Context ctx;

	private int REQUEST_CODE_MAIN_ACTIVITY	  = 111;
	/**
	 * A single fixed notification id, so each new reminder replaces one still showing instead of
	 * stacking.
	 */
	private int NOTIFICATION_CLICK	  = 999; 	 

	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;
		String action = intent.getAction();
		if(NotificationUtil.INTENT_ACT.equals(action)){
			// Notification
			String this_message = intent.getStringExtra("exMessage");
			setNotify(this_message);

		}
	}

	// notification register
	private void setNotify(String msg) {
		Intent intent = new Intent(ctx, MainAct.class);

		// A fixed request code with FLAG_UPDATE_CURRENT reuses one pending intent and updates it
		// in place each time.
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, REQUEST_CODE_MAIN_ACTIVITY, intent, PendingIntent.FLAG_UPDATE_CURRENT);	
		
		Bitmap largeIcon = BitmapFactory.decodeResource( ctx.getResources(), R.drawable.ic_launcher ); 

		NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
		builder.setContentIntent(contentIntent);
		builder.setTicker(msg);
		builder.setSmallIcon(R.drawable.ic_launcher);	
		builder.setContentTitle( ctx.getResources().getString(R.string.app_name));
        builder.setContentText(msg); 
        builder.setWhen(System.currentTimeMillis());
		builder.setDefaults(Notification.DEFAULT_LIGHTS);
		// Auto-cancel removes the notification once the user taps it.
		builder.setAutoCancel(true);

		NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_CLICK, builder.build());

		return;
	}


}
