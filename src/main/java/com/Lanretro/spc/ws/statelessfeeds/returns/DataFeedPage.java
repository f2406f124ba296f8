/*
 * Holds one page of feed data as a list of columns and a list of rows.
 */
package com.lanretro.spc.ws.statelessfeeds.returns;

import java.util.ArrayList;
import java.util.List;

public class DataFeedPage {

	private List<DataFeedColumn> columns;
	private List<DataFeedRow> rows;

	/**
	 * Starts with empty lists so callers can add columns and rows straight away.
	 */
	public DataFeedPage() {
		columns = new ArrayList<DataFeedColumn>();
		rows = new ArrayList<DataFeedRow>();
	}

	/**
	 * Keeps the given lists as they are, so changes made through the caller's references or
	 * through the getters show up in this page.
	 */
	public DataFeedPage(List<DataFeedColumn> columns, List<DataFeedRow> rows) {
		this.columns = columns;
		this.rows = rows;
	}

	public List<DataFeedColumn> getColumns() {
		return columns;
	}

	public void setColumns(List<DataFeedColumn> columns) {
		this.columns = columns;
	}

	public List<DataFeedRow> getRows() {
		return rows;
	}

	public void setRows(List<DataFeedRow> rows) {
		this.rows = rows;
	}

}
