/*
 * Rebuilds objects from a Parcel for one of thirty types, chosen by the integer kind fixed at
 * construction; kinds 0 to 28 each have their own branch, and any other kind reads a Font. Most
 * branches read the type's fields inline in a fixed order. Kinds 2, 3, 14, 16 and 21 instead pass
 * the parcel or one int from it to the type's constructor. Nested app types are read through their
 * own CREATOR, so one parcel stream holds a whole object tree. newArray uses the same kind
 * mapping, so one instance serves both Parcelable.Creator calls for its type.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.paging.compose.PagingPlaceholderKey
import androidx.versionedparcelable.ParcelImpl
import com.google.android.material.badge.BadgeState
import com.google.firebase.perf.metrics.Counter
import media2.AssetType
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.save.SaveResult
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.screen.editor.addtext.TextAlignment
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.melvovan.data.MelvoVanHomeConfig
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.MelvoVanResizeCustomSize
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.SearchPhotoResult
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.data.editor.stock.Urls
import ixvelio.app.remove.melvovan.data.editor.stock.User
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Attributes
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.BoundingBox
import ixvelio.app.remove.melvovan.data.template.Center
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Effect
import ixvelio.app.remove.melvovan.data.template.Font
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.data.template.Text
import ixvelio.app.remove.melvovan.screen.home.MelvoVanRemoveBackgroundItem
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import java.util.Locale
import java.util.UUID

/** Parcelable creator shared by several types; [kind] selects the type that is read. */
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Reads must follow exactly the order and encoding the writer used, because a Parcel has no
     * field names. One extra or missing read shifts every later value. Nullable primitives and
     * nested objects are preceded by an int flag, where nonzero means present. A null therefore
     * takes one int, and a present value takes the flag plus its payload.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // The optional int list is encoded as flag, size, then size ints. For example, 1, 3, 7, 8,
        // 9 yields [7, 8, 9], while a leading 0 yields null and reads no size. A negative size
        // makes the ArrayList constructor throw.
        0 -> MelvoVanRemoveBackgroundItem(
                parcel.readParcelable(MelvoVanRemoveBackgroundItem::class.java.classLoader),
                parcel.readParcelable(MelvoVanRemoveBackgroundItem::class.java.classLoader),
                if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } } } else null,
                parcel.readString())
        // Defaults are assigned first, then every field is filled from the parcel in order.
        // readSerializable returns a boxed value, or null where the writer wrote null.
        1 -> BadgeState.State(0).also { s ->
                s.i = 255
                // These defaults are overwritten below by the values read from the parcel.
                s.j = -2
                s.k = -2
                s.q = true
                // From here the reads must keep this exact sequence: int, seven serializables,
                // three ints, string, int, then serializables to the end.
                s.a = parcel.readInt()
                // The cast to Int? accepts a null from the stream but throws if the serialized
                // object is another type.
                s.b = parcel.readSerializable() as Int?
                s.c = parcel.readSerializable() as Int?
                s.d = parcel.readSerializable() as Int?
                s.e = parcel.readSerializable() as Int?
                s.f = parcel.readSerializable() as Int?
                s.g = parcel.readSerializable() as Int?
                s.h = parcel.readSerializable() as Int?
                s.i = parcel.readInt()
                s.j = parcel.readInt()
                s.k = parcel.readInt()
                s.m = parcel.readString()
                s.n = parcel.readInt()
                s.p = parcel.readSerializable() as Int?
                s.r = parcel.readSerializable() as Int?
                s.s = parcel.readSerializable() as Int?
                s.t = parcel.readSerializable() as Int?
                s.u = parcel.readSerializable() as Int?
                s.v = parcel.readSerializable() as Int?
                s.w = parcel.readSerializable() as Int?
                s.q = parcel.readSerializable() as Boolean?
                s.l = parcel.readSerializable() as Locale?
            }
        // Counter and ParcelImpl read their own fields from the parcel in their constructors.
        2 -> Counter(parcel)
        3 -> ParcelImpl(parcel)
        // The UUID cast is non-null, so a null in the stream throws. TextAlignment is stored by
        // constant name, and valueOf throws on a null or unknown name. The four booleans are ints
        // where nonzero means true.
        4 -> EditorTextStyle(
                parcel.readSerializable() as UUID,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                TextAlignment.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat())
        // The nested Template has no presence flag, so it is always read and can never be null
        // here.
        5 -> TemplateItem(parcel.readString(), parcel.readString(), Template.CREATOR.createFromParcel(parcel))
        // Each of the five nullable ints uses a flag then a value. For example, 1, 42 gives 42,
        // and a bare 0 gives null.
        6 -> TextStyleBuilder(
                parcel.readString(),
                parcel.readFloat(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null)
        // Only PassportTemplate has no flag and is required. The five SaveImageResult slots are
        // each optional and read through its CREATOR.
        7 -> SaveResult(
                if (parcel.readInt() != 0) SaveImageResult.CREATOR.createFromParcel(parcel) else null,
                PassportTemplate.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) SaveImageResult.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) SaveImageResult.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) SaveImageResult.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) SaveImageResult.CREATOR.createFromParcel(parcel) else null)
        // Eight parcelables are read with this class's loader, and the string sits at the eighth
        // position between them.
        8 -> RemovedImageData(
                parcel.readParcelable(RemovedImageData::class.java.classLoader),
                parcel.readParcelable(RemovedImageData::class.java.classLoader),
                parcel.readParcelable(RemovedImageData::class.java.classLoader),
                parcel.readParcelable(RemovedImageData::class.java.classLoader),
                parcel.readParcelable(RemovedImageData::class.java.classLoader),
                parcel.readParcelable(RemovedImageData::class.java.classLoader),
                parcel.readParcelable(RemovedImageData::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(RemovedImageData::class.java.classLoader))
        9 -> SaveImageResult(
                parcel.readParcelable(SaveImageResult::class.java.classLoader),
                parcel.readParcelable(SaveImageResult::class.java.classLoader))
        // AssetType is decoded by constant name, so a renamed constant breaks parcels written
        // earlier.
        10 -> AssetPickerConfig(parcel.readString(), AssetType.valueOf(parcel.readString()!!), parcel.readParcelable(AssetPickerConfig::class.java.classLoader), parcel.readInt() != 0, parcel.readInt() != 0)
        // Nullable booleans take two ints: a presence flag, then the value. For example, 1, 0
        // gives false, 1, 5 gives true, and 0 gives null.
        11 -> MelvoVanHomeConfig(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        // The Template list uses flag, size, then that many nested Templates. The trailing Float
        // is flagged like the other nullable primitives.
        12 -> MelvoVanHomeTemplateCategory(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<Template>(size).apply { repeat(size) { add(Template.CREATOR.createFromParcel(parcel)) } } } else null,
                parcel.readString(), if (parcel.readInt() != 0) parcel.readFloat() else null)
        // Two ints and a long, all non-null, so no flags are read.
        13 -> MelvoVanResizeCustomSize(parcel.readInt(), parcel.readInt(), parcel.readLong())
        // DownloadRequest reads itself from the parcel.
        14 -> DownloadRequest(parcel)
        // Only the sixth argument is flagged. The ints are read raw and the strings may be null.
        15 -> ImageGraphicShape(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() != 0 else null, parcel.readString(), parcel.readString())
        // Requirements is rebuilt from a single int.
        16 -> Requirements(parcel.readInt())
        // This list has no presence flag. The size is read directly, so the result is never null,
        // and a size of 0 gives an empty list.
        17 -> SearchPhotoResult(
                parcel.readInt().let { size -> ArrayList<StockPhotoItem>(size).apply { repeat(size) { add(StockPhotoItem.CREATOR.createFromParcel(parcel)) } } })
        // Urls and User are nested optional objects, each behind a flag. Between them come a
        // flagged Int and a flagged Boolean.
        18 -> StockPhotoItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) Urls.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readInt() != 0 else null, if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null)
        19 -> Urls(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        20 -> User(parcel.readString())
        // PagingPlaceholderKey is rebuilt from a single int.
        21 -> PagingPlaceholderKey(parcel.readInt())
        22 -> AspectRatio(parcel.readInt(), parcel.readInt())
        // Six flagged primitives sit around one string read without a flag.
        23 -> Attributes(if (parcel.readInt() != 0) parcel.readFloat() else null, parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() else null, if (parcel.readInt() != 0) parcel.readFloat() else null, if (parcel.readInt() != 0) parcel.readFloat() else null, if (parcel.readInt() != 0) parcel.readFloat() else null, if (parcel.readInt() != 0) parcel.readFloat() else null)
        // Image and Position are optional nested objects here, unlike in Concept, where Position
        // is required.
        24 -> Background(parcel.readString(), if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null, parcel.readString(), if (parcel.readInt() != 0) Position.CREATOR.createFromParcel(parcel) else null, parcel.readString(), parcel.readString())
        // All four floats are independently optional, so between four and eight ints/floats are
        // consumed.
        25 -> BoundingBox(if (parcel.readInt() != 0) parcel.readFloat() else null, if (parcel.readInt() != 0) parcel.readFloat() else null, if (parcel.readInt() != 0) parcel.readFloat() else null, if (parcel.readInt() != 0) parcel.readFloat() else null)
        // Two plain floats, both required.
        26 -> Center(parcel.readFloat(), parcel.readFloat())
        // Position is read without a flag and so is always present. The Effect list uses flag,
        // size, then nested Effects, and the many nullable booleans each use the flag-then-value
        // pair.
        27 -> Concept(parcel.readString(), if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) Text.CREATOR.createFromParcel(parcel) else null, parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() != 0 else null, Position.CREATOR.createFromParcel(parcel), if (parcel.readInt() != 0) parcel.readInt() != 0 else null, if (parcel.readInt() != 0) parcel.readInt() != 0 else null, if (parcel.readInt() != 0) parcel.readInt().let { size -> ArrayList<Effect>(size).apply { repeat(size) { add(Effect.CREATOR.createFromParcel(parcel)) } } } else null, if (parcel.readInt() != 0) parcel.readInt() != 0 else null, if (parcel.readInt() != 0) parcel.readInt() != 0 else null, parcel.readString(), if (parcel.readInt() != 0) parcel.readInt() != 0 else null, if (parcel.readInt() != 0) parcel.readInt() != 0 else null, if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        // Attributes is nested behind a presence flag and is read through its own CREATOR.
        28 -> Effect(parcel.readString(), if (parcel.readInt() != 0) Attributes.CREATOR.createFromParcel(parcel) else null)
        else -> Font(parcel.readString(), parcel.readString())
    }

    /**
     * Each branch must name the same type as the matching createFromParcel branch. The returned
     * array is filled with nulls of the requested size.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<MelvoVanRemoveBackgroundItem>(size)
        1 -> arrayOfNulls<BadgeState.State>(size)
        2 -> arrayOfNulls<Counter>(size)
        3 -> arrayOfNulls<ParcelImpl>(size)
        4 -> arrayOfNulls<EditorTextStyle>(size)
        5 -> arrayOfNulls<TemplateItem>(size)
        6 -> arrayOfNulls<TextStyleBuilder>(size)
        7 -> arrayOfNulls<SaveResult>(size)
        8 -> arrayOfNulls<RemovedImageData>(size)
        9 -> arrayOfNulls<SaveImageResult>(size)
        10 -> arrayOfNulls<AssetPickerConfig>(size)
        11 -> arrayOfNulls<MelvoVanHomeConfig>(size)
        12 -> arrayOfNulls<MelvoVanHomeTemplateCategory>(size)
        13 -> arrayOfNulls<MelvoVanResizeCustomSize>(size)
        14 -> arrayOfNulls<DownloadRequest>(size)
        15 -> arrayOfNulls<ImageGraphicShape>(size)
        16 -> arrayOfNulls<Requirements>(size)
        17 -> arrayOfNulls<SearchPhotoResult>(size)
        18 -> arrayOfNulls<StockPhotoItem>(size)
        19 -> arrayOfNulls<Urls>(size)
        20 -> arrayOfNulls<User>(size)
        21 -> arrayOfNulls<PagingPlaceholderKey>(size)
        22 -> arrayOfNulls<AspectRatio>(size)
        23 -> arrayOfNulls<Attributes>(size)
        24 -> arrayOfNulls<Background>(size)
        25 -> arrayOfNulls<BoundingBox>(size)
        26 -> arrayOfNulls<Center>(size)
        27 -> arrayOfNulls<Concept>(size)
        28 -> arrayOfNulls<Effect>(size)
        else -> arrayOfNulls<Font>(size)
    }
}
