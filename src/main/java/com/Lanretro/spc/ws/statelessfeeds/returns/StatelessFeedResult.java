/*
 * Base result for a feed call, holding the next delta handle, whether more data remains, and the
 * page of columns and rows.
 */
package com.lanretro.spc.ws.statelessfeeds.returns;

public class StatelessFeedResult {

	private String deltaPageHandle;
	private boolean moreData = false;
	private DataFeedPage page;

	/**
	 * Defaults to an empty page, an empty handle and moreData false.
	 */
	public StatelessFeedResult() {
		page = new DataFeedPage();
		deltaPageHandle = "";
	}

	/**
	 * moreData is unboxed into a primitive, so passing null throws NullPointerException.
	 */
	public StatelessFeedResult(String deltaPageHandle, Boolean moreData,
			DataFeedPage page) {
		this.deltaPageHandle = deltaPageHandle;
		this.moreData = moreData;
		this.page = page;
	}

	public String getDeltaPageHandle() {
		return deltaPageHandle;
	}

	public void setDeltaPageHandle(String deltaPageHandle) {
		this.deltaPageHandle = deltaPageHandle;
	}

	public Boolean getMoreData() {
		return moreData;
	}

	public void setMoreData(Boolean moreData) {
		this.moreData = moreData;
	}

	public DataFeedPage getPage() {
		return page;
	}

	public void setPage(DataFeedPage page) {
		this.page = page;
	}

}
