/*
 * Maps a plate type string to a new TemplateView that uses the given context.
 */
package com.syvilor.common.template;

import android.content.Context;

/** Makes the plate for a plate type; null for a type it doesn't know. */
public interface TemplateFactory {
    TemplateView create(Context context, String type);
}
