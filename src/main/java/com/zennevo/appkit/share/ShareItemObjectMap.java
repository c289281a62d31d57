/*
 * Builds the icon and label resource pair for each share type key; getShareMap returns a new
 * HashMap on every call, so changes by one caller reach no other.
 */
package com.zennevo.appkit.share;

import com.zennevo.kitlib.R;

import java.util.HashMap;
import java.util.Map;

public class ShareItemObjectMap {
	/**
	 * Each of the six keys from ShareConstants gets one entry; any other string, such as an
	 * unknown type, yields null from get.
	 */
	public static Map<String, ShareItemObjectInfo> getShareMap() {
		Map<String, ShareItemObjectInfo> map = new HashMap();
		{
			ShareItemObjectInfo info = new ShareItemObjectInfo();
			info.drawable = R.drawable.ic_share_sms;
			info.name = R.string.title_share_sms;
			map.put(ShareConstants.SMS, info);
		}
		{
			ShareItemObjectInfo info = new ShareItemObjectInfo();
			info.drawable = R.drawable.ic_share_weixin;
			info.name = R.string.title_share_weixin;
			map.put(ShareConstants.WXHY, info);
		}

		{
			ShareItemObjectInfo info = new ShareItemObjectInfo();
			info.drawable = R.drawable.ic_share_weixin_circle;
			info.name = R.string.title_share_weixin_circle;
			map.put(ShareConstants.WXPYQ, info);
		}
		{
			ShareItemObjectInfo info = new ShareItemObjectInfo();
			info.drawable = R.drawable.ic_share_qq;
			info.name = R.string.title_share_qq;
			map.put(ShareConstants.QQHY, info);
		}
		{
			ShareItemObjectInfo info = new ShareItemObjectInfo();
			info.drawable = R.drawable.ic_share_tencent_weibo;
			info.name = R.string.title_share_tencent_weibo;
			map.put(ShareConstants.TCWB, info);
		}
		{
			ShareItemObjectInfo info = new ShareItemObjectInfo();
			info.drawable = R.drawable.ic_share_sina;
			info.name = R.string.title_share_sina_weibo;
			map.put(ShareConstants.SINAWB, info);
		}

		return map;
	}

	/**
	 * drawable and name hold Android resource ids from R.drawable and R.string, not images or
	 * text.
	 */
	public static class ShareItemObjectInfo {
		public int drawable;
		public int name;
	}
}
