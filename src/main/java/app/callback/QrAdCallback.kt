/*
 * A single class that implements three unrelated interfaces: a Pangle mediation privacy config
 * with fixed answers, a ZXing Writer that draws a QR code into a scaled and centred BitMatrix, and
 * a ReportCallback for attribution responses. mode picks the branch in onSuccess and onFailure,
 * and any value other than 4 takes the else branch. On success the result is logged and the
 * AdSettings conversion counters are updated. On failure an ASCRIBE_FAIL event is sent with the
 * channel, the channel joined to the OAID, and the error text.
 */
package app.callback

import android.util.Log
import app.ads.AdSettings
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import com.cysania.android.ktslwnykq.AppContextProvider
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.ad.event.MiEventReporter.ReportCallback
import com.umeng.analytics.MobclickAgent
import com.google.zxing.common.BitMatrix
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min

/**
 * 多个回调接口的合并实现：ZXing 二维码编码、
 * 归因上报回调以及穿山甲聚合隐私配置。
 *
 * @property mode 决定 [onSuccess]、[onFailure] 走哪个分支
 */
class QrAdCallback(val mode: Int) :
    ReportCallback,
    Writer,
    IMediationPrivacyConfig {

    override fun isCanUseOaid(): Boolean {
        return true // 是否开启OAID
    }

    /**
     * Each call returns a new empty list, so no custom app list is supplied.
     */
    override fun getCustomAppList(): List<String> {
        return LinkedList<String>()
    }

    /**
     * Likewise returns a new empty list, so no custom IMEIs are supplied.
     */
    override fun getCustomDevImeis(): List<String> {
        return LinkedList<String>()
    }

    override fun isLimitPersonalAds(): Boolean {
        return false // 限制个性化广告，true 限制 false 不限制
    }

    override fun isProgrammaticRecommend(): Boolean {
        return true // 允许程序化推荐
    }

    /**
     * 二维码生成功能实现（ZXing encode）
     */
    override fun encode(contents: String, format: BarcodeFormat, width: Int, height: Int): BitMatrix {
        // With null hints, the overload below uses error correction level L and a quiet zone of 4
        // modules.
        return encode(contents, format, width, height, null)
    }

    override fun encode(
        contents: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType?, *>?
    ): BitMatrix {

        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw IllegalArgumentException("Can only encode QR_CODE, but got $format")
        }

        // Zero is accepted; any size below the QR code's own size is raised to that size further
        // down.
        if (width < 0 || height < 0) {
            val errorMsg = "Requested dimensions are too small: ${width}x$height"
            throw IllegalArgumentException(errorMsg)
        }

        // 默认纠错等级和边距
        var errorCorrectionLevel = ErrorCorrectionLevel.L
        // The quiet zone is counted in modules per side, and it only affects the scale and the
        // minimum size below.
        var quietZone = 4

        // 处理用户设置的附加参数
        if (hints != null) {
            // 纠错等级
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // The hint's toString() must match an ErrorCorrectionLevel name such as "M",
                // otherwise valueOf throws IllegalArgumentException.
                errorCorrectionLevel =
                    ErrorCorrectionLevel.valueOf(hints[EncodeHintType.ERROR_CORRECTION]!!.toString())
            }
            // 边距
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // The margin hint is parsed through toString().toInt(), so a non-integer value
                // throws NumberFormatException.
                quietZone = hints[EncodeHintType.MARGIN]!!.toString().toInt()
            }
        }

        // 生成 QR Code 的编码矩阵
        val code = Encoder.encode(contents, errorCorrectionLevel, hints)
        // The QR version and mask are chosen by Encoder.encode; this method only scales and
        // positions the resulting module matrix.
        val matrix = code.matrix
            ?: throw IllegalStateException() // 矩阵为空时抛异常

        // 原始二维码的尺寸（含 quietZone）
        val qrWidth = matrix.width + quietZone * 2
        // Example: a 21×21 matrix with quiet zone 4 gives 29×29.
        val qrHeight = matrix.height + quietZone * 2

        // 确保目标尺寸不小于原始尺寸
        val outputWidth = max(width, qrWidth)
        // A request smaller than the code, e.g. 0×0, grows to 29×29 in the example above.
        val outputHeight = max(height, qrHeight)

        // 缩放比例与偏移量，确保主内容居中
        val multiple = min(outputWidth / qrWidth, outputHeight / qrHeight)
        // Padding is based on the bare matrix, so the leftover space is split evenly on both
        // sides: 200 wide with qrWidth 29 gives multiple 6 and leftPadding (200 − 21·6)/2 = 37.
        val leftPadding = (outputWidth - matrix.width * multiple) / 2
        // With a non-square request, the smaller ratio sets multiple, and the longer axis gets the
        // extra padding.
        var topPadding = (outputHeight - matrix.height * multiple) / 2

        // 创建结果图像
        val result = BitMatrix(outputWidth, outputHeight)
        var codeX: Int
        // codeY moves down by multiple for each input row, and codeX is reset to leftPadding at
        // the start of each row.
        var codeY = topPadding

        // 按行渲染二维码图像
        for (inputY in 0 until matrix.height) {
            codeX = leftPadding
            for (inputX in 0 until matrix.width) {
                // ByteMatrix.get returns a byte, and 1 marks a dark module.
                if (matrix.get(inputX, inputY).toInt() == 1) {
                    // Each dark module becomes a filled square of multiple×multiple pixels, with
                    // its top-left corner at (codeX, codeY).
                    result.setRegion(codeX, codeY, multiple, multiple)
                }
                codeX += multiple
            }
            codeY += multiple
        }

        // Pixels outside the filled squares, padding included, stay unset in the result.
        return result
    }

    /** ReportCallback 成功回调：记录日志后交给 AdSettings 处理 */
    override fun onSuccess(response: String) {
        when (mode) {
            4 -> { // 上报回调
                Log.d("AdEventHelper", "上报成功: $response")
                // The Application context comes from AppContextProvider rather than from the
                // caller.
                AdSettings.logConversionReported(AppContextProvider.getApplication())
                AdSettings.countConversionReported(
                    AppContextProvider.getApplication(),
                    RemoteControlApplication.oaid,
                    AppContextProvider.getChannel()
                )
            }
            else -> {
                Log.d("AdEventHelper", "上报成功: $response")
                AdSettings.logConversionReported(AppContextProvider.getApplication())
                AdSettings.countConversionReported(
                    AppContextProvider.getApplication(),
                    RemoteControlApplication.oaid,
                    AppContextProvider.getChannel()
                )
            }
        }

    }

    /** ReportCallback 失败回调：记录错误日志与打点数据 */
    override fun onFailure(error: String) {
        when (mode) {
            4 -> { // 上报回调
                Log.e("AdEventHelper", "上报失败: $error")
                // The event data matches the ASCRIBE_TOTAL event sent by FirstSplashReporter, with
                // the error text added.
                MobclickAgent.onEventObject(
                    AppContextProvider.getApplication(),
                    "ASCRIBE_FAIL", hashMapOf<String, Any>().apply {
                        put("channel", AppContextProvider.getChannel())
                        put("oAid",AppContextProvider.getChannel() + RemoteControlApplication.oaid)
                        put("error", error)
                    }
                )
            }
            else -> {
                Log.e("AdEventHelper", "上报失败: $error")
                MobclickAgent.onEventObject(
                    AppContextProvider.getApplication(),
                    "ASCRIBE_FAIL", hashMapOf<String, Any>().apply {
                        put("channel", AppContextProvider.getChannel())
                        put("oAid",AppContextProvider.getChannel() + RemoteControlApplication.oaid)
                        put("error", error)
                    }
                )
            }
        }
    }

}
