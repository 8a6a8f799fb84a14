/*
 * Supplies TLS sockets to the Apache HTTP client's connection layer. It either opens a new TLS
 * connection or layers TLS over an already connected socket. Both paths draw sockets from one
 * SSLContext, built on first use with DefaultTrustManager. Both end in verifyHost, which closes
 * the socket and throws if the certificate does not match the requested host.
 */
package kr.co.zendenor.koreashopping.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory  {
	
	private SSLContext sslContext = null;
	
	/**
	 * Uses DefaultTrustManager and no client key material. Any setup failure becomes an
	 * IOException that keeps only the original message.
	 */
	private static SSLContext createSslContext() throws IOException {
        try {
            final SSLContext c = SSLContext.getInstance("TLS");
            final TrustManager tm = new DefaultTrustManager(null);
            final TrustManager[] tms = { tm };
            c.init(null, tms, null);
            return c;
        } catch (final Exception e) {
            throw new IOException(e.getMessage());
        }
    }
	
	// the certificate must be issued to the host asked for, as the platform's default verifier checks it
	private static SSLSocket verifyHost(final SSLSocket sslSocket, final String host) throws IOException {
        // getSession() runs the handshake if it has not happened yet, so chain and host checks
        // both take place here.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException("Certificate does not match host " + host);
        }
        return sslSocket;
    }
	
	private SSLContext getSslContext() throws IOException {
        // Built once per factory instance and reused for every later socket.
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }
	
	@Override
    public Socket connectSocket(final Socket s, final String host, final int port,
            final InetAddress localAddress, final int localPort, final HttpParams params)
            throws IOException {

        // Both values are milliseconds, and 0 means no limit.
        final int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        final int soTimeout = HttpConnectionParams.getSoTimeout(params);

        final InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A caller-supplied socket must already be an SSLSocket, such as one from createSocket(),
        // or the cast throws.
        SSLSocket sslSocket = (SSLSocket) ((s != null) ? s : createSocket());

        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            final int localPort_ = localPort > 0 ? localPort : 0;
            // A null local address binds to the wildcard address, and port 0 lets the system
            // choose.
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort_);
            sslSocket.bind(isa);
        }

        sslSocket.connect(remoteAddress, connTimeout);
        sslSocket.setSoTimeout(soTimeout);
        // The read timeout is set before verification, so the handshake inside verifyHost is
        // bounded by soTimeout.
        return verifyHost(sslSocket, host);

    }


    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }


    @Override
    public boolean isSecure(final Socket s) {
        return true;
    }


    @Override
    public Socket createSocket(final Socket s, final String host, final int port,
            final boolean autoClose) throws IOException {
    	// With autoClose true, closing the returned TLS socket also closes s.
    	return verifyHost((SSLSocket) getSslContext().getSocketFactory().createSocket(s, host, port, autoClose), host);
    }

    @Override
    public boolean equals(final Object obj) {
    	// Any two instances are equal, matching hashCode below; subclass instances never are,
    	// because the class must match exactly.
    	return ((obj != null) &&
                obj.getClass().equals(TlsSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }

}
