package com.nf.base;

/**
 * Base for the app's common hooks called from JniService; every default is a no-op.
 */
public class CommonBase {
    /**
     * Static, so getDelegate returns null until setDelegate has run.
     */
    static CommonBase m_delegate;

    public void setDelegate(final CommonBase delegate) {
        m_delegate = delegate;
    }

    public static CommonBase getDelegate() {
        return m_delegate;
    }

    public void exitGame() {}
}
