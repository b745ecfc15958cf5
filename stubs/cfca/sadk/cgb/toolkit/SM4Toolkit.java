package cfca.sadk.cgb.toolkit;

import cfca.sadk.algorithm.common.PKIException;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Stand-in for CFCA SADK's SM4Toolkit, doing real SM4 with BouncyCastle: CBC mode with PKCS#7
 * padding under the key and IV given to SM4Init (16 bytes each).
 */
public class SM4Toolkit {
    private byte[] key;
    private byte[] iv;

    public void SM4Init(byte[] key, byte[] iv) throws PKIException {
        if (key == null || key.length != 16 || iv == null || iv.length != 16) {
            throw new PKIException("SM4 key and IV must be 16 bytes", null);
        }
        this.key = key;
        this.iv = iv;
    }

    public byte[] SM4EncryptData(byte[] data) throws PKIException {
        return process(true, data);
    }

    public byte[] SM4DecryptData(byte[] data) throws PKIException {
        return process(false, data);
    }

    private byte[] process(boolean encrypt, byte[] data) throws PKIException {
        try {
            BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SM4Engine()));
            cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
            byte[] out = new byte[cipher.getOutputSize(data.length)];
            int n = cipher.processBytes(data, 0, data.length, out, 0);
            n += cipher.doFinal(out, n);
            byte[] result = new byte[n];
            System.arraycopy(out, 0, result, 0, n);
            return result;
        } catch (Exception e) {
            throw new PKIException(encrypt ? "SM4 encrypt failed" : "SM4 decrypt failed", e);
        }
    }
}
