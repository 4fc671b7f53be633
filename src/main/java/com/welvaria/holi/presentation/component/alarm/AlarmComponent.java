package com.welvaria.holi.presentation.component.alarm;

/**
 * Interface whichs expose alarm-related functionality methods
 */

public interface AlarmComponent {
    /**
     * The implementation treats receiverType as the one-time flag it stores in the alarm intent.
     */
    void setAlarm(Class receiverClass, boolean receiverType, String action, Long triggerAtMillis);
    void removeAlarm(Class receiverClass, boolean receiverType, String action);
}
