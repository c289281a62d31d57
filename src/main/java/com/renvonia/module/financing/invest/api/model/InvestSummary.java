package com.renvonia.module.financing.invest.api.model;

/** The figures shown before a repay type is picked. */
public class InvestSummary extends InvestData.InvestDetail {
}
