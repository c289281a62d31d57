/*
 * Checks typed input against fixed rules, and each check returns false for null. The alias
 * methods, such as isMobileValid, isValidIdCard and isValidTradePassword, only forward to a main
 * check, so changing that check changes them all.
 */
package com.obrorio.yylc.utility;

import java.util.regex.Pattern;

/**
 * Checks of what users type: mobile number, ID card number, pay password, name, SMS code.
 */
public class PhoneValidator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PAY_PASSWORD = Pattern.compile("^\\d{6}$");
    private static final Pattern CHECK_CODE = Pattern.compile("^\\d{4,6}$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    /** 11 digits starting 13-19, spaces and dashes ignored. */
    public static boolean isPhoneNumber(String phone) {
        // "138-1234 5678" passes once its spaces and dashes are stripped.
        return phone != null && MOBILE.matcher(phone.replaceAll("[\\s-]", "")).matches();
    }

    public static boolean isMobileValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /** An 18-character resident ID number with a right check character. */
    public static boolean isValidCertNo(String certNo) {
        // The pattern guarantees that the first 17 characters are digits, so charAt(i) - '0' below
        // is always 0 to 9.
        if (certNo == null || !certNo.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (certNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum modulo 11 picks the expected last character from ID_CHECKS, and a
        // lowercase x is accepted. Example: seventeen 1s sum to 100, and 100 % 11 = 1, so the last
        // character must be '0'.
        return Character.toUpperCase(certNo.charAt(17)) == ID_CHECKS.charAt(sum % 11);
    }

    public static boolean isValidIdCard(String certNo) {
        return isValidCertNo(certNo);
    }

    /** Six digits. */
    public static boolean isValidPayPassword(String password) {
        // The password is not trimmed, unlike the name and code checks, so " 123456" fails.
        return password != null && PAY_PASSWORD.matcher(password).matches();
    }

    public static boolean isValidTradePassword(String password) {
        return isValidPayPassword(password);
    }

    /** Two to twenty Chinese characters (a middle dot allowed). */
    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }

    /** The SMS code: four to six digits. */
    public static boolean isValidCheckCode(String code) {
        return code != null && CHECK_CODE.matcher(code.trim()).matches();
    }
}
