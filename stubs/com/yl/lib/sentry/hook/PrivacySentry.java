package com.yl.lib.sentry.hook;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;

/**
 * Stand-in for PrivacySentry (a JitPack library, not served here). The real one hooks
 * privacy-sensitive system calls at build time and, in visitor mode, blocks them until the user
 * consents; no calls are hooked here. It keeps the mode (visitor mode until closeVisitorModel) for
 * the code and tests to read, and, when file results are on, writes the mode to the result file at
 * the end of the watch time and hands its path to the callback.
 */
public class PrivacySentry {

    public static final class Privacy {
        public static final Privacy INSTANCE = new Privacy();

        public boolean visitorModel;
        public boolean privacyShown;

        public void init(final Application application, final PrivacySentryBuilder builder) {
            visitorModel = builder.visitorModel;
            if (builder.fileResult && builder.resultCallBack != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(application.getFilesDir(), builder.resultFileName);
                        try (FileWriter writer = new FileWriter(file)) {
                            writer.write("visitorModel=" + visitorModel + "\nprivacyShown=" + privacyShown + "\n");
                        } catch (Exception e) {
                            return;
                        }
                        builder.resultCallBack.onResultCallBack(file.getPath());
                    }
                }, builder.watchTime);
            }
        }

        /** The privacy policy has been shown and accepted. */
        public void updatePrivacyShow() {
            privacyShown = true;
        }

        public void closeVisitorModel() {
            visitorModel = false;
        }
    }
}
