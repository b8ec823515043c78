/*
 * Reads device and app identifiers through Android platform APIs and the Google advertising ID
 * client. getHashedAndroidId builds on getAndroidId, running that id through a MessageDigest and
 * writing the digest out as lowercase hex text. Most lookups swallow their exceptions and return
 * an empty string. No state is kept between calls, so the methods can be called in any order.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import app.ui.listeners.XorDecoder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DeviceIdentity {
    /**
     * 获取哈希后的androidId
     */
    fun getHashedAndroidId(context: Context): String {
        XorDecoder.decode("", "")
        var androidId = getAndroidId(context)
        XorDecoder.decode("", "")
        // If the digest algorithm is unavailable, the catch leaves androidId unchanged, so the raw
        // id is returned instead of a hash.
        try {
            val md = MessageDigest.getInstance(XorDecoder.decode("", ""))
            md.update(androidId.toByteArray())
            val encryption = md.digest()
            val strBuf = StringBuffer("")
            for (i in encryption.indices) {
                // Kotlin bytes are signed, so adding 256 maps -128..-1 to 128..255; for example,
                // byte -16 becomes 240 and is written as f0.
                var c = encryption[i].toInt()
                if (c < 0) c += 256
                // toHexString gives a single digit for values below 16 (10 becomes a), so a
                // decoded prefix is appended first in that case.
                if (c < 16) {
                    strBuf.append(XorDecoder.decode("", ""))
                }
                strBuf.append(Integer.toHexString(c))
            }
            androidId = strBuf.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return androidId
    }

    /**
     * 获取包名
     */
    fun getPackageName(context: Context): String {
        XorDecoder.decode("", "")
        return context.packageName
    }

    /**
     * AndroidId获取
     */
    fun getAndroidId(context: Context): String {
        XorDecoder.decode("", "")
        try {
            val id = Settings.Secure.getString(
                context.contentResolver, XorDecoder.decode(
                    "", ""
                )
            )
            // The id is returned only when it differs from the decoded comparison value.
            if (XorDecoder.decode("", "") != id) {
                return id
            }
        } catch (e: Exception) {
        }
        // This is reached when the lookup throws or the id matches the comparison value;
        // getHashedAndroidId then hashes this empty string.
        return ""
    }

    /**
     * 获取版本名
     */
    fun getVersionName(context: Context): String {
        XorDecoder.decode("", "")
        // Unlike the other lookups, nothing is caught here, so an exception from getPackageInfo
        // reaches the caller.
        return context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionName
    }

    /**
     * 获取Google广告Id
     */
    fun getAdvertisingId(context: Context): String {
        XorDecoder.decode("", "")
        var oaid = ""
        try {
            // getAdvertisingIdInfo blocks and refuses to run on the main thread; that failure, or
            // any other, leaves the empty default, and orEmpty turns a null id into an empty
            // string.
            oaid = AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
        } catch (e: Exception) {
        }
        return oaid
    }
}
