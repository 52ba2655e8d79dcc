package androidx.compose.foundation.lazy.layout;

/**
 * The entry type of app.lazylayout.LazyItemSlot's vector: an unmapped compose-foundation lazy-layout
 * class; nothing reads an entry's members.
 */
public final class w0_2 {
}
