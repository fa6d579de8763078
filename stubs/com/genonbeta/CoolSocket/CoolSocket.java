/*
 * Stand-in for the maker's CoolSocket library, which no registry serves: written from this app's calls
 * alone. A TCP server that hands each accepted connection to onConnected on its own thread, and an
 * ActiveConnection that exchanges text messages, each framed as a 4-byte length and its UTF-8 bytes.
 */
package com.genonbeta.CoolSocket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public abstract class CoolSocket {
    private final int port;
    private ServerSocket serverSocket;

    public CoolSocket(int port) {
        this.port = port;
    }

    public abstract void onConnected(ActiveConnection connection);

    public synchronized boolean start() {
        if (serverSocket != null)
            return true;
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            serverSocket = null;
            return false;
        }
        final ServerSocket server = serverSocket;
        new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    final ActiveConnection connection = new ActiveConnection(server.accept(), 10000);
                    new Thread(() -> {
                        try {
                            onConnected(connection);
                        } finally {
                            connection.close();
                        }
                    }).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }).start();
        return true;
    }

    public synchronized void stop() {
        if (serverSocket == null)
            return;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        serverSocket = null;
    }

    public static class Response {
        public String response;
    }

    public static class ActiveConnection {
        private final Socket socket;

        public ActiveConnection(Socket socket, int timeout) throws IOException {
            this.socket = socket;
            socket.setSoTimeout(timeout);
        }

        public static ActiveConnection connect(String address, int port, int timeout) throws IOException {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(address, port), timeout);
            return new ActiveConnection(socket, timeout);
        }

        public Socket getSocket() {
            return socket;
        }

        public void reply(String text) throws IOException {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }

        public Response receive() throws IOException {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            Response response = new Response();
            response.response = new String(bytes, StandardCharsets.UTF_8);
            return response;
        }

        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
