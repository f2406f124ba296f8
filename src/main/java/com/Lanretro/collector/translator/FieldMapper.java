package com.lanretro.collector.translator;

import com.lanretro.collector.translator.config.Argument;
import com.lanretro.collector.translator.tools.ConstantUtil.ArgLocMethod;
import com.lanretro.collector.translator.tools.ConstantUtil.FieldType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Class for mapping of arguments in EventTemplate to actual values in sample event log
 * 
 */
//TODO: test-cover
final class FieldMapper {

    /**
     * Create and populate the alert object with values obtained from event log
     * @param argList
     *    List of Arguments objects
     * @param eventLogInfo
     *    Struct which contains the original event log, tokenized at delimiter, as well as delim2TokenList and Delim2TokenIndex
     * @param logger
     *    logger for errors and missing fields
     * @return
     *    Populated Map Object
     */
    static final Map<String, Object> getEventMap(List<Argument> argList, EventInfo eventLogInfo, final Logger logger) {
        // Kept across arguments so that a pattern-match argument (location method 7) can continue
        // from where the previous argument was found.
        int index = -1;
        IntegerBean field_index = new IntegerBean();  // storage for pattern matching index (pass by reference)
        Map<String, Object> eventMap = new LinkedHashMap<String, Object>();

        for (Argument arg : argList) {
            final String delim = arg.getAllDelimiters();
            final Map<String, Object> delim2TokenIndexList = eventLogInfo.getDelimiter2TokenIndexList(delim);
            final int totalElementCount = eventLogInfo.getTokenCount (delim); 
            int locMethod = arg.getLocMethod();
            // Get index
            switch (locMethod) {
                case ArgLocMethod.POSITION:
                    index = arg.getArgumentKeyInt();
                    break;
                case ArgLocMethod.FOLLOWS:
                    index = LocFinder.findLastIndexOfKey (delim2TokenIndexList, -1, arg.getKeyArray());
                    // A key found at the last token has no following token, so the argument is
                    // marked not found.
                    if (index >= totalElementCount || index < 0) index = -1; // So value won't be found
                    else index++;  // "follows" == index of key + 1
                    break;
                case ArgLocMethod.PRECEDES:
                    index = LocFinder.findLastIndexOfKey (delim2TokenIndexList, -1, arg.getKeyArray());
                    // Goes from the last key token back past the whole key to the token before it.
                    // A negative result means there is no token before the key.
                    index -= arg.getKeyArray().length;
                    if (index < 0)	index = -1;
                    break;
                case ArgLocMethod.STARTSWITH:
                    index = LocFinder.findStartsWith (delim2TokenIndexList, -1, arg.getArgumentKey());
                    break;
                case ArgLocMethod.ENDSWITH:
                    index = LocFinder.findEndsWith (delim2TokenIndexList, -1, arg.getArgumentKey());
                    break;

                case ArgLocMethod.ACTUAL: // constant string
                    // The constant needs no token lookup. Index -1 keeps a following pattern-match
                    // argument from reusing a stale position.
                    eventMap.put(arg.getArgumentName(), arg.getArgumentKey()); // index not needed at all here
                    index = -1;
                    continue;

                case ArgLocMethod.RELATIONAL: // pattern match, relative to the previous index
                    // The option RELATIONAL_AFTER starts the search after the previous field; any other
                    // value starts at that field itself.
                    if (index >= 0  &&  index <= totalElementCount) {
                        if (arg.getArgumentKeyInt() == ArgLocMethod.RELATIONAL_AFTER) 
                            index++;
                        else 
                            index--;  // reduce the position by 1 so the current token will be checked too
                    }
                    break;

                case ArgLocMethod.TIME:
                    index = -1; // has no meaning at signature level!
                    if (arg.getFieldType() == FieldType.TIMEPATTERN) {
                        logger.error("Location method for TIME-PATTERN field can't be \"time\"");
                        continue;
                    } else {
                        // Field types from 206 map to BuiltInTimeFormat ordinals, so 206 is
                        // TimeType1 and 209 is TimeType4.
                        int timeType = arg.getFieldType() - FieldType.TIMETYPE1;
                        String time = FieldExtractor.extractTime(eventLogInfo, delim, timeType);
                        eventMap.put(arg.getArgumentName(), time);
                        continue;
                    } 
                default: break;
            }

            if (index < 0 || index >= totalElementCount) {
                if (logger.isDebugEnabled())
                    logger.debug ("field {} not found", arg.getArgumentName());
                continue;
            }

            String argument;
            // Get values
            switch (arg.getFieldType()) {
                case FieldType.STAR:
                    argument = FieldExtractor.extractStar(eventLogInfo, index, delim); 
                    break;

                case FieldType.CHAR:
                    argument = FieldExtractor.extractChar(eventLogInfo, index, delim); 
                    break;

                case FieldType.INT:
                    argument = FieldExtractor.extractInt(eventLogInfo, index, delim); 
                    break;

                case FieldType.ALPHANUM:
                    argument = FieldExtractor.extractAlphanum(eventLogInfo, index, delim); 
                    break;

                case FieldType.STRING:
                    argument = FieldExtractor.extractString(eventLogInfo, index, arg.getOptionInt(), delim); 
                    break;

                case FieldType.PATMATCH:
                    field_index.setValue(index); // store it temporarily as PatMatch's param
                    argument = FieldExtractor.extractPatmatch (eventLogInfo, field_index, arg.getOption(), arg.getLocMethod(), delim);
                    // Stores the position where the pattern matched, so the next pattern-match
                    // argument searches from there; after a miss, -1 leaves later ones unanchored.
                    index = (argument!=null) ? field_index.getValue() : -1;
                    break;

                case FieldType.TIMEPATTERN:
                    argument = FieldExtractor.extractTimePattern(eventLogInfo, index, arg.getOptionInt(), delim); 
                    break;

                case FieldType.STRINGRANGE:
                    argument = FieldExtractor.extractStringRange(eventLogInfo, index, arg.getOption(), arg.getLocMethod(), delim); 
                    break;

                default: 
                    argument = eventLogInfo.findElementAt(index, delim); 
                    break;
            }
            // Fields whose value fails validation are left out of the map, not stored as null.
            if (argument != null) {
                eventMap.put(arg.getArgumentName(), argument);
            }
        }
        return eventMap;
    }
}
