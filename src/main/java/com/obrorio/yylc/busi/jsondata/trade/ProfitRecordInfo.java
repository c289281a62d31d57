/*
 * One page of profit records, with a has-next flag, the total profit and a page count. Each record
 * holds its id, text, date, product type and amount, all as strings.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;
import java.util.List;

public class ProfitRecordInfo extends YYLCBaseResult {
	public boolean next; // 是否有下一页
	public String totalProfit; // 累计收益
	public int pageNum; // 总页数
	public List<ProfitRecordInfo.ProfitRecordItemInfo> datas = new ArrayList<ProfitRecordInfo.ProfitRecordItemInfo>();

	public static class ProfitRecordItemInfo {
			public String profitId; // 收益记录流水号
			public String name; // 标题
			public String desc; // 描述
			public String date; // 日期
			public String prodType; // 产品类型，跳转到理财账户详情的时候用
			public String profit; // 金额
			public String memo; // 备注
		}
}
