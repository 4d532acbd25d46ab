package com.wellador.myxutls.xutil;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口加密（参数、密码、二维码内容）。
 * <p>
 * AES-128, "AES/CBC/PKCS5Padding", key = UTF-8 bytes of {@link #AES_KEY}. Each encryption uses a
 * fresh random 16-byte IV; the text form is Base64 (standard alphabet, padded, no line breaks) of
 * IV followed by the cipher text. Plain text is UTF-8.
 */
public class AESUtil {

    /** 与服务端共用的密钥（16 个 ASCII 字符） */
    public static final String AES_KEY = "cdtStandInKey016";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static AESUtil instance;
    private final SecretKeySpec key = new SecretKeySpec(AES_KEY.getBytes(UTF8), "AES");
    private final SecureRandom random = new SecureRandom();

    public static synchronized AESUtil getInstance() {
        if (instance == null) {
            instance = new AESUtil();
        }
        return instance;
    }

    /**
     * 加密；plain 为 null 时返回 null
     */
    public String encrypt(String plain) {
        if (plain == null) return null;
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(UTF8));
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密；不是本类加密的文本（或 null）返回 null
     */
    public String decrypt(String text) {
        if (text == null) return null;
        try {
            byte[] in = Base64.decode(text, Base64.DEFAULT);
            if (in.length < 32 || in.length % 16 != 0) return null;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
        } catch (Exception e) {
            return null;
        }
    }
}
