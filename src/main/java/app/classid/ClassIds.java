/*
 * Builds Kotlin reflection ClassId values for standard classes and provides one map utility. Each
 * factory wraps a single identifier in a fixed package taken from StandardNames: the java package,
 * java.lang, or the root package. arrayClassId instead uses the package of StandardNames.ARRAY.
 * unsignedClassId derives a new identifier from an existing ClassId. invertMap swaps the keys and
 * values of an insertion-ordered map.
 */
package app.classid;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public abstract class ClassIds {
    public static final ClassId arrayClassId(Name arrayClassId) {
        FqName rootPackage = StandardNames.rootPackage;
        ClassId array = StandardNames.ARRAY;
        FqName packageFqName = array.getPackageFqName();
        // Prefixes the given name to ARRAY's short class name. For example, "Int" followed by a
        // short name of "Array" gives "IntArray". The result stays in ARRAY's package, not in the
        // root package.
        Name identifier = Name.identifier(arrayClassId.asString().concat(array.getShortClassName().asString()));
        return new ClassId(packageFqName, identifier);
    }

    public static final ClassId javaClassId(String className) {
        FqName rootPackage = StandardNames.rootPackage;
        FqName javaPackage = StandardNames.javaPackage;
        Name identifier = Name.identifier(className);
        return new ClassId(javaPackage, identifier);
    }

    /**
     * Returns a new map whose keys are the old values. Iteration order follows the input. When two
     * keys share a value, the later entry overwrites the earlier one, so only the last key
     * survives.
     */
    public static final LinkedHashMap invertMap(LinkedHashMap linkedHashMap) {
        Iterable entries = linkedHashMap.entrySet();
        // Uses the entry count when the entries form a collection, else falls back to 10.
        int collectionSizeOrDefault = CollectionsKt.collectionSizeOrDefault(entries, 10);
        int capacity = MapsKt.mapCapacity(collectionSizeOrDefault);
        // mapCapacity sizes the table for that many entries, and the capacity never goes below 16.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            linkedHashMap2.put(entry.getValue(), entry.getKey());
        }
        return linkedHashMap2;
    }

    public static final ClassId javaLangClassId(String className) {
        FqName rootPackage = StandardNames.rootPackage;
        FqName javaLangPackage = StandardNames.javaLangPackage;
        Name identifier = Name.identifier(className);
        return new ClassId(javaLangPackage, identifier);
    }

    public static final ClassId topLevelClassId(String className) {
        FqName rootPackage = StandardNames.rootPackage;
        FqName rootPackage2 = StandardNames.rootPackage;
        Name identifier = Name.identifier(className);
        return new ClassId(rootPackage2, identifier);
    }

    static {
        new FqName("java.lang").child(Name.identifier("annotation"));
    }

    public static final ClassId unsignedClassId(ClassId classId) {
        FqName rootPackage = StandardNames.rootPackage;
        FqName rootPackage2 = StandardNames.rootPackage;
        // Prepends "U" to the short name and places it in the root package, so a ClassId named
        // "Int" yields "UInt" whatever its own package was.
        Name identifier = Name.identifier("U".concat(classId.getShortClassName().asString()));
        return new ClassId(rootPackage2, identifier);
    }
}
