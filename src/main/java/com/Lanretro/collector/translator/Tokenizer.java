package com.lanretro.collector.translator;

import com.lanretro.collector.translator.util.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Encapsulates diferent tokenization algos into Strategy
 * 
 */
public interface Tokenizer {
    /**
     * Gets token list for a given line
     * @param line
     *   to tokenize
     * @param delim
     *   delimiters to use
     * @return
     *   tokens of the line, one per list element.
     */
    public List<String> tokenize(String line, String delim);

    
    /** 
     * Default tokenizer algorithm. 
     * Tokenize string with given delimiters using StringTokenizer.
     */
    public static class FullTokenizer implements Tokenizer {
        /**
         * Gets token list for a given line
         * @param line
         *   to tokenize
         * @param delim
         *   delimiters to use
         * @return
         *   tokens of the line, one per list element.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final List<String> tokenize(String line, String delim) {
            // StringTokenizer merges runs of delimiters, never yields empty tokens, and drops the
            // delimiters themselves.
            return (List<String>) (List<?>) Collections.list(new StringTokenizer(line, delim));
        }
    }

    /** 
     * Special tokenizer algorithm, delegating to StringUtils.tokenize.
     */
    public static class CollapseTokenizer implements Tokenizer {
        /**
         * Gets token list for a given line
         * @param line
         *   to tokenize
         * @param delim
         *   delimiters to use
         * @return
         *   tokens of the line, one per list element.
         */
        @Override
        public final List<String> tokenize(String line, String delim){
            return StringUtils.tokenize(line, delim);
        }
    }
}
