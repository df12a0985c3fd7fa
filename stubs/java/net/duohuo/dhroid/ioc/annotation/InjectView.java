// Stand-in for the dhroid framework's InjectView: marks an activity field that BaseActivity fills after setContentView.
package net.duohuo.dhroid.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	/** View id, looked up in the activity or in the view held by the field named by inView. */
	int id() default 0;

	/** Layout to inflate into the field. */
	int layout() default 0;

	String inView() default "";

	/** Name of a public method(View) of the activity bound as click listener. */
	String click() default "";
}
