package com.obrorio.yylc.activity.home;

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
 * MineActivity (handed to its handleClick).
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

	@Override
	public void onAction(View view) {
		if (legacy != null) {
			legacy.handleClick(view);
			return;
		}
		switch (view.getId()) {
		case R.id.profit_view:
			mine.startActivity(TotalAmountChartActivity.newIntent(mine, mine.mineInfo.totalAmount,
					mine.mineInfo.holdAmount, mine.mineInfo.accAmount));
			break;
		case R.id.hold_view:
			mine.startActivity(RemainAmountActivity.createIntent(mine));
			break;
		case R.id.container_cards:
			mine.startActivity(TotalProfitActivity.createIntent(mine));
			break;
		case R.id.item_hold_amount:
			mine.startActivity(TotalAmountV2Activity.newIntent(mine, mine.mineInfo.holdAmount));
			break;
		case R.id.item_gift:
			mine.startActivity(TreasureActivity.createIntent(mine));
			break;
		case R.id.item_red_packet:
			mine.startActivity(RedEnvelopeActivity.createIntent(mine));
			break;
		case R.id.item_point:
			mine.startActivity(new android.content.Intent(mine, PointCenterActivity.class));
			break;
		default:
			break;
		}
	}
}
