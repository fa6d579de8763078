package lib.transfer.core.util;

import app.base.net.client.connection.ConnectionManager;

/** Work done with a peer; it is called on a worker thread. */
public interface ConnectionCallback {
    void onConnect(ConnectionManager connector);
}
