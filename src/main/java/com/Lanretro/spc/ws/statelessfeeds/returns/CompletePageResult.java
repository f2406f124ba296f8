/*
 * Carries a feed result that adds a complete-page handle to the delta handle, more-data flag and
 * page kept by StatelessFeedResult.
 */
package com.lanretro.spc.ws.statelessfeeds.returns;

public class CompletePageResult extends StatelessFeedResult {

	private String completePageHandle;

	public CompletePageResult() {
	}

	/**
	 * Passes the shared fields up first; the no-argument constructor leaves completePageHandle
	 * null.
	 */
	public CompletePageResult(String completePageHandle,
			String deltaPageHandle, Boolean moreData, DataFeedPage page) {
		super(deltaPageHandle, moreData, page);
		this.completePageHandle = completePageHandle;
	}

	public String getCompletePageHandle() {
		return completePageHandle;
	}

	public void setCompletePageHandle(String completePageHandle) {
		this.completePageHandle = completePageHandle;
	}

}
