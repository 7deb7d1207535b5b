package app.callback

import com.google.zxing.common.BitMatrix

/** QrAdCallback's name for ZXing's BitMatrix.setRegion (sets a rectangle of modules). */
internal fun BitMatrix.fillRegion(left: Int, top: Int, width: Int, height: Int) = setRegion(left, top, width, height)
