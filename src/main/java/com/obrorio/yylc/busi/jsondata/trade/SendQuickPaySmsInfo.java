package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * Description: 发送验证码信息<br>
 */

public class SendQuickPaySmsInfo extends YYLCBaseResult{
	/**
	 * flag, serialNo and smsToken are all carried back with the amount.
	 */
	public String flag;//验证码标识
	public String amount;//交易金额
	public String serialNo;//交易流水号
	public String smsToken;//短信Token
}
