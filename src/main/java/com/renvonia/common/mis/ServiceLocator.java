/*
 * Lets one component obtain an implementation of an interface that another component registered,
 * without depending on the concrete class. register checks that the key is an interface and that
 * the value implements it, then stores either an instance or a class. get returns a stored
 * instance as it is, or builds one from a stored class with its no-argument constructor and caches
 * it weakly. Registering the same interface again replaces the earlier value.
 */
package com.renvonia.common.mis;

import android.support.v4.util.ArrayMap;

import java.lang.ref.WeakReference;

/**
 * ServiceLocator 用于跨组件间的基础类调用 支持多例与单例两种模式
 */
public class ServiceLocator {

  /**
   * Maps each interface to a ready instance or to a Class to instantiate on demand; lookup is by
   * exact key, so a subinterface or implementation class finds nothing.
   */
  private static ArrayMap<Class, Object> services;
  /**
   * Instances built from registered classes, keyed by interface and held weakly, so one is reused
   * only while something else still references it; otherwise the next get builds a new one.
   */
  private static ArrayMap<Class, WeakReference<Object>> singletons;

  /**
   * 注册跨组件调用的服务 值可以是实例或实现类
   *
   * @param serviceInterface Interface.class
   * @param service ConcreteClass (Implements or extends serviceInterface 's ConcreteClass)
   */
  public static void register(Class serviceInterface, Object service) {
    if (serviceInterface == null || service == null) {
      throw new IllegalArgumentException("arguments must not be null.");
    }
    if (!serviceInterface.isInterface()) {
      throw new IllegalArgumentException("service key must be interface.");
    }
    if (service.getClass().isInterface()) {
      throw new IllegalArgumentException("service value must not be interface.");
    }
    boolean assignable;
    // For a Class value the class itself must implement the interface; for an instance, its
    // runtime class must.
    if (service instanceof Class) {
      assignable = serviceInterface.isAssignableFrom((Class) service);
    } else {
      assignable = serviceInterface.isAssignableFrom(service.getClass());
    }
    if (!assignable) {
      throw new IllegalArgumentException(String.format("service value must implement interface %s.", serviceInterface));
    }
    if (services == null) {
      services = new ArrayMap<>();
    }
    services.put(serviceInterface, service);
  }

  /**
   * Only the registration is dropped; get then returns null for this interface because the
   * services lookup fails before singletons is read.
   */
  public static void unregister(Class serviceInterface) {
    if (serviceInterface == null) {
      return;
    }
    if (services == null) {
      return;
    }
    services.remove(serviceInterface);
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(Class<T> serviceClazz) {
    if (services == null) {
      return null;
    }
    Object serviceProvider = services.get(serviceClazz);
    if (serviceProvider == null) {
      return null;
    }
    if (serviceProvider instanceof Class) {
      if (singletons == null) {
        singletons = new ArrayMap<>();
      }
      WeakReference<Object> exist = singletons.get(serviceClazz);
      Object existInstance = null;
      if (exist != null) {
        existInstance = exist.get();
      }
      Object instance;
      if (existInstance == null) {
        // If instantiation throws IllegalAccessException or InstantiationException, null is
        // returned and nothing is cached, so the next get tries again.
        try {
          instance = ((Class) serviceProvider).newInstance();
          singletons.put(serviceClazz, new WeakReference<>(instance));
        } catch (IllegalAccessException | InstantiationException e) {
          instance = null;
        }
      } else {
        instance = existInstance;
      }
      return (T) instance;
    }
    return (T) serviceProvider;
  }
}
