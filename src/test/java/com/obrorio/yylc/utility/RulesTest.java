package com.obrorio.yylc.utility;

import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.SpanTextBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules the screens' jobs rest on: input checks, the stored-data cipher, number parsing. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void phoneAndIdChecks() {
        assertTrue(PhoneValidator.isPhoneNumber("138 1234 5678"));
        assertFalse(PhoneValidator.isPhoneNumber("12812345678"));
        assertFalse(PhoneValidator.isPhoneNumber("1381234567"));
        assertTrue(PhoneValidator.isValidCertNo("11010519491231002X"));
        assertFalse(PhoneValidator.isValidCertNo("110105194912310021"));
        assertTrue(PhoneValidator.isValidPayPassword("123456"));
        assertFalse(PhoneValidator.isValidPayPassword("12345a"));
        assertEquals("138****5678", SpanTextBuilder.mask("13812345678", 4, 7, "*"));
    }

    @Test
    public void cryptoRoundTrip() {
        String secret = CryptoUtils.encrypt("user-key", "6222021234567890");
        assertNotEquals("6222021234567890", secret);
        assertEquals("6222021234567890", CryptoUtils.decrypt("user-key", secret));
        try {
            CryptoUtils.decrypt("other-key", secret);
            assertFalse("a wrong key must not give the text", "6222021234567890".equals(CryptoUtils.decrypt("other-key", secret)));
        } catch (IllegalStateException expected) {
            // a wrong key usually fails the padding check
        }
    }

    @Test
    public void numberParsing() {
        assertEquals(1234.5, NumberUtils.parseDouble("1,234.50", 0), 1e-9);
        assertEquals(-1.0, NumberUtils.parseDouble("--", -1.0), 1e-9);
        assertEquals(0.045, NumberUtils.parsePercent("4.5%", 0), 1e-9);
        assertTrue(NumberUtils.isEmptyNumber(""));
        assertTrue(NumberUtils.parseBoolean("1"));
        assertEquals(10203, AccountSecurity.parseVersion("1.2.3"));
        assertTrue(AccountSecurity.parseVersion("1.10.0") > AccountSecurity.parseVersion("1.9.9"));
    }
}
