import org.objectweb.asm.*;
import java.nio.file.*;

/**
 * The class files that declare a @Composable method, copied without their kotlin.Metadata annotation.
 * Kotlin reads such a copy as a Java class: its composables with their JVM signature, the Composer and
 * the changed ints included. The files named in explicit-composer.txt (decompiled Compose that passes the
 * Composer itself) compile against these copies without the Compose plugin. Args: classes-dir out-dir.
 */
public class ComposableView {
  public static void main(String[] a) throws Exception {
    Path src = Paths.get(a[0]), out = Paths.get(a[1]);
    try (var files = Files.walk(src)) {
      for (Path p : (Iterable<Path>) files::iterator) {
        if (!p.toString().endsWith(".class")) continue;
        ClassReader r = new ClassReader(Files.readAllBytes(p));
        boolean[] composable = {false};
        r.accept(new ClassVisitor(Opcodes.ASM9) {
          public MethodVisitor visitMethod(int acc, String n, String d, String sig, String[] ex) {
            return new MethodVisitor(Opcodes.ASM9) {
              public AnnotationVisitor visitAnnotation(String ad, boolean v) {
                if (ad.equals("Landroidx/compose/runtime/Composable;")) composable[0] = true;
                return null;
              }
            };
          }
        }, ClassReader.SKIP_CODE);
        if (!composable[0]) continue;
        ClassWriter w = new ClassWriter(0);
        r.accept(new ClassVisitor(Opcodes.ASM9, w) {
          public AnnotationVisitor visitAnnotation(String d, boolean v) {
            return d.equals("Lkotlin/Metadata;") ? null : super.visitAnnotation(d, v);
          }
        }, 0);
        Path t = out.resolve(src.relativize(p).toString());
        Files.createDirectories(t.getParent());
        Files.write(t, w.toByteArray());
      }
    }
  }
}
