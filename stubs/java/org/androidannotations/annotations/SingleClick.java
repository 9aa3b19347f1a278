/*
 * Stand-in for the app's AndroidAnnotations fork addition @SingleClick, which no registry here serves
 * (the rest of AndroidAnnotations 3.3.2 is served): marks a click handler that should ignore repeated
 * taps; the generated Foo_ classes wire such handlers through OnSingleClickListener.
 */
package org.androidannotations.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
