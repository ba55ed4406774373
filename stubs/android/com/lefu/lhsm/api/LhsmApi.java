/* Stand-in for the lefu HSM client library (not served here): the calls of the encryption machine (key store, MAC, PIN and data encryption). */
package com.lefu.lhsm.api;

public interface LhsmApi {

    int UnionInsertKey(String bankName, String zpkName, String zakName) throws Exception;

    String UnionGenerateMacForByteData(String keyName, byte[] data) throws Exception;

    String UnionGenerateMac(String keyName, int len, String data) throws Exception;

    String[] UnionGenerateKey(String keyName) throws Exception;

    int UnionStoreKey(String keyName, String keyValue, String checkValue) throws Exception;

    String UnionTranslatePin(String srcKeyName, String dstKeyName, String pinBlock, String account) throws Exception;

    String UnionEncryptPin(String keyName, String pin, String account) throws Exception;

    int UnionStoreKeyBySpecZmk(String keyName, String zmkName, String keyUnderZmk, String checkValue) throws Exception;

    String UnionDecryptPin(String keyName, String pinBlock, String account) throws Exception;

    String UnionGenerateChinaPayMac(String keyName, int len, String data) throws Exception;

    String UnionEncryptPlainData(String data, String account, String keyName, String iv) throws Exception;

    String UnionDecryptEncData(String data, String account, String keyName, String iv) throws Exception;
}
