package com.obrorio.yylc.utility;

/**
 * The name one screen uses for {@link PhoneValidator}.
 */
public class ValidateUtils extends PhoneValidator {
}
