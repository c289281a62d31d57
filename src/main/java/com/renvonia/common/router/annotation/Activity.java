/*
 * Runtime marker on a router-interface method, naming the Activity class that register records and
 * getIntent later starts for that path.
 */
package com.renvonia.common.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The page a route opens; the URL's query parameters become its string extras. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Activity {
    Class<? extends android.app.Activity> value();
}
