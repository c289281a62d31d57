package com.renvonia.common.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvonia.common.router.annotation.Activity;
import com.renvonia.common.router.annotation.Param;
import com.renvonia.common.router.annotation.Path;
import com.renvonia.common.router.annotation.RouterHandler;
import com.renvonia.common.router.annotation.RouterHost;
import com.renvonia.common.router.annotation.RouterScheme;
import com.renvonia.common.router.annotation.Task;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens scheme://host/path URLs. Routes come from router interfaces (@RouterScheme, @RouterHost on
 * the interface; @Path with @Activity, @Task or @RouterHandler on each method), read by register().
 * create() gives an interface whose calls open their route with the @Param arguments as URL query
 * parameters; a page gets the query parameters as string extras.
 */
public final class Router {

    /**
     * Keyed by key(); a later registration of the same key replaces the earlier route.
     */
    private static final Map<String, Route> ROUTES = new HashMap<>();
    /**
     * Used in place of a null context in execute and getIntent; null until init runs.
     */
    private static Context appContext;

    private Router() {
    }

    private static class Route {
        Class<? extends android.app.Activity> activity;
        Class<? extends RouteInterceptor> task;
        Class<? extends RouteHandler> handler;
    }

    /** The context used when a URL is opened without one. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized void register(Class<?> routerInterface) {
        RouterScheme scheme = routerInterface.getAnnotation(RouterScheme.class);
        RouterHost host = routerInterface.getAnnotation(RouterHost.class);
        // Both class annotations are required. Methods without @Path are skipped, and a route may
        // carry several targets, which execute resolves in its fixed order.
        if (scheme == null || host == null) {
            throw new IllegalArgumentException(routerInterface + " has no @RouterScheme or @RouterHost");
        }
        for (Method method : routerInterface.getDeclaredMethods()) {
            Path path = method.getAnnotation(Path.class);
            if (path == null) continue;
            Route route = new Route();
            Activity activity = method.getAnnotation(Activity.class);
            Task task = method.getAnnotation(Task.class);
            RouterHandler handler = method.getAnnotation(RouterHandler.class);
            route.activity = activity == null ? null : activity.value();
            route.task = task == null ? null : task.value();
            route.handler = handler == null ? null : handler.value();
            ROUTES.put(key(scheme.value(), host.value(), path.value()), route);
        }
    }

    private static String key(String scheme, String host, String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return scheme + "://" + host + "/" + p;
    }

    private static String urlOf(Class<?> routerInterface, Method method) {
        return key(routerInterface.getAnnotation(RouterScheme.class).value(),
                routerInterface.getAnnotation(RouterHost.class).value(),
                method.getAnnotation(Path.class).value());
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> routerInterface) {
        // register runs on every create, replacing the same routes with equal ones.
        register(routerInterface);
        return (T) Proxy.newProxyInstance(routerInterface.getClassLoader(), new Class[]{routerInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // toString, equals and hashCode run on this handler object instead of
                        // being routed.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        Context context = null;
                        Uri.Builder builder = Uri.parse(urlOf(routerInterface, method)).buildUpon();
                        Annotation[][] annotations = method.getParameterAnnotations();
                        for (int i = 0; args != null && i < args.length; i++) {
                            Param param = null;
                            for (Annotation annotation : annotations[i]) {
                                if (annotation instanceof Param) param = (Param) annotation;
                            }
                            if (param != null) {
                                if (args[i] != null) {
                                    builder.appendQueryParameter(param.value(), String.valueOf(args[i]));
                                }
                            } else if (args[i] instanceof Context) {
                                context = (Context) args[i];
                            }
                        }
                        boolean opened = execute(context, builder.build().toString());
                        // A method declared boolean learns whether a route opened; any other
                        // return type gets null.
                        return method.getReturnType() == boolean.class ? opened : null;
                    }
                });
    }

    public static boolean execute(String url) {
        return execute(null, url);
    }

    /**
     * Opens the URL's route.
     *
     * @return false when no route is registered for it
     */
    public static boolean execute(Context context, String url) {
        Route route = find(url);
        if (route == null) return false;
        Context ctx = context != null ? context : appContext;
        Uri uri = Uri.parse(url);
        // A handler takes precedence and gets the full URL; no intent is built.
        if (route.handler != null) {
            newInstance(route.handler).handle(ctx, uri);
            return true;
        }
        Intent intent = getIntent(ctx, url);
        // The interceptor sees the intent before it is started, and gets null when the route has
        // no @Activity.
        if (route.task != null && newInstance(route.task).intercept(ctx, intent)) {
            return true;
        }
        if (intent == null) return false;
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return true;
    }

    /** The intent that opens the URL's page, or null when it names no page route. */
    public static Intent getIntent(Context context, String url) {
        Route route = find(url);
        if (route == null || route.activity == null) return null;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(context != null ? context : appContext, route.activity);
        // Every query parameter becomes a decoded string extra; for a repeated name only the first
        // value is kept.
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent;
    }

    private static synchronized Route find(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) return null;
        return ROUTES.get(key(uri.getScheme(), uri.getHost(), uri.getPath()));
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            // Each call builds a fresh instance through an accessible no-argument constructor, so
            // handlers and interceptors keep no state between routes; a failure becomes
            // IllegalStateException.
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz, e);
        }
    }
}
