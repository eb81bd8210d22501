// Stand-in for Minecraft's UntamedActiveTargetGoal (intermediary class_1404): vanilla goal, kept as a type that never starts.
package net.minecraft;

import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public class class_1404<T extends class_1309> extends class_1400<T> {
    public class_1404(class_1321 tameable, Class<T> targetClass, boolean checkVisibility, @Nullable Predicate<class_1309> targetPredicate) {
        super(tameable, targetClass, 10, checkVisibility, false, targetPredicate);
    }
}
