package com.obrorio.yylc.activity.home;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;

/**
 * Clicks of the mine tab (MineActivity1: each area opens its detail screen) or of the legacy
 * MineActivity (handed to its handleClick). Screens of other areas are named by class name, as
 * BuyNavigator does, with the extras their newIntent puts.
 */
public class MineClickListener extends ActionListener {
	private MineActivity1 mine;
	private MineActivity legacy;

	public MineClickListener(MineActivity1 activity) {
		this.mine = activity;
	}

	public MineClickListener(MineActivity activity) {
		this.legacy = activity;
	}

	private Intent screen(String name) {
		return new Intent().setClassName(mine, "com.obrorio.yylc.activity." + name);
	}

	@Override
	public void onAction(View view) {
		if (legacy != null) {
			legacy.handleClick(view);
			return;
		}
		switch (view.getId()) {
		case R.id.profit_view:
			mine.startActivity(screen("account.TotalAmountChartActivity").putExtra("extra_info1", mine.mineInfo.totalAmount)
					.putExtra("extra_info2", mine.mineInfo.holdAmount).putExtra("extra_info3", mine.mineInfo.accAmount));
			break;
		case R.id.hold_view:
			mine.startActivity(screen("account.RemainAmountActivity"));
			break;
		case R.id.container_cards:
			mine.startActivity(screen("trade.TotalProfitActivity"));
			break;
		case R.id.item_hold_amount:
			mine.startActivity(screen("account.TotalAmountV2Activity").putExtra("extra_info1", mine.mineInfo.holdAmount));
			break;
		case R.id.item_gift:
			mine.startActivity(screen("treasure.TreasureActivity"));
			break;
		case R.id.item_red_packet:
			mine.startActivity(screen("market.RedEnvelopeActivity"));
			break;
		case R.id.item_point:
			mine.startActivity(screen("others.PointCenterActivity"));
			break;
		default:
			break;
		}
	}
}
