package com.obrorio.yylc.busi.jsondata.trade;

import java.io.Serializable;

public class ProfitDetailInfo$KeyValue implements Serializable {

		/**
		 * Fixed version id so serialized instances stay compatible while the fields are unchanged.
		 */
		private static final long serialVersionUID = 1L;

		public String name; // 展示文字
		public String value; // value

	}
