// Stand-in for the dhroid framework's OnEvent: marks a public no-arg method run when the named event fires.
package net.duohuo.dhroid.eventbus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEvent {
	String name();

	boolean onBefore() default false;

	boolean ui() default false;
}
