/*
 * Sends HTTP traffic over Android local sockets by giving each socket path a made-up host name of
 * the form "pN.socket". buildUrl and buildUrlWithPath register the alias through hostAlias. lookup
 * resolves any ".socket" host to an InetAddress that keeps that name, and the socket from
 * createSocket reads the name back in connect and maps it to the path. A URL must be built for a
 * path before connecting to its alias, or connect throws an IOException.
 */
package com.tt.xs.miniapp.socket;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.SocketFactory;

import okhttp3.Dns;
import okhttp3.HttpUrl;

/**
 * Maps local socket paths to fake ".socket" hosts so that HTTP requests to them go over Android local sockets.
 */
public final class LocalSocketFactory extends SocketFactory implements Dns {
    /**
     * Keyed by socket path and holds the alias host; hostByPath is the reverse map, keyed by
     * alias.
     */
    private final Map<String, String> pathByHost = new LinkedHashMap<>();
    private final Map<String, String> hostByPath = new LinkedHashMap<>();
    /**
     * Starts at 1, so the first registered path becomes "p1.socket".
     */
    private       int                 pathCounter;

    public LocalSocketFactory() {
        this.pathCounter = 1;
    }

    public HttpUrl buildUrl(String rootPath, String urlStr) {
        return new HttpUrl.Builder()
                .scheme("http")
                .host(hostAlias(rootPath))
                .addPathSegment(urlStr)
                .build();
    }

    public HttpUrl buildUrlWithPath(String rootPath, String u1, String u2, String u3) {
        return new HttpUrl.Builder()
                .scheme("http")
                .host(hostAlias(rootPath))
                .addPathSegment(u1)
                .addPathSegment(u2)
                .addPathSegment(u3)
                .build();
    }

    /**
     * Returns the stored alias or creates a new one: registering "/a", then "/b", then "/a" again
     * gives p1.socket, p2.socket and p1.socket. Synchronized so that both maps and the counter
     * change together.
     */
    private synchronized String hostAlias(String path) {
        String host = pathByHost.get(path);
        if (host == null) {
            host = "p" + pathCounter++ + ".socket";
            pathByHost.put(path, host);
            hostByPath.put(host, path);
        }
        return host;
    }

    /**
     * getHostName returns the name passed to InetAddress.getByAddress in lookup without a reverse
     * lookup, so the alias maps straight back to its path. The result is null for an alias that
     * was never registered.
     */
    synchronized String pathForAddress(InetAddress address) {
        return hostByPath.get(address.getHostName());
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The fixed address bytes are never used to connect; only the host name stored with them
        // is read later. Any other host goes to the system resolver.
        if (hostname.endsWith(".socket")) {
            return Collections.singletonList(InetAddress.getByAddress(hostname, new byte[]{0, 0, 0, 0}));
        } else {
            return Dns.SYSTEM.lookup(hostname);
        }
    }

    @Override
    public Socket createSocket() throws IOException {
        // Only the unconnected form is supported; the caller then connects it with an address from
        // lookup.
        return new LocalSocketAdapter();
    }

    @Override
    public Socket createSocket(String host, int port) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        throw new UnsupportedOperationException();
    }

    final class LocalSocketAdapter extends Socket {
        private LocalSocket localSocket;

        @Override
        public void connect(SocketAddress endpoint, int timeout) throws IOException {
            String path = pathForAddress(((InetSocketAddress) endpoint).getAddress());
            System.out.println(path);

            if (path == null) {
                throw new IOException("can not find path with this socket");
            }

            // localSocket is only assigned here, so the stream getters and isConnected need
            // connect to have run first.
            localSocket = new LocalSocket();
            localSocket.connect(new LocalSocketAddress(path));
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return localSocket.getOutputStream();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return localSocket.getInputStream();
        }

        @Override
        public void bind(SocketAddress localAddr) throws IOException {
            localSocket.bind(new LocalSocketAddress(localAddr.toString()));
        }

        @Override
        public boolean isConnected() {
            return localSocket.isConnected();
        }

        @Override
        public synchronized void close() throws IOException {
            // The null check lets close run before connect; super.close then marks the base Socket
            // closed too.
            if (localSocket != null) {
                localSocket.close();
            }
            super.close();
        }
    }
}
