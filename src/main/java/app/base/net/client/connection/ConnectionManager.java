/*
 * Opens client connections to a peer on a fixed port with a fixed timeout. It also turns a
 * connection into a Transfer record keyed by the remote host address.
 */
package app.base.net.client.connection;

import com.genonbeta.CoolSocket.CoolSocket;

import java.io.IOException;

import lib.transfer.core.model.Transfer;

public class ConnectionManager {
    /**
     * ServerTask listens on this port, while file data goes over SocketTask.port instead.
     */
    public static final int port = 1122;
    public static final int timeout = 10000;

    public CoolSocket.ActiveConnection connect(String address, boolean flag) throws IOException {
        return CoolSocket.ActiveConnection.connect(address, port, timeout);
    }

    public Transfer createTransfer(CoolSocket.ActiveConnection connection) {
        Transfer transfer = new Transfer(connection.getSocket().getInetAddress().getHostAddress());
        transfer.label = transfer.id;
        return transfer;
    }
}
