/*
 * Delivers events to subscribers by the event's exact runtime class, and always does so on the
 * main thread. Both subscribe and publish re-post themselves through MAIN_HANDLER when called from
 * another thread, so registration and delivery both run on the main looper. The shared subscribers
 * map is keyed by the type argument of each subscriber's Subscriber2 interface. subscribe adds to
 * that map and, when given a LifecycleOwner, removes the entry again on ON_DESTROY; publish only
 * reads it.
 */
package com.ss.android.ug.bus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件总线
 */
public final class EventBus {
    public interface Subscriber2<T> {
        void onCall(T event);
    }

    /**
     * Each inner map is used as a set of subscribers with this placeholder value, so subscribing
     * the same instance twice keeps one entry.
     */
    private static final Object PRESENT = new Object();

    static final ConcurrentHashMap<Type, ConcurrentHashMap<Subscriber2, Object>> subscribers =
            new ConcurrentHashMap<>();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    
    /**
     * 注册事件监听, 可以和组件生命周期绑定
     * 不需要和生命周期绑定, 则自己管理生命周期
     *
     * @param owner        LifecycleOwner 如果为null, 则需要自己管理生命周期
     * @param subscriber   事件监听
     * @param <EVENT> 事件模型
     */
    public static <EVENT> void subscribe(final LifecycleOwner owner,
                                         final Subscriber2<EVENT> subscriber) {
        if (subscriber == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    subscribe(owner, subscriber);
                }
            });
            return;
        }
        // The event type comes from the first generic interface of the subscriber's class, so that
        // class must implement Subscriber2 there with a concrete type argument, as an anonymous
        // class does; otherwise the cast or the index fails here.
        final Type eventType = ((ParameterizedType) subscriber.getClass()
                .getGenericInterfaces()[0]).getActualTypeArguments()[0];
        ConcurrentHashMap<Subscriber2, Object> subscriberMap = subscribers.get(eventType);
        if (subscriberMap == null) {
            subscriberMap = new ConcurrentHashMap<>();
            subscribers.put(eventType, subscriberMap);
        }
        subscriberMap.put(subscriber, PRESENT);
        if (owner != null) {
            final ConcurrentHashMap<Subscriber2, Object> finalSubscriberMap = subscriberMap;

            owner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    finalSubscriberMap.remove(subscriber);
                    if (finalSubscriberMap.isEmpty()) {
                        subscribers.remove(eventType);
                    }
                }
            });
        }
    }

    /**
     * 发布事件, 在主线程中分发给订阅者
     *
     * @param event 事件
     * @param <Event> 事件模型
     */
    public static <Event> void publish(final Event event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    publish(event);
                }
            });
            return;
        }

        // The lookup uses the exact class, so an event whose class is a subclass of a subscribed
        // type reaches none of that type's subscribers, and a null event throws here.
        ConcurrentHashMap subscriberMap = subscribers.get(event.getClass());
        if (subscriberMap != null) {
            Set<Subscriber2> set = subscriberMap.keySet();
            for (Subscriber2 subscriber : set) {
                if (subscriber != null) {
                    subscriber.onCall(event);
                }
            }
        }
    }

}
