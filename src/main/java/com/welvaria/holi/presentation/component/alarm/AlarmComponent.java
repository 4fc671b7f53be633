package com.welvaria.holi.presentation.component.alarm;

/**
 * Interface whichs expose alarm-related functionality methods
 */

public interface AlarmComponent {
    /**
     * The implementation stores oneTimeAlarm as the one-time flag of the alarm intent.
     */
    void setAlarm(Class receiverClass, boolean oneTimeAlarm, String action, Long triggerAtMillis);
    void removeAlarm(Class receiverClass, boolean oneTimeAlarm, String action);
}
