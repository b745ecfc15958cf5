package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's OAID observer (the SDK is not served by any registry).
 */
public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
