package com.lanretro.slic.ipl;

import com.lanretro.util.HashUtil;
import com.lanretro.util.ObjectUtil;

import java.util.Locale;
import java.util.Set;

/**
 * Represents a request for license entitlements.
 * The request may contain serial numbers and product IDs, together with
 * a <code>Locale</code> and a RequestSourceType describing where the request comes from.
 */
public class Request {

    /** Serial numbers to request entitlements for */
    private Set<String> serialNumbers = null;

    /** Product IDs to request entitlements for */
    private Set<String> productIds = null;

    /** Locale to use for this request */
    private Locale locale = null;

    /** Source of the request. */
    private RequestSourceType sourceType = null;

    /** Constructor.
     *  @param aserialnumbers     A list of entitlement serial numbers
     *  @param aproductIDs        A list of product IDs
     *  @param alocale            The locale for the request
     *  @param a_type             The source of the request
     */
    public Request(Set<String> aserialnumbers,
            Set<String> aproductIDs, Locale alocale, RequestSourceType a_type)
    {
        setSerialNumbers(aserialnumbers);
        setProductIDs(aproductIDs);
        setLocale(alocale);
        setSourceType(a_type);
    }

    /** Set the list of serial numbers.
     *  @param aserialNumbers    The list of serial numbers to set */
    public void setSerialNumbers(Set<String> aserialNumbers)
    {
        serialNumbers = aserialNumbers;
    }

    /** Sets the list of product IDs.
     *  @param aproductIDs    The list of product IDs to set */
    public void setProductIDs(Set<String> aproductIDs)
    {
        productIds = aproductIDs;
    }

    /** Sets the locale.
     *  @param alocale    The locale to set */
    public void setLocale(Locale alocale)
    {
        locale = alocale;
    }

    /** Sets the source type.
     *  @param a_sourceType  Producer of the request */
    public void setSourceType(RequestSourceType a_sourceType)
    {
        this.sourceType = a_sourceType;
    }

    /** Get the serial numbers for this request.
     *  @return    Returns the serialNumbers */
    public Set<String> getSerialNumbers()
    {
        return serialNumbers;
    }

    /** Get the product IDs for this request.
     *  @return    Returns the productIDs */
    public Set<String> getProductIDs()
    {
        return productIds;
    }

    /** Get the locale for this request.
     *  @return    Returns the locale */
    public Locale getLocale()
    {
        return locale;
    }

    /** Get the source type for this request.
     *  @return    Returns the request producer */
    public RequestSourceType getSourceType()
    {
        return sourceType;
    }

    private boolean localeEquals(Locale alocale)
    {
        return null == locale? null == alocale : locale.equals(alocale);
    }

    private boolean sourceTypeEquals(RequestSourceType a_type)
    {
        return null == sourceType? null == a_type : sourceType.equals(a_type);
    }

    public boolean equals(Object other)
    {
        boolean result = false;

        if (null!=other)
        {
            if (getClass().equals(other.getClass()))
            {
                Request otherReq = (Request) other;
                result = ObjectUtil.areEqual(serialNumbers, otherReq.serialNumbers) &&
                            ObjectUtil.areEqual(productIds, otherReq.productIds) &&
                            localeEquals(otherReq.locale) &&
                            sourceTypeEquals(otherReq.sourceType);
            }
        }
        return result;
    }

    public int hashCode()
    {
        return HashUtil.hash(new Object[]{serialNumbers, productIds, sourceType, locale});
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(strings[2]);
        if (null != serialNumbers)
        {
            for (String str : serialNumbers)
            {
                buff.append(str + " ");
            }
        }
        else
        {
            buff.append(strings[3]);
        }
        buff.append(ObjectUtil.SEPARATOR +
                    strings[0]);
        if (null != productIds)
        {
            for (String str : productIds)
            {
                buff.append(str + " ");
            }
        }
        else
        {
            buff.append(strings[3]);
        }
        buff.append(ObjectUtil.SEPARATOR +
                   strings[4]);
        buff.append(locale.toString());
        buff.append(ObjectUtil.SEPARATOR +
                    strings[1]);
        buff.append(sourceType.toString());
        return buff.toString();
    }

private static final String[] strings;
static {
String[] strings_ = new String[5];
char[] data = ">\000S;eqk".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 106 : i % 5 == 1 ? 63 : i % 5 == 2 ? 101 : i % 5 == 3 ? 99 : 97);
strings_[0] = new String(data).intern();
data = "P.P)[7Sk".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 106 : i % 5 == 1 ? 63 : i % 5 == 2 ? 101 : i % 5 == 3 ? 99 : 97);
strings_[1] = new String(data).intern();
data = "08;p|".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 106 : i % 5 == 1 ? 63 : i % 5 == 2 ? 101 : i % 5 == 3 ? 99 : 97);
strings_[2] = new String(data).intern();
data = "q".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 106 : i % 5 == 1 ? 63 : i % 5 == 2 ? 101 : i % 5 == 3 ? 99 : 97);
strings_[3] = new String(data).intern();
data = "2\026?>q\000q)x1;".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 106 : i % 5 == 1 ? 63 : i % 5 == 2 ? 101 : i % 5 == 3 ? 99 : 97);
strings_[4] = new String(data).intern();
strings = strings_;
};

}
