/*
 * Picks the coin layout from the session's agent flag alone: the value 1 selects the new layout,
 * and any other value the old one.
 */
package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.user.UserSession;

/**
 * Chooses the coin area of the user centre.
 */
public class CoinLayoutHelper {

    /**
     * Agent users get the new coin layout; everyone else, and a logged-out session, the old one.
     */
    public static boolean useNewLayout() {
        return UserSession.getIsAgents() == 1;
    }
}
