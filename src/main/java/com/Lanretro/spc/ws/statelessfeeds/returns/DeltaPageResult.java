/*
 * A feed result holding only the delta handle, more-data flag and page from StatelessFeedResult.
 */
package com.lanretro.spc.ws.statelessfeeds.returns;

public class DeltaPageResult extends StatelessFeedResult {

	public DeltaPageResult() {
	}

	public DeltaPageResult(String deltaPageHandle, Boolean moreData,
			DataFeedPage page) {
		super(deltaPageHandle, moreData, page);
	}

}
