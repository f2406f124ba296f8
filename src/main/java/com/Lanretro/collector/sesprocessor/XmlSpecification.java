/*
 * Names of the elements and attributes, plus a properties file name, that the SES processor
 * configuration code looks up. SESRule reads its event-field element and that element's name
 * attribute from here.
 */
package com.lanretro.collector.sesprocessor;

public class XmlSpecification {
    public static final String CUSTOM_PROPERTIES_FILE = "custom.properties";
    public static final String SES_PROCESSOR = "ses-processor";
    public static final String SES_PROCESSOR_SPEC = "ses-processor-spec";
    public static final String SES_PROCESSOR_CRITERIA = "match-criteria";
    public static final String SES_PROCESSOR_CRITERIA_NAME = "fieldName";
    public static final String SES_PROCESSOR_CRITERIA_VALUE = "value";
    public static final String SES_PROCESSOR_FIELD = "event-field";
    public static final String SES_PROCESSOR_FIELD_NAME = "name";
}
