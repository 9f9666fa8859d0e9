/*
 * Routes named events from callers to one registered handler per name, through a lazily created
 * singleton that the static Push and Subscribe helpers forward to. Each push builds or reuses an
 * NFEvent and dispatches it to the handler for that name. For fire-and-forget pushes it then
 * cleans the event and returns it to a shared pool capped at 20. Pushes for names with no
 * subscriber are dropped, and the value-returning variants yield null, 0 or an empty string.
 */
package com.nf.notification;

import com.nf.event.NFEvent;
import com.nf.event.NFEventHandler;
import com.nf.util.NFBundle;
import com.nf.util.NFDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NFNotification {
    static NFNotification mInstance;

    /**
     * Static and shared by every instance; every use locks it.
     */
    private static final List<NFEvent> mPool = new ArrayList<>();

    /**
     * Keyed by event name; each name maps to one handler, and the first subscription wins.
     */
    private final Map<String, NFEventHandler> m_EventHandlers = new HashMap<>();

    NFNotification() {

    }

    public static NFNotification getInstance() {
        if (mInstance == null) {
            mInstance = new NFNotification();
        }
        return mInstance;
    }

    //region subscribe method
    public static void Subscribe(String eventID, Object obj, String method) {
        NFNotification.getInstance().subscribe(eventID, obj, method);
    }

    public static void Unsubscribe(String eventID) {
        NFNotification.getInstance().unsubscribe(eventID);
    }
    //endregion

    //region push

    /**
     * 回调native 无返回值
     *
     * @param eventName 消息id
     * @param eventType 消息类型
     */
    public static void Push(String eventName, String eventType, Object... args) {
        NFNotification.getInstance().push(eventName, eventType, args);
    }

    /**
     * 回调native 获取回调值
     *
     * @param eventName 消息id
     * @param eventType 消息类型
     * @return Object类型
     */
    public static Object PushGetObject(String eventName, String eventType, Object... args) {
        return NFNotification.getInstance().pushGetObject(eventName, eventType, args);
    }

    /**
     * 回调native 获取回调值
     *
     * @param eventName 消息id
     * @param eventType 消息类型
     * @return int类型
     */
    public static int PushGetInt(String eventName, String eventType, Object... args) {
        Object result = NFNotification.getInstance().pushGetObject(eventName, eventType, args);
        // Parses the handler's result as text: a returned 42 gives 42, null gives 0, and a result
        // such as "3.5" makes parseInt throw NumberFormatException to the caller.
        return result != null ? Integer.parseInt(result.toString()) : 0;
    }

    /**
     * 回调native 获取回调值
     *
     * @param eventName 消息id
     * @param eventType 消息类型
     * @return String类型
     */
    public static String PushGetString(String eventName, String eventType, Object... args) {
        return NFNotification.getInstance().pushGetString(eventName, eventType, args);
    }
    //endregion

    protected void subscribe(String eventName, Object obj, String method) {
        // A second subscribe under a taken name is ignored instead of replacing the handler;
        // unsubscribe first to change it.
        if (!m_EventHandlers.containsKey(eventName)) {
            NFEventHandler eventHandler = new NFEventHandler(obj, method);
            m_EventHandlers.put(eventName, eventHandler);
        }
    }

    protected void Subscribe(String eventName, NFEventHandler eventHandler) {
        if (!m_EventHandlers.containsKey(eventName)) {
            m_EventHandlers.put(eventName, eventHandler);
        }
    }

    protected void unsubscribe(String eventName) {
        m_EventHandlers.remove(eventName);
    }

    private NFEvent getNFEvent(String eventName, String eventType, Object... args) {
        NFEvent event = null;

        try {
            // reuse a pooled event when one is available
            synchronized (mPool) {
                // Takes the pooled event at index 0 and removes it while holding the lock, so two
                // callers cannot get the same instance.
                if (mPool.size() > 0) {
                    event = mPool.get(0);
                    mPool.remove(event);
                }
            }

            if (event == null) {
                event = new NFEvent(eventName, eventType, args);
            } else {
                event.reset(eventName, eventType, args);
            }
        } catch (Exception e) {
            NFDebug.LogE("NFNotification getNFEvent=" + e.toString());
            // Reports the failure as a LogException push on the FB_DATA_LOG name and then returns
            // null, which the callers treat as nothing to send.
            Push(EventName.FB_DATA_LOG, EventType.LogException, e);
        }


        return event;
    }

    private void push(NFEvent e) {
        if (e != null) {
            try {
                // requireNonNull turns a missing handler into an exception that the catch below
                // logs instead of propagating.
                Objects.requireNonNull(m_EventHandlers.get(e.mEventId)).handleEvent(e);
            } catch (Exception ex) {
                NFDebug.LogE("NFNotification push=" + ex.toString());
            }
        }
    }

    private void push(String eventName, String eventType, Object... args) {
        if (m_EventHandlers.containsKey(eventName)) {
            NFEvent event = getNFEvent(eventName, eventType, args);
            if (event != null) {
                push(event);

                // Runs after the handler returns, so the bundle stays valid during dispatch and is
                // recycled only when it opts in via isAutoRecycling.
                if (eventType.equals(EventType.LogEvent_NFBundle)) {

                    NFBundle b = (NFBundle) event.getObject(1);
                    if (b != null && b.isAutoRecycling) {
                        b.recycle();
                    }
                }

                // Cleared before pooling so pooled events do not hold onto the last arguments.
                event.clean();

                synchronized (mPool) {
                    // Caps the pool at 20; events beyond that are left for garbage collection.
                    if (mPool != null && mPool.size() < 20) {
                        mPool.add(event);
                    }
                }
            }
        }
    }

    protected Object pushGetObject(String eventName, String eventType, Object... args) {
        if (m_EventHandlers.containsKey(eventName)) {
            NFEvent event = getNFEvent(eventName, eventType, args);
            if (event != null) {
                // Unlike push, this path neither cleans the event nor returns it to the pool, and
                // nothing here catches what getHandleEvent throws.
                return Objects.requireNonNull(m_EventHandlers.get(event.mEventId)).getHandleEvent(event);
            }
        }

        return null;
    }

    protected String pushGetString(String eventName, String eventType, Object... args) {
        Object obj = pushGetObject(eventName, eventType, args);
        return obj != null ? obj.toString() : "";
    }

    /**
     * After this, every push is dropped until handlers subscribe again.
     */
    public void onDestroy() {
        if (mPool != null) {
            synchronized (mPool) {
                mPool.clear();
            }
        }
        m_EventHandlers.clear();
    }
}
