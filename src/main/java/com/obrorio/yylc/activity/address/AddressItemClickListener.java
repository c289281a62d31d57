/*
 * Turns a tapped row into an EventBus event carrying that row's item, records the tapped position
 * on the host, then closes the host.
 */
package com.obrorio.yylc.activity.address;

import android.view.View;
import android.widget.AdapterView;

import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

/** Plugin mode: the tapped address is sent as "event_choose_address" and the list closes. */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {
	private final AddressActivity activity;

	public AddressItemClickListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		CommonEventInfo info = new CommonEventInfo("event_choose_address");
		// The event object is the adapter's item at the tapped position.
		info.object = activity.adapter.getItem(position);
		// Posted before finish, so the choice is sent while the list screen still exists.
		EventBus.getDefault().post(info);
		activity.finish();
	}
}
