/*
 * Field-level checks for contact and address input, each a static method that returns an error
 * object carrying the first failed Reason, or null when the value passes. Within each method the
 * checks run in a fixed order, usually presence, then length, then character range or format, so
 * reordering them changes which reason callers see. The length caps, the patterns and the two
 * country constants are built once at class load, the strings through decode, and shared helpers
 * test for digits, presence and the Latin-1 range.
 */
package com.lanretro.slic.ipl;

import java.util.regex.Pattern;

public final class InputValidator {
    /**
     * Compared case-insensitively with the country in isStateOrProvinceProvided; together with
     * FALLBACK_VALUE it marks the countries for which a state or province is mandatory.
     */
    private static final String PLACEHOLDER_VALUE = decode("");

    private static final String FALLBACK_VALUE = decode("");

    /**
     * Email format regex.
     */
    private static final Pattern EMAIL_PATTERN
        = Pattern.compile(decode(""));


    /**
     * Used by validateSerialNumber through matches(), so the whole serial must fit the pattern,
     * not just part of it.
     */
    private static final Pattern SERIAL_NUMBER_PATTERN
        = Pattern.compile(decode(""));

    /**
     * Phone Number format regex.
     */
    private static final Pattern PHONE_NUMBER_PATTERN
        = Pattern.compile(decode(""));

    /**
     * These limits are compared with String.length(), which counts UTF-16 chars, and a value
     * exactly at the limit passes; for example a 240-char address line is accepted and a 241-char
     * one gives MAX_SIZE_EXCEEDED.
     */
    private static final int MAX_ADDRESS_LINE_LENGTH = 240;

    private static final int MAX_CITY_LENGTH = 60;

    private static final int MAX_COUNTRY_LENGTH = 60;

    private static final int MAX_STATE_OR_PROVINCE_LENGTH = 60;

    private static final int MAX_POSTAL_CODE_LENGTH = 60;

    private static final int MAX_EMAIL_LENGTH = 50;

    private static final int MAX_COMPANY_NAME_LENGTH = 50;

    private static final int MAX_CONTACT_NAME_LENGTH = 50;

    private static final int MAX_PHONE_NUMBER_LENGTH = 40;

    private InputValidator() { }

    /**
     * Restores a string literal that is stored XOR-masked.
     */
    private static String decode(String encoded) {
        // Single-char input is XORed twice at index 0, first with 0x79 and then with 74, a net
        // mask of 51; longer input gets only the cycling masks 74, 127, 40, 67, 121 by index
        // modulo 5.
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x79;
        }
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 74;
                    break;
                case 1:
                    mask = 127;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 67;
                    break;
                default:
                    mask = 121;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

    private static boolean containsDigit(String str) {
        // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9, so a name holding
        // a non-ASCII digit is also rejected.
        for (int i = 0, length = str.length(); i < length; i++) {
            if (Character.isDigit(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for an empty string, so callers test isPresent first, as validateCompanyName
     * does.
     */
    private static boolean isAllDigits(String str) {
        for (int i = 0, length = str.length(); i < length; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPresent(String str) {
        return null != str && 0 != str.length();
    }

    private static final int MAX_LATIN1_CHAR = 0xFF;

    /**
     * Chars up to 0xFF pass, for example é (0xE9), while € (0x20AC) fails; characters outside the
     * Basic Multilingual Plane are stored as surrogate chars above 0xFF and so fail too.
     */
    private static boolean isSingleByte(String str) {
        for (char ch : str.toCharArray()) {
            if (ch > MAX_LATIN1_CHAR) {
                return false;
            }
        }
        return true;
    }

    // A state or province may only be left out when the country is neither of the two values
    private static boolean isStateOrProvinceProvided
        (String stateOrProvince, String country) {
        // A null country makes both equalsIgnoreCase calls false, so the state or province counts
        // as provided; an empty state with a matching country, in any letter case, does not.
        return (null != stateOrProvince && 0 != stateOrProvince.length()) ||
            !(PLACEHOLDER_VALUE.equalsIgnoreCase(country) ||
              FALLBACK_VALUE.equalsIgnoreCase(country));
    }

    public static StreetAddressError validateAddressLine(
            String addressLine, int lineNo) {
        if (lineNo == 1 && !isPresent(addressLine)) {
            return new StreetAddressError(
                    StreetAddressError.Reason.FIELD_IS_MANDATORY);
        } else if (null != addressLine) {
            if (MAX_ADDRESS_LINE_LENGTH < addressLine.length()) {
                return new StreetAddressError(
                        StreetAddressError.Reason.MAX_SIZE_EXCEEDED);
            } else if (!isSingleByte(addressLine)) {
                return new StreetAddressError(
                        StreetAddressError.Reason.DOUBLE_BYTE_CHAR);
            }
        }
        return null;
    }

    public static CityError validateCity(String city) {
        if (!isPresent(city)) {
            return new CityError(CityError.Reason.FIELD_IS_MANDATORY);
        } else if (MAX_CITY_LENGTH < city.length()) {
            return new CityError(CityError.Reason.MAX_SIZE_EXCEEDED);
        } else if (!isSingleByte(city)) {
            return new CityError(CityError.Reason.DOUBLE_BYTE_CHAR);
        }
        return null;
    }

    public static CountryError validateCountry(String country) {
        if (!isPresent(country)) {
            return new CountryError(CountryError.Reason.FIELD_IS_MANDATORY);
        } else if (MAX_COUNTRY_LENGTH < country.length()) {
            return new CountryError(CountryError.Reason.MAX_SIZE_EXCEEDED);
        }
        // Reached for any present value of at most 60 chars; unlike city, country gets no
        // single-byte check here.
        return null;
    }

    public static StateOrProvinceError validateStateOrProvince
        (String stateOrProvince, String country) {

        // The country only decides whether an absent value is an error; the length and Latin-1
        // checks below apply to any non-null value whatever the country.
        if (!isStateOrProvinceProvided(stateOrProvince, country)) {
            return new StateOrProvinceError(
                    StateOrProvinceError.Reason.FIELD_IS_MANDATORY);
        } else if (null != stateOrProvince) {
            if (MAX_STATE_OR_PROVINCE_LENGTH < stateOrProvince.length()) {
                return new StateOrProvinceError(
                        StateOrProvinceError.Reason.MAX_SIZE_EXCEEDED);
            } else if (!isSingleByte(stateOrProvince)) {
                return new StateOrProvinceError(
                        StateOrProvinceError.Reason.DOUBLE_BYTE_CHAR);
            }
        }
        return null;
    }

    public static PostalCodeError validatePostalCode(String postalCode) {
        // Postal code is optional: null skips every check and an empty string passes them, so both
        // return null.
        if (null != postalCode) {
            if (MAX_POSTAL_CODE_LENGTH < postalCode.length()) {
                return new PostalCodeError(
                        PostalCodeError.Reason.MAX_SIZE_EXCEEDED);
            } else if (!isSingleByte(postalCode)) {
                return new PostalCodeError(
                        PostalCodeError.Reason.DOUBLE_BYTE_CHAR);
            }
        }
        return null;
    }

    public static EmailAddressError validateEmailAddress(String email) {
        // The format match runs last, so an over-long or non-Latin-1 address is reported as
        // MAX_SIZE_EXCEEDED or DOUBLE_BYTE_CHAR even when it would also fail the pattern.
        if (!isPresent(email)) {
            return new EmailAddressError(
                    EmailAddressError.Reason.FIELD_IS_MANDATORY);
        } else if (MAX_EMAIL_LENGTH < email.length()) {
            return new EmailAddressError(
                    EmailAddressError.Reason.MAX_SIZE_EXCEEDED);
        } else if (!isSingleByte(email)) {
            return new EmailAddressError(
                    EmailAddressError.Reason.DOUBLE_BYTE_CHAR);
        } else if (!EMAIL_PATTERN.matcher(email).matches()) {
            return new EmailAddressError(
                    EmailAddressError.Reason.INVALID_FORMAT);
        }
        return null;
    }

    public static CompanyNameError validateCompanyName(String companyName) {
        // The all-digit check comes before the Latin-1 check, so 12345 yields ALL_DIGITS, while a
        // name mixing digits and letters passes it.
        if (!isPresent(companyName)) {
            return new CompanyNameError(
                    CompanyNameError.Reason.FIELD_IS_MANDATORY);
        } else if (MAX_COMPANY_NAME_LENGTH < companyName.length()) {
            return new CompanyNameError(
                    CompanyNameError.Reason.MAX_SIZE_EXCEEDED);
        } else if (isAllDigits(companyName)) {
            return new CompanyNameError(
                    CompanyNameError.Reason.ALL_DIGITS);
        } else if (!isSingleByte(companyName)) {
            return new CompanyNameError(
                    CompanyNameError.Reason.DOUBLE_BYTE_CHAR);
        }
        return null;
    }

    public static ContactNameError validateName(String name) {
        // Length is checked last here, so a 60-char name containing a digit reports
        // CONTAINS_DIGITS rather than MAX_SIZE_EXCEEDED.
        if (!isPresent(name)) {
            return new ContactNameError(
                    ContactNameError.Reason.FIELD_IS_MANDATORY);
        } else if (containsDigit(name)) {
            return new ContactNameError(
                    ContactNameError.Reason.CONTAINS_DIGITS);
        } else if (!isSingleByte(name)) {
            return new ContactNameError(
                    ContactNameError.Reason.DOUBLE_BYTE_CHAR);
        } else if (MAX_CONTACT_NAME_LENGTH < name.length()) {
            return new ContactNameError(
                    ContactNameError.Reason.MAX_SIZE_EXCEEDED);
        }
        return null;
    }

    public static PhoneNumberError validatePhoneNumber(String phoneNumber) {
        // No single-byte check applies; after presence and the 40-char cap, the whole string must
        // match PHONE_NUMBER_PATTERN.
        if (!isPresent(phoneNumber)) {
            return new PhoneNumberError(
                    PhoneNumberError.Reason.FIELD_IS_MANDATORY);
        } else if (MAX_PHONE_NUMBER_LENGTH < phoneNumber.length()) {
            return new PhoneNumberError(
                    PhoneNumberError.Reason.MAX_SIZE_EXCEEDED);
        } else if (!PHONE_NUMBER_PATTERN.matcher(phoneNumber).matches()) {
            return new PhoneNumberError(
                    PhoneNumberError.Reason.INVALID_FORMAT);
        }
        return null;
    }

    public static SerialNumberError validateSerialNumber(String serialNumber) {
        // No length cap applies to serial numbers; only presence and a full match against
        // SERIAL_NUMBER_PATTERN are required.
        if (!isPresent(serialNumber)) {
            return new SerialNumberError(
                    SerialNumberError.Reason.FIELD_IS_MANDATORY);
        } else if (!SERIAL_NUMBER_PATTERN.matcher(serialNumber).matches()) {
            return new SerialNumberError(
                    SerialNumberError.Reason.INVALID_FORMAT);
        }
        return null;
    }

}
