/*
 * Declares the activity operations on tasks and alerts: listing them, reading, removing and
 * modifying one by system WWN and UID, bulk modification and removal, dialog data for multi-item
 * operations, and alert localization. Each of the sixteen methods takes the request base URI and
 * session token as its first two arguments and declares BaseException.
 */
package com.hp.tpd.activity.logic.interfaces;

import com.hp.tpd.activity.web.v1.model.activity.AtlasActivityV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertModifyV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskContentV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskModifyV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskV1;
import com.hp.tpd.activity.web.v1.wrappers.activity.ActivitiesMultipleInfoWrapperV1;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

public interface AtlasActivityLogic extends LogicModule {

	/**
	 * The five boolean flags and the filter string go to the implementation, and the result is
	 * always one flat list of AtlasActivityV1, whichever kinds are included.
	 */
	List<AtlasActivityV1> getActivity(URI reqBaseURI, String sessionToken, boolean includeAlerts,
			boolean includeTasks, boolean includeCustomer, boolean includeService, boolean includeScheduledTasks,
			String filter) throws BaseException;

	List<AtlasTaskV1> getTasks(URI reqBaseURI, String sessionToken, boolean includeScheduledTasks) throws BaseException;

	List<AtlasAlertV1> getAlerts(URI reqBaseURI, String sessionToken, boolean includeCustomer,
			boolean includeService) throws BaseException;

	/**
	 * The pair of system WWN and task UID picks out one task; the details, remove and modify
	 * methods that follow use the same pair.
	 */
	AtlasTaskV1 getActivityTask(URI reqBaseURI, String sessionToken, String systemWWN, String taskUid)
			throws BaseException;

	AtlasTaskContentV1 getActivityTaskDetails(URI reqBaseURI, String sessionToken, String systemWWN, String taskUid)
			throws BaseException;

	void removeActivityTask(URI reqBaseURI, String sessionToken, String systemWWN, String taskUid)
			throws BaseException;

	ApplicationTaskResponse modifyActivityTask(URI reqBaseURI, String sessionToken, String systemWWN,
			String taskUid, JsonActionParameters<AtlasTaskModifyV1> parameters) throws BaseException;

	/**
	 * Unlike modifyActivityTask, this batch variant takes no WWN or UID, so its targets come only
	 * from the parameters. It returns a list of task responses.
	 */
	List<ApplicationTaskResponse> modifyActivityTasks(URI reqBaseURI, String sessionToken,
			JsonActionParameters<AtlasTaskModifyV1> parameters) throws BaseException;


	AtlasAlertV1 getActivityAlert(URI reqBaseURI, String sessionToken, String systemWWN, String alertUid)
			throws BaseException;

	void removeActivityAlert(URI reqBaseURI, String sessionToken, String systemWWN, String alertUid)
			throws BaseException;

	ApplicationTaskResponse modifyActivityAlert(URI reqBaseURI, String sessionToken, String systemWWN,
			String alertUid, JsonActionParameters<AtlasAlertModifyV1> parameters) throws BaseException;
	
	/**
	 * The alert batch variant returns a single ApplicationTaskResponse rather than a list, unlike
	 * modifyActivityTasks.
	 */
	ApplicationTaskResponse modifyActivityAlerts(URI reqBaseURI, String sessionToken,
			 JsonActionParameters<AtlasAlertModifyV1> parameters) throws BaseException;

	/**
	 * Bulk removal takes the UIDs as a list plus an action URI and returns nothing.
	 */
	void removeActivities(URI reqBaseURI, String sessionToken, List<String> activityUids, URI actionUri)
			throws BaseException;

	/**
	 * The operation (Pause, Resume, Stop, Removed, New, Acknowledged or Fixed) is passed as a plain
	 * String alongside the UID list.
	 */
	ActivitiesMultipleInfoWrapperV1 getDialogDataForActivityOperations(URI reqBaseURI, String sessionToken,
			List<String> activityUids, String operation) throws BaseException;

	<T extends AtlasActivityV1> void localizeAlerts(URI reqBaseURI, String sessionToken,
			FilterableViewCollection<T> alerts) throws BaseException;

	/**
	 * Single-alert counterpart of localizeAlerts, which accepts a FilterableViewCollection of any
	 * AtlasActivityV1 subtype.
	 */
	void localizeAlert(URI reqBaseURI, String sessionToken, AtlasAlertV1 alert) throws BaseException;
}
