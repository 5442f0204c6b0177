package belvanex.foundation.encryption

/** 算法详情
 *
 * 为了使明文正好是某个生成区块长度的倍数, 填充是必要的。DES和3DES的区块长度为8字节,
 * AES的区块长度为16字节
 */
enum class Padding {
    /** 不填充 */
    NoPadding,
    /** PKCS #5. PKCS #7 Padding RFC 2315 RFC 2898 */
    PKCS7Padding,
    /** ANSI X.923 */
    ANSIX923Padding,
    /** ISO 10126 */
    ISO10126Padding,
    /** 零填充 */
    ZeroPadding;

    /**
     * Declared empty so extension functions can be attached to Padding.Companion.
     */
    companion object {

    }
}
