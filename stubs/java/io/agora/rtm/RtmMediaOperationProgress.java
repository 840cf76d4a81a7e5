// Stand-in for the Agora RTM SDK (1.x) upload/download progress; the app only names the type in
// callbacks that it leaves empty.
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
