/*
 * A plain holder with public fields and no logic, filled and read directly.
 */
package com.renvonia.module.sms.api.model;

/** An SMS code sent: to which phone, and the seconds before another may be asked. */
public class SendResult {
    public String phone;
    public int countDown;
}
