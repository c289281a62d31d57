package com.obrorio.yylc.busi.jsondata;

/**
 * Task entry. expireDate, memo, busStatus and userTaskId are not in the field list above.
 */
public class SpeakTask {
	/**
	 * taskId	任务id	string	
	 * taskIcon	任务图标	string	
	 * taskTitle	任务名称	string	
	 * taskText	任务要求	string	
	 * taskStatus	任务状态	string	
	 * awardId	奖品id	string	
	 * taskType	任务类型	string	
	 **/
	public String taskId;
	public String taskIcon;
	public String taskTitle;
	public String taskText;
	public String expireDate;
	public String taskStatus;
	public String memo;
	public String awardId;
	public String busStatus;
	public String taskType;
	public String userTaskId;
}
