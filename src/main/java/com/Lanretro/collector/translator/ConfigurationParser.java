/*
 * Turns a translation XML element into a Translation bean tree: translation, specifications, and
 * each specification's signatures and arguments. Delimiters accumulate downward, because each
 * level's full delimiter set is its parent's set followed by its own. Every bean is filled first
 * and then has process() called before it is returned, so the bean can prepare itself once its
 * data is complete. Each distinct signature is given an index from the translation's
 * signatureCount counter. That index addresses the per-event signatureResult cache that
 * EventTypeMatcher reads.
 */
package com.lanretro.collector.translator;

import com.lanretro.collector.Utils;
import com.lanretro.collector.translator.config.Argument;
import com.lanretro.collector.translator.config.Signature;
import com.lanretro.collector.translator.config.Specification;
import com.lanretro.collector.translator.config.Translation;
import com.lanretro.collector.translator.tools.ConstantUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigurationParser {
    @SuppressWarnings("unused")
	private static final XPathFactory X_FACTORY;
	@SuppressWarnings("unused")
	private static final XPath X_PATH;
	protected Logger log = LoggerFactory.getLogger(getClass());
	static {
		// System.console() is null when there is no interactive console, for example when output
		// is redirected. Only then is commons-logging pointed at its simple logger with
		// timestamps. This runs once, at class load.
		if (System.console() == null) {
			System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.SimpleLog");
			System.setProperty("org.apache.commons.logging.simplelog.showdatetime", "true");
		}
		X_FACTORY = XPathFactory.newInstance();
		X_PATH = X_FACTORY.newXPath();
	}
	/**
	 * Replaces the default class logger with the caller's logger.
	 */
	public ConfigurationParser(Logger log) {
		this.log = log;
	}

    /**
     *  Collect all the data for translation node in configuration
     * @param transEl - xml node with all configuration for translation
     * @return  initialized translatorBean with all data collected from configuration file
     * @exception XPathExpressionException
     */
   	public Translation parse(Element transEl) throws XPathExpressionException {
		Translation translatorBean= new Translation();
		
		// DOM getAttribute returns an empty string for a missing attribute, so a translation
		// without delimiters adds nothing to the concatenated sets below.
		String delims = normDelims(transEl.getAttribute("delimiters"));
		translatorBean.setDelimiters(delims);
		
		String locale = transEl.getAttribute("locale");
		// A failure in setTimeLocale is logged and parsing continues without it.
		if (locale != null) {
			try {
				translatorBean.setTimeLocale(locale);
			} catch (Exception ex)	{
				log.error("Wrong \"locale\" attribute for translation: \"" + locale + "\"", ex);
			}
		}
		
		// When the new-tokenizer attribute counts as true, tokens are produced by
		// CollapseTokenizer; otherwise by FullTokenizer.
		boolean useNewTokenizer = Utils.isTrue(transEl.getAttribute("new-tokenizer"));
		if (useNewTokenizer) {
			translatorBean.setTokenizer(new Tokenizer.CollapseTokenizer());
		} else {
			translatorBean.setTokenizer(new Tokenizer.FullTokenizer());
		}
		// normAttrValue turns blank plugin attributes into null instead of empty strings.
		translatorBean.setPluginClass(normAttrValue(transEl.getAttribute("plugin-class")));
		translatorBean.setPluginJar(normAttrValue(transEl.getAttribute("plugin-jar")));
		
		// The ./specification path selects only direct child elements. The signature and argument
		// lookups below use getElementsByTagName, which reaches any depth.
		XPathExpression expr = X_PATH.compile("./specification");
		Object result = expr.evaluate(transEl, XPathConstants.NODESET);
		NodeList nodes = (NodeList) result;
		for (int i = 0; i < nodes.getLength(); i++) {
			Specification specificationBean = parseSpecification(translatorBean, (Element) nodes.item(i));
			translatorBean.addSpecification(specificationBean);
		}
		// optimization: collect all data in some Structure optimized for processing.
		translatorBean.process();
		return translatorBean;
	}

	/**
	 * Collect all the data for specification node
	 * @param translatorBean 
     * @param specEl - Node node object for a specification
	 * @return specificationBean object
	 */
	private Specification parseSpecification(Translation translatorBean, Element specEl) {
		Specification specificationBean = new Specification(translatorBean);
		String delims = normDelims(specEl.getAttribute("delimiters"));
		specificationBean.setDelimiters(delims);
		// The full set is the translation delimiters followed by this specification's own. A
		// translation " " and a specification "," give " ,", and a signature with ";" later
		// extends that to " ,;".
		specificationBean.setAllDelimiters(translatorBean.getDelimiters() + delims);
		
		String name = specEl.getAttribute("name");
		specificationBean.setName(normAttrValue(name));
		
		String type = specEl.getAttribute("type");
		// The type attribute becomes a numeric match code through ConstantUtil.Match.
		specificationBean.setMatchType(ConstantUtil.Match.getintValue(type));
		
		String pluginClass = specEl.getAttribute("plugin-class");
		specificationBean.setPluginClass(normAttrValue(pluginClass));

		// collect signatures; identical signatures are shared unless match type 103 already has signatures
		Map<String, Signature> signatureMap = new HashMap<String, Signature>();
		// Signatures are shared by id only within this specification, because the map is local.
		// With ids A, A, B and a counter at 0, the first A gets index 0 and the second A reuses
		// that object, so B gets 1. Under match type 103 every signature after the first gets a
		// fresh index even when ids repeat, so A, A, B gives 0, 1, 2.
		NodeList signatures = specEl.getElementsByTagName("signature");
		for (int i = 0; i < signatures.getLength(); i++) {
			Element el = (Element) signatures.item(i);
			Signature signatureBean = parseSignature(specificationBean, el);
			String signatureId = signatureBean.getId();
			Signature sigobj = signatureMap.get(signatureId);
			if (sigobj == null || (specificationBean.getMatchType() == 103 && !specificationBean.getSignatureList().isEmpty())) {
				// signatureCount is shared across the whole translation, so indexes stay unique
				// across specifications. A shared signature's result is therefore cached once per
				// event.
				signatureBean.setIndex(translatorBean.signatureCount++);
				signatureMap.put(signatureId, signatureBean);
			} else {
				signatureBean = sigobj;
			}
			specificationBean.addSignature(signatureBean);			
		}
		// collect arguments
		NodeList arguments = specEl.getElementsByTagName("argument");
		for (int i = 0; i < arguments.getLength(); i++) {
			Element el = (Element) arguments.item(i);
			Argument argumentBean = parseArgument(specificationBean, el);
			specificationBean.addArgument(argumentBean);
		}
//		optimization
		specificationBean.process();
		return specificationBean;
	}

	/**
	 * Collect all the data for signature node
	 * 
	 * @param sigEl
	 *            - tag name is 'signature'
	 * @return Signature initialized bean object
	 */
	private Signature parseSignature(Specification specificationBean, Element sigEl) {
		Signature signatureBean = new Signature();
		signatureBean.setName(sigEl.getAttribute("name"));
		
		String delims = normDelims(sigEl.getAttribute("delimiters"));
		// The signature's delimiters extend the specification's full set, not just the
		// translation's set.
		signatureBean.setAllDelimiters(specificationBean.getAllDelimiters() + delims);
		
		parseLocMethod(signatureBean, sigEl);
		
//		optimization
		signatureBean.process();
		return signatureBean;
	}

	private Argument parseArgument(Specification specificationBean, Element argEl) {
		Argument argumentBean = new Argument(specificationBean);
		argumentBean.setArgumentName(argEl.getAttribute("name"));
		
		String delims = normDelims(argEl.getAttribute("delimiters"));
		argumentBean.setAllDelimiters(specificationBean.getAllDelimiters() + delims);

		parseLocMethod(argumentBean, argEl);
		parseFieldType(argumentBean, argEl);

//		optimization
		argumentBean.process();
		return argumentBean;
	}
	
	/**
	 * Exactly one locmethod descendant is required; with zero or several, an error is logged and
	 * the location method stays unset. Only the first element child is used: its name, uppercased,
	 * selects the SigLocMethod code, and its key attribute becomes the signature key.
	 */
	private void parseLocMethod(Signature signatureBean, Element sigEl) {
		NodeList locMethods = sigEl.getElementsByTagName("locmethod");
		if (locMethods != null && locMethods.getLength() == 1) {
			NodeList nodes = locMethods.item(0).getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node instanceof Element) {
					Element el = (Element) node;
					String name = el.getNodeName();
					// An exists element with text chooses between EXISTS and NOTEXISTS by whether
					// Utils.isTrue accepts that text. An empty exists element falls through to the
					// else branch and maps to EXISTS by its name.
					if (name.equals("exists")
							&& el.getFirstChild() != null) {
						String loc = el.getFirstChild().getNodeValue();
						loc = Utils.isTrue(loc) ? "exists" : "notexists";
						signatureBean.setLocMethod(ConstantUtil.SigLocMethod
								.getintValue(loc.toUpperCase()));
					} else {
						signatureBean.setLocMethod(ConstantUtil.SigLocMethod
								.getintValue(name.toUpperCase()));
					}
					signatureBean.setKey(el.getAttribute("key"));
					return;
				}
				
			}
		} else {
			log.error("Location method doesn't specified for '" + signatureBean
					+ "' signature");
		}
	}

	/**
	 * Same one-locmethod rule as for signatures, but there is no special case for exists; the
	 * element name maps through ArgLocMethod.
	 */
	private void parseLocMethod(Argument argumentBean, Element argEl) {
		NodeList locMethods = argEl.getElementsByTagName("locmethod");
		if (locMethods != null && locMethods.getLength() == 1) {
			NodeList nodes = locMethods.item(0).getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node instanceof Element) {
					Element el = (Element) node;
					argumentBean.setLocMethod(ConstantUtil.ArgLocMethod.getintValue(el.getNodeName().toUpperCase()));
					argumentBean.setArgumentKey(el.getAttribute("key"));
					return;
				}
			}
		} else {
			log.error("Location method doesn't specified for '" + argumentBean + "' argument");
		}
	}
	
	/**
	 * Takes the first element child of the single fieldtype descendant. Its name gives the field
	 * type, except that for simple and time the text content decides the type, and empty text
	 * becomes STAR. The option attribute is kept unless a time pattern replaces it.
	 */
	private void parseFieldType(Argument argumentBean, Element argEl) {
		NodeList fieldTypes = argEl.getElementsByTagName("fieldtype");
		if (fieldTypes != null && fieldTypes.getLength() == 1) {
			NodeList nodes = fieldTypes.item(0).getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node instanceof Element) {
					Element el = (Element) node;
					String name = el.getNodeName();
					int type = ConstantUtil.FieldType.getIntValue(name.toUpperCase());
					String option = el.getAttribute("option");
					if (name.equals("simple")) {
						Node textNode = el.getFirstChild();
						if (textNode != null) {
							type = ConstantUtil.FieldType.getIntValue(textNode.getNodeValue());
						} else {
							// Missing text for simple or time falls back to STAR.
							type = ConstantUtil.FieldType.STAR;
						}
					} else if (name.equals("time")) {
						Node textNode = el.getFirstChild();
						if (textNode != null) {
							type = ConstantUtil.FieldType.getIntValue(textNode.getNodeValue());
						} else {
							type = ConstantUtil.FieldType.STAR;
						} 
						// a time pattern is registered and its id becomes the option
						if (type == ConstantUtil.FieldType.UNKNOWN) {
							type = ConstantUtil.FieldType.TIMEPATTERN;
							// The default locale is used when the translator's time locale cannot
							// be reached.
							Locale locale = Locale.getDefault();
							try {
								locale = argumentBean.getSpecification().getTranslator().getTimeLocale();
							} catch (NullPointerException ex) {
								log.info("Default locale will be used to TIMEPATTERN argument");
							}
							option = FieldExtractor.addTimePattern(textNode.getNodeValue(), locale) + "";
						}
					}
					argumentBean.setOption(option);
					argumentBean.setFieldType(type);
					return;
				}
			}
		} else {
			log.error("Location method doesn't specified for '" + argumentBean + "' argument");
		}
	}

	/**
	 * Null, empty and whitespace-only values become null. Any other value is returned untrimmed,
	 * so "  x " stays "  x ".
	 */
	private final String normAttrValue(String attrib) {
		if (attrib == null || attrib.trim().length() == 0 || attrib.trim().matches(" ")) {
			return null;
		}
		return attrib;
	}
	
	/**
	 * Maps null to an empty string so concatenation never produces "null".
	 */
	private final String normDelims(String delims) {
		return (delims == null) ? "" : delims; 
	}
	
}
