/*
 * Declares a field annotation kept at run time, so reflection can read each view's id and the name
 * of the method that handles its clicks.
 */
package com.dratetix.driver.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a view field by id; click names a method(View) of the same class that handles its clicks.
 * Read by reflection in TFBaseActivity and TFBaseFragment.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id();

    String click() default "";
}
