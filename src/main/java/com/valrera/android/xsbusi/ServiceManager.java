/*
 * Lazily creates and caches one service instance per Class key. The method is synchronized on the
 * class, so concurrent first calls still build only one instance.
 */
package com.valrera.android.xsbusi;

import com.valrera.android.xsbusi.service.BaseService;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each service, made on first use through its no-arg constructor.
 */
public class ServiceManager {
    private static final Map<Class<?>, BaseService<?>> sServices = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <S extends BaseService> S getService(Class<S> cls) {
        BaseService<?> service = sServices.get(cls);
        if (service == null) {
            try {
                // This needs an accessible no-arg constructor. Any failure, including an exception
                // the constructor throws, becomes an IllegalStateException and nothing is cached,
                // so the next call tries again.
                service = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create service " + cls.getName(), e);
            }
            sServices.put(cls, service);
        }
        return (S) service;
    }
}
