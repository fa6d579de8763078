/*
 * Keeps the device reachable for transfers while Wi-Fi is connected. onCreate optionally
 * advertises the service over NSD (DNS-SD) on ConnectionManager.port, takes a Wi-Fi lock, then
 * starts ServerTask and SocketTask, stopping itself if any step fails. A start intent carrying a
 * group id rebuilds that TransferGroup from the database and runs a TransferTask with the static
 * currentTransfer and currentResult. When the task finishes the service stops, and onDestroy
 * releases the tasks, the lock and the NSD registration.
 */
package net.zaldania.service;

import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import core.data.app.StringLookup;
import app.base.net.client.connection.ConnectionManager;
import app.core.base.BaseService;
import app.core.util.NetUtils;
import app.core.util.NsdHelper;
import app.core.util.NsdRegistration;

import app.task.TransferTask;

import core.transfer.common.database.AppDatabase;

import lib.transfer.core.model.Transfer;
import lib.transfer.core.model.TransferGroup;

import app.transfer.net.ServerTask;
import app.transfer.net.SocketTask;

import net.share_fly.free.R;

public class TransferService extends BaseService implements WorkerService.Listener {
    public static final String startAction = StringLookup.get("");
    public static final String extraTransferId;
    /**
     * Read, not assigned, by onStartCommand, so both must be set before a start intent is sent.
     */
    public static Transfer currentTransfer;
    public static Transfer.Result currentResult;

    /**
     * Replaced on every start intent, and the new TransferTask receives the group current at that
     * moment.
     */
    public TransferGroup transferGroup;
    public NsdHelper nsdHelper;

    /**
     * Both tasks live as long as the service: started at the end of onCreate and stopped in
     * onDestroy.
     */
    public final ServerTask serverTask = new ServerTask(this);
    public final SocketTask socketTask = new SocketTask(this);
    public WifiManager.WifiLock wifiLock;

    static {
        StringLookup.get("");
        StringLookup.get("");
        extraTransferId = StringLookup.get("");
    }

    /**
     * Registers this service as the task listener, so finishing the task calls onTaskFinished and
     * ends the service.
     */
    public void startTransfer(Transfer transfer, Transfer.Result result) {
        StringLookup.get("");

        TransferTask transferTask = new TransferTask(this.transferGroup, transfer, result);

        transferTask.title = getString(R.string.gb);
        transferTask.listener = this;
        transferTask.start(this);
    }

    @Override
    public void onTaskFinished(WorkerService.Task task) {
        // Any finished task stops the whole service, and onDestroy then tears down the server,
        // socket task, lock and NSD registration.
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        StringLookup.get("");

        nsdHelper = new NsdHelper(getApplicationContext(), AppDatabase.getInstance(this),
                getSettings());

        // Advertising is optional. The service name is a prefix plus the device name, and the port
        // is the connection port the server task uses.
        if (nsdHelper.isEnabled()) {
            NsdServiceInfo serviceInfo = new NsdServiceInfo();

            serviceInfo.setServiceName(
                    StringLookup.get("") + NetUtils.getDeviceName());
            serviceInfo.setServiceType(StringLookup.get(""));
            serviceInfo.setPort(ConnectionManager.port);

            try {
                NsdManager nsdManager = nsdHelper.getNsdManager();
                // The registration listener is created on first use
                if (nsdHelper.isEnabled() && nsdHelper.registrationListener == null) {
                    nsdHelper.registrationListener = new NsdRegistration(nsdHelper);
                }
                nsdManager.registerService(serviceInfo,
                        NsdManager.PROTOCOL_DNS_SD, nsdHelper.registrationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        wifiLock = getApplicationContext().getSystemService(WifiManager.class)
                .createWifiLock(wifiLockTag);

        if (wifiLock != null)
            wifiLock.acquire();

        // Short-circuits in order: without Wi-Fi no task starts, and if the server task fails the
        // socket task is never started. Any failure calls stopSelf, and onDestroy still stops both
        // tasks and releases the lock.
        if (!(NetUtils.isWifiConnected(this) && serverTask.start() && socketTask.start()))
            stopSelf();
    }

    @Override
    public void onDestroy() {
        StringLookup.get("");

        serverTask.stop();
        socketTask.stop();

        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            StringLookup.get("");
        }

        if (nsdHelper.isEnabled()) {
            try {
                NsdManager nsdManager = nsdHelper.getNsdManager();
                // Reuses the listener created in onCreate when there is one, so the same object is
                // passed to unregisterService.
                if (nsdHelper.isEnabled() && nsdHelper.registrationListener == null) {
                    nsdHelper.registrationListener = new NsdRegistration(nsdHelper);
                }
                nsdManager.unregisterService(nsdHelper.registrationListener);
            } catch (Exception e) {
                // Unregistering is best effort
            }
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            StringLookup.get("");
            intent.getAction();
        }

        // Start intents are ignored when Wi-Fi is not connected, and a null intent from a sticky
        // restart also lands in the else branch.
        if (intent != null && NetUtils.isWifiConnected(this)) {
            if (startAction.equals(intent.getAction())) {
                StringLookup.get("");
                intent.getAction();

                try {
                    // A missing extra yields group id -1. Any exception from reconstruct or
                    // startTransfer shows a toast and stops the service.
                    transferGroup = new TransferGroup(intent.getLongExtra(extraTransferId, -1));
                    AppDatabase.getInstance(this).reconstruct(transferGroup);
                    startTransfer(currentTransfer, currentResult);
                } catch (Exception e) {
                    StringLookup.get("");
                    e.getMessage();
                    Toast.makeText(this, R.string.transfer_start_failed, Toast.LENGTH_LONG).show();
                    stopSelf();
                }
            }
        } else {
            StringLookup.get("");
        }

        return START_STICKY;
    }
}
