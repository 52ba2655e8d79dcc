/*
 * Draws bitmap and overlayBitmap through ImageSplit.render, with an offset that the user can drag.
 * On each pass it works out an available size from p1.b and the bitmap's size, and multiplies the
 * bitmap size by values taken from alignment.a's result. It keeps two values across passes in p2:
 * a packed offset and a flag that starts false. Both go to the pointer effect that
 * SliderEffectCoroutine builds, and render receives the offset's current value.
 */
package app.editor.state

import android.graphics.Bitmap
import app.compose.image.ImageSplit
import f2.c1_2
import i2.q1_2

class BitmapBoxContent(
    val bitmap: p1.g_2,
    val alignment: f2.k_2,
    val maxSizeProvider: () -> Any?,
    val onOffsetChange: (Any?) -> Any?,
    val overlayBitmap: p1.g_2,
    val scale: Float,
    val layoutModifier: p1.n_2,
    val flags: Int
) : Function3<c0.x_2, w0.o_2, Int, Unit> {
    override fun invoke(p1: c0.x_2, p2: w0.o_2, p3: Int) {
        // Compose change flags: the scope is checked only when its state is unknown; skip when nothing changed
        val dirty = (if (p3 and 6 == 0) p3 or (if (p2.f(p1)) 4 else 2) else p3) and 0x13
        // Example: p3 = 16 with p2.f(p1) false gives (16 or 2) and 0x13 = 18, so p2.L() runs when
        // p2.x() is true. With p2.f(p1) true, 20 and 0x13 = 16, and the body runs again.
        if (dirty == 18 && p2.x()) {
            p2.L()
        } else {
            val image: Bitmap = bitmap.a
            val bitmap_width = image.width
            val bitmap_height = image.height

            val constraints = p1.b

            val firstBounds = d3.a_2.d(constraints) && d3.a_2.c(constraints)
            val secondBounds = d3.a_2.f(constraints) && d3.a_2.e(constraints)
            val px_max_width: Int
            val px_max_height: Int
            // When neither pair of checks holds, the bitmap's own size sets a floor. A j result of
            // 500 with an 800-pixel-wide bitmap gives 800. Otherwise h and g are used unchanged.
            if (!firstBounds && !secondBounds) {
                px_max_width = maxOf(d3.a_2.j(constraints), bitmap_width)
            } else {
                px_max_width = d3.a_2.h(constraints)
            }
            if (!firstBounds && !secondBounds) {
                px_max_height = maxOf(d3.a_2.i(constraints), bitmap_height)
            } else {
                px_max_height = d3.a_2.g(constraints)
            }
            val size_1: Long = com.bumptech.glide.c_2.a(px_max_width, px_max_height)
            // The high 32 bits are read as the width and the low 32 bits as the height.
            val actual_available_width_px = (size_1 shr 32).toInt().toFloat()
            val actual_available_height_px = (size_1 and 0xFFFFFFFFL).toInt().toFloat()

            val bitmap_width_px = bitmap_width.toFloat()
            val bitmap_height_px = bitmap_height.toFloat()
            val requested_content_size = com.facebook.internal.q0.f(bitmap_width_px, bitmap_height_px)
            val actual_content_size = com.facebook.internal.q0.f(actual_available_width_px, actual_available_height_px)

            val calculated_alignment = alignment.a(requested_content_size, actual_content_size)

            // Each axis of the alignment result multiplies the bitmap size on that axis. A factor
            // of 0.5 on an 800-pixel width gives 400.
            val final_image_width: Float = c1_2.a(calculated_alignment) * bitmap_width_px
            val final_image_height: Float = c1_2.b(calculated_alignment) * bitmap_height_px

            val density = p2.k(q1_2.f) as d3.b_2
            // The drawn size is capped at the available size before density.e0. A scaled width of
            // 1200 with 1080 available passes 1080.
            val actual_available_width_dp =
                density.e0(minOf(final_image_width, actual_available_width_px))
            val actual_available_height_dp =
                density.e0(minOf(final_image_height, actual_available_height_px))

            // Remembered slider offset, starting vertically centred on the shown image
            p2.R(-745363561)
            var rememberedObject = p2.G()
            val composerEmpty = w0.l_2.a
            val policy = w0.r0.d
            if (rememberedObject == composerEmpty) {
                // The provider's result is cast to Number, so a non-numeric return throws
                // ClassCastException here and again below.
                val initialOffset = com.facebook.appevents.h_2.a(
                    ImageSplit.scaleByPercent(
                        100.0f,
                        (maxSizeProvider.invoke() as Number).toFloat(),
                        actual_available_width_px
                    ),
                    minOf(final_image_height, actual_available_height_px) / 2.0f
                )
                rememberedObject = w0.p_2.N(o1.b_2(initialOffset), policy)
                p2.b0(rememberedObject)
            }
            val rememberState2 = rememberedObject as w0.w0_2
            p2.p(false)

            val packedCurrentOffset: Long = (rememberState2.value as o1.b_2).a
            // This runs on every pass, not only the first, so the stored offset is rewritten from
            // the current provider value and width even after a drag. o1.b_2.a also receives the
            // old packed value.
            val updatedOffset = o1.b_2.a(
                ImageSplit.scaleByPercent(
                    100.0f,
                    (maxSizeProvider.invoke() as Number).toFloat(),
                    actual_available_width_px
                ),
                0.0f,
                2,
                packedCurrentOffset
            )
            rememberState2.value = o1.b_2(updatedOffset)

            p2.R(-745352973)
            var rememberedObject2 = p2.G()
            if (rememberedObject2 == composerEmpty) {
                // Starts false. SliderEffectCoroutine passes it to SliderCallbacks, whose kind 0
                // sets it on every press.
                rememberedObject2 = w0.p_2.N(false, policy)
                p2.b0(rememberedObject2)
            }
            val rememberState = rememberedObject2 as w0.w0_2
            p2.p(false)

            val modifierMain = i1.l_2.a
            p2.R(-745346184)
            // The effect captures the available width as its threshold. It is rebuilt when p2.f or
            // p2.c returns true, or when nothing is stored yet. Otherwise the old lambda and its
            // old width are kept.
            val inputsChanged = p2.f(onOffsetChange) or p2.c(actual_available_width_px)
            var rememberedEffect = p2.G()
            if (inputsChanged || rememberedEffect == composerEmpty) {
                rememberedEffect = SliderEffectCoroutine(
                    rememberState2,
                    rememberState,
                    onOffsetChange,
                    actual_available_width_px
                )
                p2.b0(rememberedEffect)
            }
            val effect = rememberedEffect as suspend b2.i0_2.() -> Unit
            p2.p(false)
            val modifier_draggable = b2.b0_2.b(modifierMain, Unit, effect)

            // The offset is read again after the write above, so render gets the value set in this
            // pass.
            ImageSplit.render(
                mc.m_2.f(modifierMain).k(modifier_draggable),
                bitmap,
                overlayBitmap,
                (rememberState2.value as o1.b_2).a,
                final_image_width,
                final_image_height,
                actual_available_width_dp,
                actual_available_height_dp,
                scale,
                layoutModifier,
                flags,
                p2,
                0,
                0
            )
        }
    }
}
