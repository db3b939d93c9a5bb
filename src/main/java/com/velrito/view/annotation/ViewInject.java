/*
 * Runtime field annotation that binds a view by resource name. defType defaults to "id", and both
 * handler method names default to empty.
 */
package com.velrito.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 按资源名称注入控件；onClick、itemClick 为点击时调用的方法名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {

	String defType() default "id";

	String name();

	String onClick() default "";

	String itemClick() default "";
}
