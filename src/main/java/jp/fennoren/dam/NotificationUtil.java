/*
 * Schedules and cancels one-shot alarms that broadcast an intent with action INTENT_ACT to
 * NotificationReceiverUtil, carrying the text to show under the extra "exMessage". set(time) and
 * cancel(time) both go through makePendingIntent, which uses the delay constant as the request
 * code and picks the message from it. setByTimeInMillis and cancelAll instead share the fixed
 * request code PENDINGINTENTNUMBER, so cancelAll targets the alarm made by setByTimeInMillis. All
 * public methods return this so calls can be chained.
 */
package jp.fennoren.dam;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import com.my.utils.Utiles;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class NotificationUtil {
	/**
	 * Every intent built here sets this action so the receiver sees the same action for every
	 * alarm.
	 */
	public static final String INTENT_ACT = "action_alerm_intent";
	/**
	 * Fixed request code shared by setByTimeInMillis and cancelAll; it has to differ from the
	 * delay constants, which are also used as request codes.
	 */
	private static final int PENDINGINTENTNUMBER = 893;

	// 通知するタイミング
	public static final int HOUR_12 = 12; // 12時間
	public static final int DAY_1 = 1; // 1日
	public static final int DAYS_2 = 2; // 2日
	public static final int DAYS_3 = 3; // 3日
	public static final int DAYS_5 = 5; // 5日
	public static final int DAYS_7 = 7; // 7日
	public static final int DAYS_14 = 14; // 14日
	/**
	 * set adds 2 minutes for this value, and makePendingIntent has no message for it, so it falls
	 * to the clock-time text.
	 */
	public static final int DEBUG_2MIN = 999; // テスト用 2分

	
	private Context context;
    /**
     * Taken from the context once in the constructor and reused by every schedule and cancel call.
     */
    private AlarmManager alarmManager;

    public NotificationUtil(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Because the request code is the delay value, each delay constant gets its own PendingIntent
     * and alarm. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same code, so the
     * new extras take effect.
     */
    private PendingIntent makePendingIntent(int time) {
    	Intent intent = new Intent(this.context, NotificationReceiverUtil.class);
        intent.setAction(INTENT_ACT);

        //通知するメッセージ
        Random random = new Random();
        @SuppressWarnings("unused")
		int idx = random.nextInt(2);
        
        if(time == HOUR_12 ){
            intent.putExtra("exMessage", MESSAGE_HOUR_12);

        }else if(time == DAY_1 ){
            intent.putExtra("exMessage", MESSAGE_DAY_1);

        }else if(time == DAYS_2 ){
            intent.putExtra("exMessage", MESSAGE_DAYS_2);

        }else if(time == DAYS_3 ){
            intent.putExtra("exMessage", MESSAGE_DAYS_3);

        }else if(time == DAYS_5 ){
            intent.putExtra("exMessage", MESSAGE_DAYS_5);

        }else if(time == DAYS_7 ){
            intent.putExtra("exMessage", MESSAGE_DAYS_7);

        }else if(time == DAYS_14 ){
            intent.putExtra("exMessage", MESSAGE_DAYS_14);

        } else {
            // The time text is taken when the PendingIntent is built, not when the alarm fires.
            intent.putExtra("exMessage", "时刻 : " + DateFormat.format("kk:mm:ss intent ", System.currentTimeMillis()));
        }

        return PendingIntent.getBroadcast(this.context,
        		time, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    // 通知解除
    public NotificationUtil cancel(int time) {
    	// Rebuilds a PendingIntent with the same action, component and request code as set used,
    	// which is what AlarmManager matches on.
    	PendingIntent sender = makePendingIntent(time);
        this.alarmManager.cancel(sender);
        Utiles.d("NotificationUtil 完成警报解除"+time);
        return this;
    }

    public NotificationUtil cancelAll() {
		// 通知解除
        Intent cancelintent = new Intent(this.context, NotificationReceiverUtil.class);
        cancelintent.setAction(INTENT_ACT);
        PendingIntent cancelSender = PendingIntent.getBroadcast(this.context,
        		PENDINGINTENTNUMBER, cancelintent, PendingIntent.FLAG_CANCEL_CURRENT);
        this.alarmManager.cancel(cancelSender);

        Utiles.d("NotificationUtil cancelAll完成警报解除");
        return this;
    }

    // 通知セット
    public NotificationUtil set(int time) {
    	// For example, set(3) fires 3 days from now with MESSAGE_DAYS_3, and set(12) fires 12
    	// hours from now. A value matching no branch adds nothing, so the alarm time is the
    	// current moment.
    	PendingIntent sender = makePendingIntent(time);
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(System.currentTimeMillis());

        if( time == HOUR_12 ){
        	alarmTime.add(Calendar.HOUR_OF_DAY, time);

        }else if(time == DAY_1 || time == DAYS_2 || time == DAYS_3 ||
        		time == DAYS_5 || time == DAYS_7 || time == DAYS_14){
        	alarmTime.add(Calendar.DATE, time);

        }else if( time == DEBUG_2MIN ){
        	alarmTime.add(Calendar.MINUTE, 2);
        }

        // RTC uses wall-clock time and does not wake the device, so the broadcast waits until the
        // device is awake.
        this.alarmManager.set(AlarmManager.RTC, alarmTime.getTimeInMillis(), sender);
        Utiles.d("NotificationUtil 完成警报解除 "+time);
        return this;
    }

    public NotificationUtil setByTimeInMillis(long triggerAtMillis, String message) {
        Intent intent = new Intent(this.context, NotificationReceiverUtil.class);
        intent.setAction(INTENT_ACT);
        intent.putExtra("exMessage", message);

        // Every call uses the same request code and an equal intent, so a later call replaces the
        // alarm of an earlier one rather than adding a second.
        PendingIntent sender = PendingIntent.getBroadcast(this.context,
        		PENDINGINTENTNUMBER, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        this.alarmManager.set(AlarmManager.RTC, triggerAtMillis, sender);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String s = sdf.format(new Date(triggerAtMillis));
        Utiles.d("NotificationUtil 完成警报解除  "+s +"  message:" + message);
        return this;
    }


    //通知するメッセージ
	static final String MESSAGE_HOUR_12 = "救…救救我……";
	static final String MESSAGE_DAY_1 = "事到如今…别想跑……";
	static final String MESSAGE_DAYS_2 = "虽然…很抱歉…杀…你…";
	static final String MESSAGE_DAYS_3 = "无法原谅无法原谅无法原谅无法原谅无法原谅…";
	static final String MESSAGE_DAYS_5 = "";
	static final String MESSAGE_DAYS_7 = "撒谎……已经忘了……";
	static final String MESSAGE_DAYS_14 = "诅咒你";

	static final String[] MESSAGES_DAY_1 = {
			"获得道具后的女子力UP!",
			"获得道具后的女子力UP!",
	};
	
	static final String[] MESSAGES_DAYS_2 = {
			"Twitter投稿后究极发动！最强！",
			"Twitter投稿后究极发动！最强！",
	};

	static final String[] MESSAGES_DAYS_3 = {
			"Twitter投稿后究极发动！最强！",
			"啊！救救我！",
	};

	static final String[] MESSAGES_DAYS_5 = {
			"美少女很痛苦哎？这样好吗？",
			"美少女正被老师袭击！",
	};

	static final String[] MESSAGES_DAYS_7 = {
			"\u54c8\uff0c\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8",
			"重　要　联　络",
	};

	static final String[] MESSAGES_DAYS_14 = {
			"重　要　联　络",
			"重　要　联　络",
	};

}
