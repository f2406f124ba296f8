/*
 * Carries the paging, filter and sort arguments for a list request. Callers set Start, Count and
 * ResultId through the constructor or setters, and add criteria with addFilterCriteria and
 * addSortingCriteria. They then call validateInputData before the paging values are used.
 * getFilter finds a filter by column, and the nested SortingInfo and FilterInfo each hold one
 * criterion in the two public lists.
 */
package com.lanretro.spc.ws.inputs;

import com.sygate.scm.server.util.ServerLogger;
import com.lanretro.spc.ws.util.returns.BadArgumentFault;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * The purpose of this class is to bind the input values to the operations. It holds the basic
 * paging arguments together with optional filter and sorting criteria.
 */
public class RecordListInput {

	/**
	 * The no-argument constructor this() calls does nothing, and the field initializers have
	 * already built both lists; the three assignments then replace the paging defaults.
	 */
	public RecordListInput(int Start, int Count, String ResultId) {
		this();
		this.Start = Start;
		this.Count = Count;
		this.ResultId = ResultId;
	}
	
    private int Start;
    public int getStart() { 
        return Start; 
    }
    /**
     * Stores any value, negative included; the range is checked only in validateInputData.
     */
    public void setStart(int start) throws BadArgumentFault {
        Start = start;
    }
    
    /**
     * Defaults to -1, so validateInputData rejects an object whose count was never set, for
     * example one built with the no-argument constructor.
     */
    private int Count = -1;   
    public int getCount() { 
        return Count; 
    }
    public void setCount(int count) throws BadArgumentFault {
        Count = count;
    }
    
    private String ResultId = null;
    public String getResultId() {
        
        return ResultId;
    }
    
    public void setResultId(String resultId) throws BadArgumentFault {
        ResultId = resultId;
    }    
   
    
    /**
     * Entries keep the order they were added in, and duplicate columns are kept; getFilter returns
     * the earliest of them.
     */
    public List<FilterInfo> filterList = new ArrayList<FilterInfo>(); 
    
    public void addFilterCriteria(String FilterColumn, String FilterValue) {
        filterList.add(new FilterInfo(FilterColumn,FilterValue));
    }    
    
    
    public List<SortingInfo> sortingList = new ArrayList<SortingInfo>();
	public static final String COLUMN_COMMANDID = "COMMANDID";
	public static final String COLUMN_COMPUTER = "COMPUTER";
	public static final String COLUMN_STATUS = "STATUS";
	public static final String COLUMN_DETAILS = "DETAILS";
	public static final String COLUMN_STARTTIME = "STARTTIME";
	public static final String COLUMN_ENDTIME = "ENDTIME";
    
    /**
     * SortingInfo is built through its constructor, which stores the order unchecked; only
     * setSortingOrder limits it to 0 or 1.
     */
    public void addSortingCriteria(String SortingColumn, int SortingOrder) {
        sortingList.add(new SortingInfo(SortingColumn, SortingOrder));
    }
    
    public RecordListInput() {
        
    }
    
    /**
     * Scans in insertion order and returns the first entry whose column matches ignoring case, so
     * "status" finds a filter added as "STATUS"; returns null when the list is empty or nothing
     * matches.
     */
    public FilterInfo getFilter(String FilterColumn) {
    
        for (FilterInfo tempFilter: filterList) {
            
            if (tempFilter.getFilterColumn().equalsIgnoreCase(FilterColumn)) {
                return tempFilter;
            }            
        }
        
        return null;
    }
    
    public void validateInputData() throws BadArgumentFault {
        
        // Start must be at least 0 and Count at least 1. The message names startPoint whenever
        // Start is negative, even if Count is also bad; Start 0 with Count -1 names count.
        if (this.Start < 0 || this.Count <= 0) {
            ServerLogger.webServiceLog(Level.FINEST,"Invalide values for arguments!");
            throw new BadArgumentFault("Invalid value specified for argument " + ( (this.Start < 0) ? "startPoint" : "count") + "!");
        }
    }
    
    public static class SortingInfo {
                
        public SortingInfo (String SortingColumn, int SortingOrder) {
            this.SortingColumn = SortingColumn;
            this.SortingOrder = SortingOrder;
        }
        public SortingInfo() {  }
        private String SortingColumn;
        
        public String getSortingColumn() {
            return SortingColumn;
        }
                
        public void setSortingColumn(String sortingColumn) {
            SortingColumn = sortingColumn;
        }
        
        private int SortingOrder;
        
        public int getSortingOrder() { 
            return SortingOrder; 
        }
                
        public void setSortingOrder(int sortingOrder) throws BadArgumentFault {
            // Any value other than 0 or 1 leaves the stored order unchanged and throws.
            if (sortingOrder == 0 || sortingOrder == 1) {
                SortingOrder = sortingOrder;
            } else {
                ServerLogger.webServiceLog(Level.FINEST,"Invalid Value specified for the sorting Order!");
                throw new BadArgumentFault("Invalid value specified for sortingOrder!");
            }
            
        }
    }
    
    public static class FilterInfo {
                
        public FilterInfo (String FilterColumn, String FilterValue) {
            this.FilterColumn = FilterColumn;
            this.FilterValue = FilterValue;
        }
        
        public FilterInfo () {}
        
        private String FilterColumn;
        public String getFilterColumn() {
            return FilterColumn;
        }
        public void setFilterColumn(String filterColumn) {            
            FilterColumn = filterColumn;
        }
        private String FilterValue;
        public String getFilterValue() {
            return FilterValue;
        }
        public void setFilterValue(String filterValue) {
            FilterValue = filterValue;
        }
        
    }
    
}
