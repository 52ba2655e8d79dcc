/*
 * Holds standalone helpers for integer range arithmetic, checked narrowing and array copying, plus
 * a parser that turns letter-led path text into command nodes and a Compose helper that keeps one
 * thumbnail painter per call site. The parser first splits the text into command segments, then
 * splits each segment into floats, and uses copyOfFloats to trim its oversized scratch array.
 */
package app.util3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.core.ClothItemBinding
import app.painting.AssetThumbnailPainter
import app.painting.RemoveObjectViewModel
import app.work.CommonUtils
import cp.AnnotationsOwner
import media2.MediaAsset
import s8.StateFormatter
import wn.BrushTypeCallback
import zo.AnnotationsOwnerWrapper
import java.util.Locale

/**
 * Returns v, v - i1 or i2 - i1 by testing v against i1 and against the span i2 - i1, and z swaps
 * which test comes first. With i=5, i1=2, i2=10 it gives 3 when z is false (2 <= 5) and 5 when z
 * is true (8 > 5); with i=9 and z true it gives 7. When i1 >= i2 it gives 0 for z true and i2 - i1
 * otherwise.
 */
fun clampStep(i: Int, i1: Int, i2: Int, z: Boolean): Int {
    var v = i
    if (i1 < i2) {
        if (if (!z) i1 <= v else i2 - i1 > v) {
            if (z) {
                return v
            }
            v -= i1
            return v
        } else {
            if (if (z) i1 <= v else i2 - i1 > v) {
                if (!z) {
                    return v
                }
                v -= i1
                return v
            } else {
                // Neither test held, so z false gives 0 and z true falls through to i2 - i1.
                if (!z) {
                    return 0
                }
            }
        }
    } else if (z) {
        return 0
    }
    return i2 - i1
}

fun Int.negate(): Long {
    // The product is computed in Int before widening, so Int.MIN_VALUE comes back as -2147483648
    // and not as a positive Long.
    return (-1 * this).toLong()
}
fun toByteExact(value: Long): Byte {
    // An arithmetic shift keeps the sign, so only 0..255 pass this test; 200 passes and becomes
    // the byte -56, while -1 and 256 fail.
    CommonUtils.requireValid(value, value shr 8 == 0L, "out of range: %s")
    return value.toInt().toByte()
}
fun copyOfFloats(fs: FloatArray, i: Int): FloatArray {
    if (i < 0) {
        throw IllegalArgumentException()
    }
    val length = fs.size
    if (length < 0) throw ArrayIndexOutOfBoundsException()
    // Truncates to i elements, or pads with zeros when i is larger than the source; [1,2,3] with
    // i=5 gives [1,2,3,0,0].
    val min = Math.min(i, length)
    val fs1 = FloatArray(i)
    System.arraycopy(fs, 0, fs1, 0, min)
    return fs1
}
// 문자열 사이 간 숫자만 파싱, 결과: 소수점 경로 데이터 배열 생성
fun parsePathData(s: String): Array<AppliedLutState> {
    val list = ArrayList<AppliedLutState>()
    var i = 0
    var i1 = 1
    // Each pass moves i1 to the next ASCII letter other than e/E, since those stay inside
    // exponents, and takes s[i, i1) as one segment whose first character is the command letter;
    // "M1 2L3 4" yields "M1 2" and "L3 4".
    while (i1 < s.length) {
        while (i1 < s.length) {
            val charAt = s[i1]
            val c = charAt.code
            if (((c - 90) * (c - 65) <= 0 || (c - 122) * (c - 97) <= 0) && charAt != 'e' && charAt != 'E') {
                break
            }
            i1++
        }
        var s1 = s.substring(i, i1).trim()
        if (!s1.isEmpty()) {
            val fs: FloatArray = if (s1[0] != 'z' && s1[0] != 'Z') {
                try {
                    // A segment cannot hold more numbers than characters, so its length is an
                    // upper bound, and copyOfFloats later cuts off the unused tail.
                    val fs1 = FloatArray(s1.length)
                    val length = s1.length
                    var i2 = 0
                    // Scanning starts at index 1 to skip the command letter.
                    var i3 = 1
                    while (i3 < length) {
                        var i4 = 0
                        var i5 = 0
                        var i6 = 0
                        var i7 = 0
                        var i8 = i3
                        while (i8 < s1.length) {
                            val c2 = s1[i8]
                            if (c2 != ' ') {
                                if (c2 != 'E' && c2 != 'e') {
                                    if (c2 == ',') {
                                        i4 = 0
                                        i6 = 1
                                    } else if (c2 == '-') {
                                        // A minus that is not at the token start and does not
                                        // follow e/E (tracked by i4) ends the number, and i7 makes
                                        // it begin the next one, so "10-5" gives 10 and -5 while
                                        // "1e-5" stays whole.
                                        if (i8 != i3 && i4 == 0) {
                                            i4 = 0
                                            i6 = 1
                                            i7 = 1
                                        } else {
                                            i4 = 0
                                        }
                                    } else if (c2 == '.') {
                                        // A second dot also splits, so "0.5.5" gives 0.5 and .5.
                                        i4 = 0
                                        if (i5 == 0) {
                                            i5 = 1
                                        } else {
                                            i6 = 1
                                            i7 = 1
                                        }
                                    } else {
                                        i4 = 0
                                    }
                                } else {
                                    i4 = 1
                                }
                            } else {
                                i4 = 0
                                i6 = 1
                            }
                            if (i6 != 0) {
                                break
                            }
                            i8++
                        }
                        // Adjacent separators such as ", " give empty tokens, and those are
                        // skipped.
                        if (i3 < i8) {
                            fs1[i2] = s1.substring(i3, i8).toFloat()
                            i2++
                        }
                        // Spaces and commas are consumed, while a splitting minus or dot is kept
                        // as the start of the next token.
                        i3 = if (i7 != 0) i8 else i8 + 1
                    }
                    copyOfFloats(fs1, i2)
                } catch (e: NumberFormatException) {
                    // One malformed token aborts the whole parse, and the message carries the
                    // offending segment.
                    throw RuntimeException(StateFormatter.format("error in parsing \"", s1, "\""), e)
                }
            } else {
                FloatArray(0)
            }
            list.add(AppliedLutState(s1[0], fs))
        }
        i = i1
        i1++
    }
    // The loop never gives a segment to a command letter that is the very last character; for "M1
    // 2Z" it ends with i=4 and i1=5, so Z is added here with no numbers.
    if (i1 - i == 1 && i < s.length) {
        list.add(AppliedLutState(s[i], FloatArray(0)))
    }
    return list.toTypedArray()
}
fun copyPathNodes(pathNodes: Array<AppliedLutState>): Array<AppliedLutState> {
    // Builds a new array holding one AppliedLutState constructed from each source node.
    return Array(pathNodes.size) { i -> AppliedLutState(pathNodes[i]) }
}
fun Locale.toLanguageTag(): String {
    // In Kotlin a member function wins over an extension, so this calls Locale's own toLanguageTag
    // and does not recurse.
    return toLanguageTag()
}

@Composable
fun rememberAssetState(asset: MediaAsset, viewModel: RemoveObjectViewModel?, p: BrushTypeCallback? = null): AssetThumbnailPainter {
    val context = LocalContext.current
    // remember has no keys, so the painter is created once per call site with the first context
    // and viewModel, and later viewModel values are ignored.
    val r = remember {
        AssetThumbnailPainter(context, viewModel)
    }
    // The callback and asset are reassigned and refresh runs on every recomposition, so the
    // painter follows the latest inputs.
    r.onStateChanged = p
    r.intrinsicState.value = asset
    r.refresh()
    return r
}

fun ClothItemBinding.createAnnotations(annotationsOwner: AnnotationsOwner): AnnotationsOwnerWrapper {
    return AnnotationsOwnerWrapper(this, annotationsOwner, false)
}
