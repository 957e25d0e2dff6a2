/*
 * Stand-in for at.huber.youtubeExtractor's VideoMeta, which the app only receives.
 */
package at.huber.youtubeExtractor;

public class VideoMeta {
}
