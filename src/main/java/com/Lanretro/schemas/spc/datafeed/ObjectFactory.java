/*
 * Creates the data-feed binding objects and wraps values in JAXBElement instances tagged with
 * element names from a single namespace. The no-argument create methods return fresh, empty
 * objects. The create methods that take a value pair it with a QName, a declared type and a scope
 * class. The setters on CompletePageResult, DeltaPageResult, DataFeedPage, DataFeedColumn,
 * DataFeedRow and SpcProperties take JAXBElement arguments, so callers build those values here
 * before setting them. The only state is the static final QName constants, which are shared across
 * methods and never change after class loading.
 */
package com.lanretro.schemas.spc.datafeed;

import com.microsoft.schemas._2003._10.serialization.arrays.ArrayOfstring;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each constant pairs the data-feed namespace with one local name and may serve more than one
     * method. For example, _DataFeedColumnName_QNAME is also used for the Name element of
     * SpcProperty. Editing a local name here changes the tag written and expected by every method
     * that uses that constant.
     */
    private final static QName _DataFeedColumnType_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "Type");
    private final static QName _DataFeedColumnName_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "Name");
    private final static QName _ArrayOfSpcProperty_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "ArrayOfSpcProperty");
    private final static QName _CompletePageResult_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "CompletePageResult");
    private final static QName _SpcProperties_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "SpcProperties");
    private final static QName _SpcProperty_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "SpcProperty");
    private final static QName _ArrayOfDataFeedRow_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "ArrayOfDataFeedRow");
    private final static QName _DataFeedPage_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "DataFeedPage");
    private final static QName _ArrayOfDataFeedColumn_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "ArrayOfDataFeedColumn");
    private final static QName _DeltaPageResult_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "DeltaPageResult");
    private final static QName _DataFeedColumn_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "DataFeedColumn");
    private final static QName _DataFeedRow_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "DataFeedRow");
    /**
     * These three constants are also used by the DeltaPageResult methods below, so a change here
     * affects both result types.
     */
    private final static QName _CompletePageResultCompletePageHandle_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "CompletePageHandle");
    private final static QName _CompletePageResultDeltaPageHandle_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "DeltaPageHandle");
    private final static QName _CompletePageResultPage_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "Page");
    private final static QName _SpcPropertiesProperties_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "Properties");
    private final static QName _SpcPropertyValue_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "Value");
    private final static QName _DataFeedRowValues_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "Values");
    private final static QName _DataFeedPageRows_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "Rows");
    private final static QName _DataFeedPageColumns_QNAME = new QName("http://schemas.lanretro.com/SPC/DataFeed", "Columns");

    /**
     * Instances hold no fields, so one factory can be shared or a new one created per use without
     * difference.
     */
    public ObjectFactory() {
    }

    /**
     * Every element of the returned object starts unset. The list wrappers among these types
     * create their lists only on the first get call.
     */
    public SpcProperties createSpcProperties() {
        return new SpcProperties();
    }

    /**
     * CompletePageResult and DeltaPageResult have their moreData field as a plain Boolean rather
     * than a JAXBElement, so that field is set directly with no factory call.
     */
    public CompletePageResult createCompletePageResult() {
        return new CompletePageResult();
    }

    public DeltaPageResult createDeltaPageResult() {
        return new DeltaPageResult();
    }

    public ArrayOfDataFeedRow createArrayOfDataFeedRow() {
        return new ArrayOfDataFeedRow();
    }

    public SpcProperty createSpcProperty() {
        return new SpcProperty();
    }

    public DataFeedRow createDataFeedRow() {
        return new DataFeedRow();
    }

    public ArrayOfSpcProperty createArrayOfSpcProperty() {
        return new ArrayOfSpcProperty();
    }

    public DataFeedColumn createDataFeedColumn() {
        return new DataFeedColumn();
    }

    public ArrayOfDataFeedColumn createArrayOfDataFeedColumn() {
        return new ArrayOfDataFeedColumn();
    }

    public DataFeedPage createDataFeedPage() {
        return new DataFeedPage();
    }

    /**
     * The scope limits this declaration to a Type element found inside DataFeedColumn. The third
     * JAXBElement argument repeats that scope so the element marshals back under the same
     * declaration. Passing null as the value gives an element whose isNil() is true.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Type", scope = DataFeedColumn.class)
    public JAXBElement<String> createDataFeedColumnType(String value) {
        return new JAXBElement<String>(_DataFeedColumnType_QNAME, String.class, DataFeedColumn.class, value);
    }

    /**
     * The result goes to DataFeedColumn.setName. The same local name Name is declared again below
     * for SpcProperty.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Name", scope = DataFeedColumn.class)
    public JAXBElement<String> createDataFeedColumnName(String value) {
        return new JAXBElement<String>(_DataFeedColumnName_QNAME, String.class, DataFeedColumn.class, value);
    }

    /**
     * Global declarations like this one have no scope (null as the third argument), so the element
     * may be the document root. For example, marshalling createCompletePageResult(result) writes a
     * top-level CompletePageResult element in the data-feed namespace.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "ArrayOfSpcProperty")
    public JAXBElement<ArrayOfSpcProperty> createArrayOfSpcProperty(ArrayOfSpcProperty value) {
        return new JAXBElement<ArrayOfSpcProperty>(_ArrayOfSpcProperty_QNAME, ArrayOfSpcProperty.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "CompletePageResult")
    public JAXBElement<CompletePageResult> createCompletePageResult(CompletePageResult value) {
        return new JAXBElement<CompletePageResult>(_CompletePageResult_QNAME, CompletePageResult.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "SpcProperties")
    public JAXBElement<SpcProperties> createSpcProperties(SpcProperties value) {
        return new JAXBElement<SpcProperties>(_SpcProperties_QNAME, SpcProperties.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "SpcProperty")
    public JAXBElement<SpcProperty> createSpcProperty(SpcProperty value) {
        return new JAXBElement<SpcProperty>(_SpcProperty_QNAME, SpcProperty.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "ArrayOfDataFeedRow")
    public JAXBElement<ArrayOfDataFeedRow> createArrayOfDataFeedRow(ArrayOfDataFeedRow value) {
        return new JAXBElement<ArrayOfDataFeedRow>(_ArrayOfDataFeedRow_QNAME, ArrayOfDataFeedRow.class, null, value);
    }

    /**
     * Only the top-level DataFeedPage element uses this wrapper. A page nested in a result needs
     * the scoped createCompletePageResultPage or createDeltaPageResultPage instead, which use the
     * Page tag.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "DataFeedPage")
    public JAXBElement<DataFeedPage> createDataFeedPage(DataFeedPage value) {
        return new JAXBElement<DataFeedPage>(_DataFeedPage_QNAME, DataFeedPage.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "ArrayOfDataFeedColumn")
    public JAXBElement<ArrayOfDataFeedColumn> createArrayOfDataFeedColumn(ArrayOfDataFeedColumn value) {
        return new JAXBElement<ArrayOfDataFeedColumn>(_ArrayOfDataFeedColumn_QNAME, ArrayOfDataFeedColumn.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "DeltaPageResult")
    public JAXBElement<DeltaPageResult> createDeltaPageResult(DeltaPageResult value) {
        return new JAXBElement<DeltaPageResult>(_DeltaPageResult_QNAME, DeltaPageResult.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "DataFeedColumn")
    public JAXBElement<DataFeedColumn> createDataFeedColumn(DataFeedColumn value) {
        return new JAXBElement<DataFeedColumn>(_DataFeedColumn_QNAME, DataFeedColumn.class, null, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "DataFeedRow")
    public JAXBElement<DataFeedRow> createDataFeedRow(DataFeedRow value) {
        return new JAXBElement<DataFeedRow>(_DataFeedRow_QNAME, DataFeedRow.class, null, value);
    }

    /**
     * Intended for CompletePageResult.setCompletePageHandle; DeltaPageResult has no such field.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "CompletePageHandle", scope = CompletePageResult.class)
    public JAXBElement<String> createCompletePageResultCompletePageHandle(String value) {
        return new JAXBElement<String>(_CompletePageResultCompletePageHandle_QNAME, String.class, CompletePageResult.class, value);
    }

    /**
     * DeltaPageHandle is declared twice, here and for DeltaPageResult, and both declarations share
     * one QName. JAXB chooses between them by the enclosing class given as scope.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "DeltaPageHandle", scope = CompletePageResult.class)
    public JAXBElement<String> createCompletePageResultDeltaPageHandle(String value) {
        return new JAXBElement<String>(_CompletePageResultDeltaPageHandle_QNAME, String.class, CompletePageResult.class, value);
    }

    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Page", scope = CompletePageResult.class)
    public JAXBElement<DataFeedPage> createCompletePageResultPage(DataFeedPage value) {
        return new JAXBElement<DataFeedPage>(_CompletePageResultPage_QNAME, DataFeedPage.class, CompletePageResult.class, value);
    }

    /**
     * The constant's CompletePageResult prefix does not tie it to that class; only the scope
     * argument, DeltaPageResult.class, makes this the delta version.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "DeltaPageHandle", scope = DeltaPageResult.class)
    public JAXBElement<String> createDeltaPageResultDeltaPageHandle(String value) {
        return new JAXBElement<String>(_CompletePageResultDeltaPageHandle_QNAME, String.class, DeltaPageResult.class, value);
    }

    /**
     * Like the delta handle, this reuses the Page QName. A wrapper built with CompletePageResult
     * scope and then set on a DeltaPageResult would still carry the other scope.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Page", scope = DeltaPageResult.class)
    public JAXBElement<DataFeedPage> createDeltaPageResultPage(DataFeedPage value) {
        return new JAXBElement<DataFeedPage>(_CompletePageResultPage_QNAME, DataFeedPage.class, DeltaPageResult.class, value);
    }

    /**
     * Builds the value for SpcProperties.setProperties. The wrapped ArrayOfSpcProperty keeps its
     * own live list, so properties added to that list after wrapping are still marshalled.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Properties", scope = SpcProperties.class)
    public JAXBElement<ArrayOfSpcProperty> createSpcPropertiesProperties(ArrayOfSpcProperty value) {
        return new JAXBElement<ArrayOfSpcProperty>(_SpcPropertiesProperties_QNAME, ArrayOfSpcProperty.class, SpcProperties.class, value);
    }

    /**
     * The scope limits this declaration to a Value element found inside SpcProperty.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Value", scope = SpcProperty.class)
    public JAXBElement<String> createSpcPropertyValue(String value) {
        return new JAXBElement<String>(_SpcPropertyValue_QNAME, String.class, SpcProperty.class, value);
    }

    /**
     * Both DataFeedColumn and SpcProperty produce the same Name tag; the scope argument is what
     * separates them.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Name", scope = SpcProperty.class)
    public JAXBElement<String> createSpcPropertyName(String value) {
        return new JAXBElement<String>(_DataFeedColumnName_QNAME, String.class, SpcProperty.class, value);
    }

    /**
     * The Values element is in the data-feed namespace, while its content type ArrayOfstring is
     * imported from the separate serialization arrays package.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Values", scope = DataFeedRow.class)
    public JAXBElement<ArrayOfstring> createDataFeedRowValues(ArrayOfstring value) {
        return new JAXBElement<ArrayOfstring>(_DataFeedRowValues_QNAME, ArrayOfstring.class, DataFeedRow.class, value);
    }

    /**
     * A page is built in four steps: createDataFeedPage(), then
     * setColumns(createDataFeedPageColumns(cols)), then setRows(createDataFeedPageRows(rows)). The
     * propOrder of DataFeedPage writes Columns before Rows whatever order the setters were called
     * in.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Rows", scope = DataFeedPage.class)
    public JAXBElement<ArrayOfDataFeedRow> createDataFeedPageRows(ArrayOfDataFeedRow value) {
        return new JAXBElement<ArrayOfDataFeedRow>(_DataFeedPageRows_QNAME, ArrayOfDataFeedRow.class, DataFeedPage.class, value);
    }

    /**
     * Leaving the columns field null omits the Columns element, because the reference is declared
     * with required = false.
     */
    @XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/DataFeed", name = "Columns", scope = DataFeedPage.class)
    public JAXBElement<ArrayOfDataFeedColumn> createDataFeedPageColumns(ArrayOfDataFeedColumn value) {
        return new JAXBElement<ArrayOfDataFeedColumn>(_DataFeedPageColumns_QNAME, ArrayOfDataFeedColumn.class, DataFeedPage.class, value);
    }

}
