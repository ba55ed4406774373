/*
 * Runs EsscUtil through the HSM client. Each test first creates the keys it needs under terminal
 * names no other test uses, then checks results against one another rather than against fixed
 * values. Keys made for a terminal are then addressed by names such as pos.T200.zpk, and keys
 * stored for a bank by bank names. The tests cover MACs, PIN encryption and translation, track
 * encryption, random keys, and the errors for empty input and unknown keys.
 */
package com.pay.common.util;

import com.pay.common.exception.EsscException;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** EsscUtil on the HSM client (essc.properties: this machine). Key names are unique per test. */
public class EsscUtilTest {

    /**
     * Every test passes this same account number to both encryption and decryption.
     */
    private static final String ACCOUNT = "6222021234567890123";
    private static final String DATA = "0200|6222021234567890123|100.00";

    @Test
    public void macsAreMadeUnderTheNamedTerminalAndBankKeys() throws Exception {
        // The second element of the result is eight characters long, and it is stored together
        // with the first as the bank key further down.
        String[] zak = EsscUtil.generateCoverSecretPos("T100", "ZAK");
        assertEquals(8, zak[1].length());
        String mac = EsscUtil.createPosMac("T100", DATA);
        // The same terminal and data give the same MAC, and changing only the amount changes it.
        assertEquals(mac, EsscUtil.createPosMac("T100", DATA));
        assertNotEquals(mac, EsscUtil.createPosMac("T100", DATA.replace("100.00", "200.00")));
        // the same key kept as the bank's key gives the same MAC over the same bytes
        EsscUtil.storeBankKey("T100", "ACQ", "zak", zak[0], zak[1]);
        assertEquals(mac, EsscUtil.createMacForBank("T100", "ACQ", DATA.getBytes(StandardCharsets.UTF_8)));

        // createBankKey returns 0 once it has made both named keys. The ZAK name is then passed
        // straight to the UnionPay MAC call.
        assertEquals(0, EsscUtil.createBankKey("B200", "bank.B200.zpk", "bank.B200.zak"));
        String pik = EsscUtil.createPIKMacForUnionPay(DATA, "bank.B200.zak");
        // That MAC is eight upper-case hex digits and comes out the same for the same data.
        assertTrue(pik.matches("[0-9A-F]{8}"));
        assertEquals(pik, EsscUtil.createPIKMacForUnionPay(DATA, "bank.B200.zak"));
    }

    @Test
    public void aPinIsEncryptedMovedBetweenKeysAndReadBack() throws Exception {
        // T200 gets its own ZPK. T201's ZPK is stored as the bank key ACQ/K1, so a block moved to
        // that bank key can be read back through T201.
        EsscUtil.generateCoverSecretPos("T200", "ZPK");
        String[] acquirer = EsscUtil.generateCoverSecretPos("T201", "ZPK");
        EsscUtil.storeBankKey("ACQ", "K1", "zpk", acquirer[0], acquirer[1]);

        String pinBlock = EsscUtil.encryptPin("pos.T200.zpk", "123456", ACCOUNT);
        assertEquals("123456", EsscUtil.getClearKey("T200", pinBlock, ACCOUNT));
        // terminal key -> bank key (T201 holds the same key, so it reads the moved block)
        String atBank = EsscUtil.translatePin("T200", "ACQ", "K1", pinBlock, ACCOUNT);
        // The moved block differs from the terminal's block, yet it still decrypts to the same
        // PIN.
        assertNotEquals(pinBlock, atBank);
        assertEquals("123456", EsscUtil.getClearKey("T201", atBank, ACCOUNT));
        // and back, from the first named key to the second
        assertEquals(pinBlock, EsscUtil.translatePinForSpecial("bank.ACQ_K1", "pos.T200", atBank, ACCOUNT));
    }

    @Test
    public void trackDataAndRandomKeys() throws Exception {
        EsscUtil.generateCoverSecretPos("T300", "TDK");
        String track = "6222021234567890123=49121010000000000";
        // An empty last argument and a 16-hex-digit one give different ciphertexts. Each decrypts
        // back when given the argument it was encrypted with.
        String ecb = EsscUtil.encryptTrack(track, ACCOUNT, "pos.T300.tdk", "");
        String cbc = EsscUtil.encryptTrack(track, ACCOUNT, "pos.T300.tdk", "0102030405060708");
        assertNotEquals(ecb, cbc);
        assertEquals(track, EsscUtil.decryptTrack(ecb, ACCOUNT, "pos.T300.tdk", ""));
        assertEquals(track, EsscUtil.decryptTrack(cbc, ACCOUNT, "pos.T300.tdk", "0102030405060708"));

        String key = EsscUtil.makeRandomKey();
        // A random key is 16 upper-case hex digits with a first digit other than 0, and two calls
        // give different keys. The key doubles as the failure message.
        assertTrue(key, key.matches("[1-9A-F][0-9A-F]{15}"));
        assertNotEquals(key, EsscUtil.makeRandomKey());
    }

    @Test
    public void checkedErrors() {
        // an empty key name or empty data is refused before the HSM is asked
        assertThrows(EsscException.class, () -> EsscUtil.UnionGenerateMacForByteData("", DATA.getBytes(StandardCharsets.UTF_8)));
        assertThrows(EsscException.class, () -> EsscUtil.UnionGenerateMacForByteData("pos.T100.zak", new byte[0]));
        // a key name the HSM doesn't hold
        assertThrows(EsscException.class, () -> EsscUtil.createMacForBank("NONE", "K", DATA.getBytes(StandardCharsets.UTF_8)));
        assertThrows(EsscException.class, () -> EsscUtil.createPosMac("NONE", DATA));
        assertThrows(EsscException.class, () -> EsscUtil.encryptPin("pos.NONE.zpk", "123456", ACCOUNT));
        // Only a generic Exception is expected for an unknown ZMK name.
        assertThrows(Exception.class, () -> EsscUtil.updateKeyBySuperZmk("zmk.NONE", "pos.T9.zak", "00112233445566778899AABBCCDDEEFF", "0000"));
        // getClearKey reports an unknown terminal by returning an empty string rather than
        // throwing.
        assertEquals("", EsscUtil.getClearKey("NONE", "0011223344556677", ACCOUNT));
    }
}
