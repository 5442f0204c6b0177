package belvanex.foundation.encryption

/** Makes the message digest of some bytes. */
fun interface Hasher {
    fun hash(input: ByteArray): ByteArray
}
