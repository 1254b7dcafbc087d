/*
 * Keeps a list of subscriber objects guarded by this instance's lock. post hands each event to the
 * main thread, which copies the list and reflectively calls each subscriber's public
 * onEventMainThread(EventBean).
 */
package com.zenbefen.android.library;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: a posted EventBean reaches every registered object's
 * onEventMainThread(EventBean), on the main thread.
 */
public class EventUtil {

    private static final EventUtil INSTANCE = new EventUtil();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        // contains uses equals, so an object registered twice still receives each event once.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final EventBean event) {
        // Delivery is always queued, even when post runs on the main thread, so it happens after
        // the caller returns.
        main.post(new Runnable() {
            @Override
            public void run() {
                List<Object> targets;
                synchronized (EventUtil.this) {
                    // The copy lets subscribers register or unregister during delivery without a
                    // ConcurrentModificationException; a subscriber removed mid-delivery still
                    // gets this event.
                    targets = new ArrayList<>(subscribers);
                }
                for (Object target : targets) {
                    try {
                        // getMethod finds only public methods, inherited ones included, that take
                        // exactly one EventBean.
                        Method method = target.getClass().getMethod("onEventMainThread", EventBean.class);
                        method.invoke(target, event);
                    } catch (NoSuchMethodException e) {
                        // The subscriber takes no events.
                    } catch (Exception e) {
                        // An exception thrown inside a subscriber arrives wrapped and is rethrown
                        // on the main thread, and the subscribers after it miss the event.
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /** Whether the event is for this sign and about this action. */
    public static boolean isEvent(EventBean event, String sign, String action) {
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }
}
