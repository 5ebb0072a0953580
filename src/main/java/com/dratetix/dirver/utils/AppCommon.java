/*
 * Describes a request to close activities by name: the Builder fills in an operation code and a
 * name list, and check accepts the result only when both ask for closing.
 */
package com.dratetix.dirver.utils;

import java.util.ArrayList;
import java.util.List;

public class AppCommon {
	private int operation = 0;
	public static int CLOSE_ACTIVITY = 1;
	private List<String> acNameList = new ArrayList<String>();

	/**
	 * Replaces, rather than adds to, any names stored by an earlier call.
	 */
	public void requestCloseActivity(String... toCloseAcName) {
		acNameList.clear();
		for (String name : toCloseAcName) {
			acNameList.add(name);
		}
	}

	public List<String> getAcNameList() {
		return acNameList;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	/**
	 * True only for a non-null object whose list holds at least one name and whose operation
	 * equals CLOSE_ACTIVITY; the default operation 0 fails.
	 */
	public static boolean check(AppCommon appCommon) {
		if (appCommon == null || appCommon.getAcNameList() == null)
			return false;
		if (appCommon.getAcNameList().size() > 0
				&& appCommon.getOperation() == CLOSE_ACTIVITY)
			return true;
		return false;
	}

	public static class Builder {
		AppCommon appCommon = null;
		public Builder() {
			appCommon = new AppCommon();
		}
		public Builder setOperation(int operation) {
			appCommon.setOperation(operation);
			return this;
		}
		public Builder setRequestCloseName(String... name) {
			appCommon.requestCloseActivity(name);
			return this;
		}
		public AppCommon build() {
			return appCommon;
		}
	}
}
