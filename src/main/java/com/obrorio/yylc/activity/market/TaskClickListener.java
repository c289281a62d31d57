/*
 * One click handler for SpeakTaskActivity, dispatching by view id in a fixed order. Close finishes
 * the screen and the title toggles the drawer. A filter tab closes the drawer and reloads the list
 * by that tab's id, and the drawer background or overlay closes an open drawer. Send validates the
 * phone and invites for the selected task, and the invite button or its shadow hides the invite
 * panel.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.PhoneValidator;

/**
 * Clicks of SpeakTaskActivity: the title opens the filter drawer, a filter tab reloads the list,
 * the close button leaves, "发送" invites the typed friend to the selected task, a tap beside the
 * invite form closes it.
 */
public class TaskClickListener extends ClickListener {
	private final SpeakTaskActivity activity;

	public TaskClickListener(SpeakTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.speak_task_title_close_btn) {
			activity.finish();
		} else if (id == R.id.speak_task_title_layout_1) {
			// Flips the current state, so repeated taps open and then close the drawer.
			activity.toggleDrawer(!activity.isDrawerShown());
		} else if (id == R.id.speak_task_tab_all_linearlayout || id == R.id.speak_task_tab_finish_linearlayout
				|| id == R.id.speak_task_tab_expired_linearlayout || id == R.id.speak_task_tab_doing_linearlayout) {
			activity.toggleDrawer(false);
			// The tapped tab's own view id is handed on as the filter, so refreshTaskList has to
			// recognise these four ids.
			activity.refreshTaskList(false, true, id);
		} else if (id == R.id.speak_task_drawer_layout || id == R.id.speak_task_overlay_relativelayout) {
			// These taps only close the drawer; they never open it.
			if (activity.isDrawerShown()) {
				activity.toggleDrawer(false);
			}
		} else if (id == R.id.speak_task_send_btn) {
			String phone = activity.phoneInput.getTextValue();
			// An invalid number shows the error tip and sends nothing; PhoneTextWatcher hides the
			// tip on the next edit.
			if (!PhoneValidator.isMobileValid(phone)) {
				activity.tipText.setText(R.string.mobile_error_tips);
				activity.tipText.setVisibility(View.VISIBLE);
			} else if (activity.selectedTask != null) {
				// Sends the selected task's text, id and type along with the typed phone.
				activity.sendInvite(phone, activity.selectedTask.taskText, activity.selectedTask.taskId,
						activity.selectedTask.taskType);
			}
		} else if (id == R.id.speak_task_invite_btn || id == R.id.speak_task_invite_shadow_linearlayout) {
			// false with a null task hides the panel; TaskListAdapter opens it by passing true and
			// the row's task.
			activity.showInvitePanel(false, null);
		}
	}
}
