/*
 * Checks two pieces of process-wide static state: the once-only flag behind the agreement dialog,
 * and the download switch read from the global config that OtherConfigInfo.parse fills. Both tests
 * write shared state, so their outcome depends on what earlier tests in the same process left
 * behind.
 */
package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;

import org.junit.Test;

/**
 * The agreement check of the login forms and the download switch of the 802 config.
 */
public class AgreementHelperTest {

    @Test
    public void agreementDialogIsOfferedOnceThenOnlyTheToast() {
        // First unticked attempt: the dialog is offered.
        assertFalse(AgreementHelper.hasShownAgreementDialog());
        // Later attempts: only the reminder.
        assertTrue(AgreementHelper.hasShownAgreementDialog());
        // Every later call keeps returning true, and nothing here resets the flag, so the
        // first-call expectation needs a fresh process.
        assertTrue(AgreementHelper.hasShownAgreementDialog());
    }

    @Test
    public void hiddenDownloadEntriesDisableBoxLinks() {
        // A value of 1 turns box links off and 0 turns them back on. The switch therefore follows
        // whatever config is current at the time of each call.
        SdkGlobalConfig.getInstance().setOtherScatteredConfigInfo(OtherConfigInfo.parse("{\"sh_hiden_download\":1}"));
        assertFalse(AgreementHelper.isEnabled());

        SdkGlobalConfig.getInstance().setOtherScatteredConfigInfo(OtherConfigInfo.parse("{\"sh_hiden_download\":0}"));
        assertTrue(AgreementHelper.isEnabled());
    }
}
