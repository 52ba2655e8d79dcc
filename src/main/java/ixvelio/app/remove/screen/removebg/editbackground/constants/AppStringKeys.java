/*
 * Holds string constants as public static fields: map and bundle keys, log and error message
 * fragments, event names, system feature names and package or interface names. Other code reads
 * them through the class name, since the class has no methods or instances of its own. Several
 * values are fragments meant to be joined with other text, so their leading or trailing spaces,
 * colons, quotes and open parentheses are part of the value.
 */
package ixvelio.app.remove.screen.removebg.editbackground.constants;

public class AppStringKeys {
    public static String pawIdKey = "paw_id";
    public static String backingKey = "backing";
    public static String scoreCountWithIconKey = "scoreCountWithIcon";
    public static String rootedKey = "rooted";
    public static String firstKey = "first";
    public static String descriptionKey = "description";
    public static String closedKey = "closed";
    public static String eventKey = "event";
    public static String videoClickCoordinatesKey = "video.clickCoordinates";
    public static String playableEventName = "PlayableEvent";
    public static String centerXKey = "centerX";
    public static String tabKey = "tab";
    /**
     * Ends with a colon and no trailing space, so whatever is appended directly follows the colon.
     */
    public static String invalidUrlMessage = "Invalid URL:";
    public static String nfcFeature = "NFC";
    public static String getValueParametersName = "getValueParameters";
    public static String internalKey = "zzd";
    public static String versionKey = "version";
    /**
     * A full system feature name, while nfcFeature holds only a short token, so the two are not
     * built the same way.
     */
    public static String iotFeature = "android.hardware.type.iot";
    /**
     * Ends with an open parenthesis and a trailing space, so the caller supplies the variant text
     * and the closing parenthesis.
     */
    public static String aesGcmSivVariantPrefix = "AesGcmSiv Parameters (variant: ";
    /**
     * Ends with an opening double quote, so the appended text appears quoted only if the caller
     * adds the closing quote.
     */
    public static String chunkSizeErrorMessage = "expected chunk size and optional extensions but was \"";
    public static String jsVideoBridgeName = "JS-Video-Brigde";
    /**
     * textKey and textValueKey hold the same value, "text", so either one reads and writes the
     * same entry.
     */
    public static String textKey = "text";
    public static String applicationContextKey = "applicationContext";
    /**
     * Starts with a space so it can be appended straight after a preceding value.
     */
    public static String ratingSeparator = " rating=";
    public static String twoString = "2";
    public static String activityKey = "activity";
    public static String undefinedValue = "undefined";
    public static String adsDynamitePackage = "com.google.android.gms.ads.dynamite";
    public static String httpScheme = "http:";
    public static String quoteMark = "'";
    public static String outStateKey = "outState";
    public static String plusValue = "PLUS";
    /**
     * Starts with a space and ends with a "?" placeholder, so it is appended to an existing SQL
     * condition and needs one more bound argument.
     */
    public static String nameGlobClause = " and name glob ?";
    public static String cannotAttachPrefix = "Cannot attach ";
    public static String httpResponseCodeMessage = "http response code ";
    public static String zeroDecimalValue = "0.0";
    public static String originalSubstitutorKey = "originalSubstitutor";
    public static String bufferTimeoutMessage = "MBridgeBaseView buffetTimeout:";
    public static String textValueKey = "text";
    public static String userPropertyRemovedMessage = "User property removed";
    public static String stringType = "string";
    public static String nameKey = "name";
    public static String unknownHmacVariantMessage = "Unknown HmacParameters.Variant: ";
    public static String hasCallbackKey = "has_callback";
    public static String notNullArgumentMessage = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
    public static String typePrefix = "type_";
    public static String emptyString = "";
    public static String entryKey = "entry";
    public static String setterParamName = "<set-?>";
    public static String contextNullMessage = "Context cannot be null";
    public static String templateListEvent = "SNAP_BG_TEMPLATE_LIST";
    public static String retryExhaustedEvent = "RETRY_EXHAUSTED";
    public static String measurementServiceInterface = "com.google.android.gms.measurement.internal.IMeasurementService";
}
