/*
 * Splits a function's argument text at top-level commas, treating double-quoted runs as literal
 * text and "" as one quote character. Quotes are removed, and whitespace outside quotes is
 * dropped, so "a b" ,c gives a b and c.
 */
package com.lanretro.collector.sesprocessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
 * Splits a comma-separated string into tokens, honouring double-quoted sections.
 */
final class QuotedTokenizer {
  private QuotedTokenizer() {}
  
  static Collection<String> parse(String arg) {
    List<String> list = new ArrayList<String>();
    StringBuilder buf = new StringBuilder();
    char[] s = arg.toCharArray();
    boolean inQuote = false;
    for (int i = 0; i < s.length; i++) {
      int ch = s[i];
      switch (ch) {
        case 0x0a:    // '\n'
        case 0x0c:    // '\f'
        case 0x09:    // '\t'
        case (int)' ':
          if (inQuote) {
            buf.append((char)ch);
          }
          break;
        case (int)'\"':
          int n = i + 1;
          // A doubled quote adds one quote character and does not toggle the quoted state.
          if (n < s.length && s[n] == '\"') {
            buf.append((char)ch);
            i++;
          } else {
            inQuote = !inQuote;
          }
          break;
        case (int)Function.COMMA_CHAR:
          if (inQuote) {
            buf.append((char)ch);
          } else {
            // Empty pieces between commas are kept, so a,,b gives three tokens.
            list.add(buf.toString());
            buf.setLength(0);
          }
          break;
        default:
          buf.append((char)ch);
          break;
      }
    }
    // An empty trailing piece is dropped, so a, gives one token.
    if (buf.length() > 0) {
      list.add(buf.toString());
    }
    return list;
  }
  
  /**
   * Prints the tokens of sample AppendStr arguments, one per line.
   */
  public static void main(String... args) {
    String[] data = {
          "\"Version: \",BackRef(clay_sig_ver),\"; Sequence: \",BackRef(clay_sig_seq)",
          "\"ICMP [type=\",BackRef(tmp_nested_protocol_type),\" code=\",BackRef(tmp_nested_protocol_sub_type),\"]\"",
          "\"ICMPv6 [type=\",BackRef(tmp_nested_protocol_type),\" code=\",BackRef(tmp_nested_protocol_sub_type),\"]\""
        };
    for (String i : data) {
    	for (String s : parse(i)) {
    		System.out.println(s);
    	}
    }
  }
}
