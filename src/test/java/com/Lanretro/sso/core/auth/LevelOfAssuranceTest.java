package com.lanretro.sso.core.auth;

import org.junit.jupiter.api.Test;

import java.util.Set;

import static com.lanretro.sso.core.auth.LoaState.*;
import static org.junit.jupiter.api.Assertions.*;

class LevelOfAssuranceTest {

    @Test
    void statesFollowFromTheVerificationFlags() {
        LevelOfAssurance proofed = new LevelOfAssurance(true, true, true, true, true, true, false);
        assertEquals(Set.of(NEW_ACCOUNT, EMAIL_VERIFIED, LOA2_IDPROOFED, LOA3_IDPROOFED, LOA3_MAIL_VERIFIED,
            LOALL_IDPROOFED), LevelOfAssurance.getVerifiedLoaStates(proofed));
        // toLoaState gives one state from the set; here LOA3_MAIL_VERIFIED even though
        // isLoaLLVerified() is true.
        assertEquals(LOA3_MAIL_VERIFIED, LevelOfAssurance.toLoaState(proofed));
        assertTrue(proofed.isLoaLLVerified());

        // knowledge checks count for nothing without a verified email
        LevelOfAssurance noEmail = new LevelOfAssurance(false, true, true, true, false, false, true);
        assertEquals(Set.of(NEW_ACCOUNT, LOA_PHONE_MATCH), LevelOfAssurance.getVerifiedLoaStates(noEmail));
        assertEquals(NEW_ACCOUNT, LevelOfAssurance.toLoaState(noEmail));
    }

    @Test
    void levelGivesBackItsFlags() {
        // The two booleans set the address and phone match flags: false gives no address, true
        // gives a phone match.
        LevelOfAssurance loa3 = LevelOfAssurance.fromLoaState(LOA3_IDPROOFED, false, true);
        assertEquals(LOA3_IDPROOFED, LevelOfAssurance.toLoaState(loa3));
        assertFalse(loa3.isAddressVerified());
        assertTrue(loa3.isPhoneMatchVerified());
        // LOALL_IDPROOFED cannot be built from a state and is refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> LevelOfAssurance.fromLoaState(LOALL_IDPROOFED, true, false));
    }
}
