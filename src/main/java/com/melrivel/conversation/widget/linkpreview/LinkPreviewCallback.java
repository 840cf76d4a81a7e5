/*
 * Callback with a no-argument onPre and an onPos that carries a SourceContent and an isNull flag.
 */
package com.melrivel.conversation.widget.linkpreview;

public interface LinkPreviewCallback
{
    public void onPre();

    public void onPos(SourceContent result, boolean isNull);
}
