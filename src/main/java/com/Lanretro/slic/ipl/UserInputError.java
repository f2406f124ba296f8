package com.lanretro.slic.ipl;

import com.lanretro.util.HashUtil;

/**
 * Base class for errors found in input data, each identified by a reason.
 */
public abstract class UserInputError {

    public static int counter ;

    /** Use this to get the "reason" for the user input error.
     *  @return    enum internally determined by the sub-class of UserInputError
     */
    public abstract Enum<?> getReason();

    public boolean equals(Object other)
    {
        boolean result = false;

        if (null!=other)
        {
            if (getClass().equals(other.getClass()))
            {
                result = ((UserInputError) other).getReason()==getReason();
            }
        }
        return result;
    }

    public int hashCode()
    {
        return HashUtil.hash(new Object[]{getReason()});
    }

    public String toString()
    {
        Enum<?> reason = getReason();
        return getClass().getSimpleName() +
            strings[0] +
            (null == reason? strings[1] : reason.toString());
    }

private static final String[] strings;
static {
String[] strings_ = new String[2];
char[] data = "xza3T".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 120 : i % 5 == 1 ? 122 : i % 5 == 2 ? 97 : i % 5 == 3 ? 84 : 104);
strings_[0] = new String(data).intern();
data = "\u0017?-d)".toCharArray();
for (int i = 0, len = data.length; i < len; i++) data[i] ^= (char)(i % 5 == 0 ? 120 : i % 5 == 1 ? 122 : i % 5 == 2 ? 97 : i % 5 == 3 ? 84 : 104);
strings_[1] = new String(data).intern();
strings = strings_;
};
}
