// Stand-in for the plug-in host (the "super SDK" in the game): the logged-in user handed to the game.
// Written from what BTGoSdkPlugin sets; it is not the host's code.
package com.brivivia.supersdk.common.bean;

/**
 * The user the SDK logged in, as the host passes it to the game.
 */
public class UserInfo {

    private final String userId;
    private final String accessToken;
    private String birthDate;
    private int identityVerify;

    public UserInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * 1 when the user passed real-name verification, else 0.
     */
    public void setIdentityVerify(int identityVerify) {
        this.identityVerify = identityVerify;
    }

    @Override
    public String toString() {
        return "userId=" + userId + ", token=" + accessToken + ", birthDate=" + birthDate
                + ", identityVerify=" + identityVerify;
    }
}
