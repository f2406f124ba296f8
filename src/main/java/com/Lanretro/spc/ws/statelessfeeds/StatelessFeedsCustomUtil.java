/*
 * Builds the custom ConsoleUsers data feed and rewrites one column of THREATEVENTS pages.
 * getFeedResult sends the ConsoleUsers feed ID to getCustomAdminAccountList. That method gathers
 * administrators through getConsoleUsersList (system admins first, then the domain's admins) and
 * sorts them by ID for a CompletePageResult or by timestamp for a DeltaPageResult. It then fills
 * the caller's result object in place with a one-column page, a page handle and a more-data flag.
 * The handle it sets is the same kind of value the filter is compared against (an admin ID or a
 * timestamp), so passing it back as the next filter resumes after the last row sent.
 * customProcessResult runs on its own and edits rows that are already built.
 */
package com.lanretro.spc.ws.statelessfeeds;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;
import com.sygate.scm.common.configobject.schema.AdminContext;
import com.sygate.scm.common.configobject.schema.SemAdministrator;
import com.sygate.scm.common.configobject.schema.SemDomain;
import com.sygate.scm.common.configobject.schema.SemLocalSettings;
import com.sygate.scm.common.configobject.schema.SpcRegisterData;
import com.sygate.scm.common.configobject.schema.SysAdministratorArray;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.consolemanager.AdminCredential;
import com.sygate.scm.server.util.AdminUtil;
import com.sygate.scm.server.util.ServerException;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUID;
import com.lanretro.schemas.spc.datafeed.ArrayOfDataFeedColumn;
import com.lanretro.schemas.spc.datafeed.ArrayOfDataFeedRow;
import com.lanretro.schemas.spc.datafeed.CompletePageResult;
import com.lanretro.schemas.spc.datafeed.DataFeedColumn;
import com.lanretro.schemas.spc.datafeed.DataFeedPage;
import com.lanretro.schemas.spc.datafeed.DataFeedRow;
import com.lanretro.schemas.spc.datafeed.DeltaPageResult;
import com.lanretro.schemas.spc.datafeed.ObjectFactory;
import com.lanretro.spc.ws.admin.returns.AdminInfo;
import com.lanretro.spc.ws.session.SessionUtil;
import com.lanretro.spc.ws.util.WSDateUtil;
import com.lanretro.spc.ws.util.WebServiceUtil;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.sql.Types;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;

import javax.xml.ws.WebServiceContext;

public class StatelessFeedsCustomUtil {
	/**
	 * Holds the comparator built by the most recent call to adminListSortId or
	 * adminListSortTimeStamp; each call replaces it with a new instance.
	 */
	private static Comparator<AdminInfo> adminComparator = null;
	/**
	 * Collator for the default locale, so admin IDs are ordered by locale collation rules rather
	 * than by raw character codes.
	 */
	private static Collator myCollator = Collator.getInstance();

	/**
	 * Verifies if the given Feed ID is a custom feed
	 * 
	 * @param feedID
	 *            of the incoming request
	 * @return true if the given feed ID is a custom feed
	 */
	public static boolean isCustomFeed(String feedID) {
		// Only the exact, case-sensitive ID "ConsoleUsers" counts as custom; a null feedID throws
		// NullPointerException here.
		if (feedID.equals("ConsoleUsers")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Calls the corresponding custom feed method to fill feedResult
	 * 
	 * @throws BadArgumentFault
	 *             if the feed ID is not a known custom feed
	 */
	public void getFeedResult(WebServiceContext context, SemDomain domain,
			String feedID, String filter, Integer pageSize, Object feedResult)
			throws SpcFault, BadArgumentFault {
		// The credential is read from the web service session in context; getConsoleUsersList has
		// a separate branch for a null credential.
		if (feedID.equals("ConsoleUsers")) {
			getCustomAdminAccountList(context,
					SessionUtil.getAdminCredential(context), domain, filter,
					pageSize, feedResult);
		} else {
			throw new BadArgumentFault("Unknown feed ID");
		}
		return;
	}

	/**
	 * Fills feedResult in place and returns nothing. Every exception, including faults raised
	 * inside this method, is logged and rethrown wrapped in a new SpcFault.
	 */
	private static void getCustomAdminAccountList(WebServiceContext context,
			AdminCredential credential, SemDomain semDomain, String filter,
			Integer pageSize, Object feedResult) throws SpcFault {
		ServerLogger.webServiceLog(Level.FINEST,
				"Enter Method: Custom: getAdminAccountList");
		try {
			List<AdminInfo> adminList = getConsoleUsersList(semDomain,
					credential);

			// With no admins, a delta result returns at once with the current time as its handle
			// and no page. A complete result falls through and ends with an empty page whose
			// handle is the filter text.
			if (adminList.isEmpty()) {
				if (feedResult instanceof DeltaPageResult) {
					((DeltaPageResult) feedResult)
							.setDeltaPageHandle(new com.lanretro.schemas.spc.datafeed.ObjectFactory()
									.createCompletePageResultDeltaPageHandle(""
											+ Calendar
													.getInstance()
													.getTimeInMillis()));

					((DeltaPageResult) feedResult).setMoreData(false);
					return;
				}
			}

			// The sort order must match the filter test used below: ID order pairs with the ID
			// comparison for complete pages, and ascending timestamp order pairs with the
			// timestamp comparison for delta pages.
			if (feedResult instanceof CompletePageResult) {
				Collections.sort(adminList, adminListSortId());
			} else if (feedResult instanceof DeltaPageResult) {
				Collections.sort(adminList, adminListSortTimeStamp());
			} else {
				// Any other result type is rejected here, and the outer catch then wraps this
				// SpcFault inside another one.
				throw new SpcFault("Unable to execute the Custom feed");
			}

			com.lanretro.schemas.spc.datafeed.ObjectFactory feedFactory = new com.lanretro.schemas.spc.datafeed.ObjectFactory();
			com.microsoft.schemas._2003._10.serialization.arrays.ObjectFactory arrayFactory = new com.microsoft.schemas._2003._10.serialization.arrays.ObjectFactory();

			DataFeedPage jaxPage = feedFactory.createDataFeedPage();
			ArrayOfDataFeedColumn jaxArrayOfDataFeedColumn = feedFactory
					.createArrayOfDataFeedColumn();
			ArrayOfDataFeedRow jaxArrayOfDataFeedRow = feedFactory
					.createArrayOfDataFeedRow();
			DataFeedColumn jaxColumnsValues = feedFactory
					.createDataFeedColumn();

			int i;
			int loopVar;
			int actualRecordAdded;
			ArrayOfstring jaxRowArray = null;
			jaxColumnsValues.setName(feedFactory
					.createDataFeedColumnName("userName"));
			jaxColumnsValues.setType(feedFactory
					.createDataFeedColumnType(StatelessFeedsUtil
							.getSpcTypeName(Types.VARCHAR)));
			jaxArrayOfDataFeedColumn.getDataFeedColumn().add(jaxColumnsValues);

			// When encoding is allowed, the domain name and user name are encoded separately and
			// joined by a plain backslash, so the separator itself is never encoded.
			boolean encodingAllowed = WebServiceUtil
					.isEncodingAllowed(context);

			if (feedResult instanceof CompletePageResult) {
				// i walks the sorted list and actualRecordAdded counts emitted rows. A skipped
				// record undoes its increment, so only emitted rows count toward pageSize.
				for (i = 0, actualRecordAdded = 0; i < adminList.size()
						&& actualRecordAdded < pageSize; ++actualRecordAdded, ++i) {
					DataFeedRow jaxDataFeedRow = feedFactory
							.createDataFeedRow();
					jaxRowArray = arrayFactory.createArrayOfstring();
					AdminInfo adminInfo = adminList.get(i);

					// Without a filter, each row also sets the complete result's delta handle to
					// the current time, and the last write wins.
					if (filter == null || filter.length() == 0) {
						((CompletePageResult) feedResult)
								.setDeltaPageHandle(feedFactory.createCompletePageResultDeltaPageHandle(""
										+ Calendar.getInstance()
												.getTimeInMillis()));
					}
					if (filter != null && filter.length() > 0) {
						String adminIdFilter = filter;
						// The filter is read as an admin ID, and only admins that collate strictly
						// after it are emitted, so the admin named by the previous handle is not
						// repeated. Example: with IDs A, B, C, D, pageSize 2 and filter B, A and B
						// are skipped, C and D are emitted, the handle becomes D and moreData is
						// false.
						if (adminListSortId().compare(
								adminInfo,
								new AdminInfo(adminIdFilter, "", "", 0, "")) > 0) {
							if (encodingAllowed) {
								jaxRowArray.getString().add(
										WebServiceUtil.encodeString(semDomain
												.getName())
												+ "\\"
												+ WebServiceUtil
														.encodeString(adminInfo
																.getadminUser()));
							} else {
								jaxRowArray
										.getString()
										.add(semDomain.getName()
												+ "\\"
												+ adminInfo
														.getadminUser());
							}

							jaxDataFeedRow.setValues(feedFactory
									.createDataFeedRowValues(jaxRowArray));
							jaxArrayOfDataFeedRow.getDataFeedRow().add(
									jaxDataFeedRow);
							((CompletePageResult) feedResult)
									.setCompletePageHandle(feedFactory
											.createCompletePageResultCompletePageHandle(""
													+ adminInfo
															.getAdminId()));
							// moreData is false only when the emitted row is the last one in the
							// whole list. A page that fills while rows remain reports true.
							if ((i + 1) >= adminList.size()) {
								((CompletePageResult) feedResult)
										.setMoreData(false); // no more records
							} else {
								((CompletePageResult) feedResult)
										.setMoreData(true); // still more records
							}
						} else {
							// skipped record does not count towards the page size
							--actualRecordAdded;
						}
					} else {
						// With no filter, every admin is emitted in sort order until pageSize rows
						// are reached, and the handle tracks the ID of the last row.
						if (encodingAllowed) {
							jaxRowArray.getString().add(
									WebServiceUtil.encodeString(semDomain
											.getName())
											+ "\\"
											+ WebServiceUtil
													.encodeString(adminInfo
															.getadminUser()));
						} else {
							jaxRowArray.getString().add(
									semDomain.getName()
											+ "\\" + adminInfo
													.getadminUser());
						}
						jaxDataFeedRow.setValues(feedFactory
								.createDataFeedRowValues(jaxRowArray));
						jaxArrayOfDataFeedRow.getDataFeedRow().add(
								jaxDataFeedRow);
						((CompletePageResult) feedResult)
								.setCompletePageHandle(feedFactory.createCompletePageResultCompletePageHandle(""
										+ adminInfo.getAdminId()));
						if ((i + 1) >= adminList.size()) {
							((CompletePageResult) feedResult)
									.setMoreData(false); // no more records
						} else {
							((CompletePageResult) feedResult)
									.setMoreData(true); // still more records
						}
					}
				}
			}
			if (feedResult instanceof DeltaPageResult) {
				long timeStamp;
				for (loopVar = 0, actualRecordAdded = 0; loopVar < adminList
						.size() && actualRecordAdded < pageSize; ++actualRecordAdded, ++loopVar) {
					DataFeedRow jaxDataFeedRow = feedFactory
							.createDataFeedRow();
					jaxRowArray = arrayFactory.createArrayOfstring();
					AdminInfo adminInfo = adminList.get(loopVar);
					timeStamp = 0L;
					// A timestamp that cannot be converted counts as 0. Because the filter must be
					// non-negative, such a row is never emitted when a filter is given.
					try {
						timeStamp = WSDateUtil.convertToLong(adminInfo
								.getTimeStamp());
					} catch (BadArgumentFault ex) {
					}
					if (filter != null && filter.length() > 0) {
						long timeStampFilter = 0L;
						try {
							// The filter must parse as a non-negative long. A negative or
							// non-numeric value becomes the invalid-input-filter fault, which the
							// outer catch wraps in SpcFault. It is parsed on each row, and only
							// after the early return for an empty list.
							timeStampFilter = Long.parseLong(filter);
							if (timeStampFilter < 0L) {
								throw StatelessFeedsUtil
										.createInvalidArgumentFaultFromKey("WSException.invalidInputFilter");
							}
						} catch (Exception ex) {
							throw StatelessFeedsUtil
									.createInvalidArgumentFaultFromKey("WSException.invalidInputFilter");
						}
						// Only admins changed strictly after the filter timestamp are emitted.
						// Example: with timestamps 100, 200, 300, filter 150 and pageSize 1, 100
						// is skipped and 200 is emitted. The handle is then "200", and moreData is
						// true because 1+1 < 3.
						if (timeStamp > timeStampFilter) {
							if (encodingAllowed) {
								jaxRowArray.getString().add(
										WebServiceUtil.encodeString(semDomain
												.getName())
												+ "\\"
												+ WebServiceUtil
														.encodeString(adminInfo
																.getadminUser()));
							} else {
								jaxRowArray
										.getString()
										.add(semDomain.getName()
												+ "\\"
												+ adminInfo
														.getadminUser());
							}

							jaxDataFeedRow.setValues(feedFactory
									.createDataFeedRowValues(jaxRowArray));
							// Because rows are in ascending timestamp order, the handle ends as
							// the highest timestamp sent on this page.
							jaxArrayOfDataFeedRow.getDataFeedRow().add(
									jaxDataFeedRow);
							((DeltaPageResult) feedResult)
									.setDeltaPageHandle(feedFactory
											.createCompletePageResultDeltaPageHandle(""
													+ timeStamp));
							if ((loopVar + 1) >= adminList.size()) {
								((DeltaPageResult) feedResult)
										.setMoreData(false); // no more records
							} else {
								((DeltaPageResult) feedResult)
										.setMoreData(true); // still more records
							}
						} else {
							// skipped record does not count towards the page size
							--actualRecordAdded;
						}
					} else {
						// With no filter, rows are emitted from the oldest timestamp up to
						// pageSize, and the handle is the last emitted timestamp, which may be 0
						// if it could not be converted.
						if (encodingAllowed) {
							jaxRowArray.getString().add(
									WebServiceUtil.encodeString(semDomain
											.getName())
											+ "\\"
											+ WebServiceUtil
													.encodeString(adminInfo
															.getadminUser()));
						} else {
							jaxRowArray.getString().add(
									semDomain.getName()
											+ "\\" + adminInfo
													.getadminUser());
						}
						jaxDataFeedRow.setValues(feedFactory
								.createDataFeedRowValues(jaxRowArray));
						jaxArrayOfDataFeedRow.getDataFeedRow().add(
								jaxDataFeedRow);
						((DeltaPageResult) feedResult)
								.setDeltaPageHandle(feedFactory.createCompletePageResultDeltaPageHandle(""
										+ timeStamp));
						if ((loopVar + 1) >= adminList.size()) {
							((DeltaPageResult) feedResult).setMoreData(false); // no
																				// more
																				// records
						} else {
							((DeltaPageResult) feedResult).setMoreData(true); // still
																				// more
																				// records
						}
					}

				}
			}

			// The column and row arrays are attached even when no row was emitted.
			jaxPage.setColumns(feedFactory
					.createDataFeedPageColumns(jaxArrayOfDataFeedColumn));
			jaxPage.setRows(feedFactory
					.createDataFeedPageRows(jaxArrayOfDataFeedRow));

			if (feedResult instanceof CompletePageResult) {
				((CompletePageResult) feedResult).setPage(feedFactory
						.createCompletePageResultPage(jaxPage));
				// If no row set a handle, it becomes the string form of the filter; a null filter
				// yields the text "null" through string concatenation.
				if (((CompletePageResult) feedResult).getCompletePageHandle() == null) {
					((CompletePageResult) feedResult)
							.setCompletePageHandle(feedFactory.createCompletePageResultCompletePageHandle(""
									+ filter));
				}
			} else if (feedResult instanceof DeltaPageResult) {
				((DeltaPageResult) feedResult).setPage(feedFactory
						.createDeltaPageResultPage(jaxPage));
				if (((DeltaPageResult) feedResult).getDeltaPageHandle() == null) {
					((DeltaPageResult) feedResult)
							.setDeltaPageHandle(feedFactory.createCompletePageResultDeltaPageHandle(""
									+ filter));
				}
			}
			ServerLogger
					.webServiceLog(Level.FINEST,
							"Returning from Method: Custom: getAdminAccountList");

		} catch (Exception ex) {
			ServerLogger.webServiceLog(ex);
			throw new SpcFault(ex);
		}
		return;

	}

	/**
	 * Returns a new comparator on each call: nulls sort first, then admin IDs are compared with
	 * myCollator.
	 */
	private static Comparator<AdminInfo> adminListSortId() {
		adminComparator = new Comparator<AdminInfo>() {
			public int compare(AdminInfo admin1, AdminInfo admin2) {

				if (admin1 == null && admin2 == null) {
					return 0;
				}
				if (admin1 == null) {
					return -1;
				}
				if (admin2 == null) {
					return 1;
				}
				return myCollator
						.compare(admin1.getAdminId(), admin2.getAdminId());

			}
		};

		return adminComparator;
	}

	/**
	 * Returns a new comparator on each call: nulls sort first, then timestamps are compared as
	 * longs, with any timestamp that fails to convert treated as 0.
	 */
	private static Comparator<AdminInfo> adminListSortTimeStamp() {
		adminComparator = new Comparator<AdminInfo>() {
			public int compare(AdminInfo o1, AdminInfo o2) {

				if (o1 == null && o2 == null) {
					return 0;
				}
				if (o1 != null && o2 == null) {
					return 1;
				}
				if (o1 == null && o2 != null) {
					return -1;
				}
				AdminInfo admin1 = o1;
				AdminInfo admin2 = o2;
				long longadmin1 = 0;
				try {
					if (admin1 != null) {
						longadmin1 = WSDateUtil.convertToLong(admin1
								.getTimeStamp());
					}

				} catch (BadArgumentFault e) {
				}
				long longadmin2 = 0;
				try {
					if (admin2 != null) {
						longadmin2 = WSDateUtil.convertToLong(admin2
								.getTimeStamp());
					}

				} catch (BadArgumentFault e) {
				}
				// Long.compare avoids the overflow that subtracting two large epoch values could
				// cause.
				return Long.compare(longadmin1, longadmin2);

			}
		};

		return adminComparator;
	}

	/**
	 * For THREATEVENTS feeds, rewrites the virus code of vendor 33 rows from
	 * its byte-swapped hex form to a decimal value.
	 */
	public static void customProcessResult(Object feedResult, String sFeedId) {
		List<DataFeedRow> listDataRows = null;
		List<String> listValues = null;

		String sCurVirusCode = null;
		String sHexVal = null;
		String sCurVendorID = null;

		try {
			if (sFeedId == null || sFeedId.isEmpty())
				return;

			// The feed ID is matched without regard to case by upper-casing it; results for other
			// feeds are left untouched.
			if (sFeedId.toUpperCase().equals("THREATEVENTS")) {
				if (feedResult instanceof CompletePageResult) {
					// Each JAXB wrapper level is null-checked. If the page or its rows are
					// missing, listDataRows stays null and nothing is changed.
					if (feedResult != null
							&& ((CompletePageResult) feedResult).getPage() != null
							&& ((CompletePageResult) feedResult).getPage()
									.getValue() != null
							&& ((CompletePageResult) feedResult)
									.getPage().getValue().getRows() != null
							&& ((CompletePageResult) feedResult)
									.getPage().getValue().getRows()
									.getValue() != null) {
						listDataRows = ((CompletePageResult) feedResult)
								.getPage().getValue().getRows().getValue()
								.getDataFeedRow();
					}
				} else if (feedResult instanceof DeltaPageResult) {
					if (feedResult != null
							&& ((DeltaPageResult) feedResult).getPage() != null
							&& ((DeltaPageResult) feedResult).getPage()
									.getValue() != null
							&& ((DeltaPageResult) feedResult)
									.getPage().getValue().getRows() != null
							&& ((DeltaPageResult) feedResult)
									.getPage().getValue().getRows().getValue() != null) {
						listDataRows = ((DeltaPageResult) feedResult)
								.getPage().getValue().getRows().getValue()
								.getDataFeedRow();
					}
				}

				if (listDataRows != null) {
					for (DataFeedRow dataRow : listDataRows) {
						listValues = dataRow.getValues()
								.getValue().getString();
						// Each row is taken to end with the vendor ID followed by the virus code.
						// A row with fewer than two values throws, and the outer catch then stops
						// processing, leaving earlier rows already rewritten.
						sCurVirusCode = listValues.get(listValues.size() - 1);
						sCurVendorID = listValues.get(listValues.size() - 2);
						if (sCurVendorID.equals("33")) {
							try {
								// The first two 2-character pairs are swapped and parsed as hex.
								// For example, "1A2B" becomes "2B1A", which is 11034. Characters
								// after the fourth are ignored, and a code shorter than four
								// characters or one that is not hex becomes an empty string.
								sHexVal = sCurVirusCode.substring(2, 4)
										+ sCurVirusCode.substring(0, 2);
								int iVal = Integer.parseInt(sHexVal, 16);
								listValues.set(listValues.size() - 1, iVal + "");
							} catch (Exception e) {
								listValues.set(listValues.size() - 1, "");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so the caller gets no signal that processing
			// stopped partway.
			ServerLogger.webServiceLog(e);
			return;
		}
	}

	/**
	 * Returns the system administrators (when permitted) followed by the
	 * administrators of the given domain.
	 */
	public static List<AdminInfo> getConsoleUsersList(SemDomain domain,
			AdminCredential credential) throws SpcFault {
		ServerLogger.webServiceLog(Level.FINEST,
				"Enter Method: getAdminAccountList");
		List<AdminInfo> adminList = new ArrayList<AdminInfo>();
		SpcRegisterData spcRegisterData = null;
		try {
			// With no session credential, whether system admins are included depends on the
			// domain's registration entry for this server's site ID.
			if (credential == null) {
				SemLocalSettings localSettings = ConfigManager
						.getConfigManager().getSemLocalSettings();
				// A case-insensitive site ID match ends the loop and keeps that entry in
				// spcRegisterData; an entry that does not match is cleared.
				for (int j = 0; j < domain.getSpcRegisterDataCount(); j++) {
					spcRegisterData = domain.getSpcRegisterData(j);

					if (spcRegisterData != null
							&& spcRegisterData.getsepmLocalSiteID() != null) {
						if (spcRegisterData.getsepmLocalSiteID()
								.equalsIgnoreCase(localSettings.getSiteId())) {
							ServerLogger
									.webServiceLog(Level.FINER,
											"getConsoleUsersList: Found domain");
							break;
						} else {
							spcRegisterData = null;
						}
					}
				}
				// This case is only logged, and the domain admins are still added below.
				if (spcRegisterData == null) {
					ServerLogger
							.log(Level.FINER,
									"getConsoleUsersList: INVALID CASE! Code should never reach here.");
				}
				if (spcRegisterData != null
						&& spcRegisterData.getSysAdminRegistered()) {
					adminList.addAll(getAllSystemAdmin(null));
				}
			} else if (credential.isSysAdmin()) {
				adminList.addAll(getAllSystemAdmin(null));
			}
			// Domain admins are always appended after any system admins, whichever branch ran.
			adminList.addAll(getAllDomainAdmin(domain.getId()));
			return adminList;

		} catch (Exception ex) {
			ServerLogger.webServiceLog(ex);
			throw new SpcFault(ex);
		}
	}

	/**
	 * Builds one AdminInfo per system administrator from its ID, name, full name, a 0 and its
	 * timestamp converted to text; a failed config lookup becomes SpcFault.
	 */
	private static List<AdminInfo> getAllSystemAdmin(
			Hashtable<Object, Object> session) throws SpcFault {
		List<AdminInfo> adminList = new ArrayList<AdminInfo>();
		SysAdministratorArray sysAdminArray = null;
		try {
			sysAdminArray = ConfigManager.getConfigManager()
					.getSysAdministratorArray();

		} catch (Exception ex) {
			throw new SpcFault(ex);
		}
		for (int i = 0; i < sysAdminArray.getSemAdministratorCount(); i++) {
			AdminInfo adminInfo = new AdminInfo(sysAdminArray
					.getSemAdministrator(i).getId(), sysAdminArray
					.getSemAdministrator(i).getName(), sysAdminArray
					.getSemAdministrator(i).getOptFullName(), 0,
					WSDateUtil.convertToString(sysAdminArray
							.getSemAdministrator(i).getT()));
			adminList.add(adminInfo);
		}
		return adminList;
	}

	/**
	 * Returns an empty list when the GUID resolves to no domain. Otherwise it builds one AdminInfo
	 * per admin context of that domain, using the four-argument constructor.
	 */
	private static List<AdminInfo> getAllDomainAdmin(String domainGUID)
			throws SpcFault {

		List<AdminInfo> adminList = new ArrayList<AdminInfo>();
		SemDomain semDomain = null;
		try {
			semDomain = ConfigManager.getConfigManager().getSemDomainObject(
					new GUID(domainGUID));
		} catch (Exception ex) {
			throw new SpcFault(ex);
		}

		if (semDomain != null) {
			ArrayList<AdminContext> adminContexts = null;
			try {
				adminContexts = AdminUtil.getAdminContextsWithPasswords(
						new GUID(domainGUID), null);
			} catch (ServerException e) {
				throw new SpcFault(e);
			}
			// The context list is read by index and its size is taken once before the loop.
			int size = adminContexts.size();
			for (int j = 0; j < size; j++) {
				AdminContext acl = adminContexts.get(j);
				SemAdministrator semAdmin = acl.getSemAdministrator();
				AdminInfo adminInfo = null;
				adminInfo = new AdminInfo(semAdmin.getId(),
						semAdmin.getName(), semAdmin.getOptFullName(),
						WSDateUtil.convertToString(semAdmin.getT()));

				adminList.add(adminInfo);
			}
		}
		return adminList;
	}

}
