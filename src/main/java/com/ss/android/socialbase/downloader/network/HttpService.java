/*
 * An implementation turns a download host into its addresses, or throws UnknownHostException when
 * it cannot resolve it.
 */
package com.ss.android.socialbase.downloader.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/** Resolves a download host. */
public interface HttpService {
    List<InetAddress> lookup(String host) throws UnknownHostException;
}
