package com.lanretro.schemas.spc.spcapplication.messages;

import com.lanretro.schemas.spc.datafeed.CompletePageResult;
import com.lanretro.schemas.spc.datafeed.DeltaPageResult;
import com.lanretro.schemas.spc.datafeed.SpcProperties;
import com.lanretro.schemas.spc.spcapplication.datatypes.VersionInfo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the process of compiling a schema.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _GetCompleteFeedPageResponseGetCompleteFeedPageResult_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/SpcApplication",
			"GetCompleteFeedPageResult");
	private final static QName _GetDeltaFeedPageDeltaPageHandle_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/SpcApplication", "deltaPageHandle");
	/**
	 * One QName serves productInstanceId in three scopes (GetDeltaFeedPage, GetSpcObjects,
	 * GetCompleteFeedPage), so renaming it here changes all three elements.
	 */
	private final static QName _GetDeltaFeedPageProductInstanceId_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/SpcApplication",
			"productInstanceId");
	/**
	 * Shared by the feedName elements of both GetDeltaFeedPage and GetCompleteFeedPage.
	 */
	private final static QName _GetDeltaFeedPageFeedName_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/SpcApplication", "feedName");
	private final static QName _PublishSpcPropertiesSpcProperties_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/SpcApplication", "spcProperties");
	private final static QName _GetDeltaFeedPageResponseGetDeltaFeedPageResult_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/SpcApplication",
			"GetDeltaFeedPageResult");
	private final static QName _GetSpcObjectsResponseGetSpcObjectsResult_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/SpcApplication",
			"GetSpcObjectsResult");
	private final static QName _GetCompleteFeedPageCompletePageHandle_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/SpcApplication",
			"completePageHandle");
	private final static QName _GetVersionInfoSecureResponseGetVersionInfoSecureResult_QNAME = new QName(
			"http://schemas.lanretro.com/SPC/SpcApplication",
			"GetVersionInfoSecureResult");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.lanretro.schemas.spc.spcapplication.messages
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link GetSpcObjectsResponse }
	 * 
	 */
	public GetSpcObjectsResponse createGetSpcObjectsResponse() {
		// The plain create methods give JAXB a way to build each message class; they take no
		// arguments and set no fields.
		return new GetSpcObjectsResponse();
	}

	/**
	 * Create an instance of {@link PublishSpcProperties }
	 * 
	 */
	public PublishSpcProperties createPublishSpcProperties() {
		return new PublishSpcProperties();
	}

	/**
	 * Create an instance of {@link PublishSpcPropertiesResponse }
	 * 
	 */
	public PublishSpcPropertiesResponse createPublishSpcPropertiesResponse() {
		return new PublishSpcPropertiesResponse();
	}

	/**
	 * Create an instance of {@link GetSpcObjects }
	 * 
	 */
	public GetSpcObjects createGetSpcObjects() {
		return new GetSpcObjects();
	}

	/**
	 * Create an instance of {@link GetDeltaFeedPage }
	 * 
	 */
	public GetDeltaFeedPage createGetDeltaFeedPage() {
		return new GetDeltaFeedPage();
	}

	/**
	 * Create an instance of {@link GetCompleteFeedPageResponse }
	 * 
	 */
	public GetCompleteFeedPageResponse createGetCompleteFeedPageResponse() {
		return new GetCompleteFeedPageResponse();
	}

	/**
	 * Create an instance of {@link GetDeltaFeedPageResponse }
	 * 
	 */
	public GetDeltaFeedPageResponse createGetDeltaFeedPageResponse() {
		return new GetDeltaFeedPageResponse();
	}

	/**
	 * Create an instance of
	 * {@link GetSpcObjectsResponse.GetSpcObjectsResult }
	 * 
	 */
	public GetSpcObjectsResponse.GetSpcObjectsResult createGetSpcObjectsResponseGetSpcObjectsResult() {
		// The result type is a nested class of GetSpcObjectsResponse, so it needs its own factory
		// method here.
		return new GetSpcObjectsResponse.GetSpcObjectsResult();
	}

	/**
	 * Create an instance of {@link GetVersionInfoSecureResponse }
	 * 
	 */
	public GetVersionInfoSecureResponse createGetVersionInfoSecureResponse() {
		return new GetVersionInfoSecureResponse();
	}

	/**
	 * Create an instance of {@link GetCompleteFeedPage }
	 * 
	 */
	public GetCompleteFeedPage createGetCompleteFeedPage() {
		return new GetCompleteFeedPage();
	}

	/**
	 * Create an instance of {@link GetVersionInfoSecure }
	 * 
	 */
	public GetVersionInfoSecure createGetVersionInfoSecure() {
		return new GetVersionInfoSecure();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link CompletePageResult }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "GetCompleteFeedPageResult", scope = GetCompleteFeedPageResponse.class)
	public JAXBElement<CompletePageResult> createGetCompleteFeedPageResponseGetCompleteFeedPageResult(
			CompletePageResult value) {
		// The third argument is the declared scope; it must equal the scope in @XmlElementDecl
		// above, otherwise JAXB treats this as a different element. A null value still yields an
		// element, which JAXB writes as nil or leaves out depending on the mapping.
		return new JAXBElement<CompletePageResult>(
				_GetCompleteFeedPageResponseGetCompleteFeedPageResult_QNAME,
				CompletePageResult.class, GetCompleteFeedPageResponse.class,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "deltaPageHandle", scope = GetDeltaFeedPage.class)
	public JAXBElement<String> createGetDeltaFeedPageDeltaPageHandle(
			String value) {
		// Each String element is wrapped in a JAXBElement so that an element left out can be told
		// apart from one that is present but empty.
		return new JAXBElement<String>(_GetDeltaFeedPageDeltaPageHandle_QNAME,
				String.class, GetDeltaFeedPage.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "productInstanceId", scope = GetDeltaFeedPage.class)
	public JAXBElement<String> createGetDeltaFeedPageProductInstanceId(
			String value) {
		return new JAXBElement<String>(_GetDeltaFeedPageProductInstanceId_QNAME,
				String.class, GetDeltaFeedPage.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "feedName", scope = GetDeltaFeedPage.class)
	public JAXBElement<String> createGetDeltaFeedPageFeedName(String value) {
		return new JAXBElement<String>(_GetDeltaFeedPageFeedName_QNAME,
				String.class, GetDeltaFeedPage.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "productInstanceId", scope = GetSpcObjects.class)
	public JAXBElement<String> createGetSpcObjectsProductInstanceId(String value) {
		// Uses the QName named for GetDeltaFeedPage because the namespace and local name are the
		// same; only the scope class tells the two declarations apart.
		return new JAXBElement<String>(_GetDeltaFeedPageProductInstanceId_QNAME,
				String.class, GetSpcObjects.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link SpcProperties }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "spcProperties", scope = PublishSpcProperties.class)
	public JAXBElement<SpcProperties> createPublishSpcPropertiesSpcProperties(
			SpcProperties value) {
		return new JAXBElement<SpcProperties>(
				_PublishSpcPropertiesSpcProperties_QNAME, SpcProperties.class,
				PublishSpcProperties.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DeltaPageResult }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "GetDeltaFeedPageResult", scope = GetDeltaFeedPageResponse.class)
	public JAXBElement<DeltaPageResult> createGetDeltaFeedPageResponseGetDeltaFeedPageResult(
			DeltaPageResult value) {
		return new JAXBElement<DeltaPageResult>(
				_GetDeltaFeedPageResponseGetDeltaFeedPageResult_QNAME,
				DeltaPageResult.class, GetDeltaFeedPageResponse.class, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link GetSpcObjectsResponse.GetSpcObjectsResult }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "GetSpcObjectsResult", scope = GetSpcObjectsResponse.class)
	public JAXBElement<GetSpcObjectsResponse.GetSpcObjectsResult> createGetSpcObjectsResponseGetSpcObjectsResult(
			GetSpcObjectsResponse.GetSpcObjectsResult value) {
		return new JAXBElement<GetSpcObjectsResponse.GetSpcObjectsResult>(
				_GetSpcObjectsResponseGetSpcObjectsResult_QNAME,
				GetSpcObjectsResponse.GetSpcObjectsResult.class,
				GetSpcObjectsResponse.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "completePageHandle", scope = GetCompleteFeedPage.class)
	public JAXBElement<String> createGetCompleteFeedPageCompletePageHandle(
			String value) {
		return new JAXBElement<String>(
				_GetCompleteFeedPageCompletePageHandle_QNAME, String.class,
				GetCompleteFeedPage.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "productInstanceId", scope = GetCompleteFeedPage.class)
	public JAXBElement<String> createGetCompleteFeedPageProductInstanceId(
			String value) {
		// Same QName as the GetDeltaFeedPage and GetSpcObjects productInstanceId, scoped to
		// GetCompleteFeedPage.
		return new JAXBElement<String>(_GetDeltaFeedPageProductInstanceId_QNAME,
				String.class, GetCompleteFeedPage.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "feedName", scope = GetCompleteFeedPage.class)
	public JAXBElement<String> createGetCompleteFeedPageFeedName(String value) {
		// Reuses the GetDeltaFeedPage feedName QName with the GetCompleteFeedPage scope.
		return new JAXBElement<String>(_GetDeltaFeedPageFeedName_QNAME,
				String.class, GetCompleteFeedPage.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link VersionInfo }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://schemas.lanretro.com/SPC/SpcApplication", name = "GetVersionInfoSecureResult", scope = GetVersionInfoSecureResponse.class)
	public JAXBElement<VersionInfo> createGetVersionInfoSecureResponseGetVersionInfoSecureResult(
			VersionInfo value) {
		// Declared the same way as the other response results: its scope is the response class,
		// not global.
		return new JAXBElement<VersionInfo>(
				_GetVersionInfoSecureResponseGetVersionInfoSecureResult_QNAME,
				VersionInfo.class, GetVersionInfoSecureResponse.class, value);
	}

}
