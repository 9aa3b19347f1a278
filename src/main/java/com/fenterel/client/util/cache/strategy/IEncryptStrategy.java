package com.fenterel.client.util.cache.strategy;

/**
 * Turns stored text into cipher text and back.
 */
public interface IEncryptStrategy {

    String encrypt(String plain) throws Exception;

    String decrypt(String cipher) throws Exception;
}
