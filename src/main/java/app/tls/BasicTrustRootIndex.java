package app.tls;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

import kotlin.jvm.internal.Intrinsics;

/**
 * A simple trust index that could be used to establish trust for custom CAs
 * it works by checking certificate subject and signature. Note that it only checks the subject and the signature.
 */
public final class BasicTrustRootIndex implements TrustRootIndex {
    /**
     * Each subject maps to every CA sharing that name, kept in insertion order, so lookups try CAs
     * in the order they were passed in.
     */
    private final Map<X500Principal, Set<X509Certificate>> certificatesBySubject = new LinkedHashMap<>();

    public BasicTrustRootIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");

        for (X509Certificate caCert : caCerts) {
            X500Principal subjectDN = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectDN, "caCert.subjectX500Principal");
            // Several CAs may share one subject, for example after key rotation, so they are
            // grouped rather than replaced.
            Set<X509Certificate> set = certificatesBySubject.get(subjectDN);
            if (set == null) {
                set = new LinkedHashSet<>();
                certificatesBySubject.put(subjectDN, set);
            }
            // The set drops a certificate equal to one already added, so passing the same CA twice
            // keeps one entry.
            set.add(caCert);
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        Intrinsics.checkNotNullParameter(cert, "cert");

        // find the potential issuers by the issuer of the cert
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> issuers = certificatesBySubject.get(issuer);

        // if the issuer for the cert could not be found, bail out immediately
        if (issuers == null)return null;

        // there was a list of certificates that match the issuer of the current
        // certificate , lets prove that the current cert was indeed signed by one of them
        for (X509Certificate trustedCert : issuers) {
            // the first issuer whose public key verifies the signature of the provided cert is a match
            try {
                // Only a successful signature check counts; a matching issuer name alone is not
                // enough to return a CA.
                cert.verify(trustedCert.getPublicKey());
                // The first CA in insertion order whose key verifies wins, even if a later one
                // would also verify.
                return trustedCert;
            } catch (Exception ignored) {

            }
        }

        // Reached when issuer names matched but no CA key verified the signature.
        return null;
    }

    @Override
    public boolean equals(Object other) {
        // Two indexes are equal when they hold the same subject-to-certificate groups, regardless
        // of how they were built.
        return other == this || (other instanceof BasicTrustRootIndex && Intrinsics.areEqual(((BasicTrustRootIndex) other).certificatesBySubject, certificatesBySubject));
    }

    @Override
    public int hashCode() {
        return certificatesBySubject.hashCode();
    }
}
