/*
 * Single-method callback that receives a ConnectionManager through onConnect.
 */
package lib.transfer.core.util;

import app.base.net.client.connection.ConnectionManager;

public interface ConnectionCallback {
    void onConnect(ConnectionManager connector);
}
