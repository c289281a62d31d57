/*
 * Maps each record kind to the integer the server uses for transferType, in both directions.
 */
package com.renvonia.module.financing.balance.data;

/** The kinds of balance records: all, money in (recharge), money out (withdrawal). */
public enum TransferEnum {
    ALL(0), RECHARGE(1), WITHDRAW(2);

    private final int intValue;

    TransferEnum(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public static TransferEnum of(int value) {
        for (TransferEnum type : values()) {
            if (type.intValue == value) return type;
        }
        // Unknown values fall back to ALL, so of(5) gives ALL rather than null.
        return ALL;
    }
}
