package com.nf.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * String values under names, pooled: Create takes one from the pool and recycle empties it and
 * gives it back, so nobody may keep a bundle after recycling it.
 */
public class NFBundle {
    private static final List<NFBundle> mPool = new ArrayList<>();

    /**
     * When true, NFNotification recycles the bundle after a LogEvent_NFBundle dispatch.
     */
    public boolean isAutoRecycling = false;
    private boolean mRecycled = false;
    private final Map<String, String> mValues = new HashMap<>();

    public static NFBundle Create() {
        synchronized (mPool) {
            if (mPool.size() > 0) {
                // Reuses a bundle already emptied by recycle; mRecycled is cleared so it can be
                // recycled again.
                NFBundle bundle = mPool.remove(0);
                bundle.mRecycled = false;
                return bundle;
            }
        }
        // Made outside the lock, since a new bundle touches no shared state.
        return new NFBundle();
    }

    public void putBundle(String key, String value) {
        mValues.put(key, value);
    }

    public String getString(String key) {
        return mValues.get(key);
    }

    /**
     * A second recycle of the same bundle does nothing, so it enters the pool once.
     */
    public void recycle() {
        synchronized (mPool) {
            if (mRecycled) {
                return;
            }
            mRecycled = true;
            mValues.clear();
            isAutoRecycling = false;
            // The pool keeps at most 20 bundles; beyond that a recycled bundle is left to the
            // garbage collector.
            if (mPool.size() < 20) {
                mPool.add(this);
            }
        }
    }
}
