/*
 * Deposit order details (product, order key and bank card fields) that can be passed between
 * Android components as a Parcelable. writeToParcel writes the ten strings in a fixed order, and
 * the Parcel constructor reads them back in that same order. The two lists must stay in step, or
 * every later field shifts into the wrong slot.
 */
package com.obrorio.yylc.busi.jsondata.product;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraDepositProductInfo implements Parcelable{

    /**
     * 产品代码
     */
    public String fundCode = "";
    /**
     * 产品名称
     */
    public String fundName = "";
    /**
     * 产品类型
     */
    public String fundType = "";
    /**
     * 产品金额
     */
    public String fundMoney = "";
    /**
     * 产品订单key
     */
    public String orderKey = "";
    /**
     * 银行卡号后四位
     */
    public String cardNoSuffix = "";
    /**
     * 银行名称
     */
    public String bankName = "";
    /**
     * 银行账号
     */
    public String bankAccount = "";
    /**
     * 银行代码
     */
    public String bankCode = "";
    /**
     * 安全险提示
     */
    public String securityTip = "";

    public ExtraDepositProductInfo(){

    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. A field written as null comes
     * back null, which replaces its "" default.
     */
    protected ExtraDepositProductInfo(Parcel in) {
        fundCode = in.readString();
        fundName = in.readString();
        fundType = in.readString();
        fundMoney = in.readString();
        orderKey = in.readString();
        cardNoSuffix = in.readString();
        bankName = in.readString();
        bankAccount = in.readString();
        bankCode = in.readString();
        securityTip = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray returns an
     * array of the requested size with every slot null.
     */
    public static final Creator<ExtraDepositProductInfo> CREATOR = new Creator<ExtraDepositProductInfo>() {
        @Override
        public ExtraDepositProductInfo createFromParcel(Parcel in) {
            return new ExtraDepositProductInfo(in);
        }

        @Override
        public ExtraDepositProductInfo[] newArray(int size) {
            return new ExtraDepositProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fundCode);
        dest.writeString(fundName);
        dest.writeString(fundType);
        dest.writeString(fundMoney);
        dest.writeString(orderKey);
        dest.writeString(cardNoSuffix);
        dest.writeString(bankName);
        dest.writeString(bankAccount);
        dest.writeString(bankCode);
        dest.writeString(securityTip);
    }
}
