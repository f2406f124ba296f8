package com.lanretro.slic;

import com.lanretro.slic.util.TextUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.logging.Level;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Manages licenses and provides license related functionality (load, save,
 * check, etc.). LicenseManager is not Thread safe.
 * 
 */
public class LicenseManager extends TemporaryLicenseManager {
  /** Start marker used to find license segments */
  private static String START_MARKER;
  /** Middle marker used to find license segments */
  private static String MIDDLE_MARKER;
  /** End marker used to find license segments */
  private static String END_MARKER;

  /** Helper value for no match found */
  private static final int NOT_FOUND = -1;

  /** Returned when there is no consolidated content */
  private static String EMPTY_CONSOLIDATED;

  /** Texts used in log and exception messages, decoded at class load */
  private static final String[] MESSAGES = new String[39];

  /**
   * Create a new license manager using the default license directory.
   * 
   * @throws SlicException if a SLIC specific error occurs.
   */
  public LicenseManager() throws SlicException {
    super();
  }

  /**
   * Create a new license manager using the default license directory and log
   * messages with the given log level.
   * 
   * @param level
   *          the logging level.
   * @throws SlicException
   *           if a SLIC specific error occurs.
   */
  public LicenseManager(Level level) throws SlicException {
    super(level);
  }

  /**
   * Create a new license manager using the given directory to load and store
   * license files.
   * 
   * @param licenseDir
   *          the directory where license files are stored
   * @throws SlicException
   *           if a SLIC specific error occurs.
   */
  public LicenseManager(String licenseDir) throws SlicException {
    super(licenseDir);
  }

  /**
   * Create a new license manager using the given directory to load and store
   * license files and log messages with the given log level.
   * 
   * @param licenseDir
   *          the directory where license files are stored
   * @param level
   *          the logging level.
   * @throws SlicException
   *           if a SLIC specific error occurs.
   */
  public LicenseManager(String licenseDir, Level level) throws SlicException {
    super(licenseDir, level);
  }

  @Override
  protected void reload() throws SlicException {
    super.reload();

    this.licenseCache.load(this.licenseDir);
  }

  /**
   * Initialize the message texts and the start marker, middle marker and end
   * marker
   */
  static {
    for (int i = 0; i < MESSAGES.length; i++) {
      MESSAGES[i] = decode("");
    }
    START_MARKER = LicenseConstants.TAG_OPEN + LicenseConstants.START_MARKER_ELEMENT + " ";
    MIDDLE_MARKER = LicenseConstants.TAG_OPEN + LicenseConstants.MIDDLE_MARKER_ELEMENT + " ";
    END_MARKER = LicenseConstants.TAG_OPEN + LicenseConstants.END_MARKER_ELEMENT + " ";
    EMPTY_CONSOLIDATED = "";
  }

  /**
   * Reverse the XOR masking applied to the message texts.
   * 
   * @param encoded
   *          the masked text
   * @return the plain text
   */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 5) {
      case 0:
        mask = 79;
        break;
      case 1:
        mask = 97;
        break;
      case 2:
        mask = 24;
        break;
      case 3:
        mask = 38;
        break;
      default:
        mask = 124;
        break;
      }
      chars[index] = (char) (chars[index] ^ mask);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  /**
   * Look for the next marker. This may be the start, middle or end marker.
   * 
   * @param content
   *          the license text to search
   * @param fromIndex
   *          the index of where to start looking
   * @return the index of the found marker or NOT_FOUND if none found
   */
  private final int findNextMarker(String content, int fromIndex) {

    int s1 = content.indexOf(START_MARKER, fromIndex);
    int s2 = content.indexOf(MIDDLE_MARKER, fromIndex);
    int s3 = content.indexOf(END_MARKER, fromIndex);
    // as long as at least one marker was found, get the earliest occurrence:
    int start = NOT_FOUND == s1 ? Integer.MAX_VALUE : s1;
    int middle = NOT_FOUND == s2 ? Integer.MAX_VALUE : s2;
    int end = NOT_FOUND == s3 ? Integer.MAX_VALUE : s3;
    int startMarker = (start < middle) ? start : middle;
    startMarker = startMarker < end ? startMarker : end;
    return ((startMarker == Integer.MAX_VALUE) ? NOT_FOUND : startMarker);
  }

  /**
   * Returns the index just past the end of the segment that starts at the
   * given index.
   * 
   * @param s
   *          the full license text
   * @param startIndex
   *          the index position of where the segment starts
   * @return the index where the segment ends
   * @throws SlicException
   *           if the ending markers cannot be found
   */
  private final int findSegmentEnd(String s, int startIndex)
      throws SlicException {
    // segments opened by the start marker end with the signed block end, all
    // others with the entry end tag
    int blockEnd;
    if (s.startsWith(START_MARKER, startIndex)) {
      int end = s.indexOf(LicenseConstants.SIGNED_BLOCK_END, startIndex);
      if (NOT_FOUND == end) {
        this.logger.logp(Level.SEVERE, toString(),
            MESSAGES[9], MESSAGES[8] + s);
        throw new SlicException(
            -2147483638, MESSAGES[8] + s);
      }
      blockEnd = end + LicenseConstants.SIGNED_BLOCK_END.length();
    } else {
      int end1 = s.indexOf(LicenseConstants.ENTRY_END_TAG, startIndex);
      if (NOT_FOUND == end1) {
        this.logger.logp(Level.SEVERE, toString(),
            MESSAGES[9], MESSAGES[7] + s);
        throw new SlicException(
            -2147483638, MESSAGES[7] + s);
      }
      blockEnd = end1 + LicenseConstants.ENTRY_END_TAG.length();
    }

    return blockEnd;
  }

  /**
   * Get the individual SLIC elements from the given license string
   * 
   * @param s
   *          the complete license text
   * @return the license segments found in the text
   */
  private final LinkedList<String> splitSegments(String s) {
    LinkedList<String> ll = new LinkedList<String>();
    int segmentStart = 0;
    while (NOT_FOUND != (segmentStart = findNextMarker(s, segmentStart))) {
      try {
        int endIndex = findSegmentEnd(s, segmentStart);
        ll.add(s.substring(segmentStart, endIndex));
        segmentStart = endIndex;
      } catch (SlicException e) {
        // ignore this block but continue on.
        this.logger.logp(Level.SEVERE, toString(),
            MESSAGES[1], MESSAGES[0] + segmentStart + MESSAGES[2] + s);
        segmentStart++;
      }
    }
    return ll;
  }

  /**
   * Check if the given document element is for the given product (based on
   * string comparison of the SLIC product name)
   * 
   * @param licenseElement
   *          the element from a SLIC file
   * @param productName
   *          the name of the product to match against
   * @param bThrowOnMismatch
   *          if true, the mismatched product name will cause an exception
   * @return true if the licenseElement matches the given productName
   * @throws SlicException
   *           thrown if the bThrowOnMismatch parameter is true and there is no
   *           product match
   */
  private final boolean matchesProduct(Element licenseElement,
      String productName, boolean bThrowOnMismatch) throws SlicException {
    Element productNameElement = XmlUtils.getChildElement(licenseElement,
        SLIC_PRODUCT_NAME);
    String prodName = XmlUtils.getText(productNameElement, this.logger);
    boolean result = productName.equals(prodName);
    if (!result && bThrowOnMismatch) {
      // product names must match:
      this.logger.logp(Level.WARNING, toString(),
          MESSAGES[23],
          MESSAGES[25] + productName
              + MESSAGES[24]
              + prodName);
      throw new SlicException(
          -2147483627,
          MESSAGES[25] + productName + MESSAGES[24] + prodName);
    }
    return result;
  }

  /**
   * Check if the given document element is for SLIC V2 or later
   * 
   * @param licenseElement
   *          the element from a SLIC file
   * @return true if the licenseElement is for SLIC V2 or later
   * @throws NumberFormatException
   * @throws SlicException
   */
  private final boolean hasSupportedVersion(Element licenseElement)
      throws NumberFormatException, SlicException {
    Element el = getSupportedVersionElement(licenseElement);
    return null != el;
  }

  private final Element getSupportedVersionElement(Element licenseElement)
      throws NumberFormatException, SlicException {
    Element el = null;
    Element versionEl = XmlUtils.getChildElement(licenseElement,
        LicenseConstants.VERSION_ELEMENT);
    String versionData = XmlUtils.getText(versionEl, this.logger);
    int version = Integer.parseInt(versionData);
    if (version >= MIN_VERSION) {
      el = versionEl;
    }
    return el;
  }

  /** The minimum version SLIC that is supported */
  private static final int MIN_VERSION = 2;

  /**
   * Check the product names of the licenses in the given list. Once a license
   * of SLIC 2.0 or higher has been seen, any later product mismatch is an
   * error.
   * 
   * @param licenseList
   *          the list of elements corresponding to SLIC data files
   * @param productName
   *          the expected SLIC product name
   * @return false if a license before the first supported one does not match
   *         the given product name, true otherwise
   * @throws SlicException
   */
  private final boolean allLicensesMatch(NodeList licenseList,
      String productName) throws SlicException {
    boolean foundSupported = false;

    int length = licenseList.getLength();
    for (int i = 0; i < length; i++) {
      Element parentDeclaringProductElement = (Element) licenseList.item(i)
          .getParentNode().getParentNode();
      boolean result = matchesProduct(parentDeclaringProductElement,
          productName, foundSupported);
      if (!result) {
        return false;
      }
      try {
        // now that the product matches, validate the version
        if (hasSupportedVersion(parentDeclaringProductElement)) {
          foundSupported = true;
        }
      } catch (NumberFormatException e) {
        this.logger.logp(Level.WARNING, toString(),
            MESSAGES[30],
            MESSAGES[5] + e.toString());
        throw new SlicException(
            -2147483627, MESSAGES[5]
                + e.toString());
      }
    }

    return true;
  }

  /**
   * For each given element, look up the data element under its parent.
   * 
   * @param keyElements
   *          the elements whose parents are searched
   * @return the data elements found under the parents
   */
  private final Element[] mapToParents(Element[] keyElements) {
    Element[] parentElements = new Element[keyElements.length];
    int index = 0;
    for (Element e : keyElements) {
      Element keyElementsParent = (Element) e.getParentNode();
      parentElements[index++] = XmlUtils
          .getChildElement(keyElementsParent, LicenseConstants.DATA_ELEMENT);
    }
    return parentElements;
  }

  /**
   * Collect from the list of licenses those that are valid. A valid license is
   * one that meets minimum SLIC version requirements
   * 
   * @param allLicensesNodeList
   *          the list of licenses from which to find valid SLIC elements
   * @return an array of the version elements of the valid licenses
   * @throws SlicException
   */
  private final Element[] collectValidElements(NodeList allLicensesNodeList)
      throws SlicException {
    LinkedList<Element> supportedList = new LinkedList<Element>();
    int length = allLicensesNodeList.getLength();
    for (int i = 0; i < length; i++) {
      Element parentElement = (Element) allLicensesNodeList.item(i)
          .getParentNode().getParentNode();
      try {
        Element result = getSupportedVersionElement(parentElement);
        if (null != result) {
          supportedList.add(result);
        }
      } catch (NumberFormatException e) {
        this.logger.logp(Level.SEVERE, toString(),
            MESSAGES[6],
            MESSAGES[5] + e.toString());
        throw new SlicException(
            -2147483627, MESSAGES[5]
                + e.toString());
      }
    }
    Object[] versionObjects = supportedList.toArray();
    Element[] versionElements = new Element[versionObjects.length];
    int index = 0;
    for (Object o : versionObjects) {
      versionElements[index++] = (Element) o;
    }
    return versionElements;
  }

  /**
   * Get an object that gives access to valid SLIC versioned licenses. A valid
   * license is one that matches the given product and meets minimum SLIC
   * version requirements
   * 
   * @param document
   *          the XML-based representation of a SLIC file
   * @param productName
   *          the name of the product to search for when creating the collection
   * @return the license nodes needed to correctly identify all licenses. Null
   *         is returned if there are no license keys or the product check
   *         fails
   * @throws SlicException
   *           if errors occur while examining the SLIC file
   */
  private final LicenseNodes loadLicenseNodes(Document document,
      String productName) throws SlicException {

    LicenseNodes result = null;

    NodeList nl = document.getElementsByTagName(LicenseConstants.LICENSE_KEY_TAG);
    boolean allMatch = 0 != nl.getLength() && allLicensesMatch(nl, productName);
    if (allMatch) {
      Element[] supportedElements = collectValidElements(nl);
      Element[] parents = mapToParents(supportedElements);

      result = new LicenseNodes(nl, parents, supportedElements, this.logger);
    }

    return result;
  }

  /**
   * Get all the individual license blocks
   * 
   * @param document
   *          the XML-based representation of a SLIC file
   * @return a string array with the signed entries followed by the unsigned
   *         entries
   */
  private final String[] extractLicenseEntries(Document document) {
    Element root = document.getDocumentElement();
    String dblString = XmlUtils.toXmlString(root, false);
    return extractAllEntries(dblString);
  }

  /**
   * Retrieve all the signed and unsigned licenses
   * 
   * @param text
   *          the complete SLIC file
   * @return the raw SLIC blocks (with the vendor portions untouched) for all
   *         licenses in the given text
   */
  private final String[] extractAllEntries(String text) {

    // signed first, then unsigned
    String[] signedEntries = extractTokens(text, LicenseConstants.SIGNED_ENTRY_TAG);
    String[] unSignedEntries = extractTokens(text, LicenseConstants.UNSIGNED_ENTRY_TAG);

    String[] combinedTokens = new String[signedEntries.length
        + unSignedEntries.length];

    for (int i = 0; i < combinedTokens.length; i++) {
      if (i < signedEntries.length) {
        combinedTokens[i] = signedEntries[i];
      } else {
        combinedTokens[i] = unSignedEntries[i - signedEntries.length];
      }
    }

    return combinedTokens;
  }

  /**
   * Gets all entries starting with the given tagName. Each result runs up to
   * and including the following entry end tag
   * 
   * @param xmlText
   *          the complete text from which to search
   * @param tagName
   *          the tag which is being searched
   * @return the list of elements (raw text) associated with the tag
   */
  private final String[] extractTokens(String xmlText, String tagName) {
    int nextFoundIndex = 0;
    int count = 0;
    while (NOT_FOUND != (nextFoundIndex = xmlText.indexOf(tagName,
        nextFoundIndex + 1))) {
      count++;
    }
    String[] tokensFound = new String[count];
    int start = 0;
    for (int i = 0; i < count; i++) {
      nextFoundIndex = xmlText.indexOf(tagName, start);
      start = xmlText.indexOf(LicenseConstants.ENTRY_END_TAG, nextFoundIndex)
          + LicenseConstants.ENTRY_END_TAG.length();
      tokensFound[i] = xmlText.substring(nextFoundIndex, start);
    }
    return tokensFound;
  }

  /**
   * Extract all the consolidated licenses
   * 
   * @param document
   *          the XML-based representation of a SLIC file
   * @return a string array with one element per signed block
   */
  private final String[] extractConsolidatedEntries(Document document) {
    Element root;
    root = document.getDocumentElement();
    String dblString;
    dblString = XmlUtils.toXmlString(root, false);
    return extractEntryBlocks(dblString);
  }

  /**
   * Split the text at each signed block end and keep every block from its
   * start marker on.
   * 
   * @param text
   *          the complete SLIC file
   * @return the signed blocks, each ending with the signed block end
   */
  private final String[] extractEntryBlocks(String text) {
    if (text.indexOf(LicenseConstants.SIGNED_BLOCK_END) == NOT_FOUND) {
      return new String[0];
    }

    int end = text.lastIndexOf(LicenseConstants.SIGNED_BLOCK_END)
        + LicenseConstants.SIGNED_BLOCK_END.length();

    String[] s = text.substring(0, end).split(LicenseConstants.SIGNED_BLOCK_END);

    for (int i = 0; i < s.length; i++) {
      s[i] += LicenseConstants.SIGNED_BLOCK_END;
      s[i] = s[i].substring(s[i].indexOf(LicenseConstants.TAG_OPEN
          + LicenseConstants.START_MARKER_ELEMENT + " "));
    }
    return s;
  }

  /**
   * Import a license file into the default license directory. The file is
   * written under the directory and the given file is deleted.
   * 
   * @param licenseFile
   *          the file to copy into the license directory if it matches the
   *          given productName
   * @param productName
   *          the name of the product to search for when importing. This cannot
   *          be null
   * @return false if the license could not be examined or stored, true
   *         otherwise.
   */
  private final boolean importLicenseFile(File licenseFile,
      String productName) {
    boolean success = true;
    // see if the file matches the given productName
    Document document;
    try {
      document = XmlDocuments.parse(licenseFile);

      LicenseNodes ln = loadLicenseNodes(document, productName);
      if (null != ln) {

        ln.apply();

        String text = buildLicenseXml(extractConsolidatedEntries(document),
            extractLicenseEntries(document),
            XmlDocuments.DEFAULT_TRANSFORM_KEY, null, true);
        File storeFile;
        try {
          storeFile = LicenseFiles.createFile(this.licenseDir,
              this.logger);
          LicenseFiles.writeContent(storeFile, text, this.logger);
        } catch (IOException e) {
          this.logger.logp(Level.SEVERE, toString(),
              MESSAGES[3],
              MESSAGES[22]
                  + licenseFile.getAbsolutePath()
                  + MESSAGES[2]
                  + e.toString());
          success = false;
        }

        licenseFile.delete();

        // now reload the cache as required:
        if (null != this.licenseCache) {
          reload();
        }
      }
    } catch (SlicException e) {
      this.logger.logp(Level.WARNING, toString(),
          MESSAGES[3], licenseFile.getAbsolutePath()
              + MESSAGES[2] + e.toString());
      success = false;
    } catch (SAXException e) {
      this.logger.logp(Level.WARNING, toString(),
          MESSAGES[3], MESSAGES[21]
              + licenseFile.getAbsolutePath()
              + MESSAGES[2]
              + e.toString());
    } catch (IOException e) {
      this.logger.logp(Level.SEVERE, toString(),
          MESSAGES[3], MESSAGES[20]
              + licenseFile.getAbsolutePath()
              + MESSAGES[2]
              + e.toString());
    }

    return success;
  }

  private final String buildLicenseXml(String[] consolidatedEntries, String[] licenseEntries,
      final String transformKey, final String keyValue, final boolean useEndMarker) {
    String text = LicenseConstants.TAG_OPEN
        + LicenseConstants.HEADER_ELEMENT + LicenseConstants.TAG_CLOSE + LicenseConstants.LINE_END;
    text += LicenseConstants.TAG_OPEN + LicenseConstants.ROOT_ELEMENT + " "
        + LicenseConstants.ROOT_ATTRIBUTE + MESSAGES[31] + LicenseConstants.ROOT_ATTRIBUTE_VALUE
        + LicenseConstants.TAG_CLOSE + LicenseConstants.LINE_END;

    for (String element : licenseEntries) {
      text += element;
    }
    // each consolidated entry is opened by the end or the middle marker element
    String startby = LicenseConstants.TAG_OPEN
        + (useEndMarker ? LicenseConstants.END_MARKER_ELEMENT : LicenseConstants.MIDDLE_MARKER_ELEMENT);
    for (String consolidatedEntry : consolidatedEntries) {
      String edited = startby + " " + LicenseConstants.KEY_ATTRIBUTE + MESSAGES[31]
          + keyValue + MESSAGES[32]
          + LicenseConstants.ENTRY_ATTRIBUTE
          + MESSAGES[31]
          + TextUtils.transform(new StringBuffer(consolidatedEntry),
              new StringBuffer(transformKey));
      text += edited + MESSAGES[32] + LicenseConstants.ENTRY_END_TAG
          + LicenseConstants.LINE_END;
    }
    text += LicenseConstants.END_TAG_OPEN + LicenseConstants.ROOT_ELEMENT
        + LicenseConstants.TAG_CLOSE;
    return text;
  }

  /**
   * Get the set of valid SLIC files and import those that match the given
   * product.
   * 
   * @param productName
   *          the name of the product to apply
   * @return false if any valid license file could not be imported
   */
  public final boolean startLicenses(String productName) {
    boolean allMatch = true;
    File[] daticonFiles = this.licenseDir
        .listFiles(LicenseFileFilters.newFilter());

    for (File d : daticonFiles) {
      boolean isValid = false;

      try {
        isValid = LicenseValidationResult.OK == isLicenseValid(d,
            LicenseValidationOption.VALIDATE_NONE);
      } catch (FileNotFoundException e) {
        this.logger.logp(Level.SEVERE, toString(),
            MESSAGES[3], MESSAGES[4]
                + e.toString());
      } catch (SlicException e) {
        this.logger.logp(Level.WARNING, toString(),
            MESSAGES[3], e.toString());
      }

      if (isValid) {
        isValid = importLicenseFile(d, productName);
        if (!isValid) {
          allMatch = false;
        }
      }
    }
    return allMatch;
  }

  /**
   * Install the file.
   * 
   * @param licenseFile
   *          the file that is to be installed.
   * @throws FileNotFoundException
   * @throws SlicException
   *           if the file can't be installed for any reason.
   */
  public final void installLicense(File licenseFile) throws FileNotFoundException,
      SlicException {
    // reject a missing file
    if (null == licenseFile) {
      this.logger.logp(Level.INFO, toString(),
          MESSAGES[11], MESSAGES[27]);
      throw new SlicException(
          -2147483644, MESSAGES[27]);
    }
    if (!licenseFile.canRead()) {
      this.logger.logp(Level.WARNING, toString(),
          MESSAGES[11], MESSAGES[28]
              + licenseFile.getAbsolutePath()
              + MESSAGES[26]);
      throw new SlicException(
          -2147483636, MESSAGES[28]
              + licenseFile.getAbsolutePath()
              + MESSAGES[26]);
    } else if (!licenseFile.getName().endsWith(FileConstants.LICENSE_EXTENSION)) {
      this.logger.logp(Level.WARNING, toString(),
          MESSAGES[11], MESSAGES[28]
              + licenseFile.getAbsolutePath()
              + MESSAGES[33]);
      throw new SlicException(
          -2147483623,
          MESSAGES[28] + licenseFile.getAbsolutePath() + MESSAGES[33]);
    }

    // read the license content
    String content = LicenseFiles.readContent(licenseFile, this.logger);

    LicenseValidationResult result = isLicenseValid(content,
        LicenseValidationOption.VALIDATE_NONE);

    if (LicenseValidationResult.OK == result) {
      // only install licenses that are not already cached.
      // note this doesn't check product matches etc.
      if (!this.licenseCache.containsLicense(content)) {

        File target = new File(this.licenseDir.getAbsolutePath(),
            File.separator + licenseFile.getName());
        // is the file name free to be used?
        if (target.exists()) {
          // we have to give the file a generated name.
          target = LicenseFiles.createFile(
              this.licenseDir, this.logger);
          if (null == target) {
            this.logger.logp(Level.SEVERE, toString(),
                MESSAGES[19], MESSAGES[16]);
            throw new SlicException(
                -2147483638, MESSAGES[16]);
          }
        }

        try {
          LicenseFiles.writeContent(target, content,
              this.logger);

          // need to add this license to the valid cache
          this.licenseCache.addLicense(content, false);
        } catch (IOException e) {
          this.logger.logp(Level.SEVERE, toString(),
              MESSAGES[11], MESSAGES[15]
                  + target.getAbsolutePath()
                  + MESSAGES[18]
                  + e.toString());
          throw new SlicException(
              -2147483637, e.toString());
        }
      } else {
        this.logger.logp(Level.INFO, toString(),
            MESSAGES[19], MESSAGES[36]
                + licenseFile.getAbsolutePath()
                + MESSAGES[38]);
        throw new SlicException(24,
            MESSAGES[36] + licenseFile.getAbsolutePath()
                + MESSAGES[35] + MESSAGES[34]);
      }
    } else {
      this.logger
          .logp(Level.INFO, toString(), MESSAGES[19], MESSAGES[28]
              + licenseFile.getAbsolutePath()
              + MESSAGES[37]
              + result.toString());
      throw new SlicException(result);
    }
  }

  /**
   * Install the license contained in a String.
   * 
   * @param license
   *          the license that is to be installed.
   * @throws SlicException
   *           if the license can't be installed for any reason.
   */
  public final void installLicense(String license) throws SlicException {
    // reject a missing license
    if (null == license) {
      this.logger.logp(Level.INFO, toString(),
          MESSAGES[11], MESSAGES[17]);
      throw new SlicException(
          -2147483644, MESSAGES[13]);
    }

    LicenseValidationResult result = isLicenseValid(license,
        LicenseValidationOption.VALIDATE_NONE);

    if (LicenseValidationResult.OK == result) {
      // only install licenses that are not already cached.
      // note this doesn't check product matches etc.
      if (!this.licenseCache.containsLicense(license)) {

        File target = LicenseFiles.createFile(
            this.licenseDir, this.logger);
        if (null == target) {
          this.logger.logp(Level.SEVERE, toString(),
              MESSAGES[19], MESSAGES[16]);
          throw new SlicException(
              -2147483638, MESSAGES[16]);
        }
        try {
          LicenseFiles.writeContent(target, license,
              this.logger);

          // need to add this license to the valid cache
          this.licenseCache.addLicense(license, false);
        } catch (IOException e) {
          this.logger.logp(Level.SEVERE, toString(),
              MESSAGES[11], MESSAGES[15]
                  + target.getAbsolutePath()
                  + MESSAGES[18]
                  + e.toString());
          throw new SlicException(
              -2147483637, e.toString());
        }
      } else {
        this.logger.logp(Level.INFO, toString(),
            MESSAGES[19], MESSAGES[10]
                + license);
        throw new SlicException(24,
            MESSAGES[12] + license);
      }
    } else {
      this.logger
          .logp(Level.INFO, toString(), MESSAGES[19], MESSAGES[14]
              + result.toString());
      throw new SlicException(result);
    }
  }

  /**
   * Install the file.
   * 
   * @param licenseFile
   *          the file to install. This must be a valid SLIC license format.
   * @param key
   *          the value written into the key attribute of each entry
   * @param site
   *          the value used to transform each entry
   * @throws FileNotFoundException
   * @throws SlicException
   *           if the license can't be installed for any reason.
   */
  public final void installLicense(File licenseFile, String key, String site)
      throws FileNotFoundException, SlicException {
    // reject a missing file
    if (null == licenseFile) {
      this.logger.logp(Level.INFO, toString(),
          MESSAGES[11], MESSAGES[29]);
      throw new SlicException(
          -2147483644, MESSAGES[27]);
    }
    if (!licenseFile.canRead()) {
      this.logger.logp(Level.WARNING, toString(),
          MESSAGES[11], MESSAGES[28]
              + licenseFile.getAbsolutePath()
              + MESSAGES[26]);
      throw new SlicException(
          -2147483636, MESSAGES[28]
              + licenseFile.getAbsolutePath()
              + MESSAGES[26]);
    }

    // read the license content
    String content = LicenseFiles.readContent(licenseFile, this.logger);

    installLicense(content, key, site);
  }

  /**
   * Install the given license contents.
   * 
   * @param license
   *          the license content to apply
   * @param key
   *          the value written into the key attribute of each entry
   * @param site
   *          the value used to transform each entry
   * @throws SlicException
   *           if the license can't be installed for any reason.
   */
  public final void installLicense(String license, String key, String site)
      throws SlicException {
    // reject a missing license
    if (null == license) {
      this.logger.logp(Level.INFO, toString(),
          MESSAGES[11], MESSAGES[17]);
      throw new SlicException(
          -2147483644, MESSAGES[13]);
    }

    LicenseValidationResult result = isLicenseValid(license,
        LicenseValidationOption.VALIDATE_NONE);

    if (LicenseValidationResult.OK == result) {
      if (!this.licenseCache.containsLicense(license)) {

        String text = buildLicenseXml(extractEntryBlocks(license),
            extractAllEntries(license), site, key,
                false);
        File storeFile = LicenseFiles.createFile(this.licenseDir,
            this.logger);
        try {
          LicenseFiles.writeContent(storeFile, text, this.logger);

          // add this entire license to the cache
          this.licenseCache.addLicense(license, false);
        } catch (IOException e) {
          this.logger.logp(Level.SEVERE, toString(),
              MESSAGES[11], MESSAGES[15]
                  + storeFile.getAbsolutePath()
                  + MESSAGES[18]
                  + e.toString());
          throw new SlicException(
              -2147483637, e.toString());
        }

      } else {
        this.logger.logp(Level.INFO, toString(),
            MESSAGES[19], MESSAGES[10]
                + license);
        throw new SlicException(24,
            MESSAGES[12] + license);
      }
    } else {
      this.logger
          .logp(Level.INFO, toString(), MESSAGES[19], MESSAGES[14]
              + result.toString());
      throw new SlicException(result);
    }

  }

  /**
   * Create a consolidated license from all individual license files found in
   * the default assigned directory.
   * 
   * @return the consolidated license XML string
   * @throws SlicException
   *           if any file io exceptions occur.
   * 
   */
  public final String getConsolidatedLicenseFile() throws SlicException {
    return getConsolidatedLicenseFile(true, true);
  }

  /**
   * Create a consolidated license from all individual license files found in
   * the default assigned directory.
   * 
   * @param bypassCertificate
   *          passed on to the verification of the licenses.
   * @param useDefaultPublicKey
   *          if true the whole directory is loaded at once, otherwise each
   *          valid license segment is verified on its own.
   * @return the consolidated license XML string
   * @throws SlicException
   *           if any file io exceptions occur.
   * 
   */
  public final String getConsolidatedLicenseFile(boolean bypassCertificate, boolean useDefaultPublicKey)
      throws SlicException {

    if (!useDefaultPublicKey) {
      File[] daticonFiles = this.licenseDir.listFiles(LicenseFileFilters
        .newFilter());

      if (daticonFiles.length == 0) {
        return EMPTY_CONSOLIDATED;
      }

      StringBuffer consolidated = new StringBuffer(LicenseConstants.CONSOLIDATED_START);
      StringBuffer allEntries = new StringBuffer();

      for (File d : daticonFiles) {
        // files that cannot be read or validated are skipped
        try {
          LicenseValidationResult result = isLicenseValid(d,
            LicenseValidationOption.VALIDATE_NONE);
          if (LicenseValidationResult.OK == result) {
            allEntries.append(readFile(d));
          }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (SlicException e) {
        }
      }

      LinkedList<String> split = splitSegments(allEntries.toString());

      LicenseVerifier verifier = new LicenseVerifier(this.licenseSource,
        this.logger);
      for (String entry : split) {
        String text = LicenseConstants.CONSOLIDATED_PREFIX
            + LicenseConstants.CONSOLIDATED_START + entry
            + LicenseConstants.CONSOLIDATED_END;

        if (verifier.contains(text)) {
          continue;
        }
        // verify the entry on its own before adding it
        LicenseVerifier entryVerifier = new LicenseVerifier(this.licenseSource,
          this.logger);
        entryVerifier.load(text);
        if (null != entryVerifier.getLicenses()) {
          entryVerifier.verify(bypassCertificate);
          LinkedList<License> licenses = entryVerifier.getLicenses();
          // simply add those parts which are valid
          if (null == licenses || 0 == licenses.size()) {
            continue;
          }
          consolidated.append(entry);
          verifier.merge(entryVerifier);
        }
      }

      // if nothing was added the result is empty
      if (consolidated.toString().equals(LicenseConstants.CONSOLIDATED_START)) {
        consolidated.setLength(0);
      } else {
        consolidated.append(LicenseConstants.CONSOLIDATED_END);
      }

      return consolidated.toString();
    } else {

      LicenseVerifier verifier = new LicenseVerifier(licenseSource,
        this.logger);
      verifier.loadDirectory(this.licenseDir);

      LinkedList<License> licenses = verifier.getLicenses();

      if (null == licenses) {
        return EMPTY_CONSOLIDATED;
      }

      verifier.verify(bypassCertificate);

      licenses = verifier.getLicenses();

      if (null == licenses || 0 == licenses.size()) {
        return "";
      }

      return verifier.toXml(true);
      }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final License createLicenseEx(String content, String randomKey) throws SlicException {
    return super.createLicenseEx(content, randomKey);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final License createLicense(String content, String randomKey) throws SlicException {
    return super.createLicense(content, randomKey);
  }
}
