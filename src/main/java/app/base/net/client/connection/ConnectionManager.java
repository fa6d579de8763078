package app.base.net.client.connection;

import com.genonbeta.CoolSocket.CoolSocket;

import java.io.IOException;

import lib.transfer.core.model.Transfer;

/** The client side of a peer's TransferService: its request server listens on PORT. */
public class ConnectionManager {
    public static final int port = 1122;
    public static final int timeout = 10000;

    public CoolSocket.ActiveConnection connect(String address, boolean flag) throws IOException {
        return CoolSocket.ActiveConnection.connect(address, port, timeout);
    }

    /** The record of the peer at the other end: it is known by its address. */
    public Transfer createTransfer(CoolSocket.ActiveConnection connection) {
        Transfer transfer = new Transfer(connection.getSocket().getInetAddress().getHostAddress());
        transfer.label = transfer.id;
        return transfer;
    }
}
