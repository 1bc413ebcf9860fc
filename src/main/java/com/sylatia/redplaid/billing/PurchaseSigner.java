/*
 * Stateless utility that derives a per-install HMAC key from a caller-supplied seed and the
 * install id from Prefs, then MACs the chapter id with it. The same seed, install and chapter id
 * give the same string every time, which is what lets a stored signature be computed again and
 * compared.
 */
package com.sylatia.redplaid.billing;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.sylatia.redplaid.Prefs;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a chapter id for this install: the signature stored with an owned chapter, which
 * Chapter.isVerified checks again before the chapter is downloaded or updated.
 */
public final class PurchaseSigner {
    private static final String TAG = PurchaseSigner.class.getSimpleName();

    private PurchaseSigner() {
    }

    /**
     * The base64 HMAC-SHA256 of the chapter id, keyed by the seed followed by this install's id;
     * null if there is nothing to sign or no key.
     */
    public static String sign(Context context, byte[] seed, String chapterId) {
        // An empty seed also yields null, as does any null argument.
        if (context == null || seed == null || seed.length == 0 || chapterId == null) {
            return null;
        }
        Charset utf8 = Charset.forName("UTF-8");
        // UTF-8 fixes the byte encoding, so the key and message do not depend on the device's
        // default charset.
        byte[] installId = Prefs.getInstallId(context).getBytes(utf8);
        // The key is the seed bytes followed by the install-id bytes, e.g. a 4-byte seed and a
        // 10-byte id give a 14-byte key with the seed first.
        byte[] key = new byte[seed.length + installId.length];
        System.arraycopy(seed, 0, key, 0, seed.length);
        System.arraycopy(installId, 0, key, seed.length, installId.length);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            // HMAC-SHA256 gives 32 bytes, which base64 turns into 44 characters; NO_WRAP keeps
            // them on one line with no trailing newline, so the string compares as stored.
            return Base64.encodeToString(mac.doFinal(chapterId.getBytes(utf8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing HmacSHA256 provider or a rejected key is logged and reported as null, the
            // same as bad input.
            Log.w(TAG, "Chapter could not be signed", e);
            return null;
        }
    }
}
