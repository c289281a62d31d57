/*
 * A ProductItemView subclass that finds a CountDownView1 in the inflated layout and attaches
 * SaleStartListener to it for when the countdown finishes. setProductInfo fills the base fields
 * first, then decides whether the countdown is shown and started.
 */
package com.obrorio.yylc.view;

import android.content.Context;

import com.obrorio.yylc.busi.jsondata.product.RecommendProductInfo;
import com.obrorio.yylc.common.CountDownView1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The recommended RongYingTong product: a ProductItemView that counts down to the start of its
 * sale (salesStartDate, "yyyy-MM-dd HH:mm:ss", against the server's serviceDate) and then asks
 * its screen to load again.
 */
public class RongYingTongView extends ProductItemView {
	private final CountDownView1 countdownView;
	OnRefreshListener progressRefreshListener;

	public RongYingTongView(Context context) {
		super(context);
		countdownView = (CountDownView1) findViewById(com.obrorio.yylc.R.id.product_countdown);
		countdownView.setOnCountDownFinishListener(new SaleStartListener(this));
	}

	public CountDownView1 getCountdownView() {
		return countdownView;
	}

	public void setOnProgressRefreshListener(OnRefreshListener listener) {
		progressRefreshListener = listener;
	}

	@Override
	public void setProductInfo(RecommendProductInfo info, boolean newProduct) {
		super.setProductInfo(info, newProduct);
		// Both times come from the server's data, so the device clock does not decide whether the
		// countdown shows.
		long start = time(info.salesStartDate), now = time(info.serviceDate);
		// A date that fails to parse gives 0 and hides the countdown, as does a start at or before
		// now. Example: a start of 10:00:00 with a server time of 09:59:30 counts down 30 s.
		if (start > 0 && now > 0 && now < start) {
			countdownView.setVisibility(VISIBLE);
			countdownView.startCountDown(now, start);
		} else {
			countdownView.setVisibility(GONE);
		}
	}

	private static long time(String date) {
		try {
			// A new SimpleDateFormat is made per call, since instances are not thread-safe to
			// share; the text is read in the device's default time zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
		} catch (ParseException | RuntimeException e) {
			return 0;
		}
	}
}
