package com.obrorio.yylc.activity.home;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.account.RemainAmountActivity;
import com.obrorio.yylc.activity.account.TotalAmountChartActivity;
import com.obrorio.yylc.activity.account.TotalAmountV2Activity;
import com.obrorio.yylc.activity.market.RedEnvelopeActivity;
import com.obrorio.yylc.activity.others.PointCenterActivity;
import com.obrorio.yylc.activity.trade.TotalProfitActivity;
import com.obrorio.yylc.activity.treasure.TreasureActivity;
import com.obrorio.yylc.utility.ActionListener;

/**
 * Clicks of the mine tab (MineActivity1: each area opens its detail screen) or of the legacy
 * MineActivity (handed to its handleClick), with the extras the screens' newIntent puts.
 */
public class MineClickListener extends ActionListener {
	/**
	 * Exactly one of mine and legacy is set, by whichever constructor was chosen; the other stays
	 * null.
	 */
	private MineActivity1 mine;
	private MineActivity legacy;

	public MineClickListener(MineActivity1 activity) {
		this.mine = activity;
	}

	public MineClickListener(MineActivity activity) {
		this.legacy = activity;
	}

	/**
	 * Builds an explicit intent from mine and is used only on the MineActivity1 path.
	 */
	private Intent screen(Class<?> screen) {
		return new Intent(mine, screen);
	}

	@Override
	public void onAction(View view) {
		// Checked first, because on the legacy path mine is null.
		if (legacy != null) {
			legacy.handleClick(view);
			return;
		}
		switch (view.getId()) {
		case R.id.profit_view:
			// Reads mineInfo at click time, so it must be set before the profit card is tapped.
			mine.startActivity(screen(TotalAmountChartActivity.class).putExtra("extra_info1", mine.mineInfo.totalAmount)
					.putExtra("extra_info2", mine.mineInfo.holdAmount).putExtra("extra_info3", mine.mineInfo.accAmount));
			break;
		case R.id.hold_view:
			mine.startActivity(screen(RemainAmountActivity.class));
			break;
		case R.id.container_cards:
			mine.startActivity(screen(TotalProfitActivity.class));
			break;
		case R.id.item_hold_amount:
			mine.startActivity(screen(TotalAmountV2Activity.class).putExtra("extra_info1", mine.mineInfo.holdAmount));
			break;
		case R.id.item_gift:
			mine.startActivity(screen(TreasureActivity.class));
			break;
		case R.id.item_red_packet:
			mine.startActivity(screen(RedEnvelopeActivity.class));
			break;
		case R.id.item_point:
			mine.startActivity(screen(PointCenterActivity.class));
			break;
		// Unknown ids are ignored.
		default:
			break;
		}
	}
}
