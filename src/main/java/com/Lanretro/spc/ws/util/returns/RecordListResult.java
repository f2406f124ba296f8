/*
 * Public-field holder for a list result: an id, a count and a flag telling whether more data
 * follows.
 */
package com.lanretro.spc.ws.util.returns;

import com.lanretro.spc.ws.util.LogUtil;

import java.util.logging.Level;

public class RecordListResult {
	
	public RecordListResult()
	{}
	
	public RecordListResult(String resultId, int resultCount, boolean moreData)
	{
		this.resultId = resultId;
		this.resultCount = resultCount;
		this.moreData = moreData;
		// Logs all three values at Level.FINEST each time this constructor runs. The no-argument
		// constructor does not log.
		LogUtil.log(Level.FINEST, "Return: ResultId " + resultId + "\tResultCount" + resultCount + "\tmoreData " +moreData);
	}

	public String resultId = null;
	public int resultCount = 0;
	public boolean moreData = false;
}
