/*
 * Helpers for URL checks, a WebView user-agent suffix and reading an installed package's signing
 * certificate. a(Context, String) fetches the package's first signature into the a_2 holder, and
 * a(Signature) parses those bytes as X.509 to get the RSA modulus. Both return null instead of
 * throwing, so callers must null-check.
 */
package com.alipay.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Locale;

/**
 * 工具: 链接判断, UA 后缀, 应用签名
 */
public final class i {

    /** 已安装应用的签名证书 */
    public static final class a_2 {
        public final Signature a;

        a_2(Signature signature) {
            a = signature;
        }
    }

    /** 是否 http(s) 链接 */
    public static boolean b(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** WebView UA 的后缀 */
    public static String c(Context context) {
        // The leading space lets the result be appended straight onto an existing user agent;
        // package com.x gives " AlipaySDK(com.x)".
        return " AlipaySDK(" + context.getPackageName() + ")";
    }

    /** 应用的签名证书, 未安装时为 null */
    public static a_2 a(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is used; a package that reports none yields null, the same
            // as a package that is not installed.
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            return new a_2(info.signatures[0]);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 证书公钥的模数 (十六进制), 不是 RSA 证书时为 null */
    public static String a(Signature signature) {
        try {
            // Any parsing failure, including bytes that are not an X.509 certificate, is caught
            // below and becomes null.
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            PublicKey key = cert.getPublicKey();
            if (key instanceof RSAPublicKey) {
                // BigInteger.toString(16) gives lowercase hex with no sign and no leading zeros.
                return ((RSAPublicKey) key).getModulus().toString(16);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
