/*
 * Delivers string-keyed events to registered receivers, running each call on a thread chosen at
 * registration: the registering thread's Looper, the main Looper, or one shared background
 * HandlerThread. The static methods use one default BusEntity, and getBus hands out separate
 * entities by tag. A BusEntity keeps three maps in step under the lock on its target map: target
 * to handlers, handler to targets, and weak reference to handler. Receivers are held only weakly,
 * so a collected receiver stops getting events and its entries are swept during later register or
 * unregister calls. send posts a pooled MsgData to each handler, which calls onBusCall and returns
 * the data to the pool.
 */
package com.brivivia.framework.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 事件总线
 */
public class MyNetBus {
    /**
     * Values for register(receiver, target, busType); any value other than BUS_TYPE_UI or
     * BUS_TYPE_IO binds to the calling thread, as BUS_TYPE_DEF does.
     */
    private static final int BUS_TYPE_DEF = 0;
    private static final int BUS_TYPE_UI = 1;
    private static final int BUS_TYPE_IO = 2;
    private static final BusEntity defBus = new BusEntity();
    /**
     * Tagged buses, created lazily by getBus and guarded by their own lock, separate from each
     * entity's lock.
     */
    public static final Map<String, BusEntity> sBusMap = new ArrayMap<>();

    /**
     * 通过tag获取BusEntity
     *
     * @param tag 分类标签
     * @return
     */
    public static BusEntity getBus(String tag) {
        // The same tag yields the same entity until delBus removes it.
        synchronized (sBusMap) {
            BusEntity busEntity = sBusMap.get(tag);
            if (busEntity == null) {
                busEntity = new BusEntity();
                sBusMap.put(tag, busEntity);
            }
            return busEntity;
        }
    }

    /**
     * 通过tag删除BusEntity
     *
     * @param tag 分类标签
     */
    public static void delBus(String tag) {
        synchronized (sBusMap) {
            // Once removed, a later getBus with this tag builds a fresh, empty entity; callers
            // still holding the old entity can use it, but it has lost every receiver and is no
            // longer reachable by tag.
            BusEntity busEntity = sBusMap.remove(tag);
            if (busEntity != null) {
                busEntity.unregisterAll();
            }
        }
    }

    /**
     * 注册, 默认为当前线程
     *
     * @param receiver
     * @param target
     */
    public static void register(BusReceiver receiver, String target) {
        defBus.register(receiver, target);
    }

    /**
     * 注册, Main线程
     *
     * @param receiver
     * @param target
     */
    public static void registerUI(BusReceiver receiver, String target) {
        defBus.registerUI(receiver, target);
    }

    /**
     * 注册, IO线程
     *
     * @param receiver
     * @param target
     */
    public static void registerIO(BusReceiver receiver, String target) {
        defBus.registerIO(receiver, target);
    }

    /**
     * 注册, 指定线程
     *
     * @param receiver
     * @param target
     */
    public static void register(BusReceiver receiver, String target, int busType) {
        defBus.register(receiver, target, busType);
    }

    /**
     * 取消注册
     *
     * @param receiver
     */
    public static void unregister(BusReceiver receiver) {
        defBus.unregister(receiver);
    }

    /**
     * 取消注册
     *
     * @param receiver
     */
    public static void unregister(Object receiver) {
        defBus.unregister(receiver);
    }

    /**
     * 发送消息
     *
     * @param target   目标
     * @param dataList 参数
     */
    public static void send(String target, Object... dataList) {
        defBus.send(target, dataList);
    }

    /**
     * Receives the target given to send and the dataList array the sender passed; every receiver
     * of one send shares that same array.
     */
    public static interface BusReceiver {
        public void onBusCall(String target, Object... dataList);
    }

    /**
     * Carrier for one delivery, reused through a static singly linked free list capped at
     * MAX_POOL_SIZE entries and guarded by sPoolSync.
     */
    private static class MsgData {
        // pooling
        private static final int MAX_POOL_SIZE = 10;

        private static MsgData sPool;
        public final static Object sPoolSync = new Object();
        private static int sPoolSize = 0;

        MsgData next;
        String target;
        Object[] dataList;

        private MsgData(String target, Object... dataList) {
            this.target = target;
            this.dataList = dataList;
        }

        private MsgData() {
        }

        /**
         * Pops the head of the free list and clears its fields, or allocates when the pool is
         * empty; clearing happens here rather than in recycle, so a pooled object keeps its last
         * dataList until it is reused.
         */
        public static MsgData obtain() {
            synchronized (sPoolSync) {
                if (sPool != null) {
                    MsgData m = sPool;
                    sPool = m.next;
                    m.next = null;
                    sPoolSize--;
                    m.dataList = null;
                    m.target = null;
                    return m;
                }
            }
            return new MsgData();
        }

        /**
         * Pushes this object onto the free list; once ten are pooled, further objects are left to
         * the garbage collector. The caller must not touch the object afterwards, since obtain may
         * hand it out again.
         */
        public void recycle() {
            synchronized (sPoolSync) {
                if (sPoolSize < MAX_POOL_SIZE) {
                    next = sPool;
                    sPool = this;
                    sPoolSize++;
                }
            }
        }
    }

    /**
     * Binds to the shared background thread; getLooper waits until that thread has prepared its
     * Looper, and register starts the thread before building this handler.
     */
    private static class IOHandler extends BusHandler {
        public IOHandler(BusReceiver entity, ReferenceQueue<BusReceiver> queue, HandlerThread handlerThread) {
            super(entity, queue, handlerThread.getLooper());
        }
    }

    private static class UIHandler extends BusHandler {
        public UIHandler(BusReceiver entity, ReferenceQueue<BusReceiver> queue) {
            super(entity, queue, Looper.getMainLooper());
        }
    }

    /**
     * Binds to the Looper of the thread calling register, so a default registration must come from
     * a thread that has a Looper, such as the main thread or a HandlerThread.
     */
    private static class CurHandler extends BusHandler {
        public CurHandler(BusReceiver entity, ReferenceQueue<BusReceiver> queue) {
            super(entity, queue, Looper.myLooper());
        }
    }

    /**
     * Handler for one receiver on one Looper. The receiver is held weakly, and its reference is
     * tied to the entity's queue, so collection enqueues the reference for clear() to find. The
     * private equals overloads take other parameter types and do not override Object.equals, so
     * map lookups and List.remove on handlers compare by identity.
     */
    private static class BusHandler extends Handler {
        private final WeakReference<BusReceiver> mReference;

        public BusHandler(BusReceiver entity, ReferenceQueue<BusReceiver> queue, Looper looper) {
            super(looper);
            mReference = new WeakReference<>(entity, queue);
        }

        private Reference<BusReceiver> getReference() {
            return mReference;
        }

        /**
         * Compares by identity with the live referent and returns false once the receiver has been
         * collected, so register never reuses a collected receiver's handler.
         */
        private boolean equals(BusReceiver receiver) {
            if (receiver == null) {
                return false;
            }

            BusReceiver thisReceiver = mReference.get();
            if (thisReceiver == null) {
                return false;
            }

            return (receiver == thisReceiver);
        }

        private boolean equals(Reference<BusReceiver> reference) {
            return (reference == mReference);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on this handler's Looper thread; if the receiver was collected after posting,
            // the message is dropped.
            final BusReceiver entity = mReference.get();
            if (entity != null) {
                final MsgData data = (MsgData) msg.obj;
                try {
                    if (data != null) {
                        // A receiver exception is caught and printed, so it does not propagate out
                        // of the Looper's dispatch.
                        entity.onBusCall(data.target, data.dataList);
                        // The data goes back to the pool only after the callback returns, since
                        // the callback reads its fields.
                        data.recycle();
                    } else {
                        entity.onBusCall(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registry for one bus. Each receiver gets a separate handler per target, because register
     * looks for an existing handler only in that target's list: registering one receiver for
     * targets a and b creates two handlers, while registering it again for a reuses the first one
     * and keeps its original thread type.
     */
    public static class BusEntity {
        /**
         * Minimum gap in milliseconds between sweeps for collected receivers.
         */
        private static final long clearTimeInterval = 10000L; // 清理间隔的最短时间
        /**
         * One background thread shared by all entities, started on the first IO registration.
         */
        private static final HandlerThread sHandlerThread = new HandlerThread(MyNetBus.class.getName());
        public final Map<BusHandler, List<String>> sHandlerToTargetMap = new ArrayMap<>();
        public final Map<String, List<BusHandler>> sTargetToHandlerMap = new ArrayMap<>();
        /**
         * Keyed by the handler's own WeakReference, the same object the queue later returns, so a
         * cleared reference leads straight to its handler.
         */
        public final Map<Reference<BusReceiver>, BusHandler> sReceiverToHandlerMap = new ArrayMap<>();
        private final ReferenceQueue<BusReceiver> referenceQueue = new ReferenceQueue<>();
        /**
         * -1 means no sweep time has been recorded yet.
         */
        private long preClearTime = -1L;

        /**
         * 注册, 默认为当前线程
         *
         * @param receiver
         * @param target
         */
        public void register(BusReceiver receiver, String target) {
            register(receiver, target, BUS_TYPE_DEF);
        }

        /**
         * 注册, Main线程
         *
         * @param receiver
         * @param target
         */
        public void registerUI(BusReceiver receiver, String target) {
            register(receiver, target, BUS_TYPE_UI);
        }

        /**
         * 注册, IO线程
         *
         * @param receiver
         * @param target
         */
        public void registerIO(BusReceiver receiver, String target) {
            register(receiver, target, BUS_TYPE_IO);
        }

        /**
         * 注册, 指定线程
         *
         * @param receiver
         * @param target
         */
        public void register(BusReceiver receiver, String target, int busType) {
            // A null receiver or empty target is ignored silently.
            if (receiver == null || TextUtils.isEmpty(target)) {
                return;
            }

            synchronized (sTargetToHandlerMap) {
                // The sweep runs first, subject to its time gap, so entries of collected receivers
                // are removed before new ones are added.
                clear();
                BusHandler handler = getHandlerByReceiver(receiver, target);
                if (handler == null) {
                    if (busType == BUS_TYPE_UI) {
                        handler = new UIHandler(receiver, referenceQueue);
                    } else if (busType == BUS_TYPE_IO) {
                        synchronized (sHandlerThread) {
                            // HandlerThread.getLooper returns null until the thread is running, so
                            // the shared thread is started only once; locking on it keeps two
                            // entities from both starting it.
                            if (sHandlerThread.getLooper() == null) {
                                sHandlerThread.start();
                            }
                        }
                        handler = new IOHandler(receiver, referenceQueue, sHandlerThread);
                    } else {
                        handler = new CurHandler(receiver, referenceQueue);
                    }
                    // Only a new handler is keyed here; a reused one is already present.
                    sReceiverToHandlerMap.put(handler.getReference(), handler);
                }
                // Both indexes are updated together so clearHandlerToTargetMap can later find
                // every target list that holds this handler.
                addTargetToHandlerMap(target, handler);
                addHandlerToTargetMap(target, handler);
            }
        }

        /**
         * Appends the handler to the target's list unless that same instance is already there,
         * creating the list on first use.
         */
        private void addTargetToHandlerMap(String target, BusHandler handler) {
            List<BusHandler> handlers = sTargetToHandlerMap.get(target);
            if (handlers != null) {
                boolean isInQueue = false;
                for (int i = 0; i < handlers.size(); i++) {
                    if (handlers.get(i) == handler) {
                        isInQueue = true;
                        break;
                    }
                }

                if (!isInQueue) {
                    handlers.add(handler);
                }
            } else {
                handlers = new ArrayList<>();
                handlers.add(handler);
                sTargetToHandlerMap.put(target, handlers);
            }
        }

        /**
         * Mirror of addTargetToHandlerMap: records the target under the handler, skipping a
         * duplicate by string equality.
         */
        private void addHandlerToTargetMap(String target, BusHandler handler) {
            List<String> targets = sHandlerToTargetMap.get(handler);
            if (targets != null) {
                boolean isInQueue = false;
                for (int i = 0; i < targets.size(); i++) {
                    if (target.equals(targets.get(i))) {
                        isInQueue = true;
                        break;
                    }
                }

                if (!isInQueue) {
                    targets.add(target);
                }
            } else {
                targets = new ArrayList<>();
                targets.add(target);
                sHandlerToTargetMap.put(handler, targets);
            }
        }

        /**
         * Searches only the given target's list, so a receiver registered under some other target
         * is not found here.
         */
        private BusHandler getHandlerByReceiver(BusReceiver receiver, String target) {
            if (receiver == null || TextUtils.isEmpty(target)) {
                return null;
            }

            List<BusHandler> handlers = sTargetToHandlerMap.get(target);
            if (handlers != null && handlers.size() > 0) {
                for (int i = 0; i < handlers.size(); i++) {
                    BusHandler tmpHD = handlers.get(i);
                    if (tmpHD != null && tmpHD.equals(receiver)) {
                        return tmpHD;
                    }
                }
            }

            return null;
        }

        /**
         * 取消注册
         *
         * @param receiver
         */
        public void unregister(BusReceiver receiver) {
            if (receiver == null) {
                return;
            }

            synchronized (sTargetToHandlerMap) {
                // Matches are collected first and removed after the loop, because removing from
                // sReceiverToHandlerMap while iterating its values would disturb the iteration.
                List<BusHandler> removeList = new ArrayList<>();
                Iterator<BusHandler> itr = sReceiverToHandlerMap.values().iterator();
                while (itr.hasNext()) {
                    BusHandler handler = itr.next();
                    // Every handler of this receiver is removed, one for each target it was
                    // registered for.
                    if (handler != null && handler.equals(receiver)) {
                        removeList.add(handler);
                        clearHandlerToTargetMap(handler);
                    }
                }

                for (BusHandler item : removeList) {
                    sReceiverToHandlerMap.remove(item.getReference());
                }
                removeList.clear();

                clear();
            }
        }

        /**
         * 取消注册
         *
         * @param receiver
         */
        public void unregister(Object receiver) {
            // Accepts any object; anything that is not a BusReceiver is ignored.
            if (receiver instanceof BusReceiver) {
                unregister((BusReceiver) receiver);
            }
        }

        /**
         * Drops every registration in this entity; the reference queue is left as is, and later
         * sweeps accept references whose handler is already gone.
         */
        private void unregisterAll() {
            synchronized (sTargetToHandlerMap) {
                for (BusHandler handler : sReceiverToHandlerMap.values()) {
                    clearHandlerToTargetMap(handler);
                }
                sReceiverToHandlerMap.clear();
            }
        }

        /**
         * Sweeps out collected receivers. The first call only records the time, and later calls
         * run only when at least 10000 ms have passed: with the first call at t=0, a call at
         * t=4000 returns early and one at t=12000 sweeps.
         */
        private void clear() {
            if (preClearTime == -1L) {
                preClearTime = System.currentTimeMillis();
                return;
            }

            if (System.currentTimeMillis() - preClearTime < clearTimeInterval) {
                return;
            }

            preClearTime = System.currentTimeMillis();

            try {
                Reference<? extends BusReceiver> wr;
                // remove(10) waits up to 10 ms for each reference, so the loop ends only after a
                // poll times out, and every sweep holds the caller's lock for at least that long.
                while ((wr = referenceQueue.remove(10)) != null) {
                    // The handler is null if unregister already removed it;
                    // clearHandlerToTargetMap returns early on null.
                    BusHandler handler = sReceiverToHandlerMap.remove(wr);
                    clearHandlerToTargetMap(handler);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        private void clearHandlerToTargetMap(BusHandler handler) {
            if (handler == null) {
                return;
            }

            // Removing the handler's target list first and then taking the handler out of each of
            // those targets keeps the two indexes in step.
            List<String> targets = sHandlerToTargetMap.remove(handler);
            if (targets == null || targets.size() == 0) {
                return;
            }

            for (int i = 0; i < targets.size(); i++) {
                clearTargetToHandlerMap(targets.get(i), handler);
            }
        }

        private void clearTargetToHandlerMap(String target, BusHandler handler) {
            List<BusHandler> handlers = sTargetToHandlerMap.get(target);
            if (handlers == null) {
                return;
            }

            handlers.remove(handler);
            // An emptied target is removed, so send and getHandlerByReceiver find no list instead
            // of an empty one.
            if (handlers.size() == 0) {
                sTargetToHandlerMap.remove(target);
            }
        }

        /**
         * 发送消息
         *
         * @param target   目标
         * @param dataList 参数
         */
        public void send(String target, Object... dataList) {
            // Runs under the same lock as registration, so the handler list cannot change during
            // the loop.
            synchronized (sTargetToHandlerMap) {
                List<BusHandler> handlers = sTargetToHandlerMap.get(target);
                if (handlers != null && handlers.size() > 0) {
                    for (int i = 0; i < handlers.size(); i++) {
                        BusHandler handler = handlers.get(i);
                        if (handler != null) {
                            // Each handler gets its own MsgData because each is recycled on its
                            // own after delivery, but all of them share the dataList array.
                            MsgData msgData = MsgData.obtain();
                            msgData.target = target;
                            msgData.dataList = dataList;
                            Message msg = handler.obtainMessage();
                            msg.obj = msgData;
                            // Delivery always goes through the handler's queue, even when the
                            // handler belongs to the sending thread; a target with no handlers
                            // drops the event.
                            msg.sendToTarget();
                        }
                    }
                }
            }
        }
    }
}
