package com.Lanretro.SymDiag.IpcClient;

// This class knows how to manage reading a stream of json data and knowing when a new Json message is available

public class JsonString {

    private StringBuilder _StringBuilder = new StringBuilder();
    /**
     * Starts as '0', which is neither a quote nor a backslash, so the first character is never
     * treated as escaped.
     */
    private char previousChar = '0';
    private int startCharCount;
    private int endCharCount;
    private boolean isJsonData;

    /**
     * Based on char, do sanity check, and return if Json string is in well shape.
     * @param currentChar the char read from the stream
     * @return true if the current buffer is a complete json string
     */
    public boolean append(char currentChar){
        // Input must begin a new object; leading whitespace or a stray character throws instead of
        // being skipped.
        if(_StringBuilder.length() == 0 && currentChar != '{')
        {
            throw new IllegalArgumentException("json string must start with a {");
        }

        _StringBuilder.append(currentChar);

        // json message might contain { or } in a string value (eg: a user name containing a brace),
        // so braces inside string values are not counted
        if(isJsonData) {
            // look for a not escaped
            if (currentChar == '"') {
                // if previous character (not the current one) is not a escape char (\") this is the end of a data block
                if (previousChar != '\\')
                    isJsonData = false;
            }
        }
        else {
            if (currentChar == '"') {
                // Braces that appear after an opening quote are not counted until the quote
                // closes.
                isJsonData = true;
            } else if (currentChar == '{') {
                startCharCount++;
            } else if (currentChar == '}') {
                endCharCount++;
            }
        }

        // an escaped backslash (\\) must not escape the following character
        if (isJsonData && previousChar == '\\' && currentChar == '\\')
            previousChar = '0';
        else
            previousChar = currentChar;

        // This is true once the braces balance. For example, {"a":{}} reaches 2 opening and 2
        // closing braces at the last }.
        return startCharCount == endCharCount;
    }

    @Override
    public String toString() {
        return _StringBuilder.toString();
    }
}
