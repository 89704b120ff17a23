/*
 * Provides one process-wide bus: objects register, any thread posts, and each dispatch finds by
 * reflection the one-parameter @Subscribe methods of every registered object whose parameter type
 * accepts the event. Those methods are then invoked on the main thread. A post from another thread
 * is queued to the main looper, and a post made on the main thread is delivered before post
 * returns.
 */
package com.velralio.globalhotel.otto;

import android.os.Handler;
import android.os.Looper;

import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one event bus.
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }

    /**
     * Delivers each posted event to the @Subscribe methods of the registered objects whose one
     * parameter accepts it. A method marked in a superclass, abstract ones included, is found and
     * its override in the object's class is called. Delivery runs on the main thread.
     */
    public static class Bus {

        /**
         * Copy-on-write, so handlers may register or unregister during a dispatch while its loop
         * keeps walking the snapshot it started with.
         */
        private final List<Object> mSubscribers = new CopyOnWriteArrayList<Object>();

        private final Handler mMainHandler = new Handler(Looper.getMainLooper());

        public void register(Object subscriber) {
            // Null and an object already registered (by equals) are ignored, so registering twice
            // still delivers an event once.
            if (subscriber != null && !mSubscribers.contains(subscriber)) {
                mSubscribers.add(subscriber);
            }
        }

        public void unregister(Object subscriber) {
            mSubscribers.remove(subscriber);
        }

        public void post(final Object event) {
            if (event == null) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch(event);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(event);
                    }
                });
            }
        }

        private void dispatch(Object event) {
            for (Object subscriber : mSubscribers) {
                for (Method method : subscribeMethods(subscriber.getClass())) {
                    // The contains check skips a subscriber that an earlier handler unregistered
                    // during this dispatch, which the snapshot still holds. Because of isInstance,
                    // a parameter typed as a supertype also receives its subclasses.
                    if (!method.getParameterTypes()[0].isInstance(event) || !mSubscribers.contains(subscriber)) {
                        continue;
                    }
                    try {
                        method.invoke(subscriber, event);
                    } catch (InvocationTargetException e) {
                        // Unwraps the handler's own exception so it propagates out of dispatch as
                        // thrown; subscribers after it in this dispatch are not called.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        /**
         * The methods to call for each @Subscribe method of the class or its superclasses: the
         * most derived declaration of that name and parameter.
         */
        private static List<Method> subscribeMethods(Class<?> type) {
            List<Method> result = new ArrayList<Method>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(Subscribe.class) || m.getParameterTypes().length != 1) {
                        continue;
                    }
                    // If Child overrides Base.onEvent(Foo) and only Base's method carries
                    // @Subscribe, mostDerived returns Child's method. The contains check keeps it
                    // from being added twice when Child's method is annotated as well.
                    Method impl = mostDerived(type, m);
                    if (!result.contains(impl)) {
                        result.add(impl);
                    }
                }
            }
            return result;
        }

        private static Method mostDerived(Class<?> type, Method m) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    // Matches the name and exact parameter types; setAccessible lets private
                    // handlers be invoked.
                    Method found = c.getDeclaredMethod(m.getName(), m.getParameterTypes());
                    found.setAccessible(true);
                    return found;
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                }
            }
            m.setAccessible(true);
            return m;
        }
    }
}
