/*
 * Rebuilds many unrelated Parcelable types through one Parcelable.Creator, where the constructor
 * index picks the type for both createFromParcel and newArray. Three reading styles appear. Some
 * types get the parcel through their own constructor. Some are read as a fixed positional sequence
 * of raw values. The auth, dynamic-link and messaging types are decoded from the tagged
 * SafeParcelReader format, where a header gives the object's end offset and each field carries its
 * own id. Positional cases must read values in exactly the order and kinds they were written,
 * while tagged cases accept fields in any order and skip ids they do not know.
 */
package app.parcel.creators

import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.internal.firebase_auth_api.zzaet
import com.google.android.gms.internal.firebase_auth_api.zzaev
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.zze
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.google.firebase.messaging.RemoteMessage
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.data.NorviTraEditorConfig
import ixvelio.app.remove.norvitra.data.NorviTraHomeConfig
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.screen.home.service.model.HomeServiceUseCaseItem
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

// Shared Parcelable.Creator; creatorIndex selects which type is read and which array type is made.
class SwitchParcelCreator(val creatorIndex: Int) : Parcelable.Creator<Any> {
    /**
     * Reads exactly one object starting at the parcel's current position and leaves the position
     * just past it, so the caller can read the next value right after. The concrete type comes
     * only from creatorIndex, never from the parcel contents, so a creator built with the wrong
     * index misreads every byte that follows.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // Any index not matched below, including negatives, reaches the final branch, which reads
        // nine positional values for HomeServiceUseCaseItem: two strings, a boolean stored as an
        // int, two strings, another boolean int and three strings, with any non-zero int read as
        // true.
        when (this@SwitchParcelCreator.creatorIndex){
            // Indices 0 to 4 hand the parcel to each share model's own parcel constructor, which
            // consumes that type's fields itself.
            0-> return SharePhoto(parcel)
            1-> return SharePhotoContent(parcel)
            2-> return ShareStoryContent(parcel)
            3-> return ShareVideo(parcel)
            4-> return ShareVideoContent(parcel)
            5-> {
                // validateObjectHeader reads the object header and returns the absolute data
                // position where this object ends, so the value held in fieldId is that end
                // offset, not an id; the loop below runs until the position reaches it.
                var fieldId = SafeParcelReader.validateObjectHeader(parcel)
                // These defaults stand for fields missing from the parcel: only ids actually
                // present overwrite them, so an absent field leaves null for objects and 0 for
                // numbers.
                var bundle: Bundle? = null
                var sdkVersion = 0
                var uri: Uri? = null
                var str: String? = null
                var str2: String? = null
                var j = 0L
                // Each pass reads one field header whose id picks the reader; fields may arrive in
                // any order, and if an id repeats, the later value overwrites the earlier one.
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // Unknown ids go to skipUnknownField, which jumps past the field using the
                    // size in its header, so a parcel carrying extra fields still decodes.
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> str = SafeParcelReader.createString(parcel, readHeader)
                        2 -> str2 = SafeParcelReader.createString(parcel, readHeader)
                        3 -> sdkVersion = SafeParcelReader.readInt(parcel, readHeader)
                        4 -> j = SafeParcelReader.readLong(parcel, readHeader)
                        5 -> bundle = SafeParcelReader.createBundle(parcel, readHeader)
                        // Field 6 holds a nested Uri, decoded through Uri.CREATOR within the
                        // length given by its header.
                        6 -> uri = SafeParcelReader.createParcelable(
                            parcel,
                            readHeader,
                            Uri.CREATOR
                        )

                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                // ensureAtEnd checks that reading stopped exactly at the end offset and throws a
                // SafeParcelReader.ParseException otherwise, so a field that overran its declared
                // size fails here instead of shifting later reads.
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                // Values are stored in id order: field 1 goes to a, field 2 to b and so on through
                // field 6 to f.
                val firebaseDynamicLinkData = DynamicLinkData()
                firebaseDynamicLinkData.a = str
                firebaseDynamicLinkData.b = str2
                firebaseDynamicLinkData.c = sdkVersion
                firebaseDynamicLinkData.d = j
                firebaseDynamicLinkData.e = bundle
                firebaseDynamicLinkData.f = uri
                return firebaseDynamicLinkData
            }
            // Positional layout with no tags: five floats, four ints, two booleans stored as ints
            // where any non-zero is true, then two ints, for thirteen reads in all. Kotlin
            // evaluates arguments left to right, so the reads follow the argument order and must
            // match the writer exactly; reordering any argument would shift every later value.
            6-> return LayerTransformInfo(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
            // ActivityResult reads its own fields through its parcel constructor.
            7-> return ActivityResult(parcel)
            // Reads the IntentSender, an optional fill-in Intent and two ints, in that order. The
            // !! makes a null IntentSender throw a NullPointerException instead of producing a
            // request, while a null Intent is passed on as is.
            8-> return IntentSenderRequest(
                parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable<Intent>(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )
            // WrappedParcelable also consumes its own fields through its parcel constructor.
            9-> return WrappedParcelable(parcel)
            // Mixes flat values with nested objects. LayerTransformInfo, LayerShadow and
            // LayerOutline are decoded in place by their CREATORs with no null marker before them,
            // so the writer must always write those three inline at exactly these spots. The two
            // booleans between them are ints tested against zero.
            10-> return EditorMenuBackgroundItem(
                parcel.readString(),
                parcel.readParcelable<Uri>(EditorMenuBackgroundItem::class.java.classLoader),
                parcel.readString(),
                parcel.readInt(),
                LayerTransformInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                LayerShadow.CREATOR.createFromParcel(parcel),
                LayerOutline.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
            // Two strings are read in order, the first going to the first constructor parameter;
            // readString returns null where a null string was written.
            11-> return ClothItem(parcel.readString(), parcel.readString())
            // Nullable Boolean encoding: a first int of 0 means null and stops there; otherwise a
            // second int gives the value. Example: ints 7, 1, 1 give NorviTraEditorConfig(7,
            // true), while ints 7, 0 give NorviTraEditorConfig(7, null) and consume only two ints.
            12-> return NorviTraEditorConfig(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            // Two nullable Booleans in the same flag-then-value form. Example: ints 0, 1, 0 decode
            // the first as null, since its 0 flag stops it, then flag 1 with value 0 gives false,
            // so the result is NorviTraHomeConfig(null, false) after reading three ints.
            13->return NorviTraHomeConfig(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            // Thirteen positional reads: an int, three strings, two floats, three strings, an int,
            // two floats and a string. Each must line up with the write order, and a single read
            // of the wrong kind shifts all values after it.
            14-> return PassportTemplate(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()
            )
            // Tagged object with one known field: id 1 is the string and every other id is
            // skipped; if id 1 is absent, the credential gets null.
            15-> {
                var fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    if (SafeParcelReader.getFieldId(readHeader) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                // The end check runs before the credential is built, so a malformed object throws
                // here and no credential is returned.
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return GithubAuthCredential(str)
            }
            // Field 1 goes to the first string and field 2 to the second; the nested if chain
            // dispatches by id the same way a when would.
            16-> {
                var fieldId: Int
                var str: String? = null
                // The header is read after the first local is declared; declarations consume
                // nothing, so only the header read before the loop matters for the parcel
                // position.
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var str2: String? = null
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId2 = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId2 != 1) {
                        if (fieldId2 != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader)
                        } else {
                            str2 = SafeParcelReader.createString(parcel, readHeader)
                        }
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return GoogleAuthCredential(str, str2)
            }
            // Known ids are 1, 2, 4, 5 and 6, and id 3 has no branch here, so it is skipped like
            // any unknown id. Strings from ids 1, 2, 4 and 6 fill the first four arguments in that
            // order, and id 5 supplies the boolean, which stays false when absent.
            17-> {
                var fieldId: Int
                var str: String? = null
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var str2: String? = null
                var str3: String? = null
                var str4: String? = null
                var z = false
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId2 = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId2 != 1) {
                        if (fieldId2 != 2) {
                            if (fieldId2 != 4) {
                                if (fieldId2 != 5) {
                                    if (fieldId2 != 6) {
                                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                                    } else {
                                        str4 = SafeParcelReader.createString(parcel, readHeader)
                                    }
                                } else {
                                    z = SafeParcelReader.readBoolean(parcel, readHeader)
                                }
                            } else {
                                str3 = SafeParcelReader.createString(parcel, readHeader)
                            }
                        } else {
                            str2 = SafeParcelReader.createString(parcel, readHeader)
                        }
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                // Arguments follow id order, so changing which id feeds which local also changes
                // which constructor parameter receives it.
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return PhoneAuthCredential(str, str2, str3, str4, z)
            }
            // Ids 1 and 2 are strings, id 3 is a long that stays 0 when missing, and id 4 is a
            // string passed last, matching the constructor's argument order.
            18-> {
                var fieldId: Int
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                var str2: String? = null
                var j = 0L
                var str3: String? = null
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId2 = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId2 != 1) {
                        if (fieldId2 != 2) {
                            if (fieldId2 != 3) {
                                if (fieldId2 != 4) {
                                    SafeParcelReader.skipUnknownField(parcel, readHeader)
                                } else {
                                    str3 = SafeParcelReader.createString(parcel, readHeader)
                                }
                            } else {
                                j = SafeParcelReader.readLong(parcel, readHeader)
                            }
                        } else {
                            str2 = SafeParcelReader.createString(parcel, readHeader)
                        }
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return PhoneMultiFactorInfo(str, str2, j, str3)
            }
            // Same single-string layout as the GitHub case: only id 1 is read.
            19-> {
                var fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    if (SafeParcelReader.getFieldId(readHeader) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return PlayGamesAuthCredential(str)
            }
            // Id 4 carries a nested parcelable decoded with zzaet.CREATOR inside the length its
            // header gives. Ids 1 and 2 are strings and id 3 is a long that defaults to 0, and all
            // four are passed in id order.
            20-> {
                var fieldId: Int
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var j = 0L
                var str: String? = null
                var str2: String? = null
                var totpParcelable: zzaet? = null
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId2 = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId2 != 1) {
                        if (fieldId2 != 2) {
                            if (fieldId2 != 3) {
                                if (fieldId2 != 4) {
                                    SafeParcelReader.skipUnknownField(parcel, readHeader)
                                } else {
                                    totpParcelable = SafeParcelReader.createParcelable(
                                        parcel,
                                        readHeader,
                                        zzaet.CREATOR
                                    )
                                }
                            } else {
                                j = SafeParcelReader.readLong(parcel, readHeader)
                            }
                        } else {
                            str2 = SafeParcelReader.createString(parcel, readHeader)
                        }
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return TotpMultiFactorInfo(str, str2, j, totpParcelable)
            }
            // Two-string layout identical to the Google case, with ids 1 and 2 mapped to the two
            // arguments in order.
            21-> {
                var fieldId: Int
                var str: String? = null
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var str2: String? = null
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId2 = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId2 != 1) {
                        if (fieldId2 != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader)
                        } else {
                            str2 = SafeParcelReader.createString(parcel, readHeader)
                        }
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return TwitterAuthCredential(str, str2)
            }
            // Known ids start at 2, not 1: ids 2 and 3 are strings and ids 4 and 5 are booleans,
            // passed in that order, so an id 1 field, if present, is skipped. Example: a parcel
            // holding only id 2 as "x" and id 5 as true yields arguments "x", null, false, true.
            22-> {
                var fieldId: Int
                var str: String? = null
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var z = false
                var str2: String? = null
                var z2 = false
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId2 = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId2 != 2) {
                        if (fieldId2 != 3) {
                            if (fieldId2 != 4) {
                                if (fieldId2 != 5) {
                                    SafeParcelReader.skipUnknownField(parcel, readHeader)
                                } else {
                                    z2 = SafeParcelReader.readBoolean(parcel, readHeader)
                                }
                            } else {
                                z = SafeParcelReader.readBoolean(parcel, readHeader)
                            }
                        } else {
                            str2 = SafeParcelReader.createString(parcel, readHeader)
                        }
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return UserProfileChangeRequest(str, str2, z, z2)
            }
            // Ten known ids, 1 to 10, each map to one constructor argument in id order. All are
            // strings except ids 5 and 7, which are booleans, and id 9, which is an int. Example:
            // a parcel with only ids 1, 5 and 9 set to "u", true and 3 yields
            // ActionCodeSettings("u", null, null, null, true, null, false, null, 3, null).
            23-> {
                var fieldId: Int
                var str: String? = null
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var str2: String? = null
                var str3: String? = null
                var str4: String? = null
                var str5: String? = null
                var str6: String? = null
                var z = false
                var str7: String? = null
                var z2 = false
                var i = 0
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> str = SafeParcelReader.createString(parcel, readHeader)
                        2 -> str2 = SafeParcelReader.createString(parcel, readHeader)
                        3 -> str3 = SafeParcelReader.createString(parcel, readHeader)
                        4 -> str4 = SafeParcelReader.createString(parcel, readHeader)
                        5 -> z = SafeParcelReader.readBoolean(parcel, readHeader)
                        6 -> str5 = SafeParcelReader.createString(parcel, readHeader)
                        7 -> z2 = SafeParcelReader.readBoolean(parcel, readHeader)
                        8 -> str6 = SafeParcelReader.createString(parcel, readHeader)
                        9 -> i = SafeParcelReader.readInt(parcel, readHeader)
                        10 -> str7 = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return ActionCodeSettings(
                    str,
                    str2,
                    str3,
                    str4,
                    z,
                    str5,
                    z2,
                    str6,
                    i,
                    str7
                )
            }
            // No field is kept: every header found is skipped, so the token is built empty
            // whatever the parcel holds. The header and end check still make the read consume
            // exactly this object's bytes.
            24-> {
                var fieldId = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    SafeParcelReader.getFieldId(readHeader)
                    SafeParcelReader.skipUnknownField(parcel, readHeader)
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return ForceResendingToken()
            }
            // Seven ids, 1 to 7, fill the constructor in id order. Id 4 is a nested parcelable
            // read through zzaev.CREATOR and the rest are strings; missing ids stay null.
            25-> {
                var fieldId: Int
                var str: String? = null
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var str2: String? = null
                var str3: String? = null
                var credentialParcelable: zzaev? = null
                var str4: String? = null
                var str5: String? = null
                var str6: String? = null
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(readHeader)) {
                        1 -> str = SafeParcelReader.createString(parcel, readHeader)
                        2 -> str2 = SafeParcelReader.createString(parcel, readHeader)
                        3 -> str3 = SafeParcelReader.createString(parcel, readHeader)
                        4 -> credentialParcelable = SafeParcelReader.createParcelable(
                            parcel,
                            readHeader,
                            zzaev.CREATOR
                        )
                        5 -> str4 = SafeParcelReader.createString(parcel, readHeader)
                        6 -> str5 = SafeParcelReader.createString(parcel, readHeader)
                        7 -> str6 = SafeParcelReader.createString(parcel, readHeader)
                        else -> SafeParcelReader.skipUnknownField(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return zze(
                    str,
                    str2,
                    str3,
                    credentialParcelable,
                    str4,
                    str5,
                    str6
                )
            }
            // Ids 1 to 4 are strings and id 5 is the boolean passed last; with no id 5 field, the
            // boolean stays false.
            26-> {
                var fieldId: Int
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var z = false
                var str: String? = null
                var str2: String? = null
                var str3: String? = null
                var str4: String? = null
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId2 = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId2 != 1) {
                        if (fieldId2 != 2) {
                            if (fieldId2 != 3) {
                                if (fieldId2 != 4) {
                                    if (fieldId2 != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                                    } else {
                                        z = SafeParcelReader.readBoolean(parcel, readHeader)
                                    }
                                } else {
                                    str4 = SafeParcelReader.createString(parcel, readHeader)
                                }
                            } else {
                                str3 = SafeParcelReader.createString(parcel, readHeader)
                            }
                        } else {
                            str2 = SafeParcelReader.createString(parcel, readHeader)
                        }
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return EmailAuthCredential(str, str2, str3, str4, z)
            }
            // Single string at id 1, the same shape as the GitHub and Play Games cases.
            27-> {
                var fieldId = SafeParcelReader.validateObjectHeader(parcel)
                var str: String? = null
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    if (SafeParcelReader.getFieldId(readHeader) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                    } else {
                        str = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return FacebookAuthCredential(str)
            }
            // Only id 2 is read, as a Bundle; any other id, including 1, is skipped, and without
            // an id 2 field the message is built from a null bundle.
            28-> {
                var fieldId: Int
                var bundle: Bundle? = null
                fieldId = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < fieldId) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    if (SafeParcelReader.getFieldId(readHeader) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, fieldId)
                return RemoteMessage(bundle)
            }
            else-> return HomeServiceUseCaseItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }
    }

    /**
     * Builds an array whose runtime element type matches the type createFromParcel returns for the
     * same index, so the two switches must be edited together. arrayOfNulls fills every slot with
     * null. The unchecked cast to Array<Any?> passes because JVM arrays are covariant, but the
     * array keeps its element type, so storing an object of another type into it throws
     * ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // size comes from the caller; a negative size makes arrayOfNulls throw
        // NegativeArraySizeException.
        when (this@SwitchParcelCreator.creatorIndex){
            0-> return arrayOfNulls<SharePhoto>(size) as Array<Any?>
            1-> return arrayOfNulls<SharePhotoContent>(size) as Array<Any?>
            2-> return arrayOfNulls<ShareStoryContent>(size) as Array<Any?>
            3-> return arrayOfNulls<ShareVideo>(size) as Array<Any?>
            4-> return arrayOfNulls<ShareVideoContent>(size) as Array<Any?>
            // Index 5 pairs with the tagged DynamicLinkData decode, so this array holds what that
            // branch returns.
            5-> return arrayOfNulls<DynamicLinkData>(size) as Array<Any?>
            6-> return arrayOfNulls<LayerTransformInfo>(size) as Array<Any?>
            7-> return arrayOfNulls<ActivityResult>(size) as Array<Any?>
            8-> return arrayOfNulls<IntentSenderRequest>(size) as Array<Any?>
            9-> return arrayOfNulls<WrappedParcelable>(size) as Array<Any?>
            10-> return arrayOfNulls<EditorMenuBackgroundItem>(size) as Array<Any?>
            11-> return arrayOfNulls<ClothItem>(size) as Array<Any?>
            12-> return arrayOfNulls<NorviTraEditorConfig>(size) as Array<Any?>
            13-> return arrayOfNulls<NorviTraHomeConfig>(size) as Array<Any?>
            14-> return arrayOfNulls<PassportTemplate>(size) as Array<Any?>
            15-> return arrayOfNulls<GithubAuthCredential>(size) as Array<Any?>
            16-> return arrayOfNulls<GoogleAuthCredential>(size) as Array<Any?>
            17-> return arrayOfNulls<PhoneAuthCredential>(size) as Array<Any?>
            18-> return arrayOfNulls<PhoneMultiFactorInfo>(size) as Array<Any?>
            19-> return arrayOfNulls<PlayGamesAuthCredential>(size) as Array<Any?>
            20-> return arrayOfNulls<TotpMultiFactorInfo>(size) as Array<Any?>
            21-> return arrayOfNulls<TwitterAuthCredential>(size) as Array<Any?>
            22-> return arrayOfNulls<UserProfileChangeRequest>(size) as Array<Any?>
            23-> return arrayOfNulls<ActionCodeSettings>(size) as Array<Any?>
            24-> return arrayOfNulls<ForceResendingToken>(size) as Array<Any?>
            25-> return arrayOfNulls<zze>(size) as Array<Any?>
            26-> return arrayOfNulls<EmailAuthCredential>(size) as Array<Any?>
            27-> return arrayOfNulls<FacebookAuthCredential>(size) as Array<Any?>
            // Index 28 and the fallback below keep the same pairing as createFromParcel, where
            // every index outside 0 to 28 builds HomeServiceUseCaseItem.
            28-> return arrayOfNulls<RemoteMessage>(size) as Array<Any?>
            else-> return arrayOfNulls<HomeServiceUseCaseItem>(size) as Array<Any?>
        }
    }
}
