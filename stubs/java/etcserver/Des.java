/*
 * Part of the backend stand-in (etcserver): the DES codec of the app's sendData and msgDes.
 * Same format as the app's util.DesCipher: Base64(DES/CBC/PKCS5Padding(Base64(text))), IV 1..8,
 * DesCipher's default key. Written on java.util.Base64 so that the server runs on a plain JVM.
 */
package etcserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Des {
    private static final byte[] KEY = "CHANGEME".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    private Des() {
    }

    static String encrypt(String text) {
        byte[] inner = Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, inner));
    }

    /** The app's Base64 breaks lines, so both layers are read with the MIME decoder. */
    static String decrypt(String text) {
        byte[] inner = run(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(text));
        return new String(Base64.getMimeDecoder().decode(inner), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(IV));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad DES text", e);
        }
    }
}
