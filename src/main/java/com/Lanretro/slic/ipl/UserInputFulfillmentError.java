/*
 * Represents a fulfillment error caused by rejected user input, where a numeric code names the
 * field category and the reason. The constructor hands the shared data to FulfillmentError and
 * then decodes the code into a specific UserInputError subtype. That subtype is then taken into
 * account by isSameAs, equals, hashCode and toString. The static flag read from
 * MailingAddressError selects the path in each of these methods; when it is false, codes decode
 * normally and an unknown category raises NoSuchFieldException.
 */
package com.lanretro.slic.ipl;

import java.util.Set;

import com.lanretro.util.HashCodes;
import com.lanretro.util.TextFormat;

public class UserInputFulfillmentError extends FulfillmentError {
	/**
	 * Put before the category number in NoSuchFieldException messages; built in the static block
	 * below.
	 */
	private static final String errorPrefix;
	/**
	 * Set by setErrorFromCode during construction and then only read.
	 */
	private UserInputError userInputError;

	// XOR-decoded at class load
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends on the character's position modulo 5, so positions 0, 5, 10 and so
			// on share one key.
			switch (i % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 62;
					break;
				default:
					key = 100;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes this share one instance with any equal interned string.
		errorPrefix = new String(chars).intern();
	}

	/**
	 * Because setErrorFromCode may throw, a code with an unknown category makes the constructor
	 * fail and no object is returned.
	 */
	UserInputFulfillmentError(Set<String> serialNumbers, int errorCode, String reasons,
			String message, String typePointer) throws NoSuchFieldException {
		super(serialNumbers, reasons, message, typePointer);
		userInputError = null;
		setErrorFromCode(errorCode);
	}

	/**
	 * With the flag false, the parent comparison must match and the decoded user-input errors must
	 * be equal; with the flag true, only the parent result counts.
	 */
	boolean isSameAs(UserInputFulfillmentError other) {
		boolean controlFlag = MailingAddressError.controlFlag;
		boolean result = super.isSameAs(other);

		if (!controlFlag) {
			if (!result) {
				return false;
			}
			result = userInputError.equals(other.userInputError);
		}

		return result;
	}

	// The code is <category> * 1000 + <reason>
	void setErrorFromCode(int errorCode) throws NoSuchFieldException {
		boolean controlFlag = MailingAddressError.controlFlag;
		// Example: for 30017, reasonInt is 17 and errorCat is (30017 - 17) / 1000 = 30, which
		// picks a technical-contact first-name error with reason code 17. Codes below 1000 give
		// category 0 and throw.
		int reasonInt = errorCode % 1000;
		int errorCat = (errorCode - reasonInt) / 1000;

		if (!controlFlag) {
			// Categories 10 to 13 all build StreetAddressError, with 11, 12 and 13 passing 1, 2 or
			// 3 as an extra first argument. Category 20 ignores the reason. Categories 30 to 33
			// and 40 to 43 build the same four error kinds for the technical contact and for the
			// company.
			switch (errorCat) {
				case 1:
					userInputError = new CompanyNameError(CompanyNameError.Reason.fromCode(reasonInt));
					break;
				case 2:
					userInputError = new CityError(CityError.Reason.fromCode(reasonInt));
					break;
				case 3:
					userInputError = new CountryError(CountryError.Reason.fromCode(reasonInt));
					break;
				case 4:
					userInputError = new PostalCodeError(PostalCodeError.Reason.fromCode(reasonInt));
					break;
				case 5:
					userInputError = new SerialNumberError(SerialNumberError.Reason.fromCode(reasonInt));
					break;
				case 6:
					userInputError = new StateOrProvinceError(StateOrProvinceError.Reason.fromCode(reasonInt));
					break;
				case 10:
					userInputError = new StreetAddressError(StreetAddressError.Reason.fromCode(reasonInt));
					break;
				case 11:
					userInputError = new StreetAddressError(1, StreetAddressError.Reason.fromCode(reasonInt));
					break;
				case 12:
					userInputError = new StreetAddressError(2, StreetAddressError.Reason.fromCode(reasonInt));
					break;
				case 13:
					userInputError = new StreetAddressError(3, StreetAddressError.Reason.fromCode(reasonInt));
					break;
				case 20:
					userInputError = new MailingAddressError();
					break;
				case 30:
					userInputError = new ContactNameError(MultiInfoTypeError.InfoType.TECHNICAL_CONTACT,
							ContactNameError.NameType.FIRST, ContactNameError.Reason.fromCode(reasonInt));
					break;
				case 31:
					userInputError = new ContactNameError(MultiInfoTypeError.InfoType.TECHNICAL_CONTACT,
							ContactNameError.NameType.LAST, ContactNameError.Reason.fromCode(reasonInt));
					break;
				case 32:
					userInputError = new EmailAddressError(MultiInfoTypeError.InfoType.TECHNICAL_CONTACT,
							EmailAddressError.Reason.fromCode(reasonInt));
					break;
				case 33:
					userInputError = new PhoneNumberError(MultiInfoTypeError.InfoType.TECHNICAL_CONTACT,
							PhoneNumberError.Reason.fromCode(reasonInt));
					break;
				case 40:
					userInputError = new ContactNameError(MultiInfoTypeError.InfoType.COMPANY,
							ContactNameError.NameType.FIRST, ContactNameError.Reason.fromCode(reasonInt));
					break;
				case 41:
					userInputError = new ContactNameError(MultiInfoTypeError.InfoType.COMPANY,
							ContactNameError.NameType.LAST, ContactNameError.Reason.fromCode(reasonInt));
					break;
				case 42:
					userInputError = new EmailAddressError(MultiInfoTypeError.InfoType.COMPANY,
							EmailAddressError.Reason.fromCode(reasonInt));
					break;
				case 43:
					userInputError = new PhoneNumberError(MultiInfoTypeError.InfoType.COMPANY,
							PhoneNumberError.Reason.fromCode(reasonInt));
					break;
				default:
					// The message is errorPrefix followed by the rejected category number.
					throw new NoSuchFieldException(errorPrefix + errorCat);
			}
			// With the flag false, a decoded error ends the method here; the flag-true path skips
			// decoding and ends at the throw below.
			if (!controlFlag) {
				return;
			}
		}

		throw new NoSuchFieldException(errorPrefix + errorCat);
	}

	public UserInputError getUserInputError() {
		return userInputError;
	}

	/**
	 * With the flag false, the runtime classes must match exactly, so an instance of a subclass
	 * never equals an instance of this class.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean controlFlag = MailingAddressError.controlFlag;
		if (null != obj) {
			Object candidate = this.getClass();
			if (!controlFlag) {
				if (!candidate.equals(obj.getClass())) {
					return false;
				}
				candidate = obj;
			}
			UserInputFulfillmentError other = (UserInputFulfillmentError) candidate;
			boolean result = super.equals(other);

			if (!controlFlag) {
				if (!result) {
					return false;
				}
				result = userInputError.equals(other.userInputError);
			}

			if (controlFlag) {
				return result;
			}

			return result ? result : false;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Combines the parent's reason, code, serial numbers and type with the decoded user-input
		// error.
		return HashCodes.combine(new Object[]{getReason(), getErrorCode(), getSerialNumbers(), getType(),
				userInputError});
	}

	@Override
	public String toString() {
		boolean controlFlag = MailingAddressError.controlFlag;
		String psText = super.toString();
		String ueText = null;

		if (null != userInputError) {
			ueText = userInputError.toString();
		}

		// Without user-input text, the parent text is returned unchanged.
		if (null == ueText) {
			return psText;
		}

		StringBuffer ueDescription = new StringBuffer();
		int indexOfDelimiter = -1;

		if (!controlFlag) {
			if (null != psText) {
				ueDescription.append(psText);
				indexOfDelimiter = ueDescription.indexOf(TextFormat.DELIMITER);
			}
		}
		else {
			indexOfDelimiter = ueDescription.indexOf(TextFormat.DELIMITER);
		}

		// Inserts the user-input text right after the first delimiter. Example: if the delimiter
		// were "|", parent "A|B" with user-input text "X" becomes "A|X|B".
		if (-1 != indexOfDelimiter) {
			ueDescription.insert(indexOfDelimiter + TextFormat.DELIMITER.length(), ueText
					+ TextFormat.DELIMITER);

			if (!controlFlag) {
				return ueDescription.toString();
			}
		}
		// When no delimiter is found, the user-input text is appended after a delimiter instead.
		ueDescription.append(TextFormat.DELIMITER + ueText);

		return ueDescription.toString();
	}
}
