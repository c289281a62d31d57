/*
 * A single recommended fund with code, name, type and several description and status strings. fd
 * and yhhq default to "0" and remindFlag to false, while the other fields stay null until set.
 */
package com.obrorio.yylc.busi.jsondata.product;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class RecommendProductInfo extends YYLCBaseResult {

    /**
     * 基金代码
     */
    public String code;

    /**
     * 基金名称
     */
    public String name;

    /**
     * 基金预期收益
     */
    public String qrsy;

    /**
     * 起购金额
     */
    public String sgbz;

    /**
     * 基金周期
     */
    public String jjzq;
    /**
     * 基金安全描述
     */
    public String securityDesc;

    /**
     * 基金帖子 0的话是没有帖子 非0可点击
     */
    public String fd = "0";
    /**
     * 优惠会券类型
     */
    public String yhhq = "0";
    /**
     * 基金类型
     */
    public String type;
    /**
     * 活动说明，针对余额宝是以万份收益-元
     */
    public String activityDesc;

    /**
     * 活动描述颜色
     */
    public String actDescColor;
    /**
     * state and the fields after it through tipColor have no declared default, so they read null
     * when unset.
     */
    public String state;
    public String remindDoc;// 是否显示"多红"

    public String percent;//收益百分比

    public String descValue;//对于收益描述的修改，如：预期年化收益::已赎回

    public String extraAward;//额外奖励

    public String serviceDate;// 服务日期

    public String startBuy;

    public String tip;

    public String tipColor;

    /**
     * 开售时间
     */
    public String salesStartDate;
    /**
     * 是否需要提醒
     */
    public boolean remindFlag = false;

}
