/*
 * Tests a product code against the single special product code.
 */
package com.renvonia.module.financing.main.common;

/**
 * Product kinds named by their codes.
 */
public class ProductUtils {
    /** The product with its own detail page (type 007). */
    public static final String SPECIAL_PRODUCT = "007";

    /**
     * Calling equals on the constant makes a null code return false instead of throwing.
     */
    public static boolean isSpecialProduct(String productCode) {
        return SPECIAL_PRODUCT.equals(productCode);
    }
}
