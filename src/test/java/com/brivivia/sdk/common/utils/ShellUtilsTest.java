package com.brivivia.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ShellUtils runs a line in sh and gives back what it prints. */
public class ShellUtilsTest {

    @Test(timeout = 20000)
    public void anOutputLargerThanThePipeComesBackWhole() {
        String out = ShellUtils.getInstance().execShell("seq 1 20000");
        assertEquals(20000, out.split("\n").length);
        assertTrue(out.endsWith("\n20000\n"));
    }
}
