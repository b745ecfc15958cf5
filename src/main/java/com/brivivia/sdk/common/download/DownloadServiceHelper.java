/*
 * Keeps one process-wide connection to DownloadService in static fields and lets callers start
 * downloads through it. bindDownloadService starts the service, binds it with a
 * DownloadServiceConnection and records the binding. When a binder implementing IDownloadService
 * arrives, the helper stores it and gives it the notification icon. It then tells the caller's
 * ServiceReadyListener, and registers and clears the queued progress listeners. Until then
 * isConnected is false, getActiveDownloads returns null and startDownload returns false.
 */
package com.brivivia.sdk.common.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivivia.framework.download.IDownloadService;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadServiceHelper {
    public static IDownloadService service;
    /**
     * Forwarded to the service on each connection, so it must be set before binding to take
     * effect.
     */
    public static int notifyIcon;
    /**
     * Progress listeners queued before the service connects; onServiceConnected registers them
     * with the service and then clears the list.
     */
    public static ArrayList<IProgressListener> pendingListeners = new ArrayList<IProgressListener>();

    public static IDownloadService getService()
    {
        return service;
    }


    public static int getNotifyIcon() {
        return notifyIcon;
    }

    public static ArrayList getPendingListeners() {
        return pendingListeners;
    }

    public static boolean isConnected() {
        return getService() != null;
    }


    public static ArrayList<DownloadFile> getActiveDownloads()
    {
        if (isConnected())
        {
            return getService().getDownloadingFiles();
        }
        else
        {
            return null;
        }
    }



    /**
     * startService runs first because the bind uses flag 0, which does not create the service by
     * itself. Returns null when binding is refused or an exception is thrown.
     */
    public static ServiceContextHolder bindDownloadService(Context ctx, ServiceReadyListener listener)
    {
        try
        {
            ContextWrapper cw = new ContextWrapper(ctx);
            Intent intent = new Intent(cw, DownloadService.class);
            cw.startService(intent);

            DownloadServiceConnection conn = new DownloadServiceConnection(listener);
            Intent secondIntent = new Intent().setClass(cw, DownloadService.class);
            if (cw.bindService(secondIntent, conn, 0))
            {
                // Each call wraps ctx in a new ContextWrapper, so every successful bind adds its
                // own map entry.
                bindings.put(cw, conn);
                return new ServiceContextHolder(cw);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static IDownloadService setService(IDownloadService downloadService)
    {
        service = downloadService;
        return downloadService;
    }

    public static HashMap<Context, DownloadServiceConnection> bindings = new HashMap<Context, DownloadServiceConnection>();
    public static class ServiceContextHolder
    {
        public ContextWrapper wrapper;

        public ServiceContextHolder(ContextWrapper w)
        {
            wrapper = w;
        }
    }

    public static class DownloadServiceConnection implements ServiceConnection
    {
        public ServiceReadyListener listener;
        public DownloadServiceConnection(ServiceReadyListener l)
        {
            listener = l;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Only a binder that itself implements IDownloadService is accepted; otherwise nothing
            // is stored and no callback runs. The service is stored before the listener is told,
            // so isConnected already returns true inside onServiceReady.
            if ((service != null) && (service instanceof IDownloadService))
            {
                setService((IDownloadService)service);
                getService().setNotifyIcon(getNotifyIcon());
                if (listener != null)
                {
                    listener.onServiceReady();
                }

                if (getPendingListeners() != null && getPendingListeners().size() > 0)
                {
                    for (IProgressListener l : (ArrayList<IProgressListener>) getPendingListeners())
                    {
                        getService().addListener(l);
                    }
                    getPendingListeners().clear();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            setService(null);
        }
    }

    public static boolean startDownload(String url, String filePath, IProgressListener listener)
    {
        if (isConnected())
        {
            return getService().download(url, filePath, listener);
        }
        else
        {
            return false;
        }
    }

    public static abstract interface ServiceReadyListener
    {
        public abstract void onServiceReady();
    }

}
