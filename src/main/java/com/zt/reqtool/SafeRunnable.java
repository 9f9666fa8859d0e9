/*
 * Runs subclass work inside Runnable.run so that no Throwable escapes. A failure is logged by its
 * message and passed to handleError, and handleFinally runs after either outcome.
 */
package com.zt.reqtool;

public abstract class SafeRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            doInBackground();
        } catch (Throwable e) {
            LogUtil.error(e.getMessage());
            handleError(e);
        } finally {
            handleFinally();
        }
    }

    protected abstract void doInBackground() throws Throwable;

    protected abstract void handleError(Throwable error);

    protected abstract void handleFinally();
}
