/*
 * The count arrives as a string beside the common HttpResult fields.
 */
package com.renvonia.module.global.api.model;

import com.renvonia.common.model.HttpResult;

import java.io.Serializable;

/** Number of users with a verified real name (sys/realNameCount.do). */
public class RealNameCount extends HttpResult implements Serializable {
    public String count;
}
