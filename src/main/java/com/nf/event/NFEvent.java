package com.nf.event;

/**
 * One pushed event: the id it was pushed under, its type and its arguments. NFNotification pools
 * these, so a handler must not keep one after it returns.
 */
public class NFEvent {
    public String mEventId;
    public String mType;
    private Object[] mArgs;

    public NFEvent(String eventId, String type, Object... args) {
        reset(eventId, type, args);
    }

    /**
     * Reuses this object for a pooled event; args is kept as the array passed.
     */
    public void reset(String eventId, String type, Object... args) {
        mEventId = eventId;
        mType = type;
        mArgs = args;
    }

    /**
     * The argument at index, or null when there is none there.
     */
    public Object getObject(int index) {
        if (mArgs == null || index < 0 || index >= mArgs.length) {
            return null;
        }
        return mArgs[index];
    }

    public void clean() {
        // No varargs gives an empty array, so getObject then returns null for every index.
        reset(null, null);
    }
}
