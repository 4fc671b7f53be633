package com.welvaria.holi.presentation.component.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Experts component: this class is responsible of manage ALL the alarms of the application
 */

public class AlarmComponentImpl implements AlarmComponent {

    private Context context;
    private AlarmManager alarmManager;

    /**
     * Every alarm set or removed through this instance goes through the AlarmManager taken from
     * this context.
     */
    public AlarmComponentImpl(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * This method is used to setup an alarm for a single one time or continous alarm
     *  @param receiverClass indicates a BroadcastReceiver Class which manages alarm calls
     * @param oneTimeAlarm indicates if this is a one time alarm
     * @param action indicates an action which let you identify alarms
     * @param miliseconds indicates exact milliseconds to trigger the alarm
     */
    public void setAlarm(Class receiverClass, boolean oneTimeAlarm, String action, Long miliseconds){
        // Alarms are matched by receiver class and action; the "onetime" extra does not take part
        // in PendingIntent matching.
        Intent intent = new Intent(context, receiverClass);
        intent.putExtra("onetime", oneTimeAlarm);
        intent.setAction(action);
        // Request code 0 returns any matching PendingIntent the system already holds, with its
        // extra updated, so setting again replaces that alarm.
        PendingIntent pendingAlarm = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // API 23+ fires even in Doze; KitKat+ needs setExact because set became inexact; older set
        // is exact. A null time fails on unboxing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, miliseconds, pendingAlarm);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, miliseconds, pendingAlarm);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, miliseconds, pendingAlarm);
        }
    }

    /**
     * This method is used to cancel any alarm based on receiverClass, isOneTime and action
     * @param receiverClass indicates the Broadcast Receiver Class whichs holds this alarm
     * @param oneTimeAlarm indicates if we wanna remove unique alarm
     * @param action indicates an actction which let you identify alarms
     */
    public void removeAlarm(Class receiverClass, boolean oneTimeAlarm, String action){
        // The intent must match the one used in setAlarm by class and action for cancel to find
        // it.
        Intent intent = new Intent(context, receiverClass);
        intent.putExtra("onetime", oneTimeAlarm);
        intent.setAction(action);
        PendingIntent pendingAlarm = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.cancel(pendingAlarm);
    }
}
