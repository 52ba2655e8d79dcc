package app.classid;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.StandardClassIds;

/**
 * The packages and the Array class id ClassIds reads (kotlin-reflect's StandardClassIds in the
 * version the copy came from; 2.0.21 has no Java package ids, so those two are built here).
 */
public final class StandardNames {
    public static final FqName rootPackage = StandardClassIds.INSTANCE.getBASE_KOTLIN_PACKAGE();
    public static final FqName javaPackage = new FqName("java");
    public static final FqName javaLangPackage = new FqName("java.lang");
    public static final ClassId ARRAY = StandardClassIds.INSTANCE.getArray();

    private StandardNames() {
    }
}
