/*
 * Holds a user's identity-verification flags and converts them to and from LoaState values.
 * getVerifiedLoaStates expands the flags into every state they earn. toLoaState picks the highest
 * of five ranked states from that set. fromLoaState rebuilds flags from one ranked state plus
 * separate LL and phone-match booleans. For those five states the two conversions invert each
 * other: toLoaState(fromLoaState(LOA2_IDPROOFED, false, false)) returns LOA2_IDPROOFED.
 */
package com.lanretro.sso.core.auth;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LevelOfAssurance {
    private boolean emailVerified;
    /**
     * kba2Completed and kba3Completed only earn a state together with emailVerified; on their own
     * they add nothing.
     */
    private boolean kba2Completed;
    private boolean kba3Completed;
    private boolean addressVerified;
    private boolean ssnVerified;
    private boolean dobVerified;
    private boolean phoneMatchVerified;

    public LevelOfAssurance(boolean emailVerified, boolean kba2Completed, boolean kba3Completed, boolean addressVerified, boolean ssnVerified, boolean dobVerified, boolean phoneMatchVerified) {
        this.emailVerified = emailVerified;
        this.kba2Completed = kba2Completed;
        this.kba3Completed = kba3Completed;
        this.addressVerified = addressVerified;
        this.ssnVerified = ssnVerified;
        this.dobVerified = dobVerified;
        this.phoneMatchVerified = phoneMatchVerified;
    }

    public boolean isLoaLLVerified() {
        return isLoaLLVerified(this);
    }

    protected Set<LoaState> getVerifiedLoaStates() {
        return getVerifiedLoaStates(this);
    }

    /**
     * Builds a new HashSet on each call, and NEW_ACCOUNT is always added, so the set is never
     * empty. The LOA2, LOA3 and mail states each require emailVerified, while LOALL_IDPROOFED and
     * LOA_PHONE_MATCH ignore it. LOA3_IDPROOFED does not need kba2Completed.
     */
    public static Set<LoaState> getVerifiedLoaStates(LevelOfAssurance userLoa) {
        Set<LoaState> states = new HashSet<>();
        states.add(LoaState.NEW_ACCOUNT);
        if (userLoa.emailVerified) {
            states.add(LoaState.EMAIL_VERIFIED);
        }
        if (userLoa.kba2Completed && userLoa.emailVerified) {
            states.add(LoaState.LOA2_IDPROOFED);
        }
        if (userLoa.kba3Completed && userLoa.emailVerified) {
            states.add(LoaState.LOA3_IDPROOFED);
        }
        if (userLoa.addressVerified && userLoa.kba3Completed && userLoa.emailVerified) {
            states.add(LoaState.LOA3_MAIL_VERIFIED);
        }

        if (userLoa.ssnVerified && userLoa.dobVerified) {
            states.add(LoaState.LOALL_IDPROOFED);
        }

        if (userLoa.phoneMatchVerified){
            states.add(LoaState.LOA_PHONE_MATCH);
        }

        return states;
    }

    /**
     * Walks the ranked list from highest to lowest and returns the first state held, falling back
     * to NEW_ACCOUNT, so LOALL_IDPROOFED and LOA_PHONE_MATCH are never returned. Example:
     * emailVerified and kba3Completed true, the rest false, gives {NEW_ACCOUNT, EMAIL_VERIFIED,
     * LOA3_IDPROOFED} and returns LOA3_IDPROOFED.
     */
    public static LoaState toLoaState(LevelOfAssurance userLoa) {
        Set<LoaState> userLoaLevels = getVerifiedLoaStates(userLoa);
        List<LoaState> orderedList = Arrays.asList(LoaState.LOA3_MAIL_VERIFIED, LoaState.LOA3_IDPROOFED, LoaState.LOA2_IDPROOFED, LoaState.EMAIL_VERIFIED);
        for (LoaState state : orderedList) {
            if (userLoaLevels.contains(state)) {
                return state;
            }
        }
        return LoaState.NEW_ACCOUNT;
    }

    /**
     * Needs both the SSN and the DOB flag; the email and KBA flags play no part.
     */
    public static boolean isLoaLLVerified(LevelOfAssurance userLoa) {
        return userLoa.ssnVerified && userLoa.dobVerified;
    }

    /**
     * Each ranked case sets every flag below it as well. isLoaLLVerified fills both ssnVerified
     * and dobVerified, so isLoaLLVerified() on the result echoes it. LOALL_IDPROOFED and
     * LOA_PHONE_MATCH have no case, reach default and throw IllegalArgumentException.
     */
    public static LevelOfAssurance fromLoaState(LoaState loaState, boolean isLoaLLVerified, boolean phoneMatchVerified) {
        LevelOfAssurance state;
        // The null branch discards the isLoaLLVerified and phoneMatchVerified arguments as well.
        if (loaState != null) {
            switch (loaState) {
                case NEW_ACCOUNT:
                    state = new LevelOfAssurance(false, false, false, false, isLoaLLVerified, isLoaLLVerified, phoneMatchVerified);
                    break;
                case EMAIL_VERIFIED:
                    state = new LevelOfAssurance(true, false, false, false, isLoaLLVerified, isLoaLLVerified, phoneMatchVerified);
                    break;
                case LOA2_IDPROOFED:
                    state = new LevelOfAssurance(true, true, false, false, isLoaLLVerified, isLoaLLVerified, phoneMatchVerified);
                    break;
                case LOA3_IDPROOFED:
                    state = new LevelOfAssurance(true, true, true, false, isLoaLLVerified, isLoaLLVerified, phoneMatchVerified);
                    break;
                case LOA3_MAIL_VERIFIED:
                    state = new LevelOfAssurance(true, true, true, true, isLoaLLVerified, isLoaLLVerified, phoneMatchVerified);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid LOA STATE value: " + loaState.toString());
            }
        } else {
            //No LoaState given: every flag defaults to false.
            state = new LevelOfAssurance(false, false, false, false, false, false, false);
        }
        return state;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * This is the only setter. Clearing it removes every email-dependent state at once, e.g.
     * LOA3_MAIL_VERIFIED disappears even with the KBA and address flags still set.
     */
    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean isKba2Completed() {
        return kba2Completed;
    }

    public boolean isKba3Completed() {
        return kba3Completed;
    }

    public boolean isAddressVerified() {
        return addressVerified;
    }

    public boolean isSsnVerified() {
        return ssnVerified;
    }

    public boolean isDobVerified() {
        return dobVerified;
    }

    public boolean isPhoneMatchVerified() {
        return phoneMatchVerified;
    }
}
