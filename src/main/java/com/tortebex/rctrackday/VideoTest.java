/*
 * Subclass of rctrackday that adds no members, so it behaves just as that activity.
 */
package com.tortebex.rctrackday;

public class VideoTest extends rctrackday {
	}
