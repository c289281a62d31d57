/*
 * List adapter over a SpeakTask list held by reference. It builds one row per task and chooses the
 * action button by comparing busStatus with the activity's status values. The button's text and
 * listener are set on every bind, and the button is hidden when no case matches, because rows are
 * recycled and would otherwise keep the previous task's action. Each listener captures its own
 * task, so a click acts on the task the row was bound to.
 */
package com.obrorio.yylc.activity.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.SpeakTask;

import java.util.List;

/**
 * Task rows of SpeakTaskActivity: title, text, expiry and the step the task is at: "邀请好友"
 * (init) opens the invite form, "提醒好友" (invited, registered) reminds the friend, "领取奖励"
 * (trade finished) takes the reward.
 */
public class TaskListAdapter extends BaseAdapter {
	private final SpeakTaskActivity activity;
	private final List<SpeakTask> tasks;

	public TaskListAdapter(SpeakTaskActivity activity, List<SpeakTask> tasks) {
		this.activity = activity;
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public SpeakTask getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when given; otherwise it inflates with the parent but does not
		// attach, as ListView requires.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.item_speak_task, parent, false);
		// final so the click listeners below capture this row's task.
		final SpeakTask task = tasks.get(position);
		((TextView) view.findViewById(R.id.speak_task_item_title)).setText(task.taskTitle);
		((TextView) view.findViewById(R.id.speak_task_item_text)).setText(task.taskText);
		((TextView) view.findViewById(R.id.speak_task_item_expire)).setText(task.expireDate);
		Button action = (Button) view.findViewById(R.id.speak_task_item_action);
		// Made visible again first, because a recycled row may have hidden it.
		action.setVisibility(View.VISIBLE);
		// The activity's status value is the receiver of equals, so a null busStatus fails every
		// test and reaches the hidden case.
		if (activity.statusInit.equals(task.busStatus)) {
			action.setText(R.string.speak_task_invite);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the invite form for this task; TaskClickListener's send then uses it
					// as the selected task.
					activity.showInvitePanel(true, task);
				}
			});
		} else if (activity.statusInvited.equals(task.busStatus) || activity.statusRegistered.equals(task.busStatus)) {
			action.setText(R.string.speak_task_speeding);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reminds using this task's text, memo and taskId.
					activity.sendSpeedingRequest(task.taskText, task.memo, task.taskId);
				}
			});
		} else if (activity.statusTradeFinish.equals(task.busStatus) && !"finish".equals(task.taskStatus)) {
			// Reached only for trade-finished tasks whose taskStatus is not "finish"; a task
			// already marked "finish" gets no button.
			action.setText(R.string.speak_task_receive);
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends userTaskId rather than taskId, along with the task's type and memo.
					activity.submitTaskResult(task.taskType, task.memo, task.userTaskId);
				}
			});
		} else {
			// Every other status, and the reward already taken, leaves the row without a button.
			action.setVisibility(View.GONE);
		}
		return view;
	}
}
