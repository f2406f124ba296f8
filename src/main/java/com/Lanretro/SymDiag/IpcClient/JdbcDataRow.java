/*
 * Holds one row's values as strings, in a list that starts empty.
 */
package com.Lanretro.SymDiag.IpcClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Row members
 *
 */
public class JdbcDataRow {
  public List<String> Columns =  new ArrayList<String>();
}
