/*
 * Checks that Sm4Utils.encrypt and decrypt round-trip a JSON body under the same 16-character
 * nonce and that the ciphertext differs from the plain text.
 */
package com.torvovio.mixin.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class Sm4UtilsTest {

    @Test
    public void decryptsWhatItEncryptedUnderTheSameNonce() throws Exception {
        String nonce = "0123456789abcdef";
        String body = "{\"resp_code\":\"SUCCESS\",\"resp_msg\":\"ok\"}";

        String cipherText = Sm4Utils.encrypt(nonce, body);

        assertNotEquals(body, cipherText);
        assertEquals(body, Sm4Utils.decrypt(nonce, cipherText));
    }
}
