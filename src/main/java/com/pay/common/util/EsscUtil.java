/*
 * Wraps a LhsmApi client, created once from the "essc" ip and port properties, behind static
 * helpers that build key names and forward MAC, key generation, key storage, PIN and track-data
 * calls to it. Key names follow prefix patterns such as "pos.<posId>.zpk" or
 * "bank.<posId>_<keyName>.zak", so callers pass identifiers and the helpers assemble the full
 * name. Most client failures are printed and rethrown as EsscException, while getClearKey returns
 * an empty string and updateKeyBySuperZmk throws a bare Exception. makeRandomKey builds a random
 * hex string locally without the client.
 */
package com.pay.common.util;

import com.lefu.lhsm.api.LhsmApi;
import com.lefu.lhsm.api.client.LhsmClientApi;
import com.pay.common.exception.EsscException;

import java.security.SecureRandom;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EsscUtil {

	
	private static Log log = LogFactory.getLog(EsscUtil.class);
	/**
	 * Shared by every static method; it is assigned once in the static block and never replaced,
	 * so all calls go to the same ip and port.
	 */
	private static LhsmApi api = null;
	
	static {
		PropertyUtil propertiesUtil = PropertyUtil.getInstance("essc");
		String ip = propertiesUtil.getProperty("essc.ip");
		// A missing or non-numeric port makes parseInt throw during class initialization, leaving
		// the whole class unusable.
		int port = Integer.parseInt(propertiesUtil.getProperty("essc.port"));
		api = new LhsmClientApi(ip, port);
		
		
	}
	
	
	
	public static int createBankKey(String bankName,String zpkName,String zakName) throws Exception{
		return api.UnionInsertKey(bankName,zpkName,zakName);
	}
	
	
	
	public static String createPosMac(String posId, String data) throws EsscException{
		// The key name is built from the terminal id, e.g. posId "P01" gives "pos.P01.zak".
		return createMac(data, "pos."+ posId + ".zak");
		
	}
	
	

	public static String createMacForBank(String posId,String keyName, byte[] data) throws EsscException{
		// E.g. posId "B9" and keyName "K1" give "bank.B9_K1.zak".
		String fullKeyName = "bank."+ posId + "_"+keyName+".zak";
		log.info("createMacForBank: fullKeyName="+fullKeyName);
		return EsscUtil.UnionGenerateMacForByteData(fullKeyName, data);
	}

	public static String UnionGenerateMacForByteData(String   keyname,byte[] data) throws EsscException{
		
		// An empty key name or empty data array is rejected before reaching the client, with an
		// EsscException whose message is empty.
		if (keyname.length() == 0 || data.length <= 0)
		{
			throw new EsscException("");
		}
		else
		{
			try {
				return api.UnionGenerateMacForByteData(keyname, data);
			} 
			catch (Exception e) {  throw new EsscException(e.getMessage(), e); }
			
		}
	}
	
	
	private static String createMac(String data, String key) throws EsscException{
		log.info("createMac: key="+key);
		try {
			// The length passed is the character count of the string, not a byte count.
			return api.UnionGenerateMac(key, data.length(), data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EsscException(e);
		}
	}
	
	
	public static String[] generateCoverSecretPos(String posId, String type) throws EsscException{
		return generateCoverSecret("pos", posId, type);
	}
	
	private static String[] generateCoverSecret(String prefix, String posId, String type) throws EsscException{
		// The type is lowercased, e.g. prefix "pos", posId "P01", type "ZPK" give "pos.P01.zpk".
		String fullKeyName = prefix+"."+ posId + "." + type.toLowerCase();
		log.info("generateCoverSecret fullKeyName: "+fullKeyName);
		try {
			String[] keyValues = api.UnionGenerateKey(fullKeyName);
			return change(keyValues);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EsscException(e);
		}
		
		
	}
	/**
	 * Element 0 is kept as is and element 1 is cut to its first 8 characters; fewer than two
	 * elements or an element 1 shorter than 8 throws.
	 */
	public static  String[] change(String[] keyValues){
		String checkValue = keyValues[1].substring(0, 8);
		return new String[]{keyValues[0], checkValue};
	}
	
	
	public static void storeBankKey(String posId, String keyName, String type, String key, String checkValue) throws EsscException{
		// Unlike generateCoverSecret, type is not lowercased here, so the caller's case goes into
		// the stored name.
		String fullKeyName = "bank."+posId+"_"+ keyName + "." + type;
		storeKey(fullKeyName, key, checkValue);
	}
	
	public static void storeKey(String fullKeyName, String key, String checkValue) throws EsscException{
		log.info("storeKey fullKeyName: "+fullKeyName);
		try {
			// A null, empty or "0000" check value is replaced by the fixed sixteen-character
			// default in the else branch.
			if(checkValue!=null && !"".equals(checkValue) && !"0000".equals(checkValue)){
				api.UnionStoreKey(fullKeyName, key, checkValue);
			}
			else{
				api.UnionStoreKey(fullKeyName, key, "0000000000000000");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new EsscException(e);
		}
	}
	
	
	public static String translatePinForSpecial(String newKeyName,String oldKeyName,String oldPinBlock,String account )
	throws EsscException{
		
		// The PIN block is translated from newKeyName's zpk into oldKeyName's zpk.
		String srcKeyName = newKeyName+".zpk";
		String dstKeyName = oldKeyName+".zpk";
		try {
			log.info("translatePin :" +srcKeyName+" -->>--  "  + dstKeyName  );
			return api.UnionTranslatePin(srcKeyName, dstKeyName, oldPinBlock,account);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EsscException(e);
		}
	}
	
	public static String translatePin(String posId,String bankPosId,String bankKeyName,String pinBlock,String account)
	throws EsscException{
		
		// Source is the terminal's zpk and target is "bank.<bankPosId>_<bankKeyName>.zpk".
		String srcKeyName = "pos."+ posId + ".zpk";
		String dstKeyName = "bank."+bankPosId+"_"+bankKeyName+".zpk";
		try {
			log.info("translatePin :" +srcKeyName+" -->>--  "  + dstKeyName  );
			return api.UnionTranslatePin(srcKeyName, dstKeyName, pinBlock,account);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EsscException(e);
		}
	}
	
	public static String encryptPin(String keyName, String pin, String account) throws EsscException{
		try {
			return api.UnionEncryptPin(keyName, pin, account);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EsscException(e);
		}
	}
	
	/**
	 * Returns 16 hex characters; the loop at i == 0 redraws until the first character is not "0",
	 * e.g. "3A0F…" but never "0…".
	 */
	public static String makeRandomKey(){
		StringBuffer sbuf = new StringBuffer();
		for(int i=0; i<16; i++){
			String key = makeOneKey();
			if(i==0){
				while("0".equals(key)){
					key = makeOneKey();
				}
			}
			sbuf.append(key);
		}
		return sbuf.toString();
	}
	
	private static String makeOneKey(){
		SecureRandom random = new SecureRandom();
		// nextInt(16) yields 0 to 15; 0 to 9 become that digit and 10 to 15 become "A" to "F",
		// e.g. 12 gives "C".
		int key = random.nextInt(16);
		String keyStr;
		if(key>-1 && key<10){
			keyStr = String.valueOf(key);
		}
		else{
			switch(key){
				case 10:
					keyStr = "A";
					break;
				case 11:
					keyStr = "B";
					break;
				case 12:
					keyStr = "C";
					break;
				case 13:
					keyStr = "D";
					break;
				case 14:
					keyStr = "E";
					break;
				case 15:
					keyStr = "F";
					break;
				default:
					keyStr = "0";
			}
		}
		return keyStr;
	}
	
	public static void updateKeyBySuperZmk(String zmkName,String keyName,String keyUnderZmk,String checkValue) throws Exception{
		try {
			api.UnionStoreKeyBySpecZmk(keyName, zmkName, keyUnderZmk, checkValue);
		} catch (Exception e) {
			log.error("update key error! posKeyName["+keyName+"]", e);
			// The thrown Exception has no message or cause, so the details exist only in the log
			// line above.
			throw new Exception();
		}
	}
	
	
	/**
	 * 用pos设备的zpk解密pin block，失败时返回空串
	 * @param posId   pos设备名称
	 * @param pinBlock pin block
	 * @param account 卡号
	 */
	public static  String  getClearKey( String posId,   String pinBlock, String account)
	{
		String keyName = "pos."+posId + ".zpk";
		String clearPin = "";
		try {
			clearPin = api.UnionDecryptPin(keyName, pinBlock, account);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clearPin;
	}
	
	public static String createPIKMacForUnionPay(String data, String key) throws EsscException{
		log.info("createMac: key="+key);
		try {
			// Same flow as createMac, but through UnionGenerateChinaPayMac with the caller's full
			// key name.
			return api.UnionGenerateChinaPayMac(key, data.length(), data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EsscException(e);
		}
	}
	
	/**
	 * 加密
	 * @param dataBlock
	 * @param account
	 * @param keyName 密钥名称
	 * @param iv  iv,只在CBC模式下有效
	 * @throws EsscException
	 */
	public static String encryptTrack(String dataBlock,String account,String keyName,String iv) throws EsscException{
		try {
			return api.UnionEncryptPlainData(dataBlock, account, keyName, iv);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EsscException(e);
		}
	}
	
	public static String decryptTrack(String dataBlock,String account,String keyName,String iv) throws EsscException{
		try {
			// Mirror of encryptTrack: same argument order, decrypting instead of encrypting.
			return api.UnionDecryptEncData(dataBlock, account, keyName, iv);
		} catch (Exception e) {
			e.printStackTrace();
			throw new EsscException(e);
		}
	}
}
