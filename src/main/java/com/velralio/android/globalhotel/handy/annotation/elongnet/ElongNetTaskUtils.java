/*
 * Hands a finished network request to handler methods on a target object, chosen by annotation and
 * called by reflection. Both public entry points walk the target's declared methods and test each
 * one against the request's husky name, which getHuskyName derives as the husky's enum constant
 * name. Only methods carrying the matching annotation, whose value equals that name exactly, are
 * invoked, each with (request, response). Reflection failures are printed and swallowed, so one
 * failing handler does not stop the others.
 */
package com.velralio.android.globalhotel.handy.annotation.elongnet;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ElongNetTaskUtils {

    public static void injectElongNetTaskPost(ElongRequest request, IResponse<?> response, Object o) {
        Class<?> clazz = o.getClass();
        // Only one class's declared methods are scanned, so when the runtime class name contains
        // this package string the scan moves up to its superclass, and handlers declared further
        // up are not found.
        if (clazz.toString().contains("com.velralio.mobile.plugin.baseactivity")) {
            clazz = clazz.getSuperclass();
        }
        Method[] methods = clazz.getDeclaredMethods();

        for (Method m : methods) {
            handleElongNetTaskPost(request, response, o, m);
        }
    }

    /**
     * Works like injectElongNetTaskPost but selects methods annotated with OnElongNetTaskError.
     */
    public static void injectElongNetTaskError(ElongRequest request, IResponse<?> response, Object o) {
        Class<?> clazz = o.getClass();
        if (clazz.toString().contains("com.velralio.mobile.plugin.baseactivity")) {
            clazz = clazz.getSuperclass();
        }

        Method[] methods = clazz.getDeclaredMethods();

        for (Method m : methods) {
            handleElongNetTaskError(request, response, o, m);
        }
    }


    private static void handleElongNetTaskPost(ElongRequest request, IResponse<?> response, Object o, Method m) {
        String husyName = getHuskyName(request);
        // A non-enum husky yields null here, so no method is invoked for that request.
        if (husyName == null) return;
        if (m.isAnnotationPresent(OnElongNetTaskPost.class)) {
            OnElongNetTaskPost anno = m.getAnnotation(OnElongNetTaskPost.class);
            if (anno == null) {
                return;
            }
            String hussyType = anno.value();
            // Matching is exact and case-sensitive, e.g. value "SEARCH" fires only for a constant
            // named SEARCH, and an annotation left at its empty default never matches, since enum
            // names are never empty.
            if (hussyType == null || (!hussyType.equals(husyName))) return;
            try {
                m.setAccessible(true);
                // The handler must accept exactly the request and the response; exceptions thrown
                // inside it arrive wrapped as InvocationTargetException and are only printed.
                m.invoke(o, request, response);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static void handleElongNetTaskError(ElongRequest request, IResponse<?> response, Object o, Method m) {
        String husyName = getHuskyName(request);
        if (husyName == null) return;
        if (m.isAnnotationPresent(OnElongNetTaskError.class)) {
            OnElongNetTaskError anno = m.getAnnotation(OnElongNetTaskError.class);
            if (anno == null) {
                return;
            }
            String hussyType = anno.value();
            if (hussyType == null || (!hussyType.equals(husyName))) return;
            try {
                m.setAccessible(true);
                m.invoke(o, request, response);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The husky name is recomputed for every scanned method, so its result is the same throughout
     * one injection call.
     */
    private static String getHuskyName(ElongRequest request) {
        String type = null;
        IHusky husky = request.getRequestOption().getHusky();
        // Only enum-based huskies have a name; for any other implementation the result stays null.
        if (husky.getClass().isEnum()) {
            type = ((Enum<?>) husky).name();
        }
        return type;
    }

}
