/*
 * Wraps the platform's default X509 trust manager and hands every client and server chain check to
 * it. If the default trust store cannot be loaded, the wrapped manager stays null and every check
 * fails with a CertificateException, so no chain is accepted.
 */
package dns;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the start-up HTTP client: checks chains against the system's trusted
 * certificates, and refuses every chain when those can't be loaded.
 */
public final class SslTrustManager implements X509TrustManager {
    /**
     * Null only when construction failed; each check method tests it first.
     */
    private X509TrustManager system;

    public SslTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            system = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // The exception is only printed, so the constructor still returns, with system left
            // null.
            e.printStackTrace();
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (system == null) {
            throw new CertificateException("no trusted certificates");
        }
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (system == null) {
            throw new CertificateException("no trusted certificates");
        }
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system == null ? new X509Certificate[0] : system.getAcceptedIssuers();
    }
}
