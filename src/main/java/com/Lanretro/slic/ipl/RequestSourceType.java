package com.lanretro.slic.ipl;

import com.lanretro.util.ObjectUtil;

/**
 * Enumeration of types of requests.
 *
 * Use the static instances to specify the type.
 */
public class RequestSourceType {

private static final String[] strings;
static {
String[] strings_ = new String[2];
char[] data = "PwR\\\u0001".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 80 : i % 5 == 1 ? 119 : i % 5 == 2 ? 29 : i % 5 == 3 ? 92 : 125);
strings_[0] = new String(data).intern();
data = "SwM\u007f".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 80 : i % 5 == 1 ? 119 : i % 5 == 2 ? 29 : i % 5 == 3 ? 92 : 125);
strings_[1] = new String(data).intern();
strings = strings_;
};

    /** An enum value representing a request from a manager */
    public static final RequestSourceType MANAGER = new RequestSourceType(strings[1]);

    /** An enum value representing an unmanaged request */
    public static final RequestSourceType UNMANAGED_CLIENT = new RequestSourceType(strings[0]);

    /** Name of this value, also returned by toString */
    private String name = null;

    /** Constructs an instance of the enum with the given name.
     *  @param aname The desired name of the instance.
     */
    public RequestSourceType(String aname) {
        this.name = aname;
    }

    /** Checks for equality with another object.
     *  @param other    The other object to compare against */
    public boolean equals(Object other)
    {
        boolean result = false;

        if (null!=other)
        {
            if (getClass().equals(other.getClass()))
            {
                RequestSourceType otherEnum = (RequestSourceType) other;
                result = ObjectUtil.areEqual(name, otherEnum.name);
            }
        }
        return result;
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return name;
    }
}
