/*
 * Server on ConnectionManager.port that answers each connection with one JSON object. It reads a
 * JSON request and replies whether the request contains a certain key. Parse or I/O errors are
 * printed, and the connection then gets no reply.
 */
package app.transfer.net;

import app.base.net.client.connection.ConnectionManager;

import com.genonbeta.CoolSocket.CoolSocket;

import core.data.app.StringLookup;

import net.zaldania.service.TransferService;

import org.json.JSONObject;

public class ServerTask extends CoolSocket {
    public ServerTask(TransferService service) {
        super(ConnectionManager.port);
    }

    @Override
    public void onConnected(ActiveConnection connection) {
        try {
            JSONObject request = new JSONObject(connection.receive().response);
            JSONObject reply = new JSONObject();
            // The reply key and the tested key come from the same lookup, so the answer is a
            // boolean under that key.
            reply.put(StringLookup.get(""), request.has(StringLookup.get("")));
            connection.reply(reply.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
