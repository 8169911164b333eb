/*
 * Runs a download queue inside an Android started service. onStartCommand runs on the main thread:
 * it parses the item from its JSON extra, records its id and hands the item to a single-thread
 * executor, so items download one at a time in the order they arrive. The worker streams the HTTP
 * body to disk and posts every listener call and notification change back through one main-thread
 * Handler, so those calls keep their order and the id set is only touched on the main thread.
 * finished() drops the id, and stopIfIdle ends the service with the latest start id once no id is
 * left.
 */
package com.galdatro.dorfaklib.network.downloadmanager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galdatro.dorfaklib.R;
import com.galdatro.dorfaklib.utils.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads DownloadItems one after another on a background thread. download(...) starts the
 * service with an item; screens bind to it (LocalBinder) to set the one DownloadListener that
 * hears, on the main thread: onAddToQueue, onPreparing, onStart, updateProgress (percent 0-100),
 * then onComplete or onFail. The file is written as "name.part" and renamed to
 * targetDirPath/targetFileName only when complete. An item whose id is already queued is refused
 * with message(...). When hasNotification is set, a progress notification is shown and replaced at
 * the end by one that opens completeNotificationIntent (which the listener may set in onStart).
 * The service stops itself when its queue is empty.
 */
public class DownloadService extends Service {
    /**
     * Extra key under which download() stores the item's JSON text and onStartCommand reads it
     * back.
     */
    public static final String EX_DOWNLOAD_ITEM = "EX_DOWNLOAD_ITEM";
    private static final String CHANNEL_ID = "dorfak_download";
    /**
     * Bytes per read; progress is recomputed after each read, but a post is made only when the
     * whole percent changes.
     */
    private static final int BUFFER_SIZE = 8192;

    private final IBinder binder = new LocalBinder();
    /**
     * Bound to the main looper, so every Runnable given to post runs on the main thread in the
     * order it was posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so a second item waits until the first has ended; shutdownNow in
     * onDestroy interrupts the running one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Ids waiting or running; touched on the main thread only.
     */
    private final Set<Integer> queuedIds = new HashSet<>();
    /**
     * Only one listener is kept, and a new one replaces the old. Every call to it is null-checked
     * because no screen may be bound.
     */
    private DownloadListener downloadListener;
    /**
     * Start id of the newest onStartCommand. stopSelf with it has no effect if a newer start has
     * come in since, so an item that was just queued is not cut off.
     */
    private int lastStartId;

    /**
     * Queues item for download. The item travels as its JSON (DownloadItem.toString), so its
     * notification intents are not carried; set them in the listener's onStart.
     */
    public static void download(Context context, DownloadItem item) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EX_DOWNLOAD_ITEM, item.toString());
        context.startService(intent);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored before any early return, so stopIfIdle below uses the newest id even for an empty
        // or unreadable intent.
        lastStartId = startId;
        String json = intent == null ? null : intent.getStringExtra(EX_DOWNLOAD_ITEM);
        // A null intent or a missing extra leaves nothing to queue, so the service stops unless
        // other items are still pending.
        if (json == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        final DownloadItem item;
        try {
            // Text that DownloadItem cannot parse is logged and dropped, and no listener call is
            // made for it.
            item = new DownloadItem(json);
        } catch (Exception e) {
            LogHelper.e("DownloadService item", e);
            stopIfIdle();
            return START_NOT_STICKY;
        }
        // On a duplicate id the running or waiting copy keeps its place and the request only
        // produces a message. No stop is attempted, because the set is not empty.
        if (queuedIds.contains(item.getId())) {
            if (downloadListener != null)
                downloadListener.message(getString(R.string.dorfak_download_in_queue));
            return START_NOT_STICKY;
        }
        // The id is recorded before the worker gets the item, so a repeat of the same item is
        // refused from here until finished() runs.
        queuedIds.add(item.getId());
        if (downloadListener != null)
            downloadListener.onAddToQueue(item);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                downloadItem(item);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Interrupts the running download, which the read loop then ends as a failure; waiting
        // items are never started.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Runs on the download thread.
     */
    private void downloadItem(final DownloadItem item) {
        post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null)
                    downloadListener.onPreparing(item);
            }
        });
        File dir = new File(item.getTargetDirPath());
        File target = new File(dir, item.getTargetFileName());
        // Data is written to the .part file, so the target name never points at a half-written
        // file.
        File part = new File(dir, item.getTargetFileName() + ".part");
        HttpURLConnection connection = null;
        try {
            if (!dir.exists() && !dir.mkdirs())
                throw new IOException("cannot create " + dir);
            connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(60_000);
            // getResponseCode sends the request. Any status outside 200-299, such as 404, fails
            // the item before any file is opened.
            int code = connection.getResponseCode();
            if (code < 200 || code > 299)
                throw new IOException("HTTP " + code + " for " + item.getUrl());
            // -1 when the server sends no length. The notification then shows an indeterminate
            // bar, and no percent is posted during the read.
            final long total = connection.getContentLengthLong();
            post(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener != null)
                        downloadListener.onStart(item);
                    showProgressNotification(item, 0, total <= 0);
                }
            });

            long done = 0;
            int lastPercent = -1;
            // Both streams close when this block ends, so the part file is fully on disk before
            // the rename below.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Turning an interrupt into an IOException sends it through the same cleanup
                    // and onFail path as a network error.
                    if (Thread.currentThread().isInterrupted())
                        throw new IOException("download interrupted");
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // For example, total 2,000,000 and done 1,000,000 give 50. The long
                        // arithmetic keeps done * 100 from overflowing on large files.
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (downloadListener != null)
                                        downloadListener.updateProgress(item, percent);
                                    showProgressNotification(item, percent, false);
                                }
                            });
                        }
                    }
                }
            }
            // An older file of the same name is removed first so the rename can put the new file
            // in its place.
            if (target.exists() && !target.delete())
                throw new IOException("cannot replace " + target);
            if (!part.renameTo(target))
                throw new IOException("cannot rename " + part + " to " + target);
            // This also covers an unknown length, where no percent was posted, so on success the
            // listener gets 100 before onComplete.
            if (lastPercent != 100) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadListener != null)
                            downloadListener.updateProgress(item, 100);
                    }
                });
            }
            // Posted after the 100 update on the same handler, so onComplete follows it.
            // finished() runs last, so the service can stop only after the listener has been told.
            post(new Runnable() {
                @Override
                public void run() {
                    showEndNotification(item, true);
                    if (downloadListener != null)
                        downloadListener.onComplete(item);
                    finished(item);
                }
            });
        } catch (final Exception e) {
            LogHelper.e("download " + item.getUrl(), e);
            // Drops the partial data. The result is ignored because the part file may not exist if
            // the failure came before it was opened.
            part.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    showEndNotification(item, false);
                    if (downloadListener != null) {
                        // onFail gets only the exception's class name, for example
                        // SocketTimeoutException when a read stalls past 60 seconds; the full
                        // error goes to the log.
                        downloadListener.onFail(item, e.getClass().getSimpleName());
                        downloadListener.errorMessage(getString(R.string.dorfak_download_failed));
                    }
                    finished(item);
                }
            });
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private void finished(DownloadItem item) {
        // Frees the id so the same item can be queued again.
        queuedIds.remove(item.getId());
        stopIfIdle();
    }

    private void stopIfIdle() {
        if (queuedIds.isEmpty())
            stopSelf(lastStartId);
    }

    private void showProgressNotification(DownloadItem item, int percent, boolean indeterminate) {
        // Items without hasNotification get no notification at all, neither for progress nor at
        // the end.
        if (!item.isHasNotification())
            return;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(item.getTitle())
                .setProgress(100, percent, indeterminate)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (item.getDownloadingNotificationIntent() != null)
            builder.setContentIntent(pendingIntent(item.getId(), item.getDownloadingNotificationIntent()));
        // The notification id is the item id, so each progress update replaces the last one and
        // the end notification replaces them all.
        notify(item.getId(), builder);
    }

    private void showEndNotification(DownloadItem item, boolean success) {
        if (!item.isHasNotification())
            return;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channel())
                .setSmallIcon(success ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
                .setContentTitle(item.getTitle())
                .setContentText(getString(success ? R.string.dorfak_download_complete : R.string.dorfak_download_failed))
                .setAutoCancel(true);
        // Only a success gets a tap action; tapping a failure notification does nothing.
        if (success && item.getCompleteNotificationIntent() != null)
            builder.setContentIntent(pendingIntent(item.getId(), item.getCompleteNotificationIntent()));
        notify(item.getId(), builder);
    }

    private void notify(int id, NotificationCompat.Builder builder) {
        NotificationManagerCompat.from(this).notify(id, builder.build());
    }

    private PendingIntent pendingIntent(int id, Intent intent) {
        // The item id as request code keeps different items' PendingIntents apart, and
        // UPDATE_CURRENT refreshes the extras of an existing one. IMMUTABLE is added only where
        // the platform defines it.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent.getActivity(this, id, intent, flags);
    }

    private String channel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel is created only when it is missing. From Android O a notification needs
            // a channel, and low importance shows it without sound.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null)
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.dorfak_download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        return CHANNEL_ID;
    }

    /**
     * What a bound screen receives; getService gives the running service.
     */
    public class LocalBinder extends Binder {
        /**
         * Hands the bound screen this service object, on which it calls setDownloadListener.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
