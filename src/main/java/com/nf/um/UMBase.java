package com.nf.um;

import java.util.HashMap;

/**
 * Base for the analytics hooks called from JniService; every default is a no-op or returns an
 * empty value.
 */
public class UMBase {
    /**
     * Static, so one delegate serves the process; getDelegate is null before setDelegate.
     */
    static UMBase m_delegate;

    public void setDelegate(final UMBase delegate) {
        m_delegate = delegate;
    }

    public static UMBase getDelegate() {
        return m_delegate;
    }

    /**
     * The base has no id and returns an empty string.
     */
    public String getUTDID() { return ""; }

    public void onEvent(String eventId) {}

    public void onEventCount(String eventId, HashMap map) {}

    public void setMUPlayerLevel(int level) {}

    public void bonus(int coin, int trigger) {}

    public void buy(String item, int number, float price) {}

    public void startLevel(String level) {}

    public void finishLevel(String level) {}

    public void failLevel(String level) {}
}
