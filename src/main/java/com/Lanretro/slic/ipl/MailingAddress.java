package com.lanretro.slic.ipl;

import com.lanretro.util.HashCodeUtil;
import com.lanretro.util.StringUtil;

public class MailingAddress {

    private StreetAddress streetAddress = null;
    private String city = null;
    private String stateOrProvince = null;
    private String country = null;
    private String postalCode = null;

    /**
     * separator used in formatting address
     */
    private static final String separator
        = decode("");

    /**
     * Restores a string literal that is stored XOR-masked.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 3;
                    break;
                case 1:
                    mask = 89;
                    break;
                case 2:
                    mask = 76;
                    break;
                case 3:
                    mask = 104;
                    break;
                default:
                    mask = 82;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

    /**
     * Creates a mailing address with the given details.
     * @param streetAddress
     * @param city
     * @param country
     * @param postalCode
     */
    public MailingAddress(StreetAddress streetAddress,
                          String city, String country, String postalCode) {
        this(streetAddress, city, country, postalCode, null);
    }

    /**
     * Creates a mailing address with the given details.
     * @param streetAddress
     * @param city
     * @param country
     * @param postalCode
     * @param stateOrProvince
     */
    public MailingAddress(StreetAddress streetAddress, String city,
            String country, String postalCode, String stateOrProvince) {
        setStreetAddress(streetAddress);
        setCity(city);
        setStateOrProvince(stateOrProvince);
        setCountry(country);
        setPostalCode(postalCode);
    }
    /**
     * sets the StreetAddress
     * @param stAdd
     */
    public void setStreetAddress(StreetAddress stAdd) {
        this.streetAddress = stAdd;
    }

    /**
     * Sets the city
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Sets the state or province.
     * @param stateOrProvince
     */
    public void setStateOrProvince(String stateOrProvince) {
        this.stateOrProvince = stateOrProvince;
    }

    /**
     * sets the country
     * @param country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * sets the postal code
     * @param postalCode
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * returns StreetAddress
     * @return the streetAddress
     */
    public StreetAddress getStreetAddress() {
        return streetAddress;
    }

    /**
     * returns city
     * @return the city
     */
    public String getCity() {
        return city;
    }

    /**
     * Returns state/province
     * @return the state/province
     */
    public String getStateOrProvince() {
        return stateOrProvince;
    }

    /**
     * returns country
     * @return the country
     */
    public String getCountry() {
        return country;
    }

    /**
     * returns postal code
     * @return the postalCode
     */
    public String getPostalCode() {
        return postalCode;
    }

    private boolean addressEquals(StreetAddress address) {
        return (null == streetAddress) ?
                null == address : streetAddress.equals(address);
    }

    @Override
    public boolean equals(Object obj) {
        if (null != obj && this.getClass().equals(obj.getClass())) {
            MailingAddress other = (MailingAddress) obj;
            return addressEquals(other.streetAddress) &&
                StringUtil.isEqual(city, other.city) &&
                StringUtil.isEqual(country, other.country) &&
                StringUtil.isEqual(stateOrProvince, other.stateOrProvince) &&
                StringUtil.isEqual(postalCode, other.postalCode);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return HashCodeUtil.hash(new Object[] {
                streetAddress, city, country, stateOrProvince, postalCode }
        );
    }

    /**
     * Returns formatted mailing address.
     */
    @Override
    public String toString() {
        final StringBuffer add = new StringBuffer();
        if (null != streetAddress) {
            add.append(streetAddress.toString());
            if (null == city
                && null == stateOrProvince
                && null == country
                && null == postalCode) {
                return add.toString();
            } else {
                add.append(StringUtil.LINE_SEPARATOR);
            }
        }
        if (null != city) {
            add.append(city + ",");
        }
        if (null != stateOrProvince) {
            add.append(" " + stateOrProvince);
            if (null == country && null == postalCode) {
                return add.toString();
            } else {
                add.append(separator);
            }
        }
        if (null != country) {
            add.append(country);
            if (null == postalCode) {
                return add.toString();
            } else {
                add.append(separator);
            }
        }
        if (null != postalCode) {
            add.append(postalCode);
        }
        return add.toString();
    }

}
