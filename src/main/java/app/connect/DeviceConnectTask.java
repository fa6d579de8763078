/*
 * Runs a pairing handshake with the device at one address through a ConnectionManager. onConnect
 * connects, creates a Transfer for the connection, sends a one-field JSON request and parses the
 * reply as JSON. On a positive reply for a transfer with an id, it creates a result, stamps the
 * transfer's modification time, publishes the transfer to the database and posts a PairHolder on
 * the default EventBus. Any exception closes the connection and, on the UI thread, shows a short
 * toast and backs out of the sender activity.
 */
package app.connect;

import android.app.Activity;
import android.widget.Toast;

import app.model.PairHolder;
import app.base.net.client.connection.ConnectionManager;

import com.genonbeta.CoolSocket.CoolSocket;

import core.data.app.StringLookup;
import lib.transfer.core.model.Transfer;
import lib.transfer.core.util.AppHelper;
import lib.transfer.core.util.ConnectionCallback;
import lib.transfer.core.util.TransferUtils;

import net.zaldania.activity.mobile.DeviceSenderActivity;

import app.util.net.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DeviceConnectTask implements ConnectionCallback
{
	public final DeviceSenderActivity senderActivity;
	public final String address;
	/**
	 * senderActivity receives the failure toast and back press, while hostActivity only supplies
	 * the context for database access.
	 */
	public final Activity hostActivity;

	public DeviceConnectTask(DeviceSenderActivity senderActivity, String address, Activity hostActivity)
	{
		this.senderActivity = senderActivity;
		this.address = address;
		this.hostActivity = hostActivity;
	}

	@Override
	public void onConnect(ConnectionManager connector)
	{
		// Declared outside the try block so the catch can close a connection that was opened
		// before the failure.
		CoolSocket.ActiveConnection connection = null;
		try {
			System.out.println(StringLookup.get("") + Thread.currentThread());
			connection = connector.connect(address, false);
			AppUtils.logAnalyticsEvent(StringLookup.get(""));
			Transfer transfer = connector.createTransfer(connection);

			JSONObject clientRequest = new JSONObject();
			clientRequest.put(StringLookup.get(""), StringLookup.get(""));

			String request = clientRequest.toString();
			String tag = DeviceSenderActivity.TAG;
			StringLookup.get("");

			// The request is sent first, then receive reads the peer's answer.
			connection.reply(request);

			String wholeReply = connection.receive().response;

			StringLookup.get("");

			JSONObject serverReply = new JSONObject(wholeReply);

			// The reply must contain one looked-up key, a looked-up boolean field must be true and
			// the transfer must have an id; otherwise nothing is stored or posted and only the
			// socket is closed.
			if (serverReply.has(StringLookup.get(""))) {
				if (serverReply.getBoolean(StringLookup.get("")) && transfer.id != null) {
					Transfer.Result result = TransferUtils.createResult(AppHelper.getDatabase(hostActivity), transfer, address);
					// lastModified is set to now before publishing, so the stored record carries
					// the pairing time.
					transfer.lastModified = System.currentTimeMillis();
					AppHelper.getDatabase(hostActivity).publish(transfer);
					EventBus.getDefault().post(new PairHolder(transfer, result));
				}
			}

			connection.getSocket().close();
		} catch (Exception e) {
			if (connection != null)
				connection.close();
			AppUtils.logAnalyticsEvent(StringLookup.get(""));
			String tag = DeviceSenderActivity.TAG;
			StringLookup.get("");

			// runOnUiThread moves the toast and back navigation to the main thread, where Toasts
			// and Views must be handled; if the call is already on that thread, the runnable runs
			// at once.
			senderActivity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					Toast.makeText(senderActivity, StringLookup.get(""), Toast.LENGTH_SHORT).show();
					senderActivity.onBackPressed();
				}
			});
		}
	}

}
