package com.nf.event;

import java.lang.reflect.Method;

/**
 * Calls the named method of the subscribed object with each event; the method takes one NFEvent.
 */
public class NFEventHandler {
    private final Object mObject;
    private final Method mMethod;

    /**
     * Throws IllegalArgumentException when obj has no such method.
     */
    public NFEventHandler(Object obj, String method) {
        mObject = obj;
        try {
            // The method must be public and take exactly one NFEvent; inherited public methods
            // count too.
            mMethod = obj.getClass().getMethod(method, NFEvent.class);
            mMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void handleEvent(NFEvent event) {
        getHandleEvent(event);
    }

    /**
     * Returns what the method returns (null for void); what it throws comes out unchecked.
     */
    public Object getHandleEvent(NFEvent event) {
        try {
            return mMethod.invoke(mObject, event);
        } catch (ReflectiveOperationException e) {
            // Unwraps InvocationTargetException so callers see the handler's own exception as the
            // cause.
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }
}
