package app.base.net.client.connection;

import com.genonbeta.CoolSocket.CoolSocket;

import java.io.IOException;

import lib.transfer.core.model.Transfer;

public class ConnectionManager {
    public static final int PORT = 1122;
    public static final int TIMEOUT = 10000;

    public CoolSocket.ActiveConnection connect(String address, boolean flag) throws IOException {
        return CoolSocket.ActiveConnection.connect(address, PORT, TIMEOUT);
    }

    public Transfer createTransfer(CoolSocket.ActiveConnection connection) {
        Transfer transfer = new Transfer(connection.getSocket().getInetAddress().getHostAddress());
        transfer.label = transfer.id;
        return transfer;
    }
}
