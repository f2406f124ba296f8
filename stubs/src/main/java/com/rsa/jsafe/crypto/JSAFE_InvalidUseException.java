// Stand-in for RSA BSAFE Crypto-J's JSAFE_InvalidUseException (a commercial library that no registry
// serves): thrown when the library is used out of order, e.g. self-tests run outside the role they need.
package com.rsa.jsafe.crypto;

public class JSAFE_InvalidUseException extends Exception {

    public JSAFE_InvalidUseException(String message) {
        super(message);
    }
}
