/*
 * Wraps the platform's default X.509 trust manager, so TLS peers are checked against the device's
 * installed trust anchors. The constructor builds that delegate once. The client and server checks
 * forward to it unchanged and throw CertificateException when a chain is rejected.
 */
package kr.co.zendenor.koreashopping.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class DefaultTrustManager implements X509TrustManager {
	private final X509TrustManager standardTrustManager;

	public DefaultTrustManager(final KeyStore store) throws KeyStoreException, NoSuchAlgorithmException {
        final String algo = TrustManagerFactory.getDefaultAlgorithm();
        final TrustManagerFactory factory = TrustManagerFactory
                .getInstance(algo);
        // Passing null makes the factory use the platform's default trusted certificates, so the
        // store argument is not read.
        factory.init((KeyStore) null);

        final TrustManager[] trustManagers = factory.getTrustManagers();
        // An empty result surfaces as NoSuchAlgorithmException, which TlsSocketFactory turns into
        // an IOException.
        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Certificate checks are delegated to the platform's default trust manager
        this.standardTrustManager = (X509TrustManager) trustManagers[0];
    }

	@Override
    public final void checkClientTrusted(final X509Certificate[] cc, final String authType) throws CertificateException {
        standardTrustManager.checkClientTrusted(cc, authType);
    }

	@Override
    public final void checkServerTrusted(final X509Certificate[] cc, final String authType) throws CertificateException {
        standardTrustManager.checkServerTrusted(cc, authType);
    }

	@Override
    public final X509Certificate[] getAcceptedIssuers() {
    	// Reports no issuers at all; only the two check methods consult the delegate.
    	return new X509Certificate[0];
    }
}
