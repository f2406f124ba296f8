package com.lanretro.spc.ws.statelessfeeds;

import com.sygate.scm.server.util.ServerLogger;

import java.util.Calendar;

public class FeedsBWController {

	/**
	 * The minute window and the running count are shared by every caller in the JVM and are only
	 * read or written while holding the class lock.
	 */
	private static long lMinCycleCount = 0; //this shld be in epoch time in mins
	private static long lRecordCount = 0; //this is reset every minute

	/**
	 * validate the request by making sure that the number of records returned is less than the maximum number of records allowed per minute
	 * @param bReturnFlag : calculate the record count only if you are returning data and not in final case 
	 *                      where there are no records to return and this is just a way to signal the end
	 * @param lPageSize
	 * @param lMaxRecordsPerMin
	 */
	public static boolean validateRequest(boolean bReturnFlag, long lPageSize, long lMaxRecordsPerMin) throws Exception {
		try{
			long lCurTime = Calendar.getInstance().getTimeInMillis();
			//work in epoch min time stamp format to eliminate rounding errors if any
			//the record count must be reset every minute
			long lMinCount = lCurTime / (60 * 1000);
	
			synchronized (FeedsBWController.class) {
				if(lMinCount == lMinCycleCount){
					// The cap is checked before this page is added, so the count can pass
					// lMaxRecordsPerMin by up to one page; for example, a cap of 1000 with pages
					// of 400 lets 1200 through before false is returned.
					if(lRecordCount > lMaxRecordsPerMin){
						return false;
					}
					else{
						if(bReturnFlag)
							lRecordCount += lPageSize;	
						return true;
					}
				}
				else{	
					// A new minute clears the count and always admits the request, whatever the
					// page size.
					lRecordCount = 0;
					lMinCycleCount = lMinCount;
					if(bReturnFlag)
						lRecordCount += lPageSize;
					return true;
				}
			}
		}
		catch(Exception ex){
			ServerLogger.webServiceLog(ex);
			throw ex;
		}
	}

}
