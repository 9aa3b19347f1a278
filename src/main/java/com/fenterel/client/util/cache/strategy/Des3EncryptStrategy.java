package com.fenterel.client.util.cache.strategy;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple DES (DESede/CBC/PKCS5Padding) with Base64 text. The key's UTF-8 bytes are cut or
 * zero-padded to 24 bytes and the IV's to 8. The key and IV the app passes are placeholders.
 */
public class Des3EncryptStrategy implements IEncryptStrategy {

    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    private final byte[] key;
    private final byte[] iv;

    public Des3EncryptStrategy(Context context, String key, String iv) {
        this.key = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
        this.iv = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 8);
    }

    @Override
    public String encrypt(String plain) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String cipher) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipher, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, factory.generateSecret(new DESedeKeySpec(key)), new IvParameterSpec(iv));
        return cipher;
    }
}
