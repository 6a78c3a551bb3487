/*
 * Abstract cleaner that turns a certificate chain presented for a hostname into a cleaned list.
 * The static Companion's get builds one from a trust manager by delegating to OkHttp's current
 * Platform.
 */
package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cleans a certificate chain presented for a hostname.
 */
public abstract class CertificateChainCleaner {
    public static final Companion Companion = new Companion(null);

    abstract public List<Certificate> clean(List<? extends Certificate> chain, String hostname);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Rejects a null trustManager before asking the platform.
         */
        public final CertificateChainCleaner get(X509TrustManager trustManager) {
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
        }
    }
}
