/*
 * Runs background tasks one at a time inside a foreground service. Task.start queues a task on a
 * static queue and starts the service. onStartCommand drains that queue, shows a notification and
 * hands each task to a single-thread executor. After each task its listener is told, and the
 * service stops once nothing is running or queued. The static queue is also the lock guarding both
 * itself and the running count.
 */
package net.zaldania.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.share_fly.free.R;

public class WorkerService extends Service {
    private static final String channel = "worker";
    private static final Queue<Task> pending = new ArrayDeque<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Tasks handed to the executor and not yet finished; changed only while holding the lock on
     * pending.
     */
    private int running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (pending) {
            Task task;
            // One command drains every task queued so far, so a later command may find the queue
            // already empty.
            while ((task = pending.poll()) != null) {
                running++;
                showNotification(task);
                final Task next = task;
                // The single-thread executor runs tasks in queue order, each waiting for the
                // previous onRun to return.
                executor.execute(() -> run(next));
            }
        }
        return START_NOT_STICKY;
    }

    private void run(Task task) {
        try {
            task.onRun(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (task.listener != null)
            task.listener.onTaskFinished(task);
        synchronized (pending) {
            // The isEmpty check covers a task queued by start whose command has not arrived yet;
            // the service stays up to take it.
            if (--running == 0 && pending.isEmpty())
                stopSelf();
        }
    }

    private void showNotification(Task task) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(channel, getString(R.string.worker_channel),
                    NotificationManager.IMPORTANCE_LOW));
        // Every task reuses notification id 1, so the newest title replaces the last one. The bar
        // is indeterminate because no progress is reported.
        startForeground(1, new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(task.title)
                .setProgress(0, 0, true)
                .build());
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract static class Task {
        public String title;
        public Listener listener;

        public void start(Context context) {
            synchronized (pending) {
                pending.add(this);
            }
            context.startService(new Intent(context, WorkerService.class));
        }

        public abstract void onRun(Context context) throws Exception;
    }

    public interface Listener {
        void onTaskFinished(Task task);
    }
}
