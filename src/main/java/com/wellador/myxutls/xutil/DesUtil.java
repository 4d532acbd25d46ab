/*
 * Encrypts text with DES for an older password protocol, deriving its key from AESUtil's shared
 * key. It is a single static method with no state.
 */
package com.wellador.myxutls.xutil;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 旧协议的密码加密："DES/ECB/PKCS5Padding"，key = {@link AESUtil#AES_KEY} 的前 8 个字节，输出 Base64（无换行）
 */
public class DesUtil {

    public static String encrypt(String plain) {
        if (plain == null) return null;
        try {
            Charset utf8 = Charset.forName("UTF-8");
            byte[] k = new byte[8];
            // Takes the first 8 bytes of the shared key's UTF-8 form; a shorter key throws here
            // and surfaces as IllegalStateException.
            System.arraycopy(AESUtil.AES_KEY.getBytes(utf8), 0, k, 0, 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"));
            // ECB uses no IV, so equal input always gives equal output.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(utf8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every cipher failure is rethrown unchecked, so callers handle no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
