package com.melrivel.conversation.widget.linkpreview;

/**
 * The content of a link preview, handed to LinkPreviewCallback.onPos.
 */
public class SourceContent {
}
