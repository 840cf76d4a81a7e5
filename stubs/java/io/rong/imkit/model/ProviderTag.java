// Stand-in for the IM kit's provider annotation (io.rong.imkit.model.ProviderTag): which content
// type a message provider draws, and how the conversation screen frames its item.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Show the sender's portrait beside the item. */
    boolean showPortrait() default true;

    /** Center the item (notices, tips) instead of aligning it to the sender's side. */
    boolean centerInHorizontal() default false;

    boolean showProgress() default true;

    boolean showReadState() default false;

    boolean showWarning() default true;

    boolean showSummaryWithName() default true;
}
