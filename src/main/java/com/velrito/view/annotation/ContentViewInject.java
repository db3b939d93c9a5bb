/*
 * Runtime-visible class annotation naming a page's layout resource by its type and name rather
 * than by a generated id.
 */
package com.velrito.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面的布局：资源类型与名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentViewInject {

	String defType();

	String name();
}
