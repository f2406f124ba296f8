package com.lanretro.slic.ipl;

import com.lanretro.util.HashUtil;
import com.lanretro.util.ObjectUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Encapsulates the result of a server call: the entitlements that were
 * retrieved (<code>entitlements</code>) and the fulfillment errors that
 * were encountered (<code>errors</code>).
 *
 * There are no set methods in this class; the values are given to the constructor.
 */
public class Response {

    /** List of entitlements returned in response to prior request. */
    private Set<Entitlement> entitlements = new HashSet<Entitlement>();

    /** Error messages.*/
    private Set<FulfillmentError> errors = new HashSet<FulfillmentError>();

    private boolean entitlementsEquals(Set<Entitlement> otherEntitlements)
    {
        return null == entitlements? null == otherEntitlements :
            entitlements.equals(otherEntitlements);
    }

    private boolean errorsEquals(Set<FulfillmentError> otherErrors)
    {
        return null == errors? null == otherErrors : errors.equals(otherErrors);
    }

    /**
     * Constructor.
     * @param aentitlements list of entitlements to set
     * @param aerrors list of error messages to set
     */
    protected Response(Set<Entitlement> aentitlements,
            Set<FulfillmentError> aerrors) {

        entitlements = aentitlements;
        errors = aerrors;
    }

    /**
     * Returns the entitlements.
     * @return Returns the entitlements.
     */
    public Set<Entitlement> getEntitlements() {
        return entitlements;
    }

    /**
     * Returns the errors.
     * @return Returns the errors.
     */
    public Set<FulfillmentError> getErrors() {
        return errors;
    }

    public boolean equals(Object other)
    {
        boolean result = false;

        if (null!=other)
        {
            if (getClass().equals(other.getClass()))
            {
                Response otherEntl = (Response) other;
                result = entitlementsEquals(otherEntl.entitlements) &&
                            errorsEquals(otherEntl.errors);
            }
        }
        return result;
    }

    public int hashCode()
    {
        return HashUtil.hash(new Object[]{entitlements, errors});
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();

        buff.append(
            "" +
            (null == entitlements? 0 : entitlements.size())
            + strings[1] + ObjectUtil.SEPARATOR);
        if (null != entitlements)
        {
            for (Entitlement entl : entitlements)
            {
                buff.append(entl.toString());
            }
            buff.append(ObjectUtil.SEPARATOR);
        }
        buff.append(""+
            (null == errors? 0 : errors.size())
            + strings[0] + ObjectUtil.SEPARATOR);
        if (null != errors)
        {
            for (FulfillmentError error : errors)
            {
                buff.append(error.toString() + ObjectUtil.SEPARATOR);
            }
        }

        return buff.toString();
    }
private static final String[] strings;
static {
String[] strings_ = new String[2];
char[] data = "P\rt".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 64 : i % 5 == 1 ? 84 : i % 5 == 2 ? 76 : i % 5 == 3 ? 64 : 123);
strings_[0] = new String(data).intern();
data = "P\"{".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 64 : i % 5 == 1 ? 84 : i % 5 == 2 ? 76 : i % 5 == 3 ? 64 : 123);
strings_[1] = new String(data).intern();
strings = strings_;
};

}
