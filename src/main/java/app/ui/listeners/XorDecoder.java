/*
 * Turns a pair of Base64 strings into text. Both strings are decoded with default flags, the data
 * bytes are XORed in place with the key repeated cyclically, and the result is read as UTF-8.
 */
package app.ui.listeners;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class XorDecoder {
    /**
     * 将数据和密钥分别解码为字节，再用循环使用的密钥按位异或
     *
     * @param encodedString 编码后的数据
     * @param key 编码后的密钥
     * @return 解码后的字符串
     */
    public static String decode(String encodedString, String key) {
        // 1. 解码数据
        byte[] decodedData = android.util.Base64.decode(encodedString, 0);

        // 2. 解码密钥并异或
        byte[] keyData = android.util.Base64.decode(key, 0);
        int decodedDataLength = decodedData.length;
        int keyDataLength = keyData.length;
        int keyIndex = 0;
        // The key index wraps to 0 at the key's length: with 5 data bytes and a 3-byte key, the
        // indices used are 0, 1, 2, 0, 1. The key must be non-empty whenever the data is
        // non-empty, because index 0 of the key is read.
        for (int i = 0; i < decodedDataLength; i++) {
            if (keyIndex >= keyDataLength) {
                keyIndex = 0;
            }
            decodedData[i] = (byte) (decodedData[i] ^ keyData[keyIndex]);
            keyIndex++;
        }

        // 3. 转换回字符串
        Charset utf8Charset = StandardCharsets.UTF_8;
        // Byte sequences that are not valid UTF-8 become replacement characters instead of
        // throwing.
        return new String(decodedData, utf8Charset);
    }
}
