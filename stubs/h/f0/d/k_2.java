/* Kotlin's null-check helper under the name the app's files use: each member hands on to kotlin.jvm.internal.Intrinsics. */
package h.f0.d;

import kotlin.jvm.internal.Intrinsics;

public final class k_2 {
    public static void b(Object value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
    }

    public static void a(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void a() {
        Intrinsics.throwNpe();
    }

    public static void c(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
