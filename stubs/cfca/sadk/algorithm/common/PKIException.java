package cfca.sadk.algorithm.common;

/**
 * Stand-in for CFCA SADK's PKIException (the commercial CFCA toolkit is not served by any
 * registry): the checked exception of every SM2/SM4 toolkit call.
 */
public class PKIException extends Exception {

    public PKIException(String message, Throwable cause) {
        super(message, cause);
    }
}
