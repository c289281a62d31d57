/*
 * Holds the quick-pay order, its pay tools and its protocol links. Static helpers work over the
 * tools list: one finds a tool by type, one gives the CARD tool's amount, and one joins all tools
 * into a single text.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.trade.PayToolInfo;

import java.util.ArrayList;

/**
 * Quick payment init: the order, the pay tools that share it and the protocols to accept.
 */
public class InitQuickPayInfo extends YYLCBaseResult {
	/**
	 * All three fields start non-null, so a newly built object can be read without checks.
	 */
	public OrderInfo orderInfo = new OrderInfo();
	public ArrayList<QuickPayToolInfo> payTools = new ArrayList<QuickPayToolInfo>();
	public ArrayList<ProtocolInfo> protocols = new ArrayList<ProtocolInfo>();

	public static class OrderInfo {
		public String prodName;
		public String prodChannel;
		public String amount;
	}

	public static class ProtocolInfo {
		public String name;
		public String url;
	}

	public static class QuickPayToolInfo extends PayToolInfo {
		public String iconUrl;
		public String payAmount;
	}

	/**
	 * Returns the first tool whose toolType equals type, or null when none matches or tools is
	 * null; type must not be null.
	 */
	public static QuickPayToolInfo getPayToolInfoByType(ArrayList<QuickPayToolInfo> tools, String type) {
		if (tools != null) {
			for (QuickPayToolInfo tool : tools) {
				if (type.equals(tool.toolType)) {
					return tool;
				}
			}
		}
		return null;
	}

	/** The amount the card pays: what the other tools leave of the order. */
	public static String getBankPayAmount(ArrayList<QuickPayToolInfo> tools) {
		// Returns "" when there is no CARD tool; otherwise returns that tool's payAmount as
		// stored.
		QuickPayToolInfo card = getPayToolInfoByType(tools, "CARD");
		return card == null ? "" : card.payAmount;
	}

	/** The tools as "type:amount" pairs joined by ",". */
	public static String getPayToolsInfo(ArrayList<QuickPayToolInfo> tools) {
		StringBuilder sb = new StringBuilder();
		if (tools != null) {
			for (QuickPayToolInfo tool : tools) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				// For example, a CARD tool paying 90.00 and a tool of type T paying 10.00 give
				// "CARD:90.00,T:10.00"; an empty or null list gives "".
				sb.append(tool.toolType).append(':').append(tool.payAmount);
			}
		}
		return sb.toString();
	}
}
