/*
 * enabled is a primitive, so it is false unless the response sets it.
 */
package com.renvonia.module.global.api.model;

import com.renvonia.common.model.HttpResult;

/** Whether the real-name service is open (app/api/serviceView). */
public class ServiceView extends HttpResult {
    public boolean enabled;
}
