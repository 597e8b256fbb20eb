package droom.daro.mediation.sdk.crypto

import android.util.Base64
import kotlin.experimental.xor

/**
 * Reads the `du` ad-unit key format: "du" followed by the URL-safe Base64 of the fields
 * version|adUnitSeqId|flag|adMobAdUnitId|appLovinAdUnitId in UTF-8, XORed with [xorKey].
 */
internal class DaroKeyDecryptor(private val xorKey: ByteArray) {
    /** The payload of [key], or null when it is not a key of this format under [xorKey]. */
    fun decryptKey(key: String): DaroAdUnitKeyPayload? = runCatching {
        require(key.startsWith(PREFIX))
        val bytes = Base64.decode(key.removePrefix(PREFIX), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val text = ByteArray(bytes.size) { bytes[it] xor xorKey[it % xorKey.size] }.toString(Charsets.UTF_8)
        val fields = text.split(SEPARATOR)
        require(fields.size == 5)
        DaroAdUnitKeyPayload(fields[0].toInt(), fields[1].toLong(), AdNetwork.valueOf(fields[2]), fields[3], fields[4])
    }.getOrNull()

    private companion object {
        const val PREFIX = "du"
        const val SEPARATOR = "|"
    }
}
