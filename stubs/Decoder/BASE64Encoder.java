// Stand-in for the Decoder.BASE64Encoder jar (sun.misc style), which the registry does not serve.
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {
    private static final Base64.Encoder MIME = Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII));

    /** Base64 in lines of at most 76 characters, each ending in a line break. */
    public String encodeBuffer(byte[] data) {
        String s = MIME.encodeToString(data);
        return s.isEmpty() ? s : s + "\n";
    }
}
