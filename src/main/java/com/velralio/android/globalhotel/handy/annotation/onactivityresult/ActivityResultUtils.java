/*
 * Routes activity results to methods of a target object annotated with OnActivityResult. The
 * constructor scans the target's declared methods once and indexes them by request code, each
 * paired with its accepted result codes. onResult looks up the incoming request code and invokes
 * each indexed method whose result codes contain the incoming one, or every such method when none
 * are listed. handleMethod checks the method's signature, which may take nothing, an int, or an
 * int and an Intent, and passes that many arguments.
 */
package com.velralio.android.globalhotel.handy.annotation.onactivityresult;

import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ActivityResultUtils {

    private Object target;
    /**
     * Maps request code to (method to accepted result codes); filled only during construction and
     * only read afterwards.
     */
    private ConcurrentMap<Integer, HashMap<Method, int[]>> onActivityResultMethods = new ConcurrentHashMap<Integer, HashMap<Method, int[]>>();

    /**
     * The scan runs here, once per instance, so onResult only reads the resulting index.
     */
    public ActivityResultUtils(Object target) {
        this.target = target;
        findAllMethod();
    }

    private void findAllMethod() {
        Class<?> clazz = target.getClass();
        // The same plugin base-activity rule as the other utilities applies here: only the
        // superclass's own declared methods are indexed.
        if (clazz.toString().contains("com.velralio.mobile.plugin.baseactivity")) {
            clazz = clazz.getSuperclass();
        }
        Method[] methods = clazz.getDeclaredMethods();
        for (Method m : methods) {
            handleOnActivityResult(target, m);
        }
    }

    private void handleOnActivityResult(Object realTarget, Method declaredMethod) {
        if (declaredMethod.isAnnotationPresent(OnActivityResult.class)) {
            OnActivityResult anno = declaredMethod.getAnnotation(OnActivityResult.class);
            if (anno != null) {
                int requestCode = anno.requestCode();
                int[] resultCodes = anno.resultCodes();
                // Several methods can share one request code; each gets its own entry in the inner
                // map, keyed by the Method itself.
                HashMap<Method, int[]> resultCodeMap = onActivityResultMethods.get(requestCode);
                if (resultCodeMap == null) {
                    resultCodeMap = new HashMap<Method, int[]>();
                    onActivityResultMethods.put(requestCode, resultCodeMap);
                }
                resultCodeMap.put(declaredMethod, resultCodes);
            }
        }
    }


    /**
     * 使自定义的onActivityResult有效
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        // A request code with no annotated method does nothing.
        HashMap<Method, int[]> resultCodeMap= onActivityResultMethods.get(requestCode);
        if (resultCodeMap != null) {
            for (Iterator<Method> iterator = resultCodeMap.keySet().iterator();iterator != null && iterator.hasNext();) {
                Method m = iterator.next();
                if (m != null) {
                    int[] resultCodes = resultCodeMap.get(m);
                    // A handler's own exception is printed and the loop goes on to the next
                    // method, but a signature RuntimeException from handleMethod escapes onResult
                    // and skips the rest.
                    try {
                        // Empty resultCodes, the annotation default, accepts any result code.
                        if (resultCodes == null || resultCodes.length == 0) {
                            handleMethod(m, resultCode, data);
                        } else {
                            // A code listed twice invokes the method twice, e.g. resultCodes {-1,
                            // -1} with resultCode -1 calls it two times.
                            for (int resultCodeTmp : resultCodes) {
                                if (resultCodeTmp == resultCode) {
                                    handleMethod(m, resultCode, data);
                                }
                            }
                        }
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Signature checks run before invoking; e.g. (int, String) passes the first check, fails the
     * second and throws RuntimeException.
     */
    @SuppressWarnings("rawtypes")
    private void handleMethod(Method declaredMethod, int resultCode, Intent data) throws InvocationTargetException, IllegalAccessException {
        declaredMethod.setAccessible(true);
        Class[] parameterTypes = declaredMethod.getParameterTypes();

        if (parameterTypes != null && parameterTypes.length >= 1) {
            if (!parameterTypes[0].equals(int.class)) {
                throwRuntimeException(declaredMethod.getName() + "'s first parameter must int type", null);
            }
        }

        if (parameterTypes.length >= 2) {
            if (!parameterTypes[1].equals(Intent.class)) {
                throwRuntimeException(declaredMethod.getName() + "'s second parameter must Intent type", null);
            }
        }

        if (parameterTypes.length > 2) {
            throwRuntimeException(declaredMethod.getName() + "'s parameter size max num is 2", null);
        }

        // The parameter count alone picks the arguments: 0 passes none, 1 passes resultCode, and 2
        // passes resultCode and data as received.
        if (parameterTypes.length == 0) {
            declaredMethod.invoke(target);
        } else if (parameterTypes.length == 1) {
            declaredMethod.invoke(target, resultCode);
        } else if (parameterTypes.length == 2) {
            declaredMethod.invoke(target, resultCode, data);
        }
    }

    private void handleMethod(Method declaredMethod, Intent data) {
    }

    /**
     * With a null exception only msg is used; otherwise the message gets the cause's message
     * appended, or the wrapper's own when it has no cause, and that throwable is kept as the
     * cause.
     */
    private static void throwRuntimeException(String msg, InvocationTargetException e) {
        if (e == null) {
            throw new RuntimeException(msg);
        }
        Throwable cause = e.getCause();
        if (cause != null) {
            throw new RuntimeException(msg + ": " + cause.getMessage(), cause);
        } else {
            throw new RuntimeException(msg + ": " + e.getMessage(), e);
        }
    }
}
